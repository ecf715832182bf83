/*
 * Wraps SwipeRefreshLayout so that sideways drags are not intercepted and reach child views.
 * Vertical pulls are still left to the refresh handling. When the pointer moves more than 100 px
 * toward smaller x from the touch-down point, a listener is called once per gesture.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnScrollToRightListener onScrollToRightListener;

    /**
     * Set only on ACTION_DOWN, so every move is measured from the touch-down point, not from the
     * previous event.
     */
    private float mPrevX;
    private int mTouchSlop;
    /**
     * Keeps the callback to once per gesture; it is cleared on each ACTION_DOWN.
     */
    private boolean mScrollToRightFired;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mScrollToRightFired = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Absolute horizontal distance from touch-down, in either direction.
                float xDiff = Math.abs(event.getX() - mPrevX);

                //先处理右滑剧本 上下滚动放到后面进行解析

                if (mPrevX - event.getX() > 100 && onScrollToRightListener != null) {
                    Log.e("onInterceptTouchEvent", "mPrevX - event.getX() > 100 && onScrollToRightListener != null");
                    // While the leftward distance stays above 100 px, each move returns false, but
                    // only the first one fires the listener.
                    if (!mScrollToRightFired) {
                        mScrollToRightFired = true;
                        onScrollToRightListener.onScrollToRight();
                    }
                    return false;
                }

                // Past the touch slop plus 60 px sideways, the event is left to the child. With a
                // slop of 16 px, the threshold is 76 px.
                if (xDiff > mTouchSlop + 60) {
                    Log.e("onInterceptTouchEvent", "xDiff > mTouchSlop + 60");
                    return false;
                }
                break;
        }

        // Everything else, including small or mostly vertical moves, goes to the normal
        // pull-to-refresh interception.
        return super.onInterceptTouchEvent(event);
    }

    public void setOnScrollToRightListener(OnScrollToRightListener onScrollToRightListener) {
        this.onScrollToRightListener = onScrollToRightListener;
    }

    public interface OnScrollToRightListener {
        void onScrollToRight();
    }
}
