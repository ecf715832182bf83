/*
 * Connects the icon, title and room views of a row to a
 * SmartDeviceListChooseConditionAdapter.ViewHolder and later disconnects them. The constructor
 * finds each view by id in the row and fails on a missing id or a wrong view type. unbind clears
 * the three fields and the stored holder, so it can run only once.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SmartDeviceListChooseConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SmartDeviceListChooseConditionAdapter.ViewHolder target;

    public SmartDeviceListChooseConditionAdapter$ViewHolder_ViewBinding(SmartDeviceListChooseConditionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'tvRoom'", TextView.class);
    }

    @Override
    public void unbind() {
        SmartDeviceListChooseConditionAdapter.ViewHolder target = this.target;
        // Reached on a repeated unbind, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;

        target.iconIv = null;
        target.titleTv = null;
        target.tvRoom = null;
    }
}
