/*
 * Looks up smartListRv in the inflated view for SmartFragmentItem and clears that reference on
 * unbind.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SmartFragmentItem_ViewBinding implements Unbinder {
    private SmartFragmentItem target;

    public SmartFragmentItem_ViewBinding(SmartFragmentItem target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no RecyclerView with this id.
        target.smartListRv = Utils.findRequiredViewAsType(source, R.id.smartListRv, "field 'smartListRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SmartFragmentItem target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartListRv = null;
    }
}
