/*
 * Connects AreaManagerActivity to its layout using ButterKnife's binding pattern. The constructor
 * looks up each required view by id under a source view, which defaults to the window's decor
 * view. It stores the views into the activity's fields and points the six clickable views at
 * clickView through debouncing listeners. The clickable views are also kept here so unbind can
 * detach their listeners. Binding and unbinding happen once per instance.
 */
package com.fenlevex.winhome.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class AreaManagerActivity_ViewBinding implements Unbinder {
    private AreaManagerActivity target;

    private View tvRightView;
    private View tvLeftView;
    private View aamIvCreateView;
    private View ivBackView;
    private View aamTvUpView;
    private View aamTvDelView;

    public AreaManagerActivity_ViewBinding(AreaManagerActivity target) {
        // Binds against the whole window, so the ids can sit anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public AreaManagerActivity_ViewBinding(final AreaManagerActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a missing view is caught at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'clickView'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        tvRightView = view;
        // A debouncing listener ignores a rapid repeat click, which adds to the
        // ClickUtils.isFastClick checks inside clickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'clickView'");
        target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aam_iv_create, "field 'aam_iv_create' and method 'clickView'");
        target.aam_iv_create = Utils.castView(view, R.id.aam_iv_create, "field 'aam_iv_create'", ImageView.class);
        aamIvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        target.aam_cl_tools = Utils.findRequiredViewAsType(source, R.id.aam_cl_tools, "field 'aam_cl_tools'", ConstraintLayout.class);
        target.aam_rv = Utils.findRequiredViewAsType(source, R.id.aam_rv, "field 'aam_rv'", RecyclerView.class);
        // The move-to-top and delete buttons have no field in the activity; only their click
        // listeners are stored here.
        view = Utils.findRequiredView(source, R.id.aam_tv_up, "method 'clickView'");
        aamTvUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aam_tv_del, "method 'clickView'");
        aamTvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AreaManagerActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields means any later use of them in the activity, such as
        // a network callback, meets null.
        target.tv_title = null;
        target.tv_right = null;
        target.tv_left = null;
        target.aam_iv_create = null;
        target.iv_back = null;
        target.aam_cl_tools = null;
        target.aam_rv = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listeners.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        aamIvCreateView.setOnClickListener(null);
        aamIvCreateView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        aamTvUpView.setOnClickListener(null);
        aamTvUpView = null;
        aamTvDelView.setOnClickListener(null);
        aamTvDelView = null;
    }
}
