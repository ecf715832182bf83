/*
 * Stand-in for the cncoderx WheelView library's scroller: keeps a wheel's position (in items),
 * moves it with the finger, lets it fling and settles it on the nearest item, then reports the
 * new index to the wheel. BaseActivity reads isFinished() through reflection on WheelView.mScroller.
 */
package com.cncoderx.wheelview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

public class WheelScroller {
    private static final int SCALE = 1000;

    private final WheelView wheel;
    private final Scroller scroller;
    private VelocityTracker velocity;
    private boolean dragging;
    private float lastY;
    // position in items: 2.0 centres item 2, 2.5 lies half-way to item 3
    float position;

    WheelScroller(WheelView wheel) {
        this.wheel = wheel;
        this.scroller = new Scroller(wheel.getContext());
    }

    public boolean isFinished() {
        return !dragging && scroller.isFinished();
    }

    void jumpTo(int index) {
        scroller.forceFinished(true);
        position = index;
    }

    boolean onTouchEvent(MotionEvent event) {
        int itemHeight = wheel.itemHeight();
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                dragging = true;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                position = wheel.clampPosition(position - (event.getY() - lastY) / itemHeight);
                lastY = event.getY();
                wheel.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocity.computeCurrentVelocity(1000);
                float itemsPerSecond = -velocity.getYVelocity() / itemHeight;
                velocity.recycle();
                velocity = null;
                float target = Math.round(wheel.clampPosition(position + itemsPerSecond * 0.25f));
                settleTo(target);
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(float target) {
        int from = (int) (position * SCALE);
        scroller.startScroll(0, from, 0, (int) (target * SCALE) - from, 300);
        wheel.invalidate();
    }

    // called from the wheel's computeScroll
    void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / (float) SCALE;
            wheel.invalidate();
            if (scroller.isFinished()) {
                position = Math.round(position);
                wheel.onSettled(Math.round(position));
            }
        }
    }
}
