package com.fenlevex.winhome.helper;

import android.support.v7.widget.RecyclerView;

/**
 * IItemTouchHelperListener for lists where only some rows may be dragged (DragRecyclerViewHelper2).
 */
public interface IItemTouchHelperListener2 extends IItemTouchHelperListener {

    /** True when this row may be picked up and dragged by a long press. */
    boolean isLongPressDrag(RecyclerView.ViewHolder viewHolder);
}
