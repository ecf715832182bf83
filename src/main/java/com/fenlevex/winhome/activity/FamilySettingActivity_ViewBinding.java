/*
 * Connects FamilySettingActivity's view fields to views in its layout and sends clicks on seven
 * views to clickView. The constructor looks up each required view by id, casts it to the field's
 * type, and for each clickable view keeps a reference and attaches a debouncing listener. unbind
 * reverses this by nulling the activity's fields and removing every listener, and it can run only
 * once per instance.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FamilySettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds it null and throws.
     */
    private FamilySettingActivity target;

    /**
     * References to the clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296491;
    private View view2131297047;
    private View view2131296488;
    private View view2131296447;
    private View view2131296448;
    private View view2131296481;
    private View view2131296484;

    public FamilySettingActivity_ViewBinding(FamilySettingActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public FamilySettingActivity_ViewBinding(final FamilySettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView, so a layout change breaks binding at startup rather than later.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.afs_tv_name = Utils.findRequiredViewAsType(source, R.id.afs_tv_name, "field 'afs_tv_name'", TextView.class);
        target.afs_tv_address = Utils.findRequiredViewAsType(source, R.id.afs_tv_address, "field 'afs_tv_address'", TextView.class);
        target.afs_tv_area = Utils.findRequiredViewAsType(source, R.id.afs_tv_area, "field 'afs_tv_area'", TextView.class);
        target.afs_tv_member = Utils.findRequiredViewAsType(source, R.id.afs_tv_member, "field 'afs_tv_member'", TextView.class);
        // am_tv_commit is both a field of the activity and a click source, so the view is fetched
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.am_tv_commit, "field 'am_tv_commit' and method 'clickView'");
        target.am_tv_commit = Utils.castView(view, R.id.am_tv_commit, "field 'am_tv_commit'", TextView.class);
        view2131296491 = view;
        // The debouncing listener drops a second click that arrives before clicks are re-enabled
        // on the main thread, so a double tap does not run clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afs_rl_transfer, "field 'afs_rl_transfer' and method 'clickView'");
        target.afs_rl_transfer = Utils.castView(view, R.id.afs_rl_transfer, "field 'afs_rl_transfer'", RelativeLayout.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // These views only route clicks and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        view2131297047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afs_rl_name, "method 'clickView'");
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afs_rl_address, "method 'clickView'");
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afs_rl_area, "method 'clickView'");
        view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afs_rl_member, "method 'clickView'");
        view2131296488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        FamilySettingActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so they no longer point at views after destruction;
        // code that runs afterwards must not use them.
        target.tv_title = null;
        target.afs_tv_name = null;
        target.afs_tv_address = null;
        target.afs_tv_area = null;
        target.afs_tv_member = null;
        target.am_tv_commit = null;
        target.afs_rl_transfer = null;

        // Removes each listener before dropping the reference, so the views no longer call back
        // into the activity.
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131297047.setOnClickListener(null);
        view2131297047 = null;
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
    }
}
