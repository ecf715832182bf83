package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for ListView and GridView adapters: a subclass names its row layout and fills a row through
 * a ViewHolder that finds and remembers the row's views.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The rows: a copy of the list given, so later changes to that list don't reach the adapter. */
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    /** The layout of one row. */
    public abstract int getItemResource();

    /** Fills the row at position; returns the row view (normally convertView). */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public List<T> getData() {
        return data;
    }

    /** Replaces all rows with the given ones. */
    public void replaceAll(List<T> elements) {
        List<T> copy = elements == null ? new ArrayList<T>() : new ArrayList<>(elements);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * Finds views of one row by id, once each.
     */
    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            return (V) v;
        }
    }
}
