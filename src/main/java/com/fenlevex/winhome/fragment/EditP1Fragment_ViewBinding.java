/*
 * Connects an EditP1Fragment to the views of its inflated layout and sends taps on those views to
 * the fragment, in the Butter Knife style. The constructor looks up each required id under the
 * root view and fills 25 fragment fields. It also attaches 10 debounced click listeners that call
 * clickView and 5 long-click listeners that call longClickView. It keeps every view that got a
 * listener, so that unbind can later detach all of them, null the fragment's fields and drop its
 * own link to the fragment. Binding happens once per instance, and unbind may run only once after
 * it.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

/**
 * One instance serves one bind: it holds the fragment and the listener-bearing views from
 * construction until unbind.
 */
public class EditP1Fragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which makes a second unbind call fail.
     */
    private EditP1Fragment target;

    /**
     * Each View field below holds a view that received a listener, so unbind can detach it.
     * Switches, text views and images get no listener, so they need no such field.
     */
    private View llRootView;
    private View rlDevice0View;
    private View rlDeviceAdd0View;
    private View rlDevice1View;
    private View llDeviceAdd1View;
    private View rlDevice2View;
    private View llDeviceAdd2View;
    private View llScene0View;
    private View llSceneAdd0View;
    private View llScene1View;
    private View llSceneAdd1View;
    private View rlSystemNotifyView;
    private View rlExtensionNotifyView;
    private View rlLightView;
    private View rlMessageView;

    /**
     * The source must contain every id used here. findRequiredView throws an IllegalStateException
     * that quotes the description string when an id is absent, so a layout missing any of these
     * ids fails at bind time and not later in the fragment.
     */
    public EditP1Fragment_ViewBinding(final EditP1Fragment target, View source) {
        this.target = target;

        // These switches and the notify container are only assigned. No listener is set on them in
        // this class.
        target.fep_switch_light = Utils.findRequiredViewAsType(source, R.id.fep_switch_light, "field 'fep_switch_light'", Switch.class);
        target.fep_switch_not_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_not_notify, "field 'fep_switch_not_notify'", Switch.class);
        target.fep_switch_system_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_system_notify, "field 'fep_switch_system_notify'", Switch.class);
        target.fep_switch_extension_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_extension_notify, "field 'fep_switch_extension_notify'", Switch.class);
        target.fep_switch_message = Utils.findRequiredViewAsType(source, R.id.fep_switch_message, "field 'fep_switch_message'", Switch.class);
        target.fep_ll_notify = Utils.findRequiredViewAsType(source, R.id.fep_ll_notify, "field 'fep_ll_notify'", LinearLayout.class);

        // Reused for each listener block: fetch the view once, cast it into the fragment field,
        // remember it in a binder field, then attach the listener.
        View view;
        // The description names both the field and the handler, so an error message shows what the
        // missing id was bound to.
        view = Utils.findRequiredView(source, R.id.fep_ll_root, "field 'fep_ll_root' and method 'clickView'");
        // castView throws if the view found under fep_ll_root is not an InterceptLinearLayout, so
        // the layout's element type must match this class.
        target.fep_ll_root = Utils.castView(view, R.id.fep_ll_root, "field 'fep_ll_root'", InterceptLinearLayout.class);
        llRootView = view;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. It
        // clears the flag on a click and posts a task to set it again, so two taps in the same
        // frame, even on different debounced views, produce one clickView call.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // clickView receives the tapped view, which is the only thing that
                        // separates the ten click sources sharing this handler.
                        target.clickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_rl_device0, "field 'fep_rl_device0' and method 'longClickView'");
        target.fep_rl_device0 = Utils.castView(view, R.id.fep_rl_device0, "field 'fep_rl_device0'", RelativeLayout.class);
        rlDevice0View = view;
        // Device and scene containers react to a long press only. The boolean from longClickView
        // goes back to Android: true consumes the press, false reports it as unhandled.
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return target.longClickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_rl_device_add0, "field 'fep_rl_device_add0' and method 'clickView'");
        target.fep_rl_device_add0 = Utils.castView(view, R.id.fep_rl_device_add0, "field 'fep_rl_device_add0'", RelativeLayout.class);
        rlDeviceAdd0View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        // Device slot 0 is made of four views: the long-pressable container, the add control, the
        // name text and the icon. Slots 1 and 2 repeat this pattern.
        target.fep_tv_device_name0 = Utils.findRequiredViewAsType(source, R.id.fep_tv_device_name0, "field 'fep_tv_device_name0'", TextView.class);
        target.fep_iv_device0 = Utils.findRequiredViewAsType(source, R.id.fep_iv_device0, "field 'fep_iv_device0'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.fep_rl_device1, "field 'fep_rl_device1' and method 'longClickView'");
        target.fep_rl_device1 = Utils.castView(view, R.id.fep_rl_device1, "field 'fep_rl_device1'", RelativeLayout.class);
        rlDevice1View = view;
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return target.longClickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_ll_device_add1, "field 'fep_ll_device_add1' and method 'clickView'");
        // Unlike slot 0, the add control for slots 1 and 2 is cast to LinearLayout. If the
        // declared field type and the layout element disagree, castView throws.
        target.fep_ll_device_add1 = Utils.castView(view, R.id.fep_ll_device_add1, "field 'fep_ll_device_add1'", LinearLayout.class);
        llDeviceAdd1View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        target.fep_tv_device_name1 = Utils.findRequiredViewAsType(source, R.id.fep_tv_device_name1, "field 'fep_tv_device_name1'", TextView.class);
        target.fep_iv_device1 = Utils.findRequiredViewAsType(source, R.id.fep_iv_device1, "field 'fep_iv_device1'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.fep_rl_device2, "field 'fep_rl_device2' and method 'longClickView'");
        target.fep_rl_device2 = Utils.castView(view, R.id.fep_rl_device2, "field 'fep_rl_device2'", RelativeLayout.class);
        rlDevice2View = view;
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return target.longClickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_ll_device_add2, "field 'fep_ll_device_add2' and method 'clickView'");
        target.fep_ll_device_add2 = Utils.castView(view, R.id.fep_ll_device_add2, "field 'fep_ll_device_add2'", LinearLayout.class);
        llDeviceAdd2View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        target.fep_tv_device_name2 = Utils.findRequiredViewAsType(source, R.id.fep_tv_device_name2, "field 'fep_tv_device_name2'", TextView.class);
        target.fep_iv_device2 = Utils.findRequiredViewAsType(source, R.id.fep_iv_device2, "field 'fep_iv_device2'", ImageView.class);

        // Scene slots have a container, an add control and a name, but no image, and there are two
        // of them rather than three.
        view = Utils.findRequiredView(source, R.id.fep_ll_scene0, "field 'fep_ll_scene0' and method 'longClickView'");
        target.fep_ll_scene0 = Utils.castView(view, R.id.fep_ll_scene0, "field 'fep_ll_scene0'", LinearLayout.class);
        llScene0View = view;
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return target.longClickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_ll_scene_add0, "field 'fep_ll_scene_add0' and method 'clickView'");
        target.fep_ll_scene_add0 = Utils.castView(view, R.id.fep_ll_scene_add0, "field 'fep_ll_scene_add0'", LinearLayout.class);
        llSceneAdd0View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        target.fep_tv_scene_name0 = Utils.findRequiredViewAsType(source, R.id.fep_tv_scene_name0, "field 'fep_tv_scene_name0'", TextView.class);

        view = Utils.findRequiredView(source, R.id.fep_ll_scene1, "field 'fep_ll_scene1' and method 'longClickView'");
        target.fep_ll_scene1 = Utils.castView(view, R.id.fep_ll_scene1, "field 'fep_ll_scene1'", LinearLayout.class);
        llScene1View = view;
        view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return target.longClickView(v);
                    }
                }
        );

        view = Utils.findRequiredView(source, R.id.fep_ll_scene_add1, "field 'fep_ll_scene_add1' and method 'clickView'");
        target.fep_ll_scene_add1 = Utils.castView(view, R.id.fep_ll_scene_add1, "field 'fep_ll_scene_add1'", LinearLayout.class);
        llSceneAdd1View = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        target.fep_tv_scene_name1 = Utils.findRequiredViewAsType(source, R.id.fep_tv_scene_name1, "field 'fep_tv_scene_name1'", TextView.class);

        // These four rows are bound for their click only, so the description omits 'field' and no
        // fragment field is assigned. The binder field is the sole reference kept.
        view = Utils.findRequiredView(source, R.id.fep_rl_system_notify, "method 'clickView'");
        rlSystemNotifyView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        // Same as the row above: click only, with no fragment field to assign.
        view = Utils.findRequiredView(source, R.id.fep_rl_extension_notify, "method 'clickView'");
        rlExtensionNotifyView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        // Same as the row above: click only, with no fragment field to assign.
        view = Utils.findRequiredView(source, R.id.fep_rl_light, "method 'clickView'");
        rlLightView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );

        // Same as the row above: click only, with no fragment field to assign.
        view = Utils.findRequiredView(source, R.id.fep_rl_message, "method 'clickView'");
        rlMessageView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.clickView(v);
                    }
                }
        );
    }

    /**
     * Reverses the constructor: it clears the guard, nulls every fragment field it set, then
     * detaches and forgets each listener view.
     */
    @Override
    public void unbind() {
        EditP1Fragment target = this.target;
        // A repeated unbind reaches this branch, because the first call already set the field to
        // null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The guard is cleared before the field cleanup, so any later call is rejected through the
        // check above.
        this.target = null;

        // After this, fragment code that touches these fields sees null. The fragment then no
        // longer holds views from a layout that may be torn down.
        target.fep_switch_light = null;
        target.fep_switch_not_notify = null;
        target.fep_switch_system_notify = null;
        target.fep_switch_extension_notify = null;
        target.fep_switch_message = null;
        target.fep_ll_notify = null;
        // fep_ll_root is nulled here, but its click listener is still attached. It is removed
        // below through llRootView.
        target.fep_ll_root = null;
        target.fep_rl_device0 = null;
        target.fep_rl_device_add0 = null;
        target.fep_tv_device_name0 = null;
        target.fep_iv_device0 = null;
        target.fep_rl_device1 = null;
        target.fep_ll_device_add1 = null;
        target.fep_tv_device_name1 = null;
        target.fep_iv_device1 = null;
        target.fep_rl_device2 = null;
        target.fep_ll_device_add2 = null;
        target.fep_tv_device_name2 = null;
        target.fep_iv_device2 = null;
        target.fep_ll_scene0 = null;
        target.fep_ll_scene_add0 = null;
        target.fep_tv_scene_name0 = null;
        target.fep_ll_scene1 = null;
        target.fep_ll_scene_add1 = null;
        target.fep_tv_scene_name1 = null;

        // Each anonymous listener captured the final target parameter. Detaching it removes the
        // path from the views back to the fragment. Every one of these fields was set in the
        // constructor, so none is null here on the first unbind.
        llRootView.setOnClickListener(null);
        llRootView = null;
        // Long-press sources must be cleared with setOnLongClickListener, matching how they were
        // registered. Clearing the click listener would leave the long-press handler in place.
        rlDevice0View.setOnLongClickListener(null);
        rlDevice0View = null;
        rlDeviceAdd0View.setOnClickListener(null);
        rlDeviceAdd0View = null;
        rlDevice1View.setOnLongClickListener(null);
        rlDevice1View = null;
        llDeviceAdd1View.setOnClickListener(null);
        llDeviceAdd1View = null;
        rlDevice2View.setOnLongClickListener(null);
        rlDevice2View = null;
        llDeviceAdd2View.setOnClickListener(null);
        llDeviceAdd2View = null;
        llScene0View.setOnLongClickListener(null);
        llScene0View = null;
        llSceneAdd0View.setOnClickListener(null);
        llSceneAdd0View = null;
        llScene1View.setOnLongClickListener(null);
        llScene1View = null;
        llSceneAdd1View.setOnClickListener(null);
        llSceneAdd1View = null;
        // The four click-only rows are reachable solely through these binder fields, so this is
        // the only place their listeners are removed.
        rlSystemNotifyView.setOnClickListener(null);
        rlSystemNotifyView = null;
        rlExtensionNotifyView.setOnClickListener(null);
        rlExtensionNotifyView = null;
        rlLightView.setOnClickListener(null);
        rlLightView = null;
        // This is the last listener view. After it, the binder holds no view or fragment
        // reference.
        rlMessageView.setOnClickListener(null);
        rlMessageView = null;
    }
}
