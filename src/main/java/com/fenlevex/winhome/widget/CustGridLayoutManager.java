package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * GridLayoutManager that survives the adapter changing under a running layout pass (the
 * "Inconsistency detected" IndexOutOfBoundsException) by logging it instead of crashing.
 */
public class CustGridLayoutManager extends GridLayoutManager {

    private static final String TAG = CustGridLayoutManager.class.getSimpleName();

    public CustGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
