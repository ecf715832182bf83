/*
 * A LinearLayout that can be dragged down to close. It takes vertical moves beyond the touch slop
 * away from its children and follows downward movement by translating itself. On release it either
 * calls OnFlingCloseListener, once the drag exceeds 200 px, or animates back to translation 0.
 */
package com.fenlevex.winhome.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class GlideLinearLayout extends LinearLayout {

    private Context mContext;
    public boolean isIntercept = false;

    public GlideLinearLayout(Context context) {
        this(context, null);
    }

    public GlideLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GlideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    private GestureDetector gestureDetector;
    private OnFlingCloseListener listener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a MOVE past the touch slop is intercepted so children still receive taps. Once a
        // move is intercepted, a child sees a cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN passes through here before any child sees it, so downY holds the start point
            // for the slop check.
            downY = event.getRawY();
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE
                || Math.abs(event.getRawY() - downY) <= ViewConfiguration.get(mContext).getScaledTouchSlop()) {
            return false;
        }
        // Resetting downY at the moment of interception means the translation in onTouchEvent is
        // measured from here, so the view does not jump by the slop distance.
        downY = event.getRawY();
        return true;
    }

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
                // Only downward drags move the view; pulling back above the start leaves the last
                // translation in place.
                if (moveY - downY > 0) {
                    setTranslationY(moveY - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("gem", "ACTION_UP GlideLinearLayout: ");
                // 抬起时的  y 值
                upY = event.getRawY();

                // Measured in raw pixels from downY. With a listener, a 250 px drag closes and
                // resets the translation at once; a 150 px drag, or any drag without a listener,
                // animates back over 250 ms.
                if (upY - downY > 200 && listener != null) {  //   设置当移动一段距离时关闭
                    listener.onFlingClose();
                    setTranslationY(0);
                } else {
                    // 否则 弹回去
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                            "translationY", 0);
                    animator.setDuration(250);
                    animator.start();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back without notifying the listener.
                ObjectAnimator cancelAnimator = ObjectAnimator.ofFloat(this,
                        "translationY", 0);
                cancelAnimator.setDuration(250);
                cancelAnimator.start();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnFlingCloseListener(OnFlingCloseListener listener) {
        this.listener = listener;
    }

    public interface OnFlingCloseListener {
        void onFlingClose();
    }
}
