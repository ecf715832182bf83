package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps for a vertical staggered grid: the given spacing (dp) between the columns, at both
 * outer edges and between the rows, with the first row also spaced from the top.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public StaggeredDividerItemDecoration(Context context, float spacingDp, int spanCount) {
        this.space = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.isFullSpan()) {
                outRect.set(space, position < spanCount ? space : 0, space, space);
                return;
            }
            column = params.getSpanIndex();
        }
        // Each column gives up the same total width, so the cells stay equally wide.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position == column ? space : 0;
        outRect.bottom = space;
    }
}
