/*
 * Wires UpgradeFirmwareV2Activity's view fields and click handlers to the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id under the source view,
 * casting it to the field's type. It routes clicks on the main button and the back icon to the
 * activity's onClickView, which tells them apart by id. ButterKnife.bind in onCreate creates this
 * object, and the activity's onDestroy calls unbind.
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

public class UpgradeFirmwareV2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings have already been released.
   */
  private UpgradeFirmwareV2Activity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View tvBtnView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found.
   */
  public UpgradeFirmwareV2Activity_ViewBinding(UpgradeFirmwareV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeFirmwareV2Activity_ViewBinding(final UpgradeFirmwareV2Activity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException with the quoted description when the id
    // is absent, so a layout missing any of these views fails during binding rather than later on
    // a null field.
    target.auf_circlePb = Utils.findRequiredViewAsType(source, R.id.auf_circlePb, "field 'auf_circlePb'", CustomCircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.auf_tv_btn, "field 'auf_tv_btn' and method 'onClickView'");
    target.auf_tv_btn = Utils.castView(view, R.id.auf_tv_btn, "field 'auf_tv_btn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main looper, so rapid taps on either view are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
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
    target.auf_red_dot = Utils.findRequiredView(source, R.id.auf_red_dot, "field 'auf_red_dot'");
    view = Utils.findRequiredView(source, R.id.auf_iv_back, "field 'auf_iv_back' and method 'onClickView'");
    target.auf_iv_back = Utils.castView(view, R.id.auf_iv_back, "field 'auf_iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.auf_tv_title = Utils.findRequiredViewAsType(source, R.id.auf_tv_title, "field 'auf_tv_title'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tvProTip = Utils.findRequiredViewAsType(source, R.id.tvProTip, "field 'tvProTip'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
  }

  /**
   * Throws if called twice. It nulls every bound field and then detaches both click listeners, so
   * the views no longer reach the activity through the anonymous listeners.
   */
  @Override
  public void unbind() {
    UpgradeFirmwareV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.lottieAnimationView = null;
    target.tvProTip = null;
    target.rlProgress = null;
    target.tvTip2 = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
