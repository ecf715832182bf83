/*
 * Connects FamilyManagerActivity's view fields and click handler to its layout, and releases them
 * again. The constructor looks up tv_title and afm_rv by ID and routes clicks on iv_back and
 * afm_iv_create to clickView through debouncing listeners. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
    private FamilyManagerActivity target;

    private View ivBackView;
    private View afmIvCreateView;

    public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target) {
        // The decor view holds the whole window, so it finds the IDs from the layout set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public FamilyManagerActivity_ViewBinding(final FamilyManagerActivity target, View source) {
        this.target = target;

        View view;
        // The find fails with an error instead of returning null when the ID is missing or the
        // view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.afm_rv = Utils.findRequiredViewAsType(source, R.id.afm_rv, "field 'afm_rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.afm_iv_create, "method 'clickView'");
        afmIvCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyManagerActivity target = this.target;
        // The target is cleared on the first call, so any later call throws here.
        if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.afm_rv = null;

        // Removing the listeners drops their references to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        afmIvCreateView.setOnClickListener(null);
        afmIvCreateView = null;
    }
}
