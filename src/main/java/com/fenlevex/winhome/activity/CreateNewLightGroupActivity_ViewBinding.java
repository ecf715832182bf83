/*
 * Binds the CreateNewLightGroupActivity layout's title bar, lists, create button, drawer, side
 * panel and counter views to the activity's fields. Create button clicks go to onViewClicked, and
 * check changes on the cbAll and cbAdvance checkboxes both go to one onChecked handler. unbind may
 * be called once; it nulls the fields and detaches all three listeners.
 */
package com.fenlevex.winhome.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class CreateNewLightGroupActivity_ViewBinding implements Unbinder {
    private CreateNewLightGroupActivity target;

    private View view2131362397;
    /**
     * The stored view references exist only so that unbind can detach the listeners. The cbAdvance
     * view has no field in the activity at all.
     */
    private View view2131362444;
    private View view2131362443;

    public CreateNewLightGroupActivity_ViewBinding(CreateNewLightGroupActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CreateNewLightGroupActivity_ViewBinding(final CreateNewLightGroupActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
        view2131362397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.ivGroup, "field 'ivGroup'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        // The field names differ from the ids drawer_layout and nav_view. The view under nav_view
        // must be a RelativeLayout, or the typed lookup throws.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", RelativeLayout.class);
        target.tvListNum = Utils.findRequiredViewAsType(source, R.id.tvListNum, "field 'tvListNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cbAll, "field 'cbAll' and method 'onChecked'");
        target.cbAll = Utils.castView(view, R.id.cbAll, "field 'cbAll'", CheckBox.class);
        view2131362444 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChecked(p0, p1);
            }
        });
        // cbAdvance has only a handler binding. Both checkboxes share onChecked, whose first
        // argument is the box that changed.
        view = Utils.findRequiredView(source, R.id.cbAdvance, "method 'onChecked'");
        view2131362443 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChecked(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        CreateNewLightGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tabLayout = null;
        target.rvList = null;
        target.btnCreate = null;
        target.ivGroup = null;
        target.tvTips = null;
        target.drawer = null;
        target.navigationView = null;
        target.tvListNum = null;
        // Clearing the view fields keeps the activity from holding views after unbind.
        target.cbAll = null;

        view2131362397.setOnClickListener(null);
        view2131362397 = null;
        ((CompoundButton) view2131362444).setOnCheckedChangeListener(null);
        view2131362444 = null;
        ((CompoundButton) view2131362443).setOnCheckedChangeListener(null);
        view2131362443 = null;
    }
}
