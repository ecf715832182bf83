/*
 * Connects the fragment's view fields to the inflated layout and sends taps on the time label, the
 * three bottom buttons and the root layout to clickView. The constructor does all lookups at once.
 * unbind clears the fields and listeners and may run only once per binding. The fragment creates a
 * new binding on each onCreateView and unbinds in onDestroyView, so the two calls stay paired.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

public class EditMultifunctionControlFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks a binding that is already released.
     */
    private EditMultifunctionControlFragment target;
    /**
     * Each clickable view is kept in one of these fields so that unbind can remove its listener.
     */
    private View view2131362786;
    private View view2131362775;
    private View view2131362773;
    private View view2131362776;
    private View view2131362777;

    public EditMultifunctionControlFragment_ViewBinding(final EditMultifunctionControlFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has the wrong type, so a
        // layout mismatch fails at bind time instead of at first use.
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.femc_rb_year = Utils.findRequiredViewAsType(source, R.id.femc_rb_year, "field 'femc_rb_year'", RadioButton.class);
        target.femc_rb_month = Utils.findRequiredViewAsType(source, R.id.femc_rb_month, "field 'femc_rb_month'", RadioButton.class);
        target.femc_rb_day = Utils.findRequiredViewAsType(source, R.id.femc_rb_day, "field 'femc_rb_day'", RadioButton.class);
        target.femc_rl_empty = Utils.findRequiredViewAsType(source, R.id.femc_rl_empty, "field 'femc_rl_empty'", RelativeLayout.class);
        target.femc_rl_content = Utils.findRequiredViewAsType(source, R.id.femc_rl_content, "field 'femc_rl_content'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.femc_tv_choose_time, "field 'femc_tv_choose_time' and method 'clickView'");
        target.femc_tv_choose_time = Utils.castView(view, R.id.femc_tv_choose_time, "field 'femc_tv_choose_time'", TextView.class);
        view2131362786 = view;
        // The debouncing listener filters rapid repeat taps before they reach clickView, which
        // also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The name label is looked up as a field only and gets no click listener.
        target.femc_tv_empty_device_name = Utils.findRequiredViewAsType(source, R.id.femc_tv_empty_device_name, "field 'femc_tv_empty_device_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.femc_iv_left, "field 'femc_iv_left' and method 'clickView'");
        target.femc_iv_left = Utils.castView(view, R.id.femc_iv_left, "field 'femc_iv_left'", ImageView.class);
        view2131362775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.femc_iv_center, "field 'femc_iv_center' and method 'clickView'");
        target.femc_iv_center = Utils.castView(view, R.id.femc_iv_center, "field 'femc_iv_center'", ImageView.class);
        view2131362773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.femc_iv_right, "field 'femc_iv_right' and method 'clickView'");
        target.femc_iv_right = Utils.castView(view, R.id.femc_iv_right, "field 'femc_iv_right'", ImageView.class);
        view2131362776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.femc_ll_root, "field 'femc_ll_root' and method 'clickView'");
        target.femc_ll_root = Utils.castView(view, R.id.femc_ll_root, "field 'femc_ll_root'", InterceptLinearLayout.class);
        view2131362777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditMultifunctionControlFragment target = this.target;
        // A second unbind throws, so each binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radio_group = null;
        target.femc_rb_year = null;
        target.femc_rb_month = null;
        target.femc_rb_day = null;
        target.femc_rl_empty = null;
        target.femc_rl_content = null;
        target.femc_tv_choose_time = null;
        target.femc_tv_empty_device_name = null;
        target.femc_iv_left = null;
        target.femc_iv_center = null;
        target.femc_iv_right = null;
        target.femc_ll_root = null;

        // The fragment keeps its view after onDestroyView, so these listeners are removed.
        // Otherwise the kept views would still reach the fragment through them.
        view2131362786.setOnClickListener(null);
        view2131362786 = null;
        view2131362775.setOnClickListener(null);
        view2131362775 = null;
        view2131362773.setOnClickListener(null);
        view2131362773 = null;
        view2131362776.setOnClickListener(null);
        view2131362776 = null;
        view2131362777.setOnClickListener(null);
        view2131362777 = null;
    }
}
