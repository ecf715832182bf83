/*
 * Binds UpgradeFirmwareActivity's layout: it fills the activity's view fields and sends taps on
 * the circular progress bar, the text button and the back image to its onClickView method. The
 * constructor resolves each id under a source view, checks each result against the field's type,
 * including the custom progress bar and the Lottie animation view, and keeps the three clickable
 * views so their listeners can be removed later. unbind runs once: it clears every field it set,
 * detaches the three listeners, and throws if the binding was already cleared.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CustomCircleProgressBar;

public class UpgradeFirmwareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it, and a null here makes a later unbind throw.
   */
  private UpgradeFirmwareActivity target;

  /**
   * Kept only so unbind can remove the listener; the other two ...ClickView fields serve the same
   * purpose.
   */
  private View auf_circlePbClickView;

  private View auf_tv_btnClickView;

  private View auf_iv_backClickView;

  public UpgradeFirmwareActivity_ViewBinding(UpgradeFirmwareActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be in place
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeFirmwareActivity_ViewBinding(final UpgradeFirmwareActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws IllegalStateException with this description,
    // stopping binding at the first absent view.
    view = Utils.findRequiredView(source, R.id.auf_circlePb, "field 'auf_circlePb' and method 'onClickView'");
    // castView requires this view to be a CustomCircleProgressBar and throws on a mismatch.
    target.auf_circlePb = Utils.castView(view, R.id.auf_circlePb, "field 'auf_circlePb'", CustomCircleProgressBar.class);
    auf_circlePbClickView = view;
    // All three click listeners debounce, dropping taps that arrive before the listener resets,
    // and all call the same onClickView, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auf_tv_btn, "field 'auf_tv_btn' and method 'onClickView'");
    target.auf_tv_btn = Utils.castView(view, R.id.auf_tv_btn, "field 'auf_tv_btn'", TextView.class);
    auf_tv_btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The three checkboxes are only bound, not given listeners, so unbind just clears their
    // fields.
    target.auf_cb_download = Utils.findRequiredViewAsType(source, R.id.auf_cb_download, "field 'auf_cb_download'", CheckBox.class);
    target.auf_cb_upgrade = Utils.findRequiredViewAsType(source, R.id.auf_cb_upgrade, "field 'auf_cb_upgrade'", CheckBox.class);
    target.auf_cb_complete = Utils.findRequiredViewAsType(source, R.id.auf_cb_complete, "field 'auf_cb_complete'", CheckBox.class);
    target.auf_ll_upgrade = Utils.findRequiredViewAsType(source, R.id.auf_ll_upgrade, "field 'auf_ll_upgrade'", LinearLayout.class);
    target.auf_ll_version = Utils.findRequiredViewAsType(source, R.id.auf_ll_version, "field 'auf_ll_version'", LinearLayout.class);
    target.auf_tv_version_title = Utils.findRequiredViewAsType(source, R.id.auf_tv_version_title, "field 'auf_tv_version_title'", TextView.class);
    target.auf_tv_version_name = Utils.findRequiredViewAsType(source, R.id.auf_tv_version_name, "field 'auf_tv_version_name'", TextView.class);
    target.auf_rl_upgrade_info = Utils.findRequiredViewAsType(source, R.id.auf_rl_upgrade_info, "field 'auf_rl_upgrade_info'", RelativeLayout.class);
    target.auf_tv_rich_text = Utils.findRequiredViewAsType(source, R.id.auf_tv_rich_text, "field 'auf_tv_rich_text'", TextView.class);
    target.auf_tv_upgrade_title = Utils.findRequiredViewAsType(source, R.id.auf_tv_upgrade_title, "field 'auf_tv_upgrade_title'", TextView.class);
    target.auf_tv_upgrade_version = Utils.findRequiredViewAsType(source, R.id.auf_tv_upgrade_version, "field 'auf_tv_upgrade_version'", TextView.class);
    // Bound as plain View, so no cast is checked.
    target.auf_red_dot = Utils.findRequiredView(source, R.id.auf_red_dot, "field 'auf_red_dot'");
    // Found later than its neighbours, but it is treated the same way as the first two clickable
    // views.
    view = Utils.findRequiredView(source, R.id.auf_iv_back, "field 'auf_iv_back' and method 'onClickView'");
    target.auf_iv_back = Utils.castView(view, R.id.auf_iv_back, "field 'auf_iv_back'", ImageView.class);
    auf_iv_backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.auf_tv_title = Utils.findRequiredViewAsType(source, R.id.auf_tv_title, "field 'auf_tv_title'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // The type check fails here unless the layout holds a LottieAnimationView under this id.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tvProTip = Utils.findRequiredViewAsType(source, R.id.tvProTip, "field 'tvProTip'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
  }

  @Override
  public void unbind() {
    UpgradeFirmwareActivity target = this.target;
    // Detects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the activity holds no views after unbind.
    target.auf_circlePb = null;
    target.auf_tv_btn = null;
    target.auf_cb_download = null;
    target.auf_cb_upgrade = null;
    target.auf_cb_complete = null;
    target.auf_ll_upgrade = null;
    target.auf_ll_version = null;
    target.auf_tv_version_title = null;
    target.auf_tv_version_name = null;
    target.auf_rl_upgrade_info = null;
    target.auf_tv_rich_text = null;
    target.auf_tv_upgrade_title = null;
    target.auf_tv_upgrade_version = null;
    target.auf_red_dot = null;
    target.auf_iv_back = null;
    target.auf_tv_title = null;
    target.tvTip = null;
    target.lottieAnimationView = null;
    target.tvProTip = null;
    target.rlProgress = null;
    target.tvTip2 = null;

    // Removing the listeners drops their captured reference to the activity, and nulling the kept
    // views releases them from this binding.
    auf_circlePbClickView.setOnClickListener(null);
    auf_circlePbClickView = null;
    auf_tv_btnClickView.setOnClickListener(null);
    auf_tv_btnClickView = null;
    auf_iv_backClickView.setOnClickListener(null);
    auf_iv_backClickView = null;
  }
}
