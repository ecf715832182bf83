/*
 * ViewPager whose swiping is off until setScroll(true). While it is off, the pager never
 * intercepts, so children still get touches, and it consumes the touches that reach it without
 * turning pages.
 */
package com.fenlevex.winhome.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
  private boolean isScroll;
  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollViewPager(Context context) {
    super(context);
  }

  /**
   * Passes straight through; the gating happens in the two methods below.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {

    return super.dispatchTouchEvent(ev);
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

}
