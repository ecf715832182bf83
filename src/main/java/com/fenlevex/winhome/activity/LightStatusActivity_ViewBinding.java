/*
 * Connects LightStatusActivity's view fields to the views in its layout and routes taps on the
 * remember and back views to clickView. The one-argument constructor searches the activity's decor
 * view, while the two-argument one accepts any root. Each lookup requires the id to exist with the
 * declared type, and unbind reverses everything and may run only once.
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

public class LightStatusActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private LightStatusActivity target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View tvRememberView;
    private View tvBackView;

    public LightStatusActivity_ViewBinding(LightStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LightStatusActivity_ViewBinding(final LightStatusActivity target, View source) {
        this.target = target;

        target.als_switch_default_open = Utils.findRequiredViewAsType(source, R.id.als_switch_default_open, "field 'als_switch_default_open'", Switch.class);
        target.als_switch_restore_status = Utils.findRequiredViewAsType(source, R.id.als_switch_restore_status, "field 'als_switch_restore_status'", Switch.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field, and given the listener.
        View view = Utils.findRequiredView(source, R.id.als_tv_remember, "field 'als_tv_remember' and method 'clickView'");
        target.als_tv_remember = Utils.castView(view, R.id.als_tv_remember, "field 'als_tv_remember'", TextView.class);
        tvRememberView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.als_ll_remember = Utils.findRequiredViewAsType(source, R.id.als_ll_remember, "field 'als_ll_remember'", LinearLayout.class);
        target.als_switch_restore_outage_status = Utils.findRequiredViewAsType(source, R.id.als_switch_restore_outage_status, "field 'als_switch_restore_outage_status'", Switch.class);
        target.als_rl_default_open = Utils.findRequiredViewAsType(source, R.id.als_rl_default_open, "field 'als_rl_default_open'", RelativeLayout.class);
        target.als_tv_restore_outage_status = Utils.findRequiredViewAsType(source, R.id.als_tv_restore_outage_status, "field 'als_tv_restore_outage_status'", TextView.class);

        // The back view is only a click target, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickView'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

    }

    @Override
    public void unbind() {
        LightStatusActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of repeating the cleanup.
        this.target = null;

        target.als_switch_default_open = null;
        target.als_switch_restore_status = null;
        target.als_tv_remember = null;
        target.als_ll_remember = null;
        target.als_switch_restore_outage_status = null;
        target.als_rl_default_open = null;
        target.als_tv_restore_outage_status = null;

        tvRememberView.setOnClickListener(null);
        tvRememberView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
