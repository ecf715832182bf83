/*
 * Finds the tab strip and the pager in an inflated view, stores them into a WDControlFragment, and
 * clears both on unbind.
 */
package com.fenlevex.winhome.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WDControlFragment_ViewBinding implements Unbinder {
  private WDControlFragment target;

  public WDControlFragment_ViewBinding(WDControlFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The pager's id is viewpager, all lower case, while the field is viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WDControlFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
