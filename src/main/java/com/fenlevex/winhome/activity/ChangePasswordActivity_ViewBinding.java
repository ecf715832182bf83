/*
 * Connects ChangePasswordActivity's view fields and click handling to its layout. The constructor
 * looks up each required view by id, stores it in the activity's field, and routes clicks on the
 * get-code, back and commit views to clickView through debouncing listeners. unbind undoes all of
 * this and can succeed only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View acpTvGetView;

  private View ivBackView;

  private View acpTvCommitView;

  /**
   * Uses the window's decor view as the root for the id lookups, so setContentView must already
   * have run.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acp_tv_desc = Utils.findRequiredViewAsType(source, R.id.acp_tv_desc, "field 'acp_tv_desc'", TextView.class);
    target.acp_et_code = Utils.findRequiredViewAsType(source, R.id.acp_et_code, "field 'acp_et_code'", EditText.class);
    target.acp_et_password = Utils.findRequiredViewAsType(source, R.id.acp_et_password, "field 'acp_et_password'", EditText.class);
    View view;
    // findRequiredView throws if the id is missing from the layout; the text only labels the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.acp_tv_get, "field 'acp_tv_get' and method 'clickView'");
    target.acp_tv_get = Utils.castView(view, R.id.acp_tv_get, "field 'acp_tv_get'", CountDownTextview.class);
    acpTvGetView = view;
    // The debouncing listener drops rapid repeat taps before calling clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.acp_cb = Utils.findRequiredViewAsType(source, R.id.acp_cb, "field 'acp_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_tv_commit, "method 'clickView'");
    acpTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.acp_tv_desc = null;
    target.acp_et_code = null;
    target.acp_et_password = null;
    target.acp_tv_get = null;
    target.acp_cb = null;

    // Listeners are removed so the views no longer hold a route back to the activity.
    acpTvGetView.setOnClickListener(null);
    acpTvGetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    acpTvCommitView.setOnClickListener(null);
    acpTvCommitView = null;
  }
}
