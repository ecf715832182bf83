/*
 * Wires PhoneVerificationActivity's views when ButterKnife.bind(this) runs: each id is looked up
 * under the source view, cast to the field's type and stored straight into the activity's field,
 * and the four clickable views get a debounced listener that forwards to onViewClicked. References
 * to those four views are kept here so unbind can detach their listeners and null every field,
 * after which the binding cannot be used again.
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
import com.fenlevex.winhome.widget.CountDownTextview;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are nulled separately.
   */
  private View backBtnClickView;
  private View cancelBtnClickView;
  private View secondlyOperationTvClickView;
  private View nextLayoutClickView;

  /**
   * An activity binds against its window's decor view, so any id inside the content layout
   * resolves.
   */
  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnClickView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled by a post to the
    // main loop, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv' and method 'onViewClicked'");
    target.secondlyOperationTv = Utils.castView(view, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", CountDownTextview.class);
    secondlyOperationTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.visibilityCb = Utils.findRequiredViewAsType(source, R.id.visibilityCb, "field 'visibilityCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.cancelBtn = null;
    target.titleTv = null;
    target.firstlyEt = null;
    target.secondlyOperationTv = null;
    target.secondlyEt = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;
    target.visibilityCb = null;

    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    secondlyOperationTvClickView.setOnClickListener(null);
    secondlyOperationTvClickView = null;
    nextLayoutClickView.setOnClickListener(null);
    nextLayoutClickView = null;
  }
}
