/*
 * Finds each view the activity uses under the given root, stores it in the activity's fields, and
 * sends clicks on the back, cancel, confirm and operate views to onViewClicked through debouncing
 * listeners. unbind undoes this: it clears the activity's fields and detaches the four listeners.
 * A second unbind call throws because the target is already null.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomManageDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private RoomManageDeviceActivity target;

    /**
     * Each of these four fields keeps one clickable view so unbind can remove its listener after
     * the activity's own fields are cleared.
     */
    private View view2131362347;

    private View view2131362425;

    private View view2131362502;

    private View view2131363606;

    public RoomManageDeviceActivity_ViewBinding(RoomManageDeviceActivity target) {
        // Binds against the window's decor view, so setContentView must already have run, as it
        // does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public RoomManageDeviceActivity_ViewBinding(final RoomManageDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the id is missing or the view has a different type. A
        // layout that no longer matches therefore fails at bind time, not at first use.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so taps arriving almost together reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelIv, "field 'cancelIv' and method 'onViewClicked'");
        target.cancelIv = Utils.castView(view, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        view2131362425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.otherOperateIv = Utils.findRequiredViewAsType(source, R.id.otherOperateIv, "field 'otherOperateIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", RelativeLayout.class);
        target.activeRv = Utils.findRequiredViewAsType(source, R.id.activeRv, "field 'activeRv'", RecyclerView.class);
        // The view with the operateLayout id lands in the deviceOperateLayout field. Its clicks
        // reach onViewClicked with the operateLayout id, which is the case that method tests.
        view = Utils.findRequiredView(source, R.id.operateLayout, "field 'deviceOperateLayout' and method 'onViewClicked'");
        target.deviceOperateLayout = Utils.castView(view, R.id.operateLayout, "field 'deviceOperateLayout'", RelativeLayout.class);
        view2131363606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.operateTv = Utils.findRequiredViewAsType(source, R.id.operateTv, "field 'operateTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        RoomManageDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the activity keeps no references to views after unbind.
        target.titleTv = null;
        target.cancelTv = null;
        target.backIv = null;
        target.cancelIv = null;
        target.otherOperateIv = null;
        target.confirmTv = null;
        target.descriptionLayout = null;
        target.activeRv = null;
        target.deviceOperateLayout = null;
        target.operateTv = null;
        target.descriptionTv = null;

        // Listeners are removed through the kept references because the activity's fields were
        // cleared above.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362425.setOnClickListener(null);
        view2131362425 = null;
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
        view2131363606.setOnClickListener(null);
        view2131363606 = null;
    }
}
