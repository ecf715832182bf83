/*
 * Shows search-history strings as one text row each and passes a tap on a row to the optional
 * listener, with the row's current position and text. The list is read in place, so the caller's
 * edits to it appear once the adapter is notified.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;

import java.util.List;

public class WDHistorySearchAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly.
     */
    private final List<String> strings;
    private final Context mContext;
    private IHistorySearchListener listener;

    public WDHistorySearchAdapter(Context context, List<String> strings) {
        this.strings = strings;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_wd_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        vh.tv_name.setText(strings.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is negative (NO_POSITION) while the row is being removed or
                // a layout is pending; returning here keeps strings.get from being called with -1.
                if (vh.getAdapterPosition() < 0) return;
                if (listener != null) {
                    // Reads the current adapter position instead of the bind-time one, so a row
                    // that has moved since binding still reports its own entry.
                    listener.itemClick(vh.getAdapterPosition(), strings.get(vh.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setHotBrandAdapterListener(IHistorySearchListener listener) {
        this.listener = listener;
    }

    public interface IHistorySearchListener {
        void itemClick(int position, String text);
    }
}
