/*
 * Binds SetPasswordActivity's view fields to views found by id and sends clicks on the cancel
 * button and the next layout to onViewClicked. Each lookup is required and throws if the id is
 * absent, naming the field in the message. unbind undoes everything once: it nulls the activity's
 * fields and detaches both click listeners.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * These two views are kept so unbind can remove the click listeners attached to them.
   */
  private View cancelBtnView;

  private View nextLayoutView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.visibilityCb = Utils.findRequiredViewAsType(source, R.id.visibilityCb, "field 'visibilityCb'", CheckBox.class);
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    target.secondlyOperationTv = Utils.findRequiredViewAsType(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", TextView.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.verDivider = Utils.findRequiredView(source, R.id.verDivider, "field 'verDivider'");
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // The target is nulled here, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.titleTv = null;
    target.visibilityCb = null;
    target.firstlyEt = null;
    target.secondlyOperationTv = null;
    target.verDivider = null;
    target.secondlyEt = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
