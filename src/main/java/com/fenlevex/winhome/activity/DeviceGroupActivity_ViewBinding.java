/*
 * Binds the views of DeviceGroupActivity's layout to its fields through ButterKnife and later
 * releases them. The constructors look up each required view by id inside a source view and store
 * it on the target. Four clickable views are hooked to the target's clickView, which receives the
 * tapped view: the select-all row, the filter text, the commit text and the back icon. The binding
 * keeps its own reference to each clickable view so that unbind can detach the listeners. unbind
 * may run only once, and it then drops both the fields and the target.
 */
package com.fenlevex.winhome.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceGroupActivity_ViewBinding implements Unbinder {
    private DeviceGroupActivity target;
    /**
     * Each of the next four fields holds a view that was given a click listener, kept so unbind
     * can remove it; the back icon in the last one has no field on the target, so this is its only
     * reference.
     */
    private View view7f09017c;
    private View view7f09017e;
    private View view7f090166;
    private View view7f0900a7;

    public DeviceGroupActivity_ViewBinding(DeviceGroupActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceGroupActivity_ViewBinding(final DeviceGroupActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call raises an error naming the quoted field if the id is
        // missing from the source or the view is not of the given class, so a layout change
        // surfaces here rather than as a later null field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.adg_drawer = Utils.findRequiredViewAsType(source, R.id.adg_drawer, "field 'adg_drawer'", DrawerLayout.class);
        target.adg_tv_desc = Utils.findRequiredViewAsType(source, R.id.adg_tv_desc, "field 'adg_tv_desc'", TextView.class);
        target.adg_rv_attr = Utils.findRequiredViewAsType(source, R.id.adg_rv_attr, "field 'adg_rv_attr'", RecyclerView.class);
        target.adg_tv_device_count = Utils.findRequiredViewAsType(source, R.id.adg_tv_device_count, "field 'adg_tv_device_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.adg_ll_all_check, "field 'adg_ll_all_check' and method 'clickView'");
        target.adg_ll_all_check = Utils.castView(view, R.id.adg_ll_all_check, "field 'adg_ll_all_check'", LinearLayout.class);
        view7f09017c = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.fer_cb_check_all = Utils.findRequiredViewAsType(source, R.id.fer_cb_check_all, "field 'fer_cb_check_all'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.adg_tv_filter, "field 'adg_tv_filter' and method 'clickView'");
        target.adg_tv_filter = Utils.castView(view, R.id.adg_tv_filter, "field 'adg_tv_filter'", TextView.class);
        view7f09017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.adg_rv_device = Utils.findRequiredViewAsType(source, R.id.adg_rv_device, "field 'adg_rv_device'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.adg_tv_commit, "field 'adg_tv_commit' and method 'clickView'");
        target.adg_tv_commit = Utils.castView(view, R.id.adg_tv_commit, "field 'adg_tv_commit'", TextView.class);
        view7f090166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.adg_rl_nav = Utils.findRequiredViewAsType(source, R.id.adg_rl_nav, "field 'adg_rl_nav'", RelativeLayout.class);
        // Only a listener is bound for the back icon; no target field receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        this.view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceGroupActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.adg_drawer = null;
        target.adg_tv_desc = null;
        target.adg_rv_attr = null;
        target.adg_tv_device_count = null;
        target.adg_ll_all_check = null;
        target.fer_cb_check_all = null;
        target.adg_tv_filter = null;
        target.adg_rv_device = null;
        target.adg_tv_commit = null;
        target.adg_rl_nav = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // anonymous listeners, which capture the target activity.
        view7f09017c.setOnClickListener(null);
        view7f09017c = null;
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
        view7f090166.setOnClickListener(null);
        view7f090166 = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;

    }
}
