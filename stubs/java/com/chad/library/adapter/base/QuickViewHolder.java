/*
 * Stand-in for BaseRecyclerViewAdapterHelper's holder under the name QuickViewHolder, the holder of
 * QuickAdapter; the same members as e_2.
 */
package com.chad.library.adapter.base;

import android.view.View;

public class QuickViewHolder extends e_2 {

    public QuickViewHolder(View view) {
        super(view);
    }
}
