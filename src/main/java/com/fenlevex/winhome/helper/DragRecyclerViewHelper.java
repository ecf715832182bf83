/*
 * Drag and swipe support for a RecyclerView: the nested callback picks the drag directions from
 * the layout manager, allows left swipes only when switched on, and hands each move, removal and
 * drop to the adapter's listener. DragRecyclerViewHelper2 reuses its drag directions and listener
 * calls.
 */
package com.fenlevex.winhome.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Reorders the rows of a RecyclerView by long-press dragging (and, if switched on, removes them
 * by swiping to the left). The adapter, an IItemTouchHelperListener, does the list changes.
 */
public class DragRecyclerViewHelper extends ItemTouchHelper {

    public DragRecyclerViewHelper(DragRecyclerViewCallback callback) {
        super(callback);
    }

    public static class DragRecyclerViewCallback extends ItemTouchHelper.Callback {

        private final IItemTouchHelperListener listener;
        /**
         * By default a long press starts a drag and swiping is off.
         */
        private boolean canLongClick = true;
        private boolean canSwipe = false;

        public DragRecyclerViewCallback(IItemTouchHelperListener listener) {
            this.listener = listener;
        }

        /** Whether a long press picks a row up for dragging. */
        public void setCanLongClick(boolean canLongClick) {
            this.canLongClick = canLongClick;
        }

        /** Whether a row can be swiped away. */
        public void setCanSwipe(boolean canSwipe) {
            this.canSwipe = canSwipe;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return canLongClick;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return canSwipe;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // LEFT is always offered as swipe direction; isItemViewSwipeEnabled decides whether a
            // swipe can start at all.
            return makeMovementFlags(dragFlags(recyclerView), ItemTouchHelper.LEFT);
        }

        /**
         * Package-private and static so DragRecyclerViewHelper2 can reuse it. A grid gets all four
         * directions, a horizontal-only list LEFT and RIGHT, and anything else, a null layout
         * manager included, UP and DOWN.
         */
        static int dragFlags(RecyclerView recyclerView) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager) {
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            // A manager that scrolls both ways falls through to UP and DOWN.
            if (lm != null && lm.canScrollHorizontally() && !lm.canScrollVertically()) {
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Rows only trade places with rows of their own kind (not with headers or footers).
            return current.getItemViewType() == target.getItemViewType();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Either holder may have no adapter position while a layout is pending; returning
            // false leaves the rows where they are.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            // The listener swaps the entries; returning true tells ItemTouchHelper the move
            // happened.
            listener.onItemMove(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // A holder already gone from the adapter is not removed again.
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemDelete(position);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The super call restores the row view's drawn state after the drag or swipe before
            // the listener is told.
            super.clearView(recyclerView, viewHolder);
            listener.onClearView();
        }
    }
}
