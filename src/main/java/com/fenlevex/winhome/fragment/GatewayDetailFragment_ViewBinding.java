/*
 * Binds the three views used by GatewayDetailFragment (icon, device-count label and device grid)
 * by id from the inflated view, and fails at bind time if any id is missing or has the wrong type.
 * unbind() nulls them and throws if it is called again.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayDetailFragment_ViewBinding implements Unbinder {
    private GatewayDetailFragment target;

    public GatewayDetailFragment_ViewBinding(GatewayDetailFragment target, View source) {
        this.target = target;

        target.gatewayIv = Utils.findRequiredViewAsType(source, R.id.gatewayIv, "field 'gatewayIv'", ImageView.class);
        target.gatewayContentTv = Utils.findRequiredViewAsType(source, R.id.gatewayContentTv, "field 'gatewayContentTv'", TextView.class);
        target.deviceRv = Utils.findRequiredViewAsType(source, R.id.deviceRv, "field 'deviceRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GatewayDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled before the fields, any later unbind() fails the check just
        // above.
        this.target = null;

        target.gatewayIv = null;
        target.gatewayContentTv = null;
        target.deviceRv = null;
    }
}
