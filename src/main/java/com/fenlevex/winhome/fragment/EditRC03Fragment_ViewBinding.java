/*
 * Binds views of the RC03 edit layout to fields of EditRC03Fragment and sends clicks on six of
 * them to its clickView method. The constructor looks up each id in the source view and casts it
 * to the field's widget type. It also keeps a private reference to every clickable view so unbind
 * can detach its listener later. The binding is one-shot: build it once with the fragment and its
 * root view, then call unbind once when the fragment's view goes away; a second unbind throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditRC03Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how unbind detects that bindings were already cleared.
   */
  private EditRC03Fragment target;

  /**
   * Kept only so unbind can remove the click listener; the anonymous listeners capture the target
   * fragment, so a listener left on the view would keep the fragment reachable from it.
   */
  private View manageView;

  private View delView;

  private View checkAllView;

  private View sceneView;

  private View addDeviceView;

  private View addDevice2View;

  public EditRC03Fragment_ViewBinding(final EditRC03Fragment target, View source) {
    this.target = target;

    target.fer_rv = Utils.findRequiredViewAsType(source, R.id.fer_rv, "field 'fer_rv'", RecyclerView.class);
    View view;
    // If the id is missing from the layout, findRequiredView throws with this description in its
    // message, so a layout without this view stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.fer_tv_manage, "field 'fer_tv_manage' and method 'clickView'");
    target.fer_tv_manage = Utils.castView(view, R.id.fer_tv_manage, "field 'fer_tv_manage'", TextView.class);
    manageView = view;
    // Every click here goes to the same clickView method, which must tell the sources apart by the
    // view it receives; the debouncing listener drops clicks that arrive before an earlier click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fer_tv_del, "field 'fer_tv_del' and method 'clickView'");
    target.fer_tv_del = Utils.castView(view, R.id.fer_tv_del, "field 'fer_tv_del'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fer_rl_check_all, "field 'fer_rl_check_all' and method 'clickView'");
    target.fer_rl_check_all = Utils.castView(view, R.id.fer_rl_check_all, "field 'fer_rl_check_all'", RelativeLayout.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.fep_rl_device = Utils.findRequiredViewAsType(source, R.id.fep_rl_device, "field 'fep_rl_device'", ConstraintLayout.class);
    target.fer_cb_check_all = Utils.findRequiredViewAsType(source, R.id.fer_cb_check_all, "field 'fer_cb_check_all'", CheckBox.class);
    target.fer_ll_devices = Utils.findRequiredViewAsType(source, R.id.fer_ll_devices, "field 'fer_ll_devices'", LinearLayout.class);
    target.fer_tv_room = Utils.findRequiredViewAsType(source, R.id.fer_tv_room, "field 'fer_tv_room'", TextView.class);
    target.fer_tv_scene_title = Utils.findRequiredViewAsType(source, R.id.fer_tv_scene_title, "field 'fer_tv_scene_title'", TextView.class);
    target.fer_tv_scene_desc = Utils.findRequiredViewAsType(source, R.id.fer_tv_scene_desc, "field 'fer_tv_scene_desc'", TextView.class);
    target.fer_iv_scene_arrow = Utils.findRequiredViewAsType(source, R.id.fer_iv_scene_arrow, "field 'fer_iv_scene_arrow'", ImageView.class);
    target.fer_tv_scene_execute = Utils.findRequiredViewAsType(source, R.id.fer_tv_scene_execute, "field 'fer_tv_scene_execute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fer_rl_scene, "field 'fer_rl_scene' and method 'clickView'");
    target.fer_rl_scene = Utils.castView(view, R.id.fer_rl_scene, "field 'fer_rl_scene'", RelativeLayout.class);
    sceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The two add-device views are click targets only: no fragment field receives them, so the
    // fragment sees them only as the argument to clickView.
    view = Utils.findRequiredView(source, R.id.fer_rl_add_device, "method 'clickView'");
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fer_rl_add_device2, "method 'clickView'");
    addDevice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditRC03Fragment target = this.target;
    // Copying target into a local lets the fields be cleared after this.target is nulled, so a
    // repeated call fails here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a destroyed layout; fragment
    // code that runs afterwards finds these fields null.
    target.fer_rv = null;
    target.fer_tv_manage = null;
    target.fer_tv_del = null;
    target.fer_rl_check_all = null;
    target.fep_rl_device = null;
    target.fer_cb_check_all = null;
    target.fer_ll_devices = null;
    target.fer_tv_room = null;
    target.fer_tv_scene_title = null;
    target.fer_tv_scene_desc = null;
    target.fer_iv_scene_arrow = null;
    target.fer_tv_scene_execute = null;
    target.fer_rl_scene = null;

    // The listeners are removed, not just the references dropped, because the listener objects
    // rather than this binding hold the fragment.
    manageView.setOnClickListener(null);
    manageView = null;
    delView.setOnClickListener(null);
    delView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    sceneView.setOnClickListener(null);
    sceneView = null;
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    addDevice2View.setOnClickListener(null);
    addDevice2View = null;
  }
}
