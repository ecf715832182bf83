/*
 * Binds seven view fields of ViewDeviceBelongingSmartActivity by id, and wires the back icon to
 * onViewClicked. onViewClicked takes no arguments, so the clicked view is not passed on. unbind
 * nulls the fields, detaches the back icon's listener and refuses to run a second time.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ViewDeviceBelongingSmartActivity_ViewBinding implements Unbinder {
  private ViewDeviceBelongingSmartActivity target;

  /**
   * Kept so unbind can remove the listener from the back icon.
   */
  private View ceriIvBackView;

  @UiThread
  public ViewDeviceBelongingSmartActivity_ViewBinding(ViewDeviceBelongingSmartActivity target) {
    // Binds against the window's decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewDeviceBelongingSmartActivity_ViewBinding(final ViewDeviceBelongingSmartActivity target,
      View source) {
    this.target = target;

    View view;
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
    target.ceri_tv_title = Utils.findRequiredViewAsType(source, R.id.ceri_tv_title, "field 'ceri_tv_title'", TextView.class);
    target.ceri_rl_scene = Utils.findRequiredViewAsType(source, R.id.ceri_rl_scene, "field 'ceri_rl_scene'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    // Throws if the layout has no back icon. The message names the method needing it.
    view = Utils.findRequiredView(source, R.id.ceri_iv_back, "method 'onViewClicked'");
    ceriIvBackView = view;
    // Only one tap in a rapid burst reaches the activity, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewDeviceBelongingSmartActivity target = this.target;
    // The null check guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTv = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.itemRv = null;
    target.ceri_tv_title = null;
    target.ceri_rl_scene = null;
    target.toolbarLayout = null;

    // Clearing the listener releases the anonymous class that keeps the activity reachable.
    ceriIvBackView.setOnClickListener(null);
    ceriIvBackView = null;
  }
}
