/*
 * Binds SmartFragment's back and add buttons, grid and refresh layout from its view, and routes
 * both button clicks to the fragment's onViewClicked. The two button views are kept in fields so
 * that unbind can detach their listeners after clearing the fragment's references. A second unbind
 * throws.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class SmartFragment_ViewBinding implements Unbinder {
    private SmartFragment target;

    /**
     * Button views are kept so that unbind can remove their click listeners.
     */
    private View view2131362346;
    private View view2131361930;

    public SmartFragment_ViewBinding(final SmartFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        view2131362346 = view;
        // DebouncingOnClickListener ignores repeat clicks that land before it re-enables itself,
        // so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view, so one handler serves both buttons.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onViewClicked'");
        target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", ImageView.class);
        view2131361930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each lookup throws if the id is missing or the view is of another type.
        target.smartListRv = Utils.findRequiredViewAsType(source, R.id.smartListRv, "field 'smartListRv'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SmartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.addBtn = null;
        target.smartListRv = null;
        target.refresh_layout = null;

        // Listeners are removed so the views stop holding the anonymous listeners, which capture
        // target.
        view2131362346.setOnClickListener(null);
        view2131362346 = null;
        view2131361930.setOnClickListener(null);
        view2131361930 = null;
    }
}
