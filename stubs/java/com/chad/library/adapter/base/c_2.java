/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter under its short name
 * (com.chad.library.adapter.base.c_2), with the short listener names the app uses: d for
 * OnItemClickListener and b for OnItemChildClickListener.
 */
package com.chad.library.adapter.base;

import android.view.View;

import java.util.List;

public abstract class c_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface d {
        void onItemClick(c_2 adapter, View view, int position);
    }

    public interface b {
        void onItemChildClick(c_2 adapter, View view, int position);
    }

    public c_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(final d listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(c_2.this, view, position);
            }
        });
    }

    public void setOnItemChildClickListener(final b listener) {
        setOnItemChildClickListener(listener == null ? null : new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemChildClick(c_2.this, view, position);
            }
        });
    }
}
