/*
 * A LinearLayout that drags down to close like GlideLinearLayout, but it never intercepts, so it
 * only receives touches its children do not consume. Because onTouchEvent returns true for every
 * event, taking ACTION_DOWN makes it the target for the rest of the gesture. During that gesture
 * it follows downward movement and, on release, closes or springs back.
 */
package com.fenlevex.winhome.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GlideNoInterceptLinearLayout extends LinearLayout {

    private Context mContext;
    public boolean isIntercept = false;

    public GlideNoInterceptLinearLayout(Context context) {
        this(context, null);
    }

    public GlideNoInterceptLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideNoInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GlideNoInterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    private GestureDetector gestureDetector;
    private OnFlingCloseListener listener;

    private float downY;
    private float moveY;
    private float upY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                Log.e("gem", "ACTION_DOWN GlideLinearLayout: ");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("gem", "ACTION_MOVE GlideLinearLayout: ");
                // 下滑，即 当前Y轴坐标大于 前保存Y坐标值。
                moveY = event.getRawY();
                // Only downward movement translates the view; moving back above the start keeps
                // the previous translation.
                if (moveY - downY > 0) {
                    setTranslationY(moveY - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("gem", "ACTION_UP GlideLinearLayout: ");
                // 抬起时的  y 值
                upY = event.getRawY();

                // More than 200 raw pixels with a listener closes and resets the translation; past
                // 200 without a listener falls through to the spring-back below.
                if (upY - downY > 200) {  //   设置当移动一段距离时关闭
                    if (listener != null) {
                        listener.onFlingClose();
                        setTranslationY(0);
                        return true;
                    }
                }
                // 否则 弹回去
                ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                        "translationY", 0);
                animator.setDuration(250);
                animator.start();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel springs back over 250 ms without notifying the listener.
                ObjectAnimator cancelAnimator = ObjectAnimator.ofFloat(this,
                        "translationY", 0);
                cancelAnimator.setDuration(250);
                cancelAnimator.start();
                break;
        }
        return true;
    }

    public void setOnFlingCloseListener(OnFlingCloseListener listener) {
        this.listener = listener;
    }

    public interface OnFlingCloseListener {
        void onFlingClose();
    }
}
