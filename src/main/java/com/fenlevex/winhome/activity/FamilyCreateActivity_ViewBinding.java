/*
 * Binds FamilyCreateActivity's title, name, address and commit views and routes clicks on commit,
 * back, the name row and the address row to clickView through debouncing listeners. Each id is
 * looked up under the source view, the window decor view by default, and a missing or mistyped
 * view fails at bind time. The four clickable views are kept so unbind can detach them; the
 * activity calls unbind from onDestroy.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FamilyCreateActivity_ViewBinding implements Unbinder {
  private FamilyCreateActivity target;

  /**
   * Held only for unbind; back, name row and address row have no field on the activity.
   */
  private View afcTvCommitView;
  private View ivBackView;
  private View afcRlNameView;
  private View afcRlAddressView;

  public FamilyCreateActivity_ViewBinding(FamilyCreateActivity target) {
    // Searches the whole window hierarchy for every required id.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyCreateActivity_ViewBinding(final FamilyCreateActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.afc_tv_name = Utils.findRequiredViewAsType(source, R.id.afc_tv_name, "field 'afc_tv_name'", TextView.class);
    target.afc_tv_address = Utils.findRequiredViewAsType(source, R.id.afc_tv_address, "field 'afc_tv_address'", TextView.class);
    View view;
    // The commit view is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.afc_tv_commit, "field 'afc_tv_commit' and method 'clickView'");
    target.afc_tv_commit = Utils.castView(view, R.id.afc_tv_commit, "field 'afc_tv_commit'", TextView.class);
    afcTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view, and clickView switches on its id.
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
    view = Utils.findRequiredView(source, R.id.afc_rl_name, "method 'clickView'");
    afcRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afc_rl_address, "method 'clickView'");
    afcRlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyCreateActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.afc_tv_name = null;
    target.afc_tv_address = null;
    // Clearing the fields keeps the activity from holding views after destruction.
    target.afc_tv_commit = null;

    // Removing the listeners drops their references back to the activity.
    afcTvCommitView.setOnClickListener(null);
    afcTvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    afcRlNameView.setOnClickListener(null);
    afcRlNameView = null;
    afcRlAddressView.setOnClickListener(null);
    afcRlAddressView = null;
  }
}
