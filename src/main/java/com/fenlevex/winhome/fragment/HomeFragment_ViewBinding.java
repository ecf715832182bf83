/*
 * Connects HomeFragment's view fields to the views in its inflated layout and sends their clicks
 * to HomeFragment.onViewClicked. ButterKnife.bind in HomeFragment.onCreateView finds this class by
 * name and builds it, and the Unbinder it returns is called in onDestroyView. The constructor
 * looks up each view by id and throws, naming the field, if a view is missing or has the wrong
 * type. It keeps the five clickable views so that unbind can detach their listeners; unbind also
 * nulls every field.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is how a second unbind is detected.
     */
    private HomeFragment target;
    /**
     * Clickable views kept only so that unbind can remove their click listeners.
     */
    private View view2131362564;
    private View view2131363867;
    private View view2131363571;
    private View view2131362610;
    private View view2131362930;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.deviceTv, "field 'deviceTv' and method 'onViewClicked'");
        target.deviceTv = Utils.castView(view, R.id.deviceTv, "field 'deviceTv'", TextView.class);
        view2131362564 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.smartTv, "field 'smartTv' and method 'onViewClicked'");
        target.smartTv = Utils.castView(view, R.id.smartTv, "field 'smartTv'", TextView.class);
        view2131363867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onViewClicked'");
        target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
        view2131363571 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handling are looked up and cast in a single call.
        target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.temperatureTv, "field 'temperatureTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
        target.conditionIv = Utils.findRequiredViewAsType(source, R.id.conditionIv, "field 'conditionIv'", ImageView.class);
        target.humTv = Utils.findRequiredViewAsType(source, R.id.humTv, "field 'humTv'", TextView.class);
        target.aqTv = Utils.findRequiredViewAsType(source, R.id.aqTv, "field 'aqTv'", TextView.class);
        target.aqDescriptionTv = Utils.findRequiredViewAsType(source, R.id.aqDescriptionTv, "field 'aqDescriptionTv'", TextView.class);
        target.homeNameTv = Utils.findRequiredViewAsType(source, R.id.homeNameTv, "field 'homeNameTv'", TextView.class);
        target.currentOperationRv = Utils.findRequiredViewAsType(source, R.id.currentOperationRv, "field 'currentOperationRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.envLayout, "field 'envLayout' and method 'onViewClicked'");
        target.envLayout = Utils.castView(view, R.id.envLayout, "field 'envLayout'", RelativeLayout.class);
        view2131362610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fh_tv_edit, "field 'fh_tv_edit' and method 'onViewClicked'");
        target.fh_tv_edit = Utils.castView(view, R.id.fh_tv_edit, "field 'fh_tv_edit'", TextView.class);
        view2131362930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the isDestroy checks in HomeFragment's callbacks
        // necessary, since the views can no longer be reached through them.
        target.deviceTv = null;
        target.smartTv = null;
        target.moreIv = null;
        target.temperatureTv = null;
        target.locationTv = null;
        target.conditionIv = null;
        target.humTv = null;
        target.aqTv = null;
        target.aqDescriptionTv = null;
        target.homeNameTv = null;
        target.currentOperationRv = null;
        target.envLayout = null;
        target.fh_tv_edit = null;

        // Removing each listener means the kept views no longer hold listeners that reference the
        // fragment, so the fragment is not held through its old views.
        view2131362564.setOnClickListener(null);
        view2131362564 = null;
        view2131363867.setOnClickListener(null);
        view2131363867 = null;
        view2131363571.setOnClickListener(null);
        view2131363571 = null;
        view2131362610.setOnClickListener(null);
        view2131362610 = null;
        view2131362930.setOnClickListener(null);
        view2131362930 = null;
    }
}
