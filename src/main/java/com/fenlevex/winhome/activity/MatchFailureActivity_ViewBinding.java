/*
 * Connects MatchFailureActivity's confirm and back views to its clickView handler using Butter
 * Knife, and keeps both views so unbind can remove the listeners. Construction must run after the
 * layout is set. Unbind may run once, and a second call throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MatchFailureActivity_ViewBinding implements Unbinder {
  private MatchFailureActivity target;

  private View viewAofTvConfirm;

  private View viewAmfIvBack;

  public MatchFailureActivity_ViewBinding(MatchFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchFailureActivity_ViewBinding(final MatchFailureActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if aof_tv_confirm is missing from the source hierarchy, and the
    // message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.aof_tv_confirm, "method 'clickView'");
    viewAofTvConfirm = view;
    // Each debounced listener forwards the clicked view, so clickView tells confirm from back by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.amf_iv_back, "method 'clickView'");
    viewAmfIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MatchFailureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their captured reference to the activity.
    viewAofTvConfirm.setOnClickListener(null);
    viewAofTvConfirm = null;
    viewAmfIvBack.setOnClickListener(null);
    viewAmfIvBack = null;
  }
}
