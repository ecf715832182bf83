/*
 * Connects LightSettingActivity to its layout. It finds each required view under a root view,
 * fills eleven fields, and gives five views debounced click listeners that all call clickView.
 * Three views are both fields and click targets, so each is looked up once, cast to RelativeLayout
 * and then wired. The title and light rows only get listeners. The click views are kept here so
 * unbind can remove their listeners and clear every field, and a second unbind throws.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class LightSettingActivity_ViewBinding implements Unbinder {
    private LightSettingActivity target;

    /**
     * These hold the views that were given click listeners, kept only so unbind can detach them.
     */
    private View view7f0b01b1;
    private View view7f0b01ae;
    private View view7f0b01b2;
    private View view7f0b01c5;
    private View view7f0b0189;

    /**
     * Searches from the window's decor view, so the content view must be set beforehand, as
     * onCreate does by calling setContentView before ButterKnife.bind.
     */
    public LightSettingActivity_ViewBinding(LightSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LightSettingActivity_ViewBinding(final LightSettingActivity target, View source) {
        this.target = target;

        View view;
        target.als_switch_light = Utils.findRequiredViewAsType(source, R.id.als_switch_light, "field 'als_switch_light'", Switch.class);
        target.als_switch_not_disturb = Utils.findRequiredViewAsType(source, R.id.als_switch_not_disturb, "field 'als_switch_not_disturb'", Switch.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses. castView then checks the type and throws if the view is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.als_rl_not_disturb_time, "field 'als_rl_not_disturb_time' and method 'clickView'");
        target.als_rl_not_disturb_time = Utils.castView(view, R.id.als_rl_not_disturb_time, "field 'als_rl_not_disturb_time'", RelativeLayout.class);
        view7f0b01b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The divider views are bound as plain View with no type check, since the activity only
        // changes their visibility.
        target.als_view0 = Utils.findRequiredView(source, R.id.als_view0, "field 'als_view0'");
        view = Utils.findRequiredView(source, R.id.als_rl_not_disturb_time_mode, "field 'als_rl_not_disturb_time_mode' and method 'clickView'");
        target.als_rl_not_disturb_time_mode = Utils.castView(view, R.id.als_rl_not_disturb_time_mode, "field 'als_rl_not_disturb_time_mode'", RelativeLayout.class);
        view7f0b01ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.als_view1 = Utils.findRequiredView(source, R.id.als_view1, "field 'als_view1'");
        target.als_tv_not_disturb_time_mode = Utils.findRequiredViewAsType(source, R.id.als_tv_not_disturb_time_mode, "field 'als_tv_not_disturb_time_mode'", TextView.class);
        target.als_tv_not_disturb_time = Utils.findRequiredViewAsType(source, R.id.als_tv_not_disturb_time, "field 'als_tv_not_disturb_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.als_rl_not_disturb, "field 'als_rl_not_disturb' and method 'clickView'");
        target.als_rl_not_disturb = Utils.castView(view, R.id.als_rl_not_disturb, "field 'als_rl_not_disturb'", RelativeLayout.class);
        view7f0b01b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.als_ll_not_disturb_all = Utils.findRequiredViewAsType(source, R.id.als_ll_not_disturb_all, "field 'als_ll_not_disturb_all'", LinearLayout.class);
        target.als_arrow1 = Utils.findRequiredViewAsType(source, R.id.als_arrow1, "field 'als_arrow1'", ImageView.class);
        // These two rows are click targets only. clickView responds to als_rl_title by finishing
        // the activity.
        view = Utils.findRequiredView(source, R.id.als_rl_title, "method 'clickView'");
        view7f0b01c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.als_rl_light, "method 'clickView'");
        view7f0b0189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LightSettingActivity target = this.target;
        // Clearing target first makes any second unbind throw instead of working on cleared views.
        // LightSettingActivity calls this from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.als_switch_light = null;
        target.als_switch_not_disturb = null;
        target.als_rl_not_disturb_time = null;
        target.als_view0 = null;
        target.als_rl_not_disturb_time_mode = null;
        target.als_view1 = null;
        target.als_tv_not_disturb_time_mode = null;
        target.als_tv_not_disturb_time = null;
        target.als_rl_not_disturb = null;
        target.als_ll_not_disturb_all = null;
        target.als_arrow1 = null;

        // Listeners are detached before the references are dropped, so the views stop holding
        // listeners that point back at the activity.
        view7f0b01b1.setOnClickListener(null);
        view7f0b01b1 = null;
        view7f0b01ae.setOnClickListener(null);
        view7f0b01ae = null;
        view7f0b01b2.setOnClickListener(null);
        view7f0b01b2 = null;
        view7f0b01c5.setOnClickListener(null);
        view7f0b01c5 = null;
        view7f0b0189.setOnClickListener(null);
        view7f0b0189 = null;
    }
}
