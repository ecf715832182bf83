/*
 * Binds the CreateLightGroupActivity layout's title bar, two recycler views, create button, group
 * image and tips text to the activity's fields, and sends create button clicks to onViewClicked.
 * unbind may be called once; it nulls those fields and removes the button's listener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class CreateLightGroupActivity_ViewBinding implements Unbinder {
    private CreateLightGroupActivity target;

    /**
     * Held only so that unbind can detach the create button's listener.
     */
    private View view2131362397;

    public CreateLightGroupActivity_ViewBinding(CreateLightGroupActivity target) {
        // Looks up views under the window's decor view, so setContentView must run first;
        // CreateLightGroupActivity calls ButterKnife.bind right after it.
        this(target, target.getWindow().getDecorView());
    }

    public CreateLightGroupActivity_ViewBinding(final CreateLightGroupActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
        view2131362397 = view;
        // The debouncing listener collapses rapid repeated taps before they reach onViewClicked,
        // which starts the create or update flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.ivGroup, "field 'ivGroup'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateLightGroupActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tabLayout = null;
        target.rvList = null;
        target.btnCreate = null;
        target.ivGroup = null;
        target.tvTips = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        view2131362397.setOnClickListener(null);
        view2131362397 = null;
    }
}
