/*
 * Binds DeviceGroupNameActivity's title and name views through ButterKnife and routes taps on the
 * name, the back icon and the commit button to its clickView. Each clicked view is kept here so
 * unbind can remove its listener; unbind may run only once and throws on a second call.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceGroupNameActivity_ViewBinding implements Unbinder {
    private DeviceGroupNameActivity target;
    private View view7f090168;
    private View view7f0900a7;
    private View view7f090164;

    public DeviceGroupNameActivity_ViewBinding(DeviceGroupNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceGroupNameActivity_ViewBinding(final DeviceGroupNameActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The name view is both a target field and a click source, so one lookup feeds both.
        view = Utils.findRequiredView(source, R.id.adgn_tv_name, "field 'tvName' and method 'clickView'");
        target.tvName = Utils.castView(view, R.id.adgn_tv_name, "field 'tvName'", TextView.class);
        view7f090168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        // The back icon and commit button have no target fields; these binding fields are their
        // only references.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        this.view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.adgn_tv_commit, "method 'clickView'");
        this.view7f090164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

    }

    @Override
    public void unbind() {
        DeviceGroupNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tvName = null;

        // Listeners go first so the views stop holding the anonymous listeners, which capture the
        // activity.
        view7f090168.setOnClickListener(null);
        view7f090168 = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
        view7f090164.setOnClickListener(null);
        view7f090164 = null;

    }
}
