/*
 * Reveals the menu by scrolling the whole view group sideways. Measuring gives the content child
 * the full width and adds the widths of the other visible children into menuWidth. Layout lines
 * the children up left to right, so getScrollX between 0 and menuWidth is how much of the menu
 * shows. onInterceptTouchEvent claims a mostly horizontal drag past the touch slop, onTouchEvent
 * scrolls with the finger within that range, and on release animateTo settles at 0 or menuWidth.
 * Both touch paths share isDragging, the start and last positions and the single animator, and a
 * new gesture cancels a running animation.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row with a swipe menu: the first child is the row content and fills the width, the other
 * children are menu buttons laid out to its right. Swiping the row to the left slides the menu
 * into view; it opens fully when pulled past half its width (or flung) and closes otherwise.
 * A tap on an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /** True while the menu is open (or opening). */
    public boolean isExpand;

    /**
     * Distance in pixels a finger must move before the gesture counts as a drag, scaled for the
     * screen by ViewConfiguration.
     */
    private final int touchSlop;
    /**
     * Smallest fling speed in pixels per second; on release only ten times this counts as a fling.
     */
    private final int minFlingVelocity;
    private boolean swipeEnable = true;
    /**
     * Recomputed on every measure; it is also the largest allowed scroll offset, and while it is 0
     * the row does not swipe.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * Previous x, so each move scrolls by the distance since the last event and not since the
     * start.
     */
    private float lastX;
    private boolean isDragging;
    /**
     * Obtained at the first touch event that onTouchEvent handles, and recycled and cleared on up
     * or cancel.
     */
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    /**
     * With false the row no longer swipes, and an open menu is closed.
     */
    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
        if (!enable && getScrollX() != 0) {
            // Only a scrolled row is reset, and at once, without animation.
            quickClose();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row takes the full width it is offered, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset so the loop below adds the widths up afresh on each pass.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Only the content is measured in this loop, at exactly the row width, so its height
            // is known before the menu is sized.
            if (i == 0) {
                int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Menu children may be up to the row width and get the content's height exactly, so the
        // buttons fill the row; they use their own height only when the content gave none.
        // Example: content 120 px tall, buttons 80 and 100 wide, so menuWidth is 180 and the
        // height 120.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            int childHeightSpec = height > 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            menuWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x 0, so the menu begins at the row width, off screen,
        // until the view scrolls.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Keeps the offset in range when the menu has become narrower, for instance after a button
        // was hidden.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so children still get their clicks; the start is
                // recorded here because onTouchEvent may not see this event.
                downX = lastX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                // Catching a moving row stops the animation where it is, so the drag goes on from
                // there.
                if (animator != null) {
                    animator.cancel();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With a slop of 16, moving 20 px sideways and 5 px down starts a drag, while 20
                // px down and 10 px sideways does not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isDragging = true;
                    lastX = ev.getX();
                    // Keeps the enclosing list from taking the gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // The content is the area left of the shown menu: with a 1080 px row scrolled
                    // by 180, an x below 900 closes it.
                    smoothClose();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable || menuWidth == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event, so the start is recorded here too.
                downX = lastX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance is checked, since the gesture already came to this
                // view.
                if (!isDragging && Math.abs(event.getX() - downX) > touchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    // A finger moving left raises the scroll: scroll 50, lastX 300 and x 280 give
                    // 70, then clamped to 0..menuWidth.
                    int scroll = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a negative value is a leftward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isDragging) {
                    // With a minimum fling speed of 50, only speeds beyond 500 px/s count as
                    // flings; otherwise a row scrolled past half the menu, more than 90 of 180,
                    // opens.
                    if (velocity < -minFlingVelocity * 10) {
                        smoothExpand();
                    } else if (velocity > minFlingVelocity * 10) {
                        smoothClose();
                    } else if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                isDragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Slides the menu fully into view.
     */
    public void smoothExpand() {
        isExpand = true;
        animateTo(menuWidth);
    }

    /**
     * Slides the menu out of view.
     */
    public void smoothClose() {
        isExpand = false;
        animateTo(0);
    }

    /**
     * Used when the menu must be closed at once, without animation.
     */
    private void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        isExpand = false;
        scrollTo(0, 0);
    }

    /**
     * Runs over 250 ms from the current offset; any running animation is cancelled first, so two
     * never move the scroll at once.
     */
    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is an Integer because the animator was made with ofInt.
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row, for example one recycled by a list, comes back closed and with no
        // animation still moving it.
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() != 0) {
            scrollTo(0, 0);
            isExpand = false;
        }
        super.onDetachedFromWindow();
    }
}
