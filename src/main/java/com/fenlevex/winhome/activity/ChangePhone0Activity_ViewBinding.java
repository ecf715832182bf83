/*
 * Binds the views of ChangePhone0Activity's layout into its fields and sends clicks on the
 * get-code view, the back icon and the commit view to the activity's clickView. The constructor
 * looks up each id under the source view; ButterKnife's Utils throws if a view is missing or has
 * the wrong type. The three clickable views are also kept here so that unbind can detach their
 * listeners after the activity's fields are nulled. unbind may run only once per binding.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class ChangePhone0Activity_ViewBinding implements Unbinder {
  private ChangePhone0Activity target;

  private View acpTvGetView;

  private View ivBackView;

  private View acpTvCommitView;

  public ChangePhone0Activity_ViewBinding(ChangePhone0Activity target) {
    // Uses the window's decor view as the root, so every id anywhere in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone0Activity_ViewBinding(final ChangePhone0Activity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acp_et_code = Utils.findRequiredViewAsType(source, R.id.acp_et_code, "field 'acp_et_code'", TextView.class);
    target.acp_tv_desc = Utils.findRequiredViewAsType(source, R.id.acp_tv_desc, "field 'acp_tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acp_tv_get, "field 'acp_tv_get' and method 'clickView'");
    target.acp_tv_get = Utils.castView(view, R.id.acp_tv_get, "field 'acp_tv_get'", CountDownTextview.class);
    // The raw view is kept because unbind nulls target.acp_tv_get before it removes this listener.
    acpTvGetView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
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
    ChangePhone0Activity target = this.target;
    // A second unbind sees target already null and throws instead of dereferencing the listener
    // views, which were cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.acp_et_code = null;
    target.acp_tv_desc = null;
    target.acp_tv_get = null;

    acpTvGetView.setOnClickListener(null);
    acpTvGetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    acpTvCommitView.setOnClickListener(null);
    acpTvCommitView = null;
  }
}
