/*
 * Connects DeviceFragment to its inflated layout. The constructor finds the add button, the back
 * button and the title, stores the two buttons in the fragment's fields, and routes clicks on all
 * three views to onViewClicked. unbind undoes this by clearing the fields and the click listeners,
 * and it may run only once.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DeviceFragment target;

    private View addBtnView;
    private View backBtnView;
    private View titleView;

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the message names the field
        // and method that needed the view.
        view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onViewClicked'");
        target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", ImageView.class);
        addBtnView = view;
        // DebouncingOnClickListener guards against rapid repeat clicks, so a double tap does not
        // request permissions or go home twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title has no field in the fragment; it is looked up only so it can receive a click
        // listener.
        titleView = Utils.findRequiredView(source, R.id.fd_tv_title, "method 'onViewClicked'");
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addBtn = null;
        target.backBtn = null;

        // Clearing the listeners stops the views from holding a reference back to the fragment.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        titleView.setOnClickListener(null);
        titleView = null;

    }
}
