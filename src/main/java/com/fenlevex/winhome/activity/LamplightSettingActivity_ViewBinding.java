/*
 * Connects LamplightSettingActivity to its layout. It finds required views by id under a root
 * view, stores them in the activity's fields, and makes four views forward their clicks to the
 * activity's clickView. The click views are kept in this object so unbind can detach their
 * listeners and clear every reference, and unbind may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class LamplightSettingActivity_ViewBinding implements Unbinder {
    private LamplightSettingActivity target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove that
     * listener later.
     */
    private View view7f0b018a;
    private View view7f0b0181;
    private View view7f0b0183;
    private View view7f0b0182;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public LamplightSettingActivity_ViewBinding(LamplightSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LamplightSettingActivity_ViewBinding(final LamplightSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent under source or the view has another
        // type, and the message names the field, so binding fails at once rather than leaving a
        // null field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ass_switch = Utils.findRequiredViewAsType(source, R.id.ass_switch, "field 'ass_switch'", Switch.class);
        target.ass_cb0 = Utils.findRequiredViewAsType(source, R.id.ass_cb0, "field 'ass_cb0'", CheckBox.class);
        target.ass_cb1 = Utils.findRequiredViewAsType(source, R.id.ass_cb1, "field 'ass_cb1'", CheckBox.class);
        target.ass_cb2 = Utils.findRequiredViewAsType(source, R.id.ass_cb2, "field 'ass_cb2'", CheckBox.class);
        target.ass_ll_bottom = Utils.findRequiredViewAsType(source, R.id.ass_ll_bottom, "field 'ass_ll_bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        view7f0b018a = view;
        // The debouncing listener filters rapid repeat clicks before doClick passes the clicked
        // view on. All four views call the same clickView method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_ll0, "method 'clickView'");
        view7f0b0181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_ll1, "method 'clickView'");
        view7f0b0183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_ll2, "method 'clickView'");
        view7f0b0182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LamplightSettingActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of working on views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ass_switch = null;
        target.ass_cb0 = null;
        target.ass_cb1 = null;
        target.ass_cb2 = null;
        target.ass_ll_bottom = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that point back at the activity.
        view7f0b018a.setOnClickListener(null);
        view7f0b018a = null;
        view7f0b0181.setOnClickListener(null);
        view7f0b0181 = null;
        view7f0b0183.setOnClickListener(null);
        view7f0b0183 = null;
        view7f0b0182.setOnClickListener(null);
        view7f0b0182 = null;
    }
}
