/*
 * A LinearLayout that drops only the top system window inset before the standard fitSystemWindows
 * handling.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Ignores the top system window inset.
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place, so the caller's insets also lose their top value, while
        // left, right and bottom still apply.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
