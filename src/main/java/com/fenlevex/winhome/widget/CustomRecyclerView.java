package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView for use inside a draggable container (a bottom sheet): while the list can still
 * scroll in the direction of the finger, the parents are asked not to take the gesture, so the
 * list scrolls first and the container only moves once the list is at its end.
 */
public class CustomRecyclerView extends RecyclerView {

    private float lastY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving down scrolls towards the top (direction -1), and the reverse.
                int direction = dy > 0 ? -1 : 1;
                getParent().requestDisallowInterceptTouchEvent(dy == 0 || canScrollVertically(direction));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
