/*
 * Fills the titleBar, tvLoc and rcv fields of SelectAreaCityActivity from required view ids and
 * clears them again in unbind; no click listeners are set. A missing id or a wrong view type makes
 * the constructor throw. A second unbind throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class SelectAreaCityActivity_ViewBinding implements Unbinder {
    private SelectAreaCityActivity target;

    public SelectAreaCityActivity_ViewBinding(SelectAreaCityActivity target) {
        // Ids are searched in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAreaCityActivity_ViewBinding(SelectAreaCityActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tvLoc, "field 'tvLoc'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectAreaCityActivity target = this.target;
        // target is nulled below, so this guard makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvLoc = null;
        target.rcv = null;
    }
}
