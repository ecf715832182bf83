/*
 * Finds OperationLogActivity's four bound views by id, assigns them to its fields and sends taps
 * on the delete image to its click method; unbind reverses each step.
 */
package com.fenlevex.winhome.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class OperationLogActivity_ViewBinding implements Unbinder {
  private OperationLogActivity target;

  private View aolIvDelView;

  public OperationLogActivity_ViewBinding(OperationLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted text
   * names the field in that error.
   */
  public OperationLogActivity_ViewBinding(final OperationLogActivity target, View source) {
    this.target = target;

    target.aol_tablayout = Utils.findRequiredViewAsType(source, R.id.aol_tablayout, "field 'aol_tablayout'", TabLayout.class);
    target.aol_viewpager = Utils.findRequiredViewAsType(source, R.id.aol_viewpager, "field 'aol_viewpager'", ViewPager.class);
    target.aol_title_bar = Utils.findRequiredViewAsType(source, R.id.aol_title_bar, "field 'aol_title_bar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.aol_iv_del, "field 'aol_iv_del' and method 'click'");
    target.aol_iv_del = Utils.castView(view, R.id.aol_iv_del, "field 'aol_iv_del'", ImageView.class);
    aolIvDelView = view;
    // Filters out rapid repeat taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OperationLogActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aol_tablayout = null;
    target.aol_viewpager = null;
    target.aol_title_bar = null;
    target.aol_iv_del = null;

    // Detaching the listener stops the view from calling back into the activity after unbind.
    aolIvDelView.setOnClickListener(null);
    aolIvDelView = null;
  }
}
