/*
 * Binds fccd_rv and refresh_layout from fragment_choose_control_device into
 * ChooseControlDeviceFragment's fields. Construction fails if either view is missing or of the
 * wrong class. unbind clears both fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

/**
 * fragment_choose_control_device 布局类
 */
public class ChooseControlDeviceFragment_ViewBinding implements Unbinder {
    private ChooseControlDeviceFragment target;

    public ChooseControlDeviceFragment_ViewBinding(ChooseControlDeviceFragment target, View source) {
        this.target = target;

        target.fccd_rv = Utils.findRequiredViewAsType(source, R.id.fccd_rv, "field 'fccd_rv'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChooseControlDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes any later unbind fail at the null
        // check above.
        this.target = null;

        target.fccd_rv = null;
        target.refresh_layout = null;
    }
}
