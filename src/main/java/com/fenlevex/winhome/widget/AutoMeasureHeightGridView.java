/*
 * Unless setMyMeasure(true) is called, the grid is measured tall enough to show every row at once,
 * so it can sit inside a scrolling ListView. Touch handling works with the ListView passed to
 * setParent. Touch down stops that parent from intercepting. A drag that continues past the grid's
 * top or bottom edge hands interception back, and up or cancel always releases it. setParent must
 * be called before the first touch, because every touch action dereferences mParent.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

/**
 * <p>
 * 高度自适应的GridView，滑到边缘时交给父ListView滚动
 */
public class AutoMeasureHeightGridView extends GridView {
    private static final String TAG = AutoMeasureHeightGridView.class.getSimpleName();
    private ListView mParent;
    private float mDownY;
    /**
     * When true, onMeasure passes the caller's height spec through unchanged; the default false
     * selects the full-height measurement.
     */
    private boolean setWrap;


    public AutoMeasureHeightGridView(Context context) {
        super(context);
    }

    public AutoMeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMeasureHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (setWrap) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
            // MeasureSpec, so with AT_MOST the grid reports the summed height of its rows instead
            // of being limited by its parent.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }

    }

    public void setMyMeasure(boolean setWrap) {
        this.setWrap = setWrap;
    }

    public void setParent(ListView parent) {
        this.mParent = parent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the touch-down point, not from the previous move:
                // down at y=200 and a move to y=230 gives 30, a downward drag.
                if (isListViewReachTop() && ev.getY() - mDownY > 0) {//已到顶部且手指向下拖动，交给父控件滚动
                    setParentScrollAble(true);
                } else if (isListViewReachBottom() && (ev.getY() - mDownY) < 0) {
                    setParentScrollAble(true);//已到底部且手指向上拖动，同上
                }
                break;
            case MotionEvent.ACTION_UP:
                setParentScrollAble(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // A true flag clears the disallow request so the ListView may intercept again; false
        // blocks it for the rest of the gesture.
        mParent.requestDisallowInterceptTouchEvent(!flag);
    }

    public boolean isListViewReachTop() {
        boolean result = false;
        if (getFirstVisiblePosition() == 0) {
            final View topChildView = getChildAt(0);
            result = topChildView != null && topChildView.getTop() == 0;
        }
        return result;
    }


    public boolean isListViewReachBottom() {
        boolean result = false;
        // 最后一项可见且其底部未超出控件高度
        if (getLastVisiblePosition() == (getCount() - 1)) {
            // getChildAt indexes only attached children, so the adapter position is shifted by the
            // first visible one: with positions 4 to 11 visible, the last item is child 7.
            final View bottomChildView = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            result = bottomChildView != null && getHeight() >= bottomChildView.getBottom();
        }
        return result;
    }
}
