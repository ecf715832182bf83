/*
 * Binds the views of an EditInfraredAirConditionFragment layout to the fragment's fields and sends
 * clicks on eleven views to its single clickView method. Those eleven are the two switches, the
 * temperature minus and plus buttons, and the mode, wind speed, wind sweep and more rows. Views
 * with and without the no_status suffix are all required, so the layout must contain both sets.
 * The constructor fills the target's fields and stores each clickable view in a field of this
 * class. unbind is called once after construction and undoes both.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TemperatureAdjustBar;

public class EditInfraredAirConditionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null here means the bindings were already cleared.
     */
    private EditInfraredAirConditionFragment target;

    /**
     * Each of these eleven fields keeps one view that gets a listener in the constructor, so
     * unbind can detach it. The two fields with readable names are handled exactly like the
     * numbered ones.
     */
    private View view2131362633;
    private View view2131362748;
    private View view2131362751;
    private View view2131362753;
    private View feiacLlMoreNoStatusView;
    private View view2131362752;
    private View view2131362744;
    private View view2131362745;
    private View view2131362634;
    private View view2131362750;
    private View feiacLlModeView;

    public EditInfraredAirConditionFragment_ViewBinding(final EditInfraredAirConditionFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not of the requested class, makes the lookup throw with
        // the quoted description. Binding therefore fails at once for a layout lacking any of
        // these views, and the first missing one in this order is the one reported.
        target.feiac_temperature_adjust_bar = Utils.findRequiredViewAsType(source, R.id.feiac_temperature_adjust_bar, "field 'feiac_temperature_adjust_bar'", TemperatureAdjustBar.class);
        target.feiac_tv_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_status, "field 'feiac_tv_status'", TextView.class);
        target.feiac_tv_temperature = Utils.findRequiredViewAsType(source, R.id.feiac_tv_temperature, "field 'feiac_tv_temperature'", TextView.class);
        // Fetched as a plain View, so any view class is accepted here.
        target.feiac_view_scale = Utils.findRequiredView(source, R.id.feiac_view_scale, "field 'feiac_view_scale'");
        // The field and the click share one lookup. The view is found, cast to TextView for the
        // field, and the uncast reference receives the listener.
        view = Utils.findRequiredView(source, R.id.feaf_switch, "field 'feaf_switch' and method 'clickView'");
        target.feaf_switch = Utils.castView(view, R.id.feaf_switch, "field 'feaf_switch'", TextView.class);
        view2131362633 = view;
        // Every listener in this constructor calls clickView with the tapped view, so clickView
        // has to branch on that view to know which control was pressed. The debouncing wrapper
        // drops a repeat click that comes before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // These two layouts are fields only. They get no listener, so unbind clears only their
        // fields.
        target.feiac_rl_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_rl_no_status, "field 'feiac_rl_no_status'", RelativeLayout.class);
        target.feiac_rl_status = Utils.findRequiredViewAsType(source, R.id.feiac_rl_status, "field 'feiac_rl_status'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.feiac_ll_mode_no_status, "field 'feiac_ll_mode_no_status' and method 'clickView'");
        target.feiac_ll_mode_no_status = Utils.castView(view, R.id.feiac_ll_mode_no_status, "field 'feiac_ll_mode_no_status'", LinearLayout.class);
        view2131362748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feiac_ll_wind_speed_no_status, "field 'feiac_ll_wind_speed_no_status' and method 'clickView'");
        target.feiac_ll_wind_speed_no_status = Utils.castView(view, R.id.feiac_ll_wind_speed_no_status, "field 'feiac_ll_wind_speed_no_status'", LinearLayout.class);
        view2131362751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feiac_ll_wind_sweep_no_status, "field 'feiac_ll_wind_sweep_no_status' and method 'clickView'");
        target.feiac_ll_wind_sweep_no_status = Utils.castView(view, R.id.feiac_ll_wind_sweep_no_status, "field 'feiac_ll_wind_sweep_no_status'", LinearLayout.class);
        view2131362753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // Bound like its sibling rows, except that the stored reference goes into a field with a
        // readable name.
        view = Utils.findRequiredView(source, R.id.feiac_ll_more_no_status, "field 'feiac_ll_more_no_status' and method 'clickView'");
        target.feiac_ll_more_no_status = Utils.castView(view, R.id.feiac_ll_more_no_status, "field 'feiac_ll_more_no_status'", LinearLayout.class);
        feiacLlMoreNoStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // These seven text views are fields only, looked up between the clickable rows.
        target.feiac_tv_wind_sweep_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_wind_sweep_no_status, "field 'feiac_tv_wind_sweep_no_status'", TextView.class);
        target.feiac_tv_wind_speed_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_wind_speed_no_status, "field 'feiac_tv_wind_speed_no_status'", TextView.class);
        target.feiac_tv_mode_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_mode_no_status, "field 'feiac_tv_mode_no_status'", TextView.class);
        target.feiac_tv_wind_sweep_desc_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_wind_sweep_desc_no_status, "field 'feiac_tv_wind_sweep_desc_no_status'", TextView.class);
        target.feiac_tv_wind_speed_desc_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_wind_speed_desc_no_status, "field 'feiac_tv_wind_speed_desc_no_status'", TextView.class);
        target.feiac_tv_mode_desc_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_mode_desc_no_status, "field 'feiac_tv_mode_desc_no_status'", TextView.class);
        target.feiac_tv_more_desc_no_status = Utils.findRequiredViewAsType(source, R.id.feiac_tv_more_desc_no_status, "field 'feiac_tv_more_desc_no_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feiac_ll_wind_sweep, "field 'feiac_ll_wind_sweep' and method 'clickView'");
        target.feiac_ll_wind_sweep = Utils.castView(view, R.id.feiac_ll_wind_sweep, "field 'feiac_ll_wind_sweep'", LinearLayout.class);
        view2131362752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The minus and plus buttons route to clickView instead of separate methods, so clickView
        // alone decides what each press does.
        view = Utils.findRequiredView(source, R.id.feiac_iv_temp_minus, "field 'feiac_iv_temp_minus' and method 'clickView'");
        target.feiac_iv_temp_minus = Utils.castView(view, R.id.feiac_iv_temp_minus, "field 'feiac_iv_temp_minus'", ImageView.class);
        view2131362744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feiac_iv_temp_plus, "field 'feiac_iv_temp_plus' and method 'clickView'");
        target.feiac_iv_temp_plus = Utils.castView(view, R.id.feiac_iv_temp_plus, "field 'feiac_iv_temp_plus'", ImageView.class);
        view2131362745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feaf_switch_no_status, "field 'feaf_switch_no_status' and method 'clickView'");
        target.feaf_switch_no_status = Utils.castView(view, R.id.feaf_switch_no_status, "field 'feaf_switch_no_status'", TextView.class);
        view2131362634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.feiac_tv_temp = Utils.findRequiredViewAsType(source, R.id.feiac_tv_temp, "field 'feiac_tv_temp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feiac_ll_wind_speed, "field 'feiac_ll_wind_speed' and method 'clickView'");
        target.feiac_ll_wind_speed = Utils.castView(view, R.id.feiac_ll_wind_speed, "field 'feiac_ll_wind_speed'", LinearLayout.class);
        view2131362750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // This row is bound for the click only, so the target gets no field for it, unlike its
        // no_status counterpart above.
        view = Utils.findRequiredView(source, R.id.feiac_ll_mode, "method 'clickView'");
        feiacLlModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditInfraredAirConditionFragment target = this.target;
        // A second unbind throws before anything is touched, so repeated calls never leave fields
        // half-cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the twenty-four view fields set in the constructor, so the fragment no longer
        // holds its views after unbinding.
        target.feiac_temperature_adjust_bar = null;
        target.feiac_tv_status = null;
        target.feiac_tv_temperature = null;
        target.feiac_view_scale = null;
        target.feaf_switch = null;
        target.feiac_rl_no_status = null;
        target.feiac_rl_status = null;
        target.feiac_ll_mode_no_status = null;
        target.feiac_ll_wind_speed_no_status = null;
        target.feiac_ll_wind_sweep_no_status = null;
        target.feiac_ll_more_no_status = null;
        target.feiac_tv_wind_sweep_no_status = null;
        target.feiac_tv_wind_speed_no_status = null;
        target.feiac_tv_mode_no_status = null;
        target.feiac_tv_wind_sweep_desc_no_status = null;
        target.feiac_tv_wind_speed_desc_no_status = null;
        target.feiac_tv_mode_desc_no_status = null;
        target.feiac_tv_more_desc_no_status = null;
        target.feiac_ll_wind_sweep = null;
        target.feiac_iv_temp_minus = null;
        target.feiac_iv_temp_plus = null;
        target.feaf_switch_no_status = null;
        target.feiac_tv_temp = null;
        target.feiac_ll_wind_speed = null;

        // Removing each listener drops its hold on the fragment, then the stored view reference is
        // released. This follows the constructor's binding order.
        view2131362633.setOnClickListener(null);
        view2131362633 = null;
        view2131362748.setOnClickListener(null);
        view2131362748 = null;
        view2131362751.setOnClickListener(null);
        view2131362751 = null;
        view2131362753.setOnClickListener(null);
        view2131362753 = null;
        feiacLlMoreNoStatusView.setOnClickListener(null);
        feiacLlMoreNoStatusView = null;
        view2131362752.setOnClickListener(null);
        view2131362752 = null;
        view2131362744.setOnClickListener(null);
        view2131362744 = null;
        view2131362745.setOnClickListener(null);
        view2131362745 = null;
        view2131362634.setOnClickListener(null);
        view2131362634 = null;
        view2131362750.setOnClickListener(null);
        view2131362750 = null;
        feiacLlModeView.setOnClickListener(null);
        feiacLlModeView = null;
    }
}
