package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A message bubble (e.g. a voice message): the whole bubble is one touch target, so taps on its
 * children (icon, waveform, duration) reach the bubble's own click listener.
 */
public class MsgLinearLayout extends LinearLayout {

    public MsgLinearLayout(Context context) {
        super(context);
    }

    public MsgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
