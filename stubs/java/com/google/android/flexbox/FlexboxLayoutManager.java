/*
 * Stand-in for flexbox-layout's FlexboxLayoutManager (Google's repository only, not Maven
 * Central): a RecyclerView layout manager that puts the items in a row, left to right, starting a
 * new line when the next one does not fit (FlexWrap.WRAP; NOWRAP keeps one line), spreads each
 * line by JustifyContent and scrolls vertically. All items stay attached (short lists of tags).
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Items are laid out in rows whatever is set: every caller sets FlexDirection.ROW. */
    public void setFlexDirection(int flexDirection) {
        requestLayout();
    }

    /**
     * Only NOWRAP is told apart. WRAP_REVERSE stacks lines from the top just like WRAP, whereas
     * the library stacks them from the bottom.
     */
    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private static int outerWidth(RecyclerView.LayoutManager lm, View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return lm.getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    private static int outerHeight(RecyclerView.LayoutManager lm, View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return lm.getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int lineStart = 0;
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = recycler.getViewForPosition(i);
            addView(views[i]);
            measureChildWithMargins(views[i], 0, 0);
        }
        while (lineStart < count) {
            // take items while they fit; a line always holds at least one
            int used = outerWidth(this, views[lineStart]);
            int lineEnd = lineStart + 1;
            // With NOWRAP every item joins the one line and keeps its full width, even past the
            // edge. The library shrinks items to fit, since its items shrink by default.
            while (lineEnd < count && (flexWrap == FlexWrap.NOWRAP
                    || used + outerWidth(this, views[lineEnd]) <= available)) {
                used += outerWidth(this, views[lineEnd]);
                lineEnd++;
            }
            int n = lineEnd - lineStart;
            int free = Math.max(0, available - used);
            float start = 0;
            float gap = 0;
            switch (justifyContent) {
                case JustifyContent.FLEX_END:
                    start = free;
                    break;
                case JustifyContent.CENTER:
                    start = free / 2f;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    gap = n > 1 ? free / (float) (n - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = free / (float) n;
                    start = gap / 2;
                    break;
                case JustifyContent.SPACE_EVENLY:
                    gap = free / (float) (n + 1);
                    start = gap;
                    break;
                default:
                    break;
            }
            float left = getPaddingLeft() + start;
            int lineHeight = 0;
            for (int i = lineStart; i < lineEnd; i++) {
                View v = views[i];
                int w = outerWidth(this, v);
                int h = outerHeight(this, v);
                // Each item sits at the top of its line at its own measured height. The library
                // stretches items to the line's height by default.
                layoutDecoratedWithMargins(v, (int) left, top - scrollOffset, (int) left + w, top - scrollOffset + h);
                left += w + gap;
                lineHeight = Math.max(lineHeight, h);
            }
            top += lineHeight;
            lineStart = lineEnd;
        }
        contentHeight = top + getPaddingBottom();
        int max = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > max) {
            offsetChildrenVertical(scrollOffset - max);
            scrollOffset = max;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
