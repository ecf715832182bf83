/*
 * Connects this fragment's layout widgets to its fields and sends taps on the menu text, clock
 * text and switch image to its clickView method. The constructor looks up each view under the
 * given root and attaches listeners. A view that is missing or of the wrong type raises an
 * IllegalStateException naming the field. unbind reverses this exactly once, clearing the
 * fragment's fields and detaching the three listeners, so it must come after construction and
 * cannot be repeated.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.NewWindSpeedView;

public class EditNewWindFragment_ViewBinding implements Unbinder {
    private EditNewWindFragment target;
    /**
     * Holds the clickable views separately from the fragment's fields so unbind can still detach
     * their listeners after those fields are nulled.
     */
    private View menuView;
    private View clockView;
    private View switchView;

    /**
     * source is the inflated root view; every lookup below is required, so the layout must contain
     * all eight ids.
     */
    public EditNewWindFragment_ViewBinding(final EditNewWindFragment target, View source) {
        this.target = target;

        // Lookup and cast are separate calls because the same view also receives a listener; the
        // description names both the field and the method so a failure message points at each.
        View view = Utils.findRequiredView(source, R.id.fenw_tv_menu, "field 'fenw_tv_menu' and method 'clickView'");
        target.fenw_tv_menu = Utils.castView(view, R.id.fenw_tv_menu, "field 'fenw_tv_menu'", TextView.class);
        menuView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap reaches clickView once. All three listeners call the
        // same method with the tapped view, so any per-view behaviour must come from that
        // argument.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fenw_tv_clock, "field 'fenw_tv_clock' and method 'clickView'");
        target.fenw_tv_clock = Utils.castView(view, R.id.fenw_tv_clock, "field 'fenw_tv_clock'", TextView.class);
        clockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fenw_iv_switch, "field 'fenw_iv_switch' and method 'clickView'");
        target.fenw_iv_switch = Utils.castView(view, R.id.fenw_iv_switch, "field 'fenw_iv_switch'", ImageView.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

        // The views from here on get no listener, so the combined lookup-and-cast call is enough
        // and no reference is kept for unbind.
        target.newWindSpeedView = Utils.findRequiredViewAsType(source, R.id.newWindSpeedView, "field 'newWindSpeedView'", NewWindSpeedView.class);

        target.fenw_tv_pm2_5 = Utils.findRequiredViewAsType(source, R.id.fenw_tv_pm2_5, "field 'fenw_tv_pm2_5'", TextView.class);
        target.fenw_tv_co2 = Utils.findRequiredViewAsType(source, R.id.fenw_tv_co2, "field 'fenw_tv_co2'", TextView.class);
        target.fenw_tv_temperature = Utils.findRequiredViewAsType(source, R.id.fenw_tv_temperature, "field 'fenw_tv_temperature'", TextView.class);
        target.fenw_iv_quality = Utils.findRequiredViewAsType(source, R.id.fenw_iv_quality, "field 'fenw_iv_quality'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditNewWindFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first so the fragment can be collected even if a
        // later step throws.
        this.target = null;

        target.fenw_tv_menu = null;
        target.fenw_tv_clock = null;
        target.fenw_iv_switch = null;
        target.newWindSpeedView = null;
        target.fenw_tv_pm2_5 = null;
        target.fenw_tv_co2 = null;
        target.fenw_tv_temperature = null;
        target.fenw_iv_quality = null;

        // The stored views are used here because the fragment's matching fields were just set to
        // null.
        menuView.setOnClickListener(null);
        menuView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
