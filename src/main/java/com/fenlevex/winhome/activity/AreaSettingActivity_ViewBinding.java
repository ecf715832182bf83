/*
 * Connects AreaSettingActivity's views to its fields and clicks. The constructor looks up views by
 * id, assigns six of them to the activity's fields, and attaches listeners to four views that all
 * forward to clickView, where the view id decides the action. unbind reverses this once, nulling
 * the fields and detaching the listeners, and throws if it is called again.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class AreaSettingActivity_ViewBinding implements Unbinder {
  private AreaSettingActivity target;

  /**
   * Views that received listeners are kept here. iv_back and aas_rl_room have no activity field,
   * and unbind still needs them to remove their listeners.
   */
  private View view7f0a002a;

  private View view7f0a0028;

  private View view7f0a0621;

  public AreaSettingActivity_ViewBinding(AreaSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AreaSettingActivity_ViewBinding(final AreaSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.aas_tv_name = Utils.findRequiredViewAsType(source, R.id.aas_tv_name, "field 'aas_tv_name'", TextView.class);
    target.aas_tv_room = Utils.findRequiredViewAsType(source, R.id.aas_tv_room, "field 'aas_tv_room'", TextView.class);
    // findRequiredView fails at bind time if the id is absent, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.aas_tv_commit, "field 'aas_tv_commit' and method 'clickView'");
    target.aas_tv_commit = Utils.castView(view, R.id.aas_tv_commit, "field 'aas_tv_commit'", TextView.class);
    view7f0a002a = view;
    // The debouncing listener calls doClick only when a click is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_rl_name, "field 'aas_rl_name' and method 'clickView'");
    target.aas_rl_name = Utils.castView(view, R.id.aas_rl_name, "field 'aas_rl_name'", RelativeLayout.class);
    view7f0a0028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.aas_iv_name = Utils.findRequiredViewAsType(source, R.id.aas_iv_name, "field 'aas_iv_name'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view7f0a0621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aas_rl_room, "method 'clickView'");
    // view7f0a0029 is declared below the constructor; Java field order does not affect this
    // assignment.
    view7f0a0029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  private View view7f0a0029;

  @Override
  public void unbind() {
    AreaSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.aas_tv_name = null;
    target.aas_tv_room = null;
    target.aas_tv_commit = null;
    target.aas_rl_name = null;
    target.aas_iv_name = null;

    view7f0a002a.setOnClickListener(null);
    view7f0a002a = null;
    view7f0a0028.setOnClickListener(null);
    view7f0a0028 = null;
    view7f0a0621.setOnClickListener(null);
    view7f0a0621 = null;
    view7f0a0029.setOnClickListener(null);
    view7f0a0029 = null;
  }
}
