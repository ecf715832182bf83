/*
 * Binds ChooseSmartActivity's annotated fields to views in its layout and forwards clicks on both
 * the back and confirm buttons to onViewClicked, which tells them apart by view id. Required
 * lookups throw with the field name if an id is missing or the view has the wrong type. unbind
 * nulls every bound field, detaches both click listeners and throws IllegalStateException if it is
 * called a second time. The view with id operateLayout is stored in the field named
 * deviceOperateLayout.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseSmartActivity_ViewBinding implements Unbinder {
  private ChooseSmartActivity target;

  /**
   * view2131362347 and view2131362502 hold the back and confirm buttons so unbind can remove their
   * listeners.
   */
  private View view2131362347;

  private View view2131362502;

  @UiThread
  public ChooseSmartActivity_ViewBinding(ChooseSmartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSmartActivity_ViewBinding(final ChooseSmartActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131362347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.otherOperateIv = Utils.findRequiredViewAsType(source, R.id.otherOperateIv, "field 'otherOperateIv'", ImageView.class);
    // confirmTv is fetched as a View first so it can both be cast and receive the click listener.
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    view2131362502 = view;
    // Both listeners call the same onViewClicked, where the switch picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", RelativeLayout.class);
    target.activeRv = Utils.findRequiredViewAsType(source, R.id.activeRv, "field 'activeRv'", RecyclerView.class);
    target.operateTv = Utils.findRequiredViewAsType(source, R.id.operateTv, "field 'operateTv'", TextView.class);
    target.deviceOperateLayout = Utils.findRequiredViewAsType(source, R.id.operateLayout, "field 'deviceOperateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSmartActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.otherOperateIv = null;
    target.confirmTv = null;
    target.descriptionLayout = null;
    target.activeRv = null;
    target.operateTv = null;
    target.deviceOperateLayout = null;

    // Listeners are cleared before the references are dropped, breaking the link from the buttons
    // back to the activity.
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131362502.setOnClickListener(null);
    view2131362502 = null;
  }
}
