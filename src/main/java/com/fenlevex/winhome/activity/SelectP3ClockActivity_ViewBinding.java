/*
 * ButterKnife view binding for SelectP3ClockActivity: finds the title bar, clock image and list
 * views by id and assigns them to the activity's fields, and clears those fields again on unbind.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class SelectP3ClockActivity_ViewBinding implements Unbinder {
    private SelectP3ClockActivity target;

    public SelectP3ClockActivity_ViewBinding(SelectP3ClockActivity target) {
        // Without an explicit root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SelectP3ClockActivity_ViewBinding(SelectP3ClockActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, naming the field
        // in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
        target.rcvClock = Utils.findRequiredViewAsType(source, R.id.rcvClock, "field 'rcvClock'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectP3ClockActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivClock = null;
        target.rcvClock = null;
    }
}
