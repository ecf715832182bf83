/*
 * Connects CustomControlActivity's view fields and click handling to views found by id, and undoes
 * this on unbind. The constructor assigns title, grid and Next views to the target's fields and
 * sends clicks on Next and the back icon to target.onViewClicked. unbind clears those fields and
 * listeners; a second call throws because target is already null.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CustomControlActivity_ViewBinding implements Unbinder {
    private CustomControlActivity target;

    private View viewTvNext;
    private View viewBack;

    public CustomControlActivity_ViewBinding(CustomControlActivity target) {
        // Searches the activity's whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public CustomControlActivity_ViewBinding(final CustomControlActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'tvTitle'", TextView.class);
        target.rcvControl = Utils.findRequiredViewAsType(source, R.id.rcvControl, "field 'rcvControl'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        // DebouncingOnClickListener calls doClick, which forwards to the shared onViewClicked
        // handler that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apns_iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CustomControlActivity target = this.target;
        // target doubles as the "still bound" marker, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rcvControl = null;
        target.tvNext = null;

        // Removing listeners drops the anonymous classes that hold the activity.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
