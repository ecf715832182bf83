/*
 * Wires a RoomSettingActivity to its layout by looking up eleven views into the activity's fields
 * and sending clicks from six views to the activity's clickView. All lookups run once in the
 * constructor, so every view must exist in the hierarchy passed in. unbind undoes this by clearing
 * the fields and detaching the listeners. The six private View fields exist only so unbind can
 * reach the clicked views again, including the three that have no activity field.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private RoomSettingActivity target;

  /**
   * Holds a clicked view so unbind can remove its listener; nothing else reads these fields.
   */
  private View view7f090023;
  private View view7f09016f;
  private View view7f090170;
  private View view7f090126;
  private View view7f090145;
  private View view7f090146;

  public RoomSettingActivity_ViewBinding(
      RoomSettingActivity target) {
    // Binds against the window's decor view, so the lookup covers the whole content hierarchy;
    // setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RoomSettingActivity_ViewBinding(
      final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text only names the binding in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ars_tv_name = Utils.findRequiredViewAsType(source, R.id.ars_tv_name, "field 'ars_tv_name'", TextView.class);
    target.ars_tv_area = Utils.findRequiredViewAsType(source, R.id.ars_tv_area, "field 'ars_tv_area'", TextView.class);
    target.ars_tv_device = Utils.findRequiredViewAsType(source, R.id.ars_tv_device, "field 'ars_tv_device'", TextView.class);
    target.ars_tv_scene = Utils.findRequiredViewAsType(source, R.id.ars_tv_scene, "field 'ars_tv_scene'", TextView.class);
    // A view that is both a field and a click target is found once. It is cast for the field, then
    // kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.ars_tv_commit, "field 'ars_tv_commit' and method 'clickView'");
    target.ars_tv_commit =
        Utils.castView(view, R.id.ars_tv_commit, "field 'ars_tv_commit'", TextView.class);
    view7f090170 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // clickView once. All six targets share that method, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ars_rl_name, "field 'ars_rl_name' and method 'clickView'");
    target.ars_rl_name =
        Utils.castView(view, R.id.ars_rl_name, "field 'ars_rl_name'", RelativeLayout.class);
    view7f09016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ars_rl_area, "field 'ars_rl_area' and method 'clickView'");
    target.ars_rl_area =
        Utils.castView(view, R.id.ars_rl_area, "field 'ars_rl_area'", RelativeLayout.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ars_ll_root = Utils.findRequiredViewAsType(source, R.id.ars_ll_root, "field 'ars_ll_root'", LinearLayout.class);
    target.ars_iv_name = Utils.findRequiredViewAsType(source, R.id.ars_iv_name, "field 'ars_iv_name'", ImageView.class);
    target.ars_iv_area = Utils.findRequiredViewAsType(source, R.id.ars_iv_area, "field 'ars_iv_area'", ImageView.class);
    // The back, device and scene views only get a click handler; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ars_rl_device, "method 'clickView'");
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ars_rl_scene, "method 'clickView'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override public void unbind() {
    RoomSettingActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.tv_title = null;
    target.ars_tv_name = null;
    target.ars_tv_area = null;
    target.ars_tv_device = null;
    target.ars_tv_scene = null;
    target.ars_tv_commit = null;
    target.ars_rl_name = null;
    target.ars_rl_area = null;
    target.ars_ll_root = null;
    target.ars_iv_name = null;
    target.ars_iv_area = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // point back to it.
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
  }
}
