/*
 * Scroll view that hands a downward drag to its parent when the drag starts with the view already
 * scrolled to the top. Each ACTION_DOWN re-enables scrolling. A move below the down point while
 * scrollY is 0 disables it until the next ACTION_DOWN. While enabled, it asks the parent not to
 * intercept and scrolls itself; once disabled, it releases the parent and returns false.
 */
package com.fenlevex.winhome.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView {

    private float mDownY;
    private boolean mCanScroll = true;

    public ViewPagerScrollView(Context context) {
        super(context);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mCanScroll = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && mDownY < ev.getY()) {
                    mCanScroll = false;
                }
                break;
        }
        if (mCanScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(ev);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }

    }
}
