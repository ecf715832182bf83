package com.fenlevex.winhome.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.winhome.constants.UIConstants;
import com.fenlevex.winhome.fragment.IFragmentSwitchListener;
import com.fenlevex.winhome.utils.Utils;

/**
 * Behavior for a list that can be pulled down to leave the page: once the list is at its top,
 * pulling further moves the whole list down (at half the finger's speed). Released beyond
 * UIConstants.DRAG_DISMISS_DISTANCE, the listener is told to go home (onGoingHome); either way
 * the list springs back.
 */
public class DragDismissBehavior extends CoordinatorLayout.Behavior<View> {

    private final float dismissDistance;
    private IFragmentSwitchListener onDismissListener;
    private float offset;
    private ValueAnimator backAnimator;

    public DragDismissBehavior() {
        dismissDistance = 0;
    }

    public DragDismissBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        dismissDistance = Utils.dp2px(context, UIConstants.DRAG_DISMISS_DISTANCE);
    }

    public void setOnDismissListener(IFragmentSwitchListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        boolean vertical = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        if (vertical && backAnimator != null) {
            backAnimator.cancel();
        }
        return vertical && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // While pulled down, scrolling up first takes the list back to its place.
        if (offset > 0 && dy > 0) {
            float used = Math.min(offset, dy / 2f);
            setOffset(child, offset - used);
            consumed[1] = Math.round(used * 2);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The list is at its top and the finger still pulls down.
        if (dyUnconsumed < 0 && type == ViewCompat.TYPE_TOUCH) {
            setOffset(child, offset - dyUnconsumed / 2f);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final View child,
                                   @NonNull View target, int type) {
        if (offset <= 0) {
            return;
        }
        if (dismissDistance > 0 && offset >= dismissDistance && onDismissListener != null) {
            onDismissListener.onGoingHome();
        }
        backAnimator = ValueAnimator.ofFloat(offset, 0f);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset(child, (float) animation.getAnimatedValue());
            }
        });
        backAnimator.start();
    }

    private void setOffset(View child, float value) {
        offset = Math.max(0, value);
        child.setTranslationY(offset);
    }
}
