/*
 * Assigns LockConnectTipActivity's title bar from its layout, requiring the id to exist as a
 * TitleBar, and clears it on unbind, which throws if called twice.
 */
package com.fenlevex.winhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class LockConnectTipActivity_ViewBinding implements Unbinder {
    private LockConnectTipActivity target;

    public LockConnectTipActivity_ViewBinding(LockConnectTipActivity target) {
        // Uses the activity window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LockConnectTipActivity_ViewBinding(LockConnectTipActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        LockConnectTipActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
