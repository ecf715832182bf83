/*
 * Connects the views of UpdatePhoneActivity2's layout to the activity's fields and sends taps on
 * four of them to its onViewClicked method. The constructor looks up each view by id under a
 * source view and casts it to the field's type. For each clickable view it adds a debouncing
 * listener and keeps the view in a private field. unbind reverses this: it clears the activity's
 * fields, removes the listeners through the kept views, and throws if it is called again.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class UpdatePhoneActivity2_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private UpdatePhoneActivity2 target;

  /**
   * Held only so unbind can take the listener off this view; the other three ...ClickView fields
   * play the same role.
   */
  private View cancelBtnClickView;

  private View otherChoiceLoginTvClickView;

  private View secondlyOperationTvClickView;

  private View nextLayoutClickView;

  public UpdatePhoneActivity2_ViewBinding(UpdatePhoneActivity2 target) {
    // Searches the whole window's decor view, so the activity must already have its content view
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity2_ViewBinding(final UpdatePhoneActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // a layout missing any view here fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    // castView fails the same way if the found view is not an ImageView.
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnClickView = view;
    // The debouncing listener drops repeat taps until it resets, so a quick double tap reaches
    // onViewClicked once. The activity tells the four sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv' and method 'onViewClicked'");
    target.otherChoiceLoginTv = Utils.castView(view, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv'", TextView.class);
    otherChoiceLoginTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv' and method 'onViewClicked'");
    target.secondlyOperationTv = Utils.castView(view, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", CountDownTextview.class);
    secondlyOperationTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    // The dividers are bound as plain View, so they need no cast.
    target.thirdHorDivider = Utils.findRequiredView(source, R.id.thirdHorDivider, "field 'thirdHorDivider'");
    target.firstHorDivider = Utils.findRequiredView(source, R.id.firstHorDivider, "field 'firstHorDivider'");
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.firstlyInputLayout = Utils.findRequiredViewAsType(source, R.id.firstlyInputLayout, "field 'firstlyInputLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity2 target = this.target;
    // A second unbind finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // object lives on.
    target.cancelBtn = null;
    target.otherChoiceLoginTv = null;
    target.firstlyEt = null;
    target.secondlyOperationTv = null;
    target.secondlyEt = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;
    target.titleTv = null;
    target.etNewPwd = null;
    target.thirdHorDivider = null;
    target.firstHorDivider = null;
    target.ivNext = null;
    target.tvFirst = null;
    target.firstlyInputLayout = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    otherChoiceLoginTvClickView.setOnClickListener(null);
    otherChoiceLoginTvClickView = null;
    secondlyOperationTvClickView.setOnClickListener(null);
    secondlyOperationTvClickView = null;
    nextLayoutClickView.setOnClickListener(null);
    nextLayoutClickView = null;
  }
}
