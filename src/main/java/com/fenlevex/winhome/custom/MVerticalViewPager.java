/*
 * Vertical pager that pages only after setScroll(true). While scrolling is off, which is the
 * default, it never intercepts, so children keep their touches, and it consumes touches that reach
 * it without paging. It always reports that it cannot scroll horizontally.
 */
package com.fenlevex.winhome.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class MVerticalViewPager extends VerticalViewPager {
  private boolean isScroll;

  public MVerticalViewPager(Context context) {
    super(context);
  }

  public MVerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if(isScroll){
      return super.onInterceptTouchEvent(ev);
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if(isScroll){
      return super.onTouchEvent(event);
    }
    return true;
  }

  public void setScroll(boolean scroll) {
    isScroll = scroll;
  }

  /**
   * 返回true 则是横向滑动，不捕获事件
   */
  @Override public boolean canScrollHorizontally(int direction) {
    return false;
  }

}
