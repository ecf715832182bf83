/*
 * Connects an UpdateEmailActivity to its layout. It injects the title, the email and code inputs,
 * the countdown label and the clear icon into the activity's fields, and sends clicks on the
 * countdown label, clear icon, back button and commit button to clickView. The back and commit
 * views get listeners but no activity field, so only their ViewField copies reference them. unbind
 * nulls the injected fields, detaches every listener, and can be called once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class UpdateEmailActivity_ViewBinding implements Unbinder {
  private UpdateEmailActivity target;

  private View acpTvGetViewField;

  private View acpIvClearViewField;

  private View ivBackViewField;

  private View acpTvCommitViewField;

  public UpdateEmailActivity_ViewBinding(UpdateEmailActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup that fails throws, with the quoted description naming the field or method that needed
   * the view.
   */
  public UpdateEmailActivity_ViewBinding(final UpdateEmailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acp_et_email = Utils.findRequiredViewAsType(source, R.id.acp_et_email, "field 'acp_et_email'", EditText.class);
    target.acp_et_code = Utils.findRequiredViewAsType(source, R.id.acp_et_code, "field 'acp_et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acp_tv_get, "field 'acp_tv_get' and method 'clickView'");
    target.acp_tv_get = Utils.castView(view, R.id.acp_tv_get, "field 'acp_tv_get'", CountDownTextview.class);
    acpTvGetViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_iv_clear, "field 'acp_iv_clear' and method 'clickView'");
    target.acp_iv_clear = Utils.castView(view, R.id.acp_iv_clear, "field 'acp_iv_clear'", ImageView.class);
    acpIvClearViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // iv_back and acp_tv_commit are looked up only for their click handler. clickView tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_tv_commit, "method 'clickView'");
    acpTvCommitViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws instead of detaching listeners twice.
    UpdateEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.acp_et_email = null;
    target.acp_et_code = null;
    target.acp_tv_get = null;
    target.acp_iv_clear = null;

    acpTvGetViewField.setOnClickListener(null);
    acpTvGetViewField = null;
    acpIvClearViewField.setOnClickListener(null);
    acpIvClearViewField = null;
    ivBackViewField.setOnClickListener(null);
    ivBackViewField = null;
    acpTvCommitViewField.setOnClickListener(null);
    acpTvCommitViewField = null;
  }
}
