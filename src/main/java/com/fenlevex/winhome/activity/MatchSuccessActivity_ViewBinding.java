/*
 * Binds MatchSuccessActivity's view fields to views found by id in a source view and sends clicks
 * on four of them to clickView. The constructor assigns the fields and attaches a debouncing click
 * listener to each clickable view, keeping a reference to each. unbind uses those references to
 * detach the listeners, then sets all fields to null. Each instance can be unbound only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MatchSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, and that null is how a second unbind is detected.
     */
    private MatchSuccessActivity target;

    /**
     * References kept only so unbind can remove their click listeners.
     */
    private View amsLlCbView;
    private View amsIvBackView;
    private View aofTvConfirmView;
    private View amsRlDeviceNameView;

    /**
     * With no source given, lookups search the activity's decor view, which holds the whole window
     * content.
     */
    public MatchSuccessActivity_ViewBinding(MatchSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MatchSuccessActivity_ViewBinding(final MatchSuccessActivity target, View source) {
        this.target = target;

        target.ams_tv_title = Utils.findRequiredViewAsType(source, R.id.ams_tv_title, "field 'ams_tv_title'", TextView.class);
        target.ams_tv_device_type = Utils.findRequiredViewAsType(source, R.id.ams_tv_device_type, "field 'ams_tv_device_type'", TextView.class);
        target.ams_iv_icon = Utils.findRequiredViewAsType(source, R.id.ams_iv_icon, "field 'ams_iv_icon'", ImageView.class);
        target.ams_tv_device_name = Utils.findRequiredViewAsType(source, R.id.ams_tv_device_name, "field 'ams_tv_device_name'", TextView.class);
        target.ams_tv_device_room = Utils.findRequiredViewAsType(source, R.id.ams_tv_device_room, "field 'ams_tv_device_room'", TextView.class);
        target.ams_cb = Utils.findRequiredViewAsType(source, R.id.ams_cb, "field 'ams_cb'", CheckBox.class);
        // ams_ll_cb is both a field and a click target, so it is found as a plain View, cast once
        // for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.ams_ll_cb, "field 'ams_ll_cb' and method 'clickView'");
        target.ams_ll_cb = Utils.castView(view, R.id.ams_ll_cb, "field 'ams_ll_cb'", LinearLayout.class);
        amsLlCbView = view;
        // Each listener forwards the clicked view, and clickView switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ams_iv_back, "method 'clickView'");
        amsIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aof_tv_confirm, "method 'clickView'");
        aofTvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ams_rl_device_name, "method 'clickView'");
        amsRlDeviceNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        MatchSuccessActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view.ams_tv_title = null;
        view.ams_tv_device_type = null;
        view.ams_iv_icon = null;
        view.ams_tv_device_name = null;
        view.ams_tv_device_room = null;
        view.ams_cb = null;
        view.ams_ll_cb = null;

        amsLlCbView.setOnClickListener(null);
        amsLlCbView = null;
        amsIvBackView.setOnClickListener(null);
        amsIvBackView = null;
        aofTvConfirmView.setOnClickListener(null);
        aofTvConfirmView = null;
        amsRlDeviceNameView.setOnClickListener(null);
        amsRlDeviceNameView = null;
    }
}
