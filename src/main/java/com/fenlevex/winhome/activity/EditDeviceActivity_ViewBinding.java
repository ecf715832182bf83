/*
 * Binds the views of an EditDeviceActivity layout into the activity's fields and sends clicks on
 * four of them to the activity's onViewClicked, passing in the clicked view. The four clickable
 * views are also kept in this object's own fields. That lets unbind detach their listeners after
 * it has cleared the activity's references. Lookups, listener setup and teardown follow one fixed
 * order. unbind works once and throws on a second call.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;

public class EditDeviceActivity_ViewBinding implements Unbinder {
    private EditDeviceActivity target;

    /**
     * These copies let unbind reach the clickable views after the activity's fields have been set
     * to null.
     */
    private View backIvView;
    private View lotavSettingView;
    private View tvRightView;
    private View tvSearchView;

    public EditDeviceActivity_ViewBinding(EditDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditDeviceActivity_ViewBinding(final EditDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The raw view is kept apart from the typed cast because the listener and the unbind
        // cleanup need it, while the cast only checks and stores the field type.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing base class filters out rapid repeated clicks and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call this same method, so onViewClicked must tell the views
                // apart itself, for example by their ids.
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // A LottieAnimationView is bound like any other view, and its clicks go to the same
        // handler.
        view = Utils.findRequiredView(source, R.id.lotavSetting, "field 'lotavSetting' and method 'onViewClicked'");
        target.lotavSetting = Utils.castView(view, R.id.lotavSetting, "field 'lotavSetting'", LottieAnimationView.class);
        lotavSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.backIv = null;
        target.toolbarTitleTv = null;
        target.fl = null;
        target.lotavSetting = null;
        target.toolbarLayout = null;
        target.tv_right = null;
        target.tv_search = null;

        // Each anonymous listener holds the activity, so removing it stops these views from
        // keeping the activity reachable.
        backIvView.setOnClickListener(null);
        backIvView = null;
        lotavSettingView.setOnClickListener(null);
        lotavSettingView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
