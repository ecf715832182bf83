/*
 * Fills the titleBar, tvLoc and rcv fields of SelectAreaProvinceActivity from required view ids
 * and clears them in unbind; no click listeners are set. A missing id or a mismatched view type
 * throws during construction. Calling unbind a second time throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class SelectAreaProvinceActivity_ViewBinding implements Unbinder {
    private SelectAreaProvinceActivity target;

    public SelectAreaProvinceActivity_ViewBinding(SelectAreaProvinceActivity target) {
        // The whole window is searched, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAreaProvinceActivity_ViewBinding(SelectAreaProvinceActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tvLoc, "field 'tvLoc'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectAreaProvinceActivity target = this.target;
        // Because target is nulled next, this check limits unbind to one call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvLoc = null;
        target.rcv = null;
    }
}
