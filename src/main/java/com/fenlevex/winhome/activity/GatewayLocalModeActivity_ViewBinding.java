/*
 * Connects GatewayLocalModeActivity's view fields and click handling to the inflated layout under
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id, failing if
 * one is missing or of the wrong type. It assigns the views to the activity's fields and routes
 * clicks on the host, extension and back views to clickView through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners, and works only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayLocalModeActivity_ViewBinding implements Unbinder {

    private GatewayLocalModeActivity target;
    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View viewCommitHost;
    private View viewBack;
    private View viewCommitExtension;

    public GatewayLocalModeActivity_ViewBinding(GatewayLocalModeActivity target) {
        // Searches from the window's decor view, so the layout must already be set; onCreate calls
        // setContentView before bind.
        this(target, target.getWindow().getDecorView());
    }

    public GatewayLocalModeActivity_ViewBinding(final GatewayLocalModeActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The description string is used in the exception raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.aglm_tv_commit_host, "field 'aglm_tv_commit_host' and method 'clickView'");
        target.aglm_tv_commit_host = Utils.castView(view, R.id.aglm_tv_commit_host, "field 'aglm_tv_commit_host'", TextView.class);
        viewCommitHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aglm_tv_commit_extension, "field 'aglm_tv_commit_extension' and method 'clickView'");
        target.aglm_tv_commit_extension = Utils.castView(view, R.id.aglm_tv_commit_extension, "field 'aglm_tv_commit_extension'", TextView.class);
        viewCommitExtension = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.aglm_rl_host = Utils.findRequiredViewAsType(source, R.id.aglm_rl_host, "field 'aglm_rl_host'", RelativeLayout.class);
        target.aglm_switch_control = Utils.findRequiredViewAsType(source, R.id.aglm_switch_control, "field 'aglm_switch_control'", Switch.class);
        target.aglm_ll_bottom = Utils.findRequiredViewAsType(source, R.id.aglm_ll_bottom, "field 'aglm_ll_bottom'", LinearLayout.class);
        // The back view gets a click listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        GatewayLocalModeActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of touching already-nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.aglm_tv_commit_host = null;
        target.aglm_tv_commit_extension = null;
        target.aglm_rl_host = null;
        target.aglm_switch_control = null;
        target.aglm_ll_bottom = null;

        viewCommitHost.setOnClickListener(null);
        viewCommitHost = null;
        viewCommitExtension.setOnClickListener(null);
        viewCommitExtension = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
