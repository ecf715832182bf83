package com.fenlevex.winhome.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * Fields and clickView in PersonFragment2 have no access modifier so this class, in the same
 * package, can use them. Making them private would break this binding.
 */
public class PersonFragment2_ViewBinding implements Unbinder {
  private PersonFragment2 target;

  /**
   * Views with click listeners are kept here so unbind can remove those listeners later.
   */
  private View lfpIvHeadView;

  private View lfpTvNameView;

  private View lfpTvPhoneView;

  private View lfpRlLogView;

  private View lfpRlSettingView;

  private View lfpRlHelpView;

  private View lfpRlAboutView;

  private View lfpLlFamilyView;

  private View lfpLlMessageView;

  private View lfpLlDeviceView;

  private View lfpIvScanQrcodeView;

  private View lfpIvQrcodeView;

  private View lfpRlVersionView;

  public PersonFragment2_ViewBinding(final PersonFragment2 target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.lfp_iv_head, "field 'lfp_iv_head' and method 'clickView'");
    target.lfp_iv_head = Utils.castView(view, R.id.lfp_iv_head, "field 'lfp_iv_head'", ImageView.class);
    lfpIvHeadView = view;
    // Every clickable view forwards to the single clickView, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_tv_name, "field 'lfp_tv_name' and method 'clickView'");
    target.lfp_tv_name = Utils.castView(view, R.id.lfp_tv_name, "field 'lfp_tv_name'", TextView.class);
    lfpTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_tv_phone, "field 'lfp_tv_phone' and method 'clickView'");
    target.lfp_tv_phone = Utils.castView(view, R.id.lfp_tv_phone, "field 'lfp_tv_phone'", TextView.class);
    lfpTvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These three are only read as fields; they get no click listener.
    target.lfp_iv_message_dot = Utils.findRequiredViewAsType(source, R.id.lfp_iv_message_dot, "field 'lfp_iv_message_dot'", ImageView.class);
    target.lfp_tv_version = Utils.findRequiredViewAsType(source, R.id.lfp_tv_version, "field 'lfp_tv_version'", TextView.class);
    target.lfp_iv_version_dot = Utils.findRequiredViewAsType(source, R.id.lfp_iv_version_dot, "field 'lfp_iv_version_dot'", ImageView.class);
    // The row views get a listener but no field in the fragment, since clickView needs only their
    // id.
    view = Utils.findRequiredView(source, R.id.lfp_rl_log, "method 'clickView'");
    lfpRlLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_rl_setting, "method 'clickView'");
    lfpRlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_rl_help, "method 'clickView'");
    lfpRlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_rl_about, "method 'clickView'");
    lfpRlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_ll_family, "method 'clickView'");
    lfpLlFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_ll_message, "method 'clickView'");
    lfpLlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_ll_device, "method 'clickView'");
    lfpLlDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_iv_scan_qrcode, "method 'clickView'");
    lfpIvScanQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_iv_qrcode, "method 'clickView'");
    lfpIvQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lfp_rl_version, "method 'clickView'");
    lfpRlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * target is cleared first, so a second call finds it null and throws instead of running twice.
   */
  @Override
  public void unbind() {
    PersonFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer point into the destroyed layout.
    target.toolbarLayout = null;
    target.nsv = null;
    target.lfp_iv_head = null;
    target.lfp_tv_name = null;
    target.lfp_tv_phone = null;
    target.lfp_iv_message_dot = null;
    target.lfp_tv_version = null;
    target.lfp_iv_version_dot = null;

    // Removes each listener before dropping the view, because the listeners hold the fragment.
    lfpIvHeadView.setOnClickListener(null);
    lfpIvHeadView = null;
    lfpTvNameView.setOnClickListener(null);
    lfpTvNameView = null;
    lfpTvPhoneView.setOnClickListener(null);
    lfpTvPhoneView = null;
    lfpRlLogView.setOnClickListener(null);
    lfpRlLogView = null;
    lfpRlSettingView.setOnClickListener(null);
    lfpRlSettingView = null;
    lfpRlHelpView.setOnClickListener(null);
    lfpRlHelpView = null;
    lfpRlAboutView.setOnClickListener(null);
    lfpRlAboutView = null;
    lfpLlFamilyView.setOnClickListener(null);
    lfpLlFamilyView = null;
    lfpLlMessageView.setOnClickListener(null);
    lfpLlMessageView = null;
    lfpLlDeviceView.setOnClickListener(null);
    lfpLlDeviceView = null;
    lfpIvScanQrcodeView.setOnClickListener(null);
    lfpIvScanQrcodeView = null;
    lfpIvQrcodeView.setOnClickListener(null);
    lfpIvQrcodeView = null;
    lfpRlVersionView.setOnClickListener(null);
    lfpRlVersionView = null;
  }
}
