package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlevex.winhome.utils.DimenUtil;

/**
 * Spaces RecyclerView items horizontally by giving each inner edge half the gap, leaving no gap at
 * the list's outer ends.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalItemDecoration(Context context, int spaceDp) {
        space = DimenUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 32 px, middle items get 16 on each side, so neighbours sit 32 apart; an odd
        // 33 gives 16 per side by integer division. A single item is position 0 and takes the
        // first branch.
        int position = parent.getChildAdapterPosition(view);
        int lastPosition = parent.getAdapter().getItemCount() - 1;
        if (position == 0) {
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (position == lastPosition) {
            outRect.left = space / 2;
            outRect.right = 0;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
