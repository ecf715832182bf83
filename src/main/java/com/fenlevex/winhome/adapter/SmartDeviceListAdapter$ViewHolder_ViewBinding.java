/*
 * Wires the three views of a device list row into a SmartDeviceListAdapter.ViewHolder and releases
 * them again. The constructor looks up iconIv, titleTv and tvRoom by id in the row view, and it
 * fails if the layout lacks an id or holds the wrong view type. unbind nulls the fields and drops
 * the holder.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SmartDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SmartDeviceListAdapter.ViewHolder target;

    public SmartDeviceListAdapter$ViewHolder_ViewBinding(SmartDeviceListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'tvRoom'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartDeviceListAdapter.ViewHolder target = this.target;
        // A second unbind call stops here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;

        target.iconIv = null;
        target.titleTv = null;
        target.tvRoom = null;
    }
}
