/*
 * A RecyclerView that tells its parent, move by move, whether it may take the touch. It blocks
 * interception on ACTION_DOWN. On each move it allows interception only while the list is at its
 * top and the finger is below where it went down. This lets a drag-to-close parent take a downward
 * pull at the top while other drags scroll the list.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class GlideRecycleView extends RecyclerView {

    private float downY1;

    public GlideRecycleView(Context context) {
        super(context);
    }

    public GlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnFlingCloseListener listener;

    private float downY;
    private float moveY;
    private float upY;

    private boolean isTop = true;
    private boolean isStop = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                Log.e("gem", "ACTION_DOWN dispatchTouchEvent: " + isTop);
                // The parent has already run its interception check for this DOWN; the flag only
                // affects the moves that follow.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 下滑，即 当前Y轴坐标大于 前保存Y坐标值。
                moveY = ev.getRawY();
                Log.e("gem", "ACTION_DOWN dispatchTouchEvent: " + isTop);
                if (isTop && moveY - downY > 0) {
                    // This only lifts the block; the parent still decides on the next move whether
                    // to intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getRawY();
                Log.e("gem", "ACTION_UP dispatchTouchEvent: " + isTop);
                break;

        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 记录列表是否已滚动到顶部
        if (isStop) {
            if (canScrollVertically(-1)) {   //   -1 表示向 上 测试是否能够滚动
                isTop = false;
            } else {
                isTop = true;
            }
        }
        isStop = true;
    }

    public void setOnFlingCloseListener(OnFlingCloseListener listener) {
        this.listener = listener;
    }

    public interface OnFlingCloseListener {
        void onFlingClose();
    }
}
