/*
 * A LinearLayout whose public isIntercept flag, when true, takes every touch event of a gesture
 * away from its children so the layout handles them itself; when false it intercepts exactly as a
 * plain LinearLayout.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    /**
     * Read on each event, so changing it mid-gesture takes effect at the very next event.
     */
    public boolean isIntercept = false;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isIntercept){
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
