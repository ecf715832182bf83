package com.fenlevex.winhome.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * DragRecyclerViewHelper for lists where the adapter decides row by row which rows can be
 * dragged (IItemTouchHelperListener2.isLongPressDrag); a dragged row may pass any other row.
 */
public class DragRecyclerViewHelper2 extends ItemTouchHelper {

    public DragRecyclerViewHelper2(DragRecyclerViewCallback callback) {
        super(callback);
    }

    public static class DragRecyclerViewCallback extends DragRecyclerViewHelper.DragRecyclerViewCallback {

        private final IItemTouchHelperListener2 listener;

        public DragRecyclerViewCallback(IItemTouchHelperListener2 listener) {
            super(listener);
            this.listener = listener;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int drag = listener.isLongPressDrag(viewHolder) ? dragFlags(recyclerView) : 0;
            return makeMovementFlags(drag, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // A dragged row may pass any row, headers included: that is how it moves to another group.
            return true;
        }
    }
}
