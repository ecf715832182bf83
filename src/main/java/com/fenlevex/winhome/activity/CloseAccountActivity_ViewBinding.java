/*
 * Connects a CloseAccountActivity to its layout. The constructor looks up each required view by id
 * and assigns it to the activity's fields with the expected type. It also routes clicks on five
 * views to the activity's clickView through debouncing listeners. The clickable views are kept in
 * this object as well, so unbind can later detach their listeners. unbind reverses all of this
 * once: it clears the activity's view fields and the stored views, and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class CloseAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private CloseAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's acp_tv_get field.
   */
  private View acpTvGetView;

  private View ivBackView;

  private View acpTvCommitView;

  private View acpTvNextView;

  private View aedLlFailedView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acp_et_code = Utils.findRequiredViewAsType(source, R.id.acp_et_code, "field 'acp_et_code'", TextView.class);
    target.acp_tv_desc = Utils.findRequiredViewAsType(source, R.id.acp_tv_desc, "field 'acp_tv_desc'", TextView.class);
    // acp_tv_get is both a field and a click target, so it is fetched once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.acp_tv_get, "field 'acp_tv_get' and method 'clickView'");
    target.acp_tv_get = Utils.castView(view, R.id.acp_tv_get, "field 'acp_tv_get'", CountDownTextview.class);
    acpTvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.wv = Utils.findRequiredViewAsType(source, R.id.aca_wv, "field 'wv'", WebView.class);
    target.aed_rl_failed = Utils.findRequiredViewAsType(source, R.id.aed_rl_failed, "field 'aed_rl_failed'", RelativeLayout.class);
    target.aca_rl_protocol = Utils.findRequiredViewAsType(source, R.id.aca_rl_protocol, "field 'aca_rl_protocol'", RelativeLayout.class);
    target.aca_rl_replace = Utils.findRequiredViewAsType(source, R.id.aca_rl_replace, "field 'aca_rl_replace'", RelativeLayout.class);
    // The remaining four views are click-only: no activity field is set, but each view is
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_tv_commit, "method 'clickView'");
    acpTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_tv_next, "method 'clickView'");
    acpTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aed_ll_failed, "method 'clickView'");
    aedLlFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloseAccountActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.acp_et_code = null;
    target.acp_tv_desc = null;
    target.acp_tv_get = null;
    target.wv = null;
    target.aed_rl_failed = null;
    target.aca_rl_protocol = null;
    target.aca_rl_replace = null;

    // Detaching the listeners drops the anonymous classes' hold on the target activity.
    acpTvGetView.setOnClickListener(null);
    acpTvGetView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    acpTvCommitView.setOnClickListener(null);
    acpTvCommitView = null;
    acpTvNextView.setOnClickListener(null);
    acpTvNextView = null;
    aedLlFailedView.setOnClickListener(null);
    aedLlFailedView = null;
  }
}
