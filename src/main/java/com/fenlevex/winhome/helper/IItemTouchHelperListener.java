package com.fenlevex.winhome.helper;

/**
 * What a list adapter does when DragRecyclerViewHelper moves or swipes its rows.
 */
public interface IItemTouchHelperListener {

    /** A dragged row passed over its neighbour: swap the two entries. */
    void onItemMove(int fromPosition, int toPosition);

    /** A row was swiped away: remove its entry. */
    void onItemDelete(int position);

    /** The drag or swipe is over (the row was dropped). */
    void onClearView();
}
