/*
 * Assigns FamilyLocationActivity's title text, tab layout, view pager and location text fields
 * from the activity's views. It also attaches debouncing click listeners to the location text, the
 * back icon and the location icon. All three forward the clicked view to the same clickView
 * method, which must tell them apart by the view it receives. unbind clears the fields, detaches
 * all three listeners and drops the references, and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FamilyLocationActivity_ViewBinding implements Unbinder {
    private FamilyLocationActivity target;

    /**
     * These three hold the clickable views so unbind can detach their listeners; of them, only the
     * location text is also a field in the activity.
     */
    private View view2131361988;
    private View view2131363361;
    private View view2131361986;

    public FamilyLocationActivity_ViewBinding(FamilyLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FamilyLocationActivity_ViewBinding(final FamilyLocationActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The layout id is lowercase "tablayout" while the field is tabLayout, so renaming either
        // one must keep this lookup matched.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // One lookup serves both the field assignment through castView and the click listener.
        view = Utils.findRequiredView(source, R.id.afl_tv_location, "field 'afl_tv_location' and method 'clickView'");
        target.afl_tv_location = Utils.castView(view, R.id.afl_tv_location, "field 'afl_tv_location'", TextView.class);
        view2131361988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The back icon gets only a listener and is never stored in an activity field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        view2131363361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.afl_iv_location, "method 'clickView'");
        view2131361986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyLocationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast at the null check.
        this.target = null;

        target.tv_title = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.afl_tv_location = null;

        // Each listener is removed so that the views no longer reference the activity once it is
        // gone.
        view2131361988.setOnClickListener(null);
        view2131361988 = null;
        view2131363361.setOnClickListener(null);
        view2131363361 = null;
        view2131361986.setOnClickListener(null);
        view2131361986 = null;
    }
}
