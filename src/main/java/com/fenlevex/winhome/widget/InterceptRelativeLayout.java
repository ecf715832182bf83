/*
 * A RelativeLayout that, while its public isIntercept flag is true, blocks the ACTION_DOWN that
 * starts a gesture, so no child begins that gesture.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

    public boolean isIntercept = false;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true here reports the down as handled without passing it to children or this
        // view's listeners; every other action, and every event when the flag is false, dispatches
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            if (isIntercept){
                return true;
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
