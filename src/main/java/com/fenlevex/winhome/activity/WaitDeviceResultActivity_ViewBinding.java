/*
 * Binds the device-waiting result screen's back icon, circular progress bar, status text, three
 * check boxes, indicator layout, toolbar title and retry button to WaitDeviceResultActivity
 * fields. The back icon, progress bar and retry button also pass their clicks, with the clicked
 * view, to onViewClicked. Views are looked up from the decor view or the given source, and
 * construction fails when an id is missing or has another type. unbind clears the fields and
 * listeners and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CustomCircleProgressBar;

public class WaitDeviceResultActivity_ViewBinding implements Unbinder {
    private WaitDeviceResultActivity target;

    private View backIvView;
    private View circlePbView;
    private View btnRetryView;

    /**
     * The decor view holds the layout only after setContentView, so the activity must bind after
     * setting its layout.
     */
    public WaitDeviceResultActivity_ViewBinding(WaitDeviceResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitDeviceResultActivity_ViewBinding(final WaitDeviceResultActivity target, View source) {
        this.target = target;

        // Each clickable view is found once as a View, cast to its field type, and kept so that
        // unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The progress bar is clickable as well as a display, so taps on it reach the same handler
        // as the buttons.
        view = Utils.findRequiredView(source, R.id.circlePb, "field 'circlePb' and method 'onViewClicked'");
        target.circlePb = Utils.castView(view, R.id.circlePb, "field 'circlePb'", CustomCircleProgressBar.class);
        circlePbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Display-only views are bound straight to their types and get no listener.
        target.bindIndicatorTv = Utils.findRequiredViewAsType(source, R.id.bindIndicatorTv, "field 'bindIndicatorTv'", TextView.class);
        target.internetCb = Utils.findRequiredViewAsType(source, R.id.internetCb, "field 'internetCb'", CheckBox.class);
        target.searchCb = Utils.findRequiredViewAsType(source, R.id.searchCb, "field 'searchCb'", CheckBox.class);
        target.wifiCb = Utils.findRequiredViewAsType(source, R.id.wifiCb, "field 'wifiCb'", CheckBox.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'indicatorLayout'", RelativeLayout.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means a repeated unbind throws instead of running again.
        WaitDeviceResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.circlePb = null;
        target.bindIndicatorTv = null;
        target.internetCb = null;
        target.searchCb = null;
        target.wifiCb = null;
        target.indicatorLayout = null;
        target.toolbarTitleTv = null;
        target.btnRetry = null;

        // Detaching the three listeners ends the views' hold on the activity through the anonymous
        // classes.
        backIvView.setOnClickListener(null);
        backIvView = null;
        circlePbView.setOnClickListener(null);
        circlePbView = null;
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
