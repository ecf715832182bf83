/*
 * Reserves a strip of mDividerHeight pixels below every RecyclerView item and paints a filled
 * rectangle into that strip. The rectangle starts 20dp inside the left padding and runs to the
 * right padding. The paint colour is a translucent default or a colour resource, and a flag can
 * leave the last attached child without a painted strip.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlevex.winhome.utils.DimenUtil;

/**
 * @description RecycleView Item条目分隔线
 */

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {


    private int mDividerHeight;
    private int colorId = -1;
    /**
     * Default colour, kept when the constructor gets no colour id or gets -1.
     */
    private int color = Color.parseColor("#10000000");
    private Paint mPaint;
    private boolean needLast = true;

    /**
     * 构造器用来设置分隔条的分隔高度
     *
     * @param dividerHeight 分隔条高度
     */
    public VerticalItemDecoration(int dividerHeight) {
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Passing -1 as colorId keeps the default colour instead of resolving a resource.
     */
    public VerticalItemDecoration(Context context, int colorId, int dividerHeight) {
        mDividerHeight = dividerHeight;
        this.colorId = colorId;
        if (this.colorId != -1)
            color = context.getResources().getColor(colorId);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public VerticalItemDecoration(Context context, int colorId, int dividerHeight, boolean needLast) {
        mDividerHeight = dividerHeight;
        this.colorId = colorId;
        this.needLast = needLast;
        if (this.colorId != -1)
            color = context.getResources().getColor(colorId);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Every item gets the bottom offset, including the last one when needLast is false, so that
     * gap stays but is left unpainted.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    /**
     * 画水平分隔条
     *
     * @param c      画布对象
     * @param parent 视图容器RecyclerView
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //needLast 为 false 时最后一条分隔线不用画,所以 childCount-1;
        int left = parent.getPaddingLeft() + DimenUtil.dp2px(parent.getContext(), 20f);
        // The strip spans from 20dp past the left padding to the right padding edge; the right
        // edge uses the measured width.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        // getChildCount counts only attached children, so this skips the last laid-out child. For
        // example, 5 visible children with needLast false give 4 strips.
        if (!needLast)
            childCount -= 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rectangle starts below the child's bottom margin, which puts it inside the
            // offset gap that getItemOffsets reserved.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            if (mPaint != null)
                c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
