/*
 * Looks up WDHomeFragment's tab layout, pager, current-play bar and its text by id and stores them
 * in the fragment's fields. The bar gets a debounced click listener that forwards to clickView.
 * unbind nulls those fields and detaches the listener, so the fragment's null checks on the views
 * hold after onDestroy.
 */
package com.fenlevex.winhome.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WDHomeFragment_ViewBinding implements Unbinder {
  private WDHomeFragment target;

  private View currentPlayClickView;

  public WDHomeFragment_ViewBinding(final WDHomeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fw_rl_current_play, "field 'fw_rl_current_play' and method 'clickView'");
    target.fw_rl_current_play = Utils.castView(view, R.id.fw_rl_current_play, "field 'fw_rl_current_play'", RelativeLayout.class);
    // The bar view is kept so that unbind can remove its listener.
    currentPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickView) {
        target.clickView(clickView);
      }
    });
    target.fw_tv_current_play = Utils.findRequiredViewAsType(source, R.id.fw_tv_current_play, "field 'fw_tv_current_play'", TextView.class);
  }

  @Override public void unbind() {
    WDHomeFragment target = this.target;
    // A second unbind fails here because target was already cleared, which makes a double release
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.fw_rl_current_play = null;
    target.fw_tv_current_play = null;

    currentPlayClickView.setOnClickListener(null);
    currentPlayClickView = null;
  }
}
