/*
 * Assigns FamilyListActivity's title bar, list and refresh layout fields from the activity's
 * views, and routes clicks on settingTv to onViewClicked with the clicked view. settingTv has no
 * field in the activity; it is held here only so unbind can remove its listener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class FamilyListActivity_ViewBinding implements Unbinder {
    private FamilyListActivity target;

    private View view2131363851;

    public FamilyListActivity_ViewBinding(FamilyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.familyRv = Utils.findRequiredViewAsType(source, R.id.familyRv, "field 'familyRv'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        // The clicked view is passed on as p0, and onViewClicked switches on its id, so only
        // R.id.settingTv reaches the settings branch.
        view = Utils.findRequiredView(source, R.id.settingTv, "method 'onViewClicked'");
        view2131363851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyListActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.familyRv = null;
        target.refresh_layout = null;

        view2131363851.setOnClickListener(null);
        view2131363851 = null;
    }
}
