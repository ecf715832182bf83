/*
 * Looks up the background layout, check mark and clock image of one clock-list row by id and
 * stores them in the holder's fields. unbind drops those references.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class P3ClockListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private P3ClockListAdapter.ViewHolder target;

    public P3ClockListAdapter$ViewHolder_ViewBinding(P3ClockListAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the constructor throw.
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.ipcl_iv_bg = Utils.findRequiredViewAsType(source, R.id.ipcl_iv_bg, "field 'ipcl_iv_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        P3ClockListAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBg = null;
        target.ivCheck = null;
        target.ipcl_iv_bg = null;
    }
}
