/*
 * Binds the views of SmartFragment2 with ButterKnife and routes clicks on four views to its
 * clickView method. Each of these click views is kept in a field so that unbind can detach its
 * listener and drop the reference. unbind may run only once, and it clears the target's view
 * fields.
 */
package com.fenlevex.winhome.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SmartFragment2_ViewBinding implements Unbinder {
  private SmartFragment2 target;

  private View view2131364029;

  private View view2131363328;

  private View view2131363295;

  private View view2131363330;

  /**
   * Each lookup uses a required-view helper, so a view missing from source fails the binding; the
   * text gives the field or method it was meant for.
   */
  public SmartFragment2_ViewBinding(final SmartFragment2 target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // tvFamilyArea is both assigned to a field and wired to clickView, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvFamilyArea, "field 'tvFamilyArea' and method 'clickView'");
    target.tvFamilyArea = Utils.castView(view, R.id.tvFamilyArea, "field 'tvFamilyArea'", TextView.class);
    view2131364029 = view;
    // The debouncing listener passes the clicked view to clickView, which can then tell the four
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.iv_message_dot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'iv_message_dot'", ImageView.class);
    // ivMore, ivArrow and ivNotif are only wired to clicks and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'clickView'");
    view2131363328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArrow, "method 'clickView'");
    view2131363295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotif, "method 'clickView'");
    view2131363330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartFragment2 target = this.target;
    // Clearing target first makes a second call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvFamilyArea = null;
    target.iv_message_dot = null;

    view2131364029.setOnClickListener(null);
    view2131364029 = null;
    view2131363328.setOnClickListener(null);
    view2131363328 = null;
    view2131363295.setOnClickListener(null);
    view2131363295 = null;
    view2131363330.setOnClickListener(null);
    view2131363330 = null;
  }
}
