/*
 * Wires UpdatePhoneActivity's layout views into the activity's fields, and routes clicks on four
 * of them to onViewClicked. Construction resolves every id under the given source view,
 * type-checks each result, and attaches debounced listeners to the clickable views, which it
 * remembers privately. unbind may succeed only once per binding: it empties the activity's fields,
 * detaches the remembered views' listeners, and throws IllegalStateException on a repeat call.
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

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null afterwards marks the binding as spent.
   */
  private UpdatePhoneActivity target;

  /**
   * Remembered for unbind only, like the other three click-view fields below.
   */
  private View cancelBtnClickView;

  private View otherChoiceLoginTvClickView;

  private View secondlyOperationTvClickView;

  private View nextLayoutClickView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Binds against the decor view, so every id must resolve somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException quoting this text, naming both the field and the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    // Throws if the view under this id is not an ImageView.
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnClickView = view;
    // Debouncing ignores further taps until it resets, so one gesture yields one onViewClicked
    // call; all four listeners share that method and pass the tapped view.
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
    // Non-clickable views need no remembered reference, because unbind only clears the activity
    // field.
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
    // Bound as plain View with no type check.
    target.thirdHorDivider = Utils.findRequiredView(source, R.id.thirdHorDivider, "field 'thirdHorDivider'");
    target.firstHorDivider = Utils.findRequiredView(source, R.id.firstHorDivider, "field 'firstHorDivider'");
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.firstlyInputLayout = Utils.findRequiredViewAsType(source, R.id.firstlyInputLayout, "field 'firstlyInputLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // Calling unbind twice ends here with an exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping the views alive after unbind.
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

    // Detaching the listeners breaks the link from each view back to the activity held by the
    // listener.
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
