/*
 * Stand-in for BaseRecyclerViewAdapterHelper's adapter under the name QuickAdapter: the same
 * adapter as BaseQuickAdapter with QuickViewHolder rows and its own OnItemClickListener, which
 * receives the QuickAdapter.
 */
package com.chad.library.adapter.base;

import android.view.View;

import java.util.List;

public abstract class QuickAdapter<T, K extends QuickViewHolder> extends BaseQuickAdapter<T, K> {

    public interface OnItemClickListener {
        void onItemClick(QuickAdapter adapter, View view, int position);
    }

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new QuickViewHolder(view);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(QuickAdapter.this, view, position);
            }
        });
    }
}
