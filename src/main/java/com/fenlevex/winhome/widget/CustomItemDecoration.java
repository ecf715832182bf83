/*
 * getItemOffsets reserves a strip of dividerHeight pixels below each row except the last, and
 * onDraw paints that strip for each child on screen. Both use the same position test, so lines are
 * drawn only where space was reserved. Both take the item count from RecyclerView.State, so the
 * row treated as last follows the current item count.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin divider between the rows of a vertical list, inset from both sides by the given margin in
 * pixels. No line is drawn below the last row.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = Color.parseColor("#EEEEEE");

    private final Paint paint;
    private final int margin;
    private final int dividerHeight;

    public CustomItemDecoration(Context context, int margin) {
        this.margin = margin;
        // Half a dp, rounded, and never under 1 px: density 3 gives 1.5, which rounds to 2, and
        // density 1 gives 0.5, which rounds to 1.
        this.dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // A view with no adapter position, such as one being removed, gets no space.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line is inset by margin inside the list's own padding on both sides.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same test as getItemOffsets, so no line is drawn where no space was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the row's bottom margin and moves with the row's translationY,
            // so it follows rows that are being animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
