/*
 * Stand-in for indexablerv's IndexableAdapter (short name me.yokeyword.indexablerv.d): holds the
 * app's entity list and makes the title and content rows that IndexableLayout shows. d.a is the
 * IndexCallback (called with the sorted entities after each sort), d.b the
 * OnItemContentClickListener. notifyDataSetChanged() makes the layout sort the list again.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class d<T extends e> {

    public interface a<T> {
        void onFinished(List<me.yokeyword.indexablerv.b<T>> datas);
    }

    public interface b<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> datas;
    private a<T> callback;
    private b<T> contentClickListener;
    Runnable observer;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    public void setDatas(List<T> datas, a<T> callback) {
        this.datas = datas;
        this.callback = callback;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return datas;
    }

    public void setOnItemContentClickListener(b<T> listener) {
        contentClickListener = listener;
    }

    b<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    a<T> getIndexCallback() {
        return callback;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
