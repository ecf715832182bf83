/*
 * Connects SwitchToSceneActivity's layout to its fields. It looks up three views by id, stores
 * them on the activity, and routes tv_back clicks to clickView. unbind clears those fields and
 * detaches the click listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SwitchToSceneActivity_ViewBinding implements Unbinder {
  private SwitchToSceneActivity target;

  private View tvBackView;

  public SwitchToSceneActivity_ViewBinding(SwitchToSceneActivity target) {
    // The one-argument form searches the window's decor view, which is the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchToSceneActivity_ViewBinding(final SwitchToSceneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or has the wrong type; the quoted text names
    // the member in that error.
    target.asts_rl_switch_status = Utils.findRequiredViewAsType(source, R.id.asts_rl_switch_status, "field 'asts_rl_switch_status'", RelativeLayout.class);
    target.asts_switch_status = Utils.findRequiredViewAsType(source, R.id.asts_switch_status, "field 'asts_switch_status'", Switch.class);
    target.asts_switch_to_scene = Utils.findRequiredViewAsType(source, R.id.asts_switch_to_scene, "field 'asts_switch_to_scene'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickView'");
    tvBackView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap cannot call clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchToSceneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asts_rl_switch_status = null;
    target.asts_switch_status = null;
    target.asts_switch_to_scene = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
