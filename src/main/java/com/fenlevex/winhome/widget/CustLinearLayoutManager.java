package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager whose scrolling can be switched off (e.g. while a row is being dragged), and
 * which survives the adapter changing under a running layout pass (the "Inconsistency detected"
 * IndexOutOfBoundsException) by logging it instead of crashing.
 */
public class CustLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = CustLinearLayoutManager.class.getSimpleName();

    private boolean isScrollEnabled = true;

    public CustLinearLayoutManager(Context context) {
        super(context);
    }

    public CustLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
