/*
 * Binds the views of ChooseControlDeviceActivity into the activity's fields and routes clicks on
 * the commit text, the title text and the back image to its clickView method. unbind reverses
 * this. The constructor looks up each view under the given root and casts it where a field needs a
 * specific type. It keeps the three clickable views in its own fields so unbind can detach their
 * listeners later. unbind works once: it clears the target first, so a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseControlDeviceActivity_ViewBinding implements Unbinder {
  private ChooseControlDeviceActivity target;

  private View view7f0a004a;

  private View view7f0a0914;

  private View view7f0a0621;

  public ChooseControlDeviceActivity_ViewBinding(ChooseControlDeviceActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id is searched
    // across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseControlDeviceActivity_ViewBinding(final ChooseControlDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.accd_tablayout = Utils.findRequiredViewAsType(source, R.id.accd_tablayout, "field 'accd_tablayout'", TabLayout.class);
    target.accd_viewpager = Utils.findRequiredViewAsType(source, R.id.accd_viewpager, "field 'accd_viewpager'", ViewPager.class);
    // The view is looked up once and then cast, so the same instance serves as the field, the
    // click source and the handle kept for unbind.
    view = Utils.findRequiredView(source, R.id.accd_tv_commit, "field 'accd_tv_commit' and method 'clickView'");
    target.accd_tv_commit = Utils.castView(view, R.id.accd_tv_commit, "field 'accd_tv_commit'", TextView.class);
    view7f0a004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The shadow is kept as a plain View, with no cast and no click handler.
    target.accd_view_shadow = Utils.findRequiredView(source, R.id.accd_view_shadow, "field 'accd_view_shadow'");
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'clickView'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view7f0a0914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back image gets a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view7f0a0621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseControlDeviceActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails here instead of
    // touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accd_tablayout = null;
    target.accd_viewpager = null;
    target.accd_tv_commit = null;
    target.accd_view_shadow = null;
    target.tv_title = null;

    // The listeners are removed because each anonymous handler holds the target, and the views
    // would otherwise still reach the activity.
    view7f0a004a.setOnClickListener(null);
    view7f0a004a = null;
    view7f0a0914.setOnClickListener(null);
    view7f0a0914 = null;
    view7f0a0621.setOnClickListener(null);
    view7f0a0621 = null;
  }
}
