/*
 * Decides on each move of a gesture whether the parent may take touches from this RecyclerView.
 * The down position is saved in move_x and move_y. Each later move is compared against it using
 * the system touch slop, and the event then continues to normal RecyclerView dispatch.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class RestrictRecyclerView extends RecyclerView {

    /**
     * Scaled touch slop in pixels from ViewConfiguration, used as the movement threshold.
     */
    private int mTouchSlop;

    public RestrictRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RestrictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    final String motion_event = "motion_event";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                move_x = (int) ev.getX();
                move_y = (int) ev.getY();
                Log.e(motion_event, "down   x==y  " + move_x + " ==== " + move_y);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // The names are crossed: down_x holds the current y and down_y holds the current
                // x.
                int down_x = (int) ev.getY();
                int down_y = (int) ev.getX();
                Log.e(motion_event, mTouchSlop + "move   x==y  " + down_y + " ==== " + down_x);
                // Vertical travel beyond the slop, with horizontal travel under twice the slop,
                // lets the parent intercept. With a slop of 8, moving 20 down and 5 across hands
                // the gesture over, while 5 down and 20 across keeps it here.
                if (Math.abs(down_x-move_y)>mTouchSlop&&Math.abs(down_y-move_x)<mTouchSlop*2 ) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
            }
            break;
            case MotionEvent.ACTION_UP: {
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Down position in pixels, saved on ACTION_DOWN and read on every move.
     */
    int move_x;
    int move_y;


}
