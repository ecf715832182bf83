/*
 * Connects AreaCreateActivity's title, name and commit text views to its layout, and routes clicks
 * on the commit button, back arrow and name row to clickView. Only the three text views become
 * fields; the back arrow and name row are looked up just to attach listeners. unbind clears all of
 * it, once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class AreaCreateActivity_ViewBinding implements Unbinder {
  private AreaCreateActivity target;

  /**
   * Each clickable view is held so unbind can remove its listener.
   */
  private View commitView;

  private View backView;

  private View nameView;

  public AreaCreateActivity_ViewBinding(AreaCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaCreateActivity_ViewBinding(final AreaCreateActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.aac_tv_name = Utils.findRequiredViewAsType(source, R.id.aac_tv_name, "field 'aac_tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aac_tv_commit, "field 'aac_tv_commit' and method 'clickView'");
    target.aac_tv_commit = Utils.castView(view, R.id.aac_tv_commit, "field 'aac_tv_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Bound for its click only; clickView tells the three click sources apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aac_rl_name, "method 'clickView'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaCreateActivity target = this.target;
    // Calling unbind again throws because target is already null; AreaCreateActivity.onDestroy
    // calls it once through the stored Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.aac_tv_name = null;
    target.aac_tv_commit = null;

    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
