/*
 * Binds the views of a CustomControlMatchSingleActivity layout to the activity's fields and sends
 * clicks on five views to its single onViewClicked handler, which tells them apart by view id. The
 * constructor looks up each view under a root, assigns the typed fields and attaches listeners,
 * keeping its own references to the clickable views. unbind is then called once; it clears the
 * activity's fields and detaches every listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CustomControlMatchSingleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CustomControlMatchSingleActivity target;

  private View aofTvRightView;

  private View btnRetryView;

  private View apnsIvBackView;

  private View aofTvLeftView;

  private View aicmRlCenterView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's window.
   */
  public CustomControlMatchSingleActivity_ViewBinding(CustomControlMatchSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomControlMatchSingleActivity_ViewBinding(final CustomControlMatchSingleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type, so the layout and these ids must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'tvTitle'", TextView.class);
    target.aicm_tv_match_code = Utils.findRequiredViewAsType(source, R.id.aicm_tv_match_code, "field 'aicm_tv_match_code'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'etName'", TextView.class);
    // Looked up once as a plain View so the same instance serves both as the typed field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.aof_tv_right, "field 'aof_tv_right' and method 'onViewClicked'");
    target.aof_tv_right = Utils.castView(view, R.id.aof_tv_right, "field 'aof_tv_right'", TextView.class);
    aofTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, left and center views get listeners only and the activity has no field for them,
    // but they are kept here so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.apns_iv_back, "method 'onViewClicked'");
    apnsIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_left, "method 'onViewClicked'");
    aofTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_rl_center, "method 'onViewClicked'");
    aicmRlCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomControlMatchSingleActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching view references that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.aicm_tv_match_code = null;
    target.etName = null;
    target.aof_tv_right = null;
    target.btnRetry = null;

    aofTvRightView.setOnClickListener(null);
    aofTvRightView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    apnsIvBackView.setOnClickListener(null);
    apnsIvBackView = null;
    aofTvLeftView.setOnClickListener(null);
    aofTvLeftView = null;
    aicmRlCenterView.setOnClickListener(null);
    aicmRlCenterView = null;
  }
}
