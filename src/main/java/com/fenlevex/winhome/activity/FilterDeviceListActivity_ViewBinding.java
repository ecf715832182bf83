/*
 * Connects FilterDeviceListActivity's list field and its cancel click to views found by id, and
 * undoes this on unbind. The constructor must run after setContentView. unbind clears the field
 * and the listener, and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FilterDeviceListActivity_ViewBinding implements Unbinder {
    private FilterDeviceListActivity target;

    private View tvCancelView;

    public FilterDeviceListActivity_ViewBinding(FilterDeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FilterDeviceListActivity_ViewBinding(final FilterDeviceListActivity target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rvDevice, "field 'rvDevice'", RecyclerView.class);
        View view;
        // tvCancel is only needed for its click, so it gets no field; it is kept here so that
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
        tvCancelView = view;
        // Repeated clicks in quick succession collapse into one onViewClicked, so cancel finishes
        // the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FilterDeviceListActivity target = this.target;
        if (target == null) {
            // The target is cleared on the first unbind, so this guard rejects a repeated call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvDevice = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
