/*
 * Lets a multi-line text field scroll its own text inside a scrolling parent. Each touch tells the
 * parent whether it may intercept, and reaching the top or bottom hands scrolling back to it.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 实现流程
 * 1、检测EditText是否可以垂直滑动
 * 2、在EditText可以滚动的时候，让父控件requestDisallowInterceptTouchEvent(true)，否则还是浏览界面
 * 3、在EditText已经滚到头的时候，让父控件requestDisallowInterceptTouchEvent(false)，实现滚动页面
 */
public class NestedEditText extends ContainsEmojiEditText {

    public NestedEditText(Context context) {
        super(context);
    }

    public NestedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs on every touch event before the superclass handles it, so the parent's
        // permission is set again on each move.
        if (canVerticalScroll()) {
            //子类可以垂直滚动
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滚动的差值
     */
    private int scrollDifference;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollDifference is the value canVerticalScroll last computed, so t equal to it means
        // the bottom of the text and t = 0 means the top.
        if (t == scrollDifference || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * 判断能否滚动
     */
    private boolean canVerticalScroll() {
        //滚动的距离
        int scrollY = getScrollY();
        //控件内容的总高度
        int scrollRange = getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // With 600 px of text in a 400 px box the difference is 200: at scrollY 0 the second test,
        // 0 < 199, gives true, and any scrollY above 0 passes the first. If the text is shorter
        // than the box, both tests fail at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
