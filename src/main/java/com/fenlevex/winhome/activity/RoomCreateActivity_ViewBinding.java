/*
 * ButterKnife binding for RoomCreateActivity. The constructor finds the title, name and commit
 * views and attaches debounced listeners to the commit, back and name-row views. Each listener
 * calls clickView, where the view id chooses the action. Only tv_title, arc_tv_name and
 * arc_tv_commit become fields of the activity. The back and name-row views are kept here only so
 * that unbind can remove their listeners. unbind clears the three fields and all three listeners,
 * and it fails if called twice.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomCreateActivity_ViewBinding implements Unbinder {
  private RoomCreateActivity target;

  private View arcTvCommitView;

  private View ivBackView;

  private View arcRlNameView;

  public RoomCreateActivity_ViewBinding(RoomCreateActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoomCreateActivity_ViewBinding(final RoomCreateActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.arc_tv_name = Utils.findRequiredViewAsType(source, R.id.arc_tv_name, "field 'arc_tv_name'", TextView.class);
    View view;
    // The commit view is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.arc_tv_commit, "field 'arc_tv_commit' and method 'clickView'");
    target.arc_tv_commit = Utils.castView(view, R.id.arc_tv_commit, "field 'arc_tv_commit'", TextView.class);
    arcTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // If the layout has no iv_back, findRequiredView throws, and its message names the clickView
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arc_rl_name, "method 'clickView'");
    arcRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomCreateActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.arc_tv_name = null;
    target.arc_tv_commit = null;

    // Every listener is removed, so the three views no longer hold a reference to the activity.
    arcTvCommitView.setOnClickListener(null);
    arcTvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    arcRlNameView.setOnClickListener(null);
    arcRlNameView = null;
  }
}
