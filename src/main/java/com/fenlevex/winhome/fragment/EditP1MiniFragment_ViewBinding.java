/*
 * Binds the views of an EditP1MiniFragment layout into that fragment's fields and routes their
 * clicks and long-presses back to it. The constructor looks up each id in the source view, casts
 * it to the expected widget type and stores it on the target. For the interactive rows it also
 * keeps the view in a private field so the listener can be removed later. Plain clicks pass
 * through debouncing listeners to target.clickView, and the four scene rows send long-presses to
 * target.longClickView. unbind may run once; after it, the target's bound fields are null and no
 * listener set here still holds the target.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

public class EditP1MiniFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and callbacks. unbind sets it to null, and that null is
   * how a second unbind is detected.
   */
  private EditP1MiniFragment target;

  /**
   * Only views that got a listener are kept here, so unbind can detach them; views bound only to a
   * target field have no entry.
   */
  private View llRootView;
  private View scene1View;
  private View sceneAdd0View;
  private View scene0View;
  private View sceneAdd1View;
  private View scene2View;
  private View sceneAdd2View;
  private View scene3View;
  private View sceneAdd3View;
  private View extensionNotifyView;
  private View messageView;
  private View systemNotifyView;

  public EditP1MiniFragment_ViewBinding(final EditP1MiniFragment target, View source) {
    this.target = target;

    // Reused holder for each lookup that needs both a field assignment and a listener.
    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // absent from source, so a layout missing any of these ids fails at bind time rather than
    // later with a null field.
    view = Utils.findRequiredView(source, R.id.fepm_ll_root, "field 'fepm_ll_root' and method 'clickView'");
    target.fepm_ll_root = Utils.castView(view, R.id.fepm_ll_root, "field 'fepm_ll_root'", InterceptLinearLayout.class);
    llRootView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled, so a quick double tap reaches clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Bound as a field only: no listener is attached here, so it has no entry among the private
    // view fields.
    target.fepm_rl_light = Utils.findRequiredViewAsType(source, R.id.fepm_rl_light, "field 'fepm_rl_light'", RelativeLayout.class);
    target.fepm_switch_light = Utils.findRequiredViewAsType(source, R.id.fepm_switch_light, "field 'fepm_switch_light'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene0, "field 'fepm_ll_scene0' and method 'longClickView'");
    target.fepm_ll_scene0 = Utils.castView(view, R.id.fepm_ll_scene0, "field 'fepm_ll_scene0'", LinearLayout.class);
    scene0View = view;
    // The boolean from longClickView is handed back to Android; true consumes the long press and
    // false lets it continue as a normal touch.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickView(p0);
      }
    });
    target.fepm_tv_scene_name0 = Utils.findRequiredViewAsType(source, R.id.fepm_tv_scene_name0, "field 'fepm_tv_scene_name0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene_add0, "field 'fepm_ll_scene_add0' and method 'clickView'");
    target.fepm_ll_scene_add0 = Utils.castView(view, R.id.fepm_ll_scene_add0, "field 'fepm_ll_scene_add0'", LinearLayout.class);
    sceneAdd0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Scenes 1 to 3 repeat the scene 0 pattern: a long-pressable row, its name label, and a
    // clickable add row.
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene1, "field 'fepm_ll_scene1' and method 'longClickView'");
    target.fepm_ll_scene1 = Utils.castView(view, R.id.fepm_ll_scene1, "field 'fepm_ll_scene1'", LinearLayout.class);
    scene1View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickView(p0);
      }
    });
    target.fepm_tv_scene_name1 = Utils.findRequiredViewAsType(source, R.id.fepm_tv_scene_name1, "field 'fepm_tv_scene_name1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene_add1, "field 'fepm_ll_scene_add1' and method 'clickView'");
    target.fepm_ll_scene_add1 = Utils.castView(view, R.id.fepm_ll_scene_add1, "field 'fepm_ll_scene_add1'", LinearLayout.class);
    sceneAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene2, "field 'fepm_ll_scene2' and method 'longClickView'");
    target.fepm_ll_scene2 = Utils.castView(view, R.id.fepm_ll_scene2, "field 'fepm_ll_scene2'", LinearLayout.class);
    scene2View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickView(p0);
      }
    });
    target.fepm_tv_scene_name2 = Utils.findRequiredViewAsType(source, R.id.fepm_tv_scene_name2, "field 'fepm_tv_scene_name2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene_add2, "field 'fepm_ll_scene_add2' and method 'clickView'");
    target.fepm_ll_scene_add2 = Utils.castView(view, R.id.fepm_ll_scene_add2, "field 'fepm_ll_scene_add2'", LinearLayout.class);
    sceneAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene3, "field 'fepm_ll_scene3' and method 'longClickView'");
    target.fepm_ll_scene3 = Utils.castView(view, R.id.fepm_ll_scene3, "field 'fepm_ll_scene3'", LinearLayout.class);
    scene3View = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClickView(p0);
      }
    });
    target.fepm_tv_scene_name3 = Utils.findRequiredViewAsType(source, R.id.fepm_tv_scene_name3, "field 'fepm_tv_scene_name3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fepm_ll_scene_add3, "field 'fepm_ll_scene_add3' and method 'clickView'");
    target.fepm_ll_scene_add3 = Utils.castView(view, R.id.fepm_ll_scene_add3, "field 'fepm_ll_scene_add3'", LinearLayout.class);
    sceneAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The notification switches are bound as fields only; the rows that contain them are wired for
    // clicks further down.
    target.fepm_switch_not_notify = Utils.findRequiredViewAsType(source, R.id.fepm_switch_not_notify, "field 'fepm_switch_not_notify'", Switch.class);
    target.fepm_ll_notify = Utils.findRequiredViewAsType(source, R.id.fepm_ll_notify, "field 'fepm_ll_notify'", LinearLayout.class);
    target.fepm_switch_system_notify = Utils.findRequiredViewAsType(source, R.id.fepm_switch_system_notify, "field 'fepm_switch_system_notify'", Switch.class);
    target.fepm_switch_extension_notify = Utils.findRequiredViewAsType(source, R.id.fepm_switch_extension_notify, "field 'fepm_switch_extension_notify'", Switch.class);
    target.fepm_switch_message = Utils.findRequiredViewAsType(source, R.id.fepm_switch_message, "field 'fepm_switch_message'", Switch.class);
    // These three rows have no target field, so the view is looked up only to attach the click
    // handler and the description names just the method.
    view = Utils.findRequiredView(source, R.id.fepm_rl_system_notify, "method 'clickView'");
    systemNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fepm_rl_message, "method 'clickView'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fepm_rl_extension_notify, "method 'clickView'");
    extensionNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and nulling
    // this.target first makes any later unbind hit the exception.
    EditP1MiniFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the destroyed views be collected even if the fragment
    // instance outlives them.
    target.fepm_ll_root = null;
    target.fepm_rl_light = null;
    target.fepm_switch_light = null;
    target.fepm_ll_scene0 = null;
    target.fepm_tv_scene_name0 = null;
    target.fepm_ll_scene_add0 = null;
    target.fepm_ll_scene1 = null;
    target.fepm_tv_scene_name1 = null;
    target.fepm_ll_scene_add1 = null;
    target.fepm_ll_scene2 = null;
    target.fepm_tv_scene_name2 = null;
    target.fepm_ll_scene_add2 = null;
    target.fepm_ll_scene3 = null;
    target.fepm_tv_scene_name3 = null;
    target.fepm_ll_scene_add3 = null;
    target.fepm_switch_not_notify = null;
    target.fepm_ll_notify = null;
    target.fepm_switch_system_notify = null;
    target.fepm_switch_extension_notify = null;
    target.fepm_switch_message = null;

    // Each removed listener is an anonymous class that captures the target fragment, so detaching
    // it breaks the reference from the view back to the fragment.
    llRootView.setOnClickListener(null);
    llRootView = null;
    scene0View.setOnLongClickListener(null);
    scene0View = null;
    sceneAdd0View.setOnClickListener(null);
    sceneAdd0View = null;
    scene1View.setOnLongClickListener(null);
    scene1View = null;
    sceneAdd1View.setOnClickListener(null);
    sceneAdd1View = null;
    scene2View.setOnLongClickListener(null);
    scene2View = null;
    sceneAdd2View.setOnClickListener(null);
    sceneAdd2View = null;
    scene3View.setOnLongClickListener(null);
    scene3View = null;
    sceneAdd3View.setOnClickListener(null);
    sceneAdd3View = null;
    systemNotifyView.setOnClickListener(null);
    systemNotifyView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    extensionNotifyView.setOnClickListener(null);
    extensionNotifyView = null;
  }
}
