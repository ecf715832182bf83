/*
 * Binds P2LeaveMsgActivity's view fields to layout views by id, and routes taps on rlCalendar to
 * the activity's onViewClicked. unbind nulls those fields, detaches the click listener and makes
 * the binding unusable.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class P2LeaveMsgActivity_ViewBinding implements Unbinder {
    private P2LeaveMsgActivity target;
    private View rlCalendarView;

    public P2LeaveMsgActivity_ViewBinding(P2LeaveMsgActivity target) {
        // With only an activity given, lookups start from its window decor view and so search the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public P2LeaveMsgActivity_ViewBinding(final P2LeaveMsgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rcvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.rcvLeaveMsg, "field 'rcvLeaveMsg'", RecyclerView.class);
        target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.llNoMessage, "field 'llNoMessage'", LinearLayout.class);
        View view;
        // rlCalendar is found once as a plain View and kept in rlCalendarView, so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.rlCalendar, "field 'rlCalendar' and method 'onViewClicked'");
        target.rlCalendar = Utils.castView(view, R.id.rlCalendar, "field 'rlCalendar'", RelativeLayout.class);
        rlCalendarView = view;
        // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        P2LeaveMsgActivity target = this.target;
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.smartRefresh = null;
        target.rcvLeaveMsg = null;
        target.llNoMessage = null;
        target.rlCalendar = null;
        target.tvDate = null;

        // Clearing the listener drops the view's reference back to the activity.
        rlCalendarView.setOnClickListener(null);
        rlCalendarView = null;

    }
}
