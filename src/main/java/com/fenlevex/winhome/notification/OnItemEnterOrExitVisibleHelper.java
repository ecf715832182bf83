package com.fenlevex.winhome.notification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Watches which rows of a linear list are on screen and reports each row when it comes into view
 * and when it leaves, as the list scrolls or changes.
 */
public class OnItemEnterOrExitVisibleHelper {

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int position);

        void onSelectExitPosition(int position);
    }

    private OnScrollStatusListener listener;
    private RecyclerView recyclerView;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update();
            }
        });
        // Rows shown by the first layout (or a data change) count as entering too.
        recyclerView.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                update();
            }
        });
    }

    private void update() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        if (first == firstVisible && last == lastVisible) {
            return;
        }
        int oldFirst = firstVisible;
        int oldLast = lastVisible;
        firstVisible = first;
        lastVisible = last;
        if (listener == null) {
            return;
        }
        // Rows that were visible and no longer are.
        if (oldFirst != -1) {
            for (int i = oldFirst; i <= oldLast; i++) {
                if (i < first || i > last) {
                    listener.onSelectExitPosition(i);
                }
            }
        }
        // Rows that are visible now and were not before.
        for (int i = first; i <= last; i++) {
            if (oldFirst == -1 || i < oldFirst || i > oldLast) {
                listener.onSelectEnterPosition(i);
            }
        }
    }
}
