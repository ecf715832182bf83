/*
 * Reports a click only when a touch ends inside a circle whose radius is half the view's width and
 * whose centre sits at (radius, radius). onTouchEvent keeps every event and, on ACTION_UP, calls
 * callOnClick if checkIsInCircle accepts the lift point.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleClickScopeView extends View {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private int mMoveX;
    private int mMoveY;

    public CircleClickScopeView(Context context) {
        this(context, null);
    }

    public CircleClickScopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClickScopeView(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMoveX = (int) event.getX();
        mMoveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (checkIsInCircle(mMoveX, mMoveY)) {
                    callOnClick();
                }
                break;
        }
        // Returning true ensures that the ACTION_UP of the gesture arrives here.
        return true;
    }

    /**
     * Only the width is used, so on a non-square view the circle touches the top edge. At width
     * 200 the radius is 100. A lift at (170,170) is about 99 from the centre, which is inside,
     * while (175,175) is about 106, which is outside. A point exactly on the edge counts as
     * inside.
     */
    private boolean checkIsInCircle(int moveX, int moveY) {
        //circle
        float radius = (getRight() - getLeft()) / 2F;
        float widthDistance = Math.abs(radius - moveX);
        float heightDistance = Math.abs(radius - moveY);
        float distance = (float) Math.sqrt(Math.pow(widthDistance, 2) + Math.pow(heightDistance, 2));
        return !(distance > radius);
    }
}
