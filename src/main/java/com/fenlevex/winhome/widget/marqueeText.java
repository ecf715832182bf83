/*
 * Text view that always reports itself focused, so its marquee keeps scrolling without real focus;
 * the three constructors only pass through to AppCompatTextView.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class marqueeText extends android.support.v7.widget.AppCompatTextView {

    public marqueeText(Context context) {
        super(context);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public marqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;//只能返回true,跑马灯效果才能实现
    }
}
