/*
 * Connects the outlet-editing fragment's layout to its fields: totals and unit text, a
 * year/month/day radio group, a combined chart, layout containers and countdown text. Taps on the
 * choose-time text, switch image, root layout and countdown layout all go to the fragment's
 * clickView. The constructor performs every lookup as required and throws IllegalStateException if
 * a view is absent or mistyped. unbind, allowed once, nulls the thirteen fields and then detaches
 * the four listeners through references kept on this object.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

public class EditOutletFragment_ViewBinding implements Unbinder {
    private EditOutletFragment target;
    /**
     * These four references exist only so unbind can remove click listeners; the other bound views
     * have no listener and need no reference here.
     */
    private View chooseTimeView;
    private View switchView;
    private View rootView;
    private View countdownView;

    /**
     * source is the inflated root, and views are bound in a fixed order, so the first missing id
     * stops construction and leaves later fields unset.
     */
    public EditOutletFragment_ViewBinding(final EditOutletFragment target, View source) {
        this.target = target;

        target.feo_tv_electric_total = Utils.findRequiredViewAsType(source, R.id.feo_tv_electric_total, "field 'feo_tv_electric_total'", TextView.class);
        target.feo_tv_unit = Utils.findRequiredViewAsType(source, R.id.feo_tv_unit, "field 'feo_tv_unit'", TextView.class);
        // The group and its three buttons are bound as separate fields, so the fragment can read
        // the checked state from the group and also address each button directly.
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.feo_rb_year = Utils.findRequiredViewAsType(source, R.id.feo_rb_year, "field 'feo_rb_year'", RadioButton.class);
        target.feo_rb_month = Utils.findRequiredViewAsType(source, R.id.feo_rb_month, "field 'feo_rb_month'", RadioButton.class);
        target.feo_rb_day = Utils.findRequiredViewAsType(source, R.id.feo_rb_day, "field 'feo_rb_day'", RadioButton.class);

        View view = Utils.findRequiredView(source, R.id.feo_tv_choose_time, "field 'feo_tv_choose_time' and method 'clickView'");
        target.feo_tv_choose_time = Utils.castView(view, R.id.feo_tv_choose_time, "field 'feo_tv_choose_time'", TextView.class);
        chooseTimeView = view;
        // Debouncing drops clicks that arrive before the main thread has finished handling the
        // first one. This keeps rapid taps on the time chooser from reaching clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.feo_iv_switch, "field 'feo_iv_switch' and method 'clickView'");
        target.feo_iv_switch = Utils.castView(view, R.id.feo_iv_switch, "field 'feo_iv_switch'", ImageView.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The chart type comes from the MPAndroidChart library; if the layout declares a different
        // class at this id, the cast inside the lookup fails.
        target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combinedChart, "field 'combinedChart'", CombinedChart.class);

        // The root layout is both bound and clickable, and it must be declared as
        // InterceptLinearLayout in the layout file, since castView checks that exact type.
        view = Utils.findRequiredView(source, R.id.feo_ll_root, "field 'feo_ll_root' and method 'clickView'");
        target.feo_ll_root = Utils.castView(view, R.id.feo_ll_root, "field 'feo_ll_root'", InterceptLinearLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        target.rl0 = Utils.findRequiredViewAsType(source, R.id.rl0, "field 'rl0'", RelativeLayout.class);

        // The countdown container is clickable, while the text inside it is bound separately below
        // with no listener, so its taps reach clickView only through the container.
        view = Utils.findRequiredView(source, R.id.feo_ll_countdown, "field 'feo_ll_countdown' and method 'clickView'");
        target.feo_ll_countdown = Utils.castView(view, R.id.feo_ll_countdown, "field 'feo_ll_countdown'", LinearLayout.class);
        countdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        target.feo_tv_countdown = Utils.findRequiredViewAsType(source, R.id.feo_tv_countdown, "field 'feo_tv_countdown'", TextView.class);
    }

    @Override
    public void unbind() {
        EditOutletFragment target = this.target;
        // A cleared target signals a repeated unbind, which is rejected instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feo_tv_electric_total = null;
        target.feo_tv_unit = null;
        target.radio_group = null;
        target.feo_rb_year = null;
        target.feo_rb_month = null;
        target.feo_rb_day = null;
        target.feo_tv_choose_time = null;
        target.feo_iv_switch = null;
        target.combinedChart = null;
        target.feo_ll_root = null;
        target.rl0 = null;
        target.feo_ll_countdown = null;
        target.feo_tv_countdown = null;

        // Listeners are removed through the saved views because the fragment fields pointing at
        // the same views are already null.
        chooseTimeView.setOnClickListener(null);
        chooseTimeView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        rootView.setOnClickListener(null);
        rootView = null;
        countdownView.setOnClickListener(null);
        countdownView = null;
    }
}
