/*
 * Connects the views of an EditAllLightFragment layout to 27 fields of the fragment and routes
 * clicks on nine of them to its clickView method. The constructor finds each view by id in source
 * and casts it to the declared type. For each clickable view it also keeps the view in a private
 * field of this binder and attaches a debouncing listener. unbind must run once, after the
 * constructor: it nulls every fragment field and then detaches the nine listeners through those
 * private copies, and a second call throws.
 */
package com.fenlevex.winhome.fragment;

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
import com.fenlevex.winhome.widget.BrightnessAdjustBar;
import com.fenlevex.winhome.widget.FullLightPreView;
import com.fenlevex.winhome.widget.SceneControlView;

public class EditAllLightFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment being bound. It becomes null after unbind, which is how the repeat-call
     * guard detects a second call.
     */
    private EditAllLightFragment target;

    /**
     * These are the binder's own references to the nine clickable views. They are needed because
     * unbind nulls the fragment's fields first and still has to reach each view to remove its
     * listener.
     */
    private View modelClickView;
    private View temperatureClickView;
    private View colorClickView;
    private View switchClickView;
    private View rootClickView;
    private View switchOnOffClickView;
    private View bindSceneClickView;
    private View sceneClickView;
    private View switchSingleLightClickView;

    /**
     * target is final so the anonymous listeners can capture it. They call the fragment directly,
     * not through this.target, so they keep working until unbind detaches them.
     */
    public EditAllLightFragment_ViewBinding(final EditAllLightFragment target, View source) {
        this.target = target;

        // This is a required lookup: if the layout lacks this id, construction fails with the
        // quoted field text instead of leaving the field null.
        target.feal_brightness_adjust_bar = Utils.findRequiredViewAsType(source, R.id.feal_brightness_adjust_bar, "field 'feal_brightness_adjust_bar'", BrightnessAdjustBar.class);
        // This scratch variable is reused for every view that is both a field and a click source.
        // Its value is copied into the matching ClickView field before the next lookup overwrites
        // it.
        View view;
        // The view is looked up uncast first because the same object is cast into the LinearLayout
        // field and also given the listener. The description names both uses, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.feal_ll_model, "field 'feal_ll_model' and method 'clickView'");
        target.feal_ll_model = Utils.castView(view, R.id.feal_ll_model, "field 'feal_ll_model'", LinearLayout.class);
        modelClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps reach clickView once. p0 is the clicked view and is the only way
        // clickView can tell the nine sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The checkbox and text of the model row are bound without listeners; only the enclosing
        // feal_ll_model row receives clicks.
        target.feal_cb_model = Utils.findRequiredViewAsType(source, R.id.feal_cb_model, "field 'feal_cb_model'", CheckBox.class);
        target.feal_tv_model = Utils.findRequiredViewAsType(source, R.id.feal_tv_model, "field 'feal_tv_model'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feal_ll_temperature, "field 'feal_ll_temperature' and method 'clickView'");
        target.feal_ll_temperature = Utils.castView(view, R.id.feal_ll_temperature, "field 'feal_ll_temperature'", LinearLayout.class);
        temperatureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_cb_temperature = Utils.findRequiredViewAsType(source, R.id.feal_cb_temperature, "field 'feal_cb_temperature'", CheckBox.class);
        target.feal_tv_temperature = Utils.findRequiredViewAsType(source, R.id.feal_tv_temperature, "field 'feal_tv_temperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feal_ll_color, "field 'feal_ll_color' and method 'clickView'");
        target.feal_ll_color = Utils.castView(view, R.id.feal_ll_color, "field 'feal_ll_color'", LinearLayout.class);
        colorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_cb_color = Utils.findRequiredViewAsType(source, R.id.feal_cb_color, "field 'feal_cb_color'", CheckBox.class);
        target.feal_tv_color = Utils.findRequiredViewAsType(source, R.id.feal_tv_color, "field 'feal_tv_color'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fenw_iv_switch, "field 'fenw_iv_switch' and method 'clickView'");
        // The ImageView cast means the layout's fenw_iv_switch element must be an ImageView or a
        // subclass, otherwise castView fails during construction.
        target.fenw_iv_switch = Utils.castView(view, R.id.fenw_iv_switch, "field 'fenw_iv_switch'", ImageView.class);
        switchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_tv_brightness = Utils.findRequiredViewAsType(source, R.id.feal_tv_brightness, "field 'feal_tv_brightness'", TextView.class);
        // The root layout is clickable too, so taps on empty space also arrive at clickView with
        // rootView as p0.
        view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'clickView'");
        target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", LinearLayout.class);
        rootClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_rl_brightness_container = Utils.findRequiredViewAsType(source, R.id.feal_rl_brightness_container, "field 'feal_rl_brightness_container'", RelativeLayout.class);
        // feal_view_scale is kept as a plain View with no cast, so any view type in the layout is
        // accepted for it.
        target.feal_view_scale = Utils.findRequiredView(source, R.id.feal_view_scale, "field 'feal_view_scale'");
        target.fullLightPreView = Utils.findRequiredViewAsType(source, R.id.fullLightPreView, "field 'fullLightPreView'", FullLightPreView.class);
        target.digitalGroupView = Utils.findRequiredViewAsType(source, R.id.digitalGroupView, "field 'digitalGroupView'", TextView.class);
        target.feal_ll_bottom_all_light = Utils.findRequiredViewAsType(source, R.id.feal_ll_bottom_all_light, "field 'feal_ll_bottom_all_light'", LinearLayout.class);
        target.feal_rl_bottom_on_off = Utils.findRequiredViewAsType(source, R.id.feal_rl_bottom_on_off, "field 'feal_rl_bottom_on_off'", RelativeLayout.class);
        target.feal_tv_on_off_status = Utils.findRequiredViewAsType(source, R.id.feal_tv_on_off_status, "field 'feal_tv_on_off_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fenw_iv_switch_on_off, "field 'fenw_iv_switch_on_off' and method 'clickView'");
        target.fenw_iv_switch_on_off = Utils.castView(view, R.id.fenw_iv_switch_on_off, "field 'fenw_iv_switch_on_off'", ImageView.class);
        switchOnOffClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feal_tv_bind_scene, "field 'feal_tv_bind_scene' and method 'clickView'");
        target.feal_tv_bind_scene = Utils.castView(view, R.id.feal_tv_bind_scene, "field 'feal_tv_bind_scene'", TextView.class);
        bindSceneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_tv_scene_name = Utils.findRequiredViewAsType(source, R.id.feal_tv_scene_name, "field 'feal_tv_scene_name'", TextView.class);
        target.feal_sceneControlView = Utils.findRequiredViewAsType(source, R.id.feal_sceneControlView, "field 'feal_sceneControlView'", SceneControlView.class);
        // feal_scene_click is likewise stored uncast, so any View type is accepted; it serves as
        // both the field and the click source.
        view = Utils.findRequiredView(source, R.id.feal_scene_click, "field 'feal_scene_click' and method 'clickView'");
        target.feal_scene_click = view;
        sceneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feal_tv_scene_desc = Utils.findRequiredViewAsType(source, R.id.feal_tv_scene_desc, "field 'feal_tv_scene_desc'", TextView.class);
        // This is the last of the nine click sources. Adding another one means adding a binder
        // field here and a matching removal in unbind.
        view = Utils.findRequiredView(source, R.id.fenw_iv_switch_single_light, "field 'fenw_iv_switch_single_light' and method 'clickView'");
        target.fenw_iv_switch_single_light = Utils.castView(view, R.id.fenw_iv_switch_single_light, "field 'fenw_iv_switch_single_light'", ImageView.class);
        switchSingleLightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditAllLightFragment target = this.target;
        // This throws on a repeated call because the first call set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable for the clearing below after the binder's
        // field is dropped.
        this.target = null;

        // All 27 fragment fields are nulled in the order they were bound, so afterwards the
        // fragment holds none of the layout's views.
        target.feal_brightness_adjust_bar = null;
        target.feal_ll_model = null;
        target.feal_cb_model = null;
        target.feal_tv_model = null;
        target.feal_ll_temperature = null;
        target.feal_cb_temperature = null;
        target.feal_tv_temperature = null;
        target.feal_ll_color = null;
        target.feal_cb_color = null;
        target.feal_tv_color = null;
        target.fenw_iv_switch = null;
        target.feal_tv_brightness = null;
        target.rootView = null;
        target.feal_rl_brightness_container = null;
        target.feal_view_scale = null;
        target.fullLightPreView = null;
        target.digitalGroupView = null;
        target.feal_ll_bottom_all_light = null;
        target.feal_rl_bottom_on_off = null;
        target.feal_tv_on_off_status = null;
        target.fenw_iv_switch_on_off = null;
        target.feal_tv_bind_scene = null;
        target.feal_tv_scene_name = null;
        target.feal_sceneControlView = null;
        target.feal_scene_click = null;
        target.feal_tv_scene_desc = null;
        target.fenw_iv_switch_single_light = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture the fragment, so leaving them on the views would keep the fragment reachable
        // from the view tree.
        modelClickView.setOnClickListener(null);
        modelClickView = null;
        temperatureClickView.setOnClickListener(null);
        temperatureClickView = null;
        colorClickView.setOnClickListener(null);
        colorClickView = null;
        switchClickView.setOnClickListener(null);
        switchClickView = null;
        rootClickView.setOnClickListener(null);
        rootClickView = null;
        switchOnOffClickView.setOnClickListener(null);
        switchOnOffClickView = null;
        bindSceneClickView.setOnClickListener(null);
        bindSceneClickView = null;
        sceneClickView.setOnClickListener(null);
        sceneClickView = null;
        switchSingleLightClickView.setOnClickListener(null);
        switchSingleLightClickView = null;
    }
}
