/*
 * Binds DeviceGroupRoomActivity's title, room grid and commit button through ButterKnife and sends
 * taps on the commit button and back icon to its clickView. The clickable views are kept so
 * unbind, callable once, can remove their listeners before dropping references.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceGroupRoomActivity_ViewBinding implements Unbinder {
    private DeviceGroupRoomActivity target;
    private View view7f090160;
    private View view7f0900a7;

    public DeviceGroupRoomActivity_ViewBinding(DeviceGroupRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceGroupRoomActivity_ViewBinding(final DeviceGroupRoomActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The field name differs from the layout id, so renaming either one must keep this
        // pairing.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.adgr_rv, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.adgr_tv_commit, "field 'adgr_tv_commit' and method 'clickView'");
        target.adgr_tv_commit = Utils.castView(view, R.id.adgr_tv_commit, "field 'adgr_tv_commit'", TextView.class);
        view7f090160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The back icon is bound only for clicks and has no target field.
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
        DeviceGroupRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rvList = null;
        target.adgr_tv_commit = null;

        // Removing listeners first stops the views from keeping the activity reachable through
        // them.
        view7f090160.setOnClickListener(null);
        view7f090160 = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;

    }
}
