/*
 * Binds ChangePhone1Activity's title, description, phone and code fields, the countdown get-code
 * view and the clear icon. Clicks on the get-code view, the clear icon, the back icon and the
 * commit view are all sent to the activity's single clickView, which switches on the view id. The
 * views that receive listeners are also held here, so unbind can clear both the activity fields
 * and the listeners.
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

public class ChangePhone1Activity_ViewBinding implements Unbinder {
  private ChangePhone1Activity target;

  private View acpTvGetView;

  private View acpIvClearView;

  private View ivBackView;

  private View acpTvCommitView;

  public ChangePhone1Activity_ViewBinding(ChangePhone1Activity target) {
    // With no explicit root, lookups start at the decor view, so they cover the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone1Activity_ViewBinding(final ChangePhone1Activity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acp_tv_desc = Utils.findRequiredViewAsType(source, R.id.acp_tv_desc, "field 'acp_tv_desc'", TextView.class);
    target.acp_et_phone = Utils.findRequiredViewAsType(source, R.id.acp_et_phone, "field 'acp_et_phone'", EditText.class);
    target.acp_et_code = Utils.findRequiredViewAsType(source, R.id.acp_et_code, "field 'acp_et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acp_tv_get, "field 'acp_tv_get' and method 'clickView'");
    // castView checks that the found view is a CountDownTextview, so the activity can call
    // isFinish and start on it.
    target.acp_tv_get = Utils.castView(view, R.id.acp_tv_get, "field 'acp_tv_get'", CountDownTextview.class);
    acpTvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_iv_clear, "field 'acp_iv_clear' and method 'clickView'");
    // The same view fills the field that afterTextChanged shows or hides and is also the click
    // source for the clear action.
    target.acp_iv_clear = Utils.castView(view, R.id.acp_iv_clear, "field 'acp_iv_clear'", ImageView.class);
    acpIvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back icon and the commit view get only a listener and no field, because the activity
    // reads neither of them directly.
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
    ChangePhone1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind fails at the check above instead of touching
    // listener views that were already cleared.
    this.target = null;

    target.tv_title = null;
    target.acp_tv_desc = null;
    target.acp_et_phone = null;
    target.acp_et_code = null;
    target.acp_tv_get = null;
    target.acp_iv_clear = null;

    // Removing each listener releases the anonymous class, and through it the reference to the
    // activity.
    acpTvGetView.setOnClickListener(null);
    acpTvGetView = null;
    acpIvClearView.setOnClickListener(null);
    acpIvClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    acpTvCommitView.setOnClickListener(null);
    acpTvCommitView = null;
  }
}
