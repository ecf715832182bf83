/*
 * Connects BindProductTutorialActivity to its layout: it finds each required view by id, casts it
 * and stores it in the activity's fields. Clicks on the back icon and the confirm button are
 * routed to onViewClicked, which switches on the view id. unbind reverses all of this by clearing
 * the fields and listeners, and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class BindProductTutorialActivity_ViewBinding implements Unbinder {
    private BindProductTutorialActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View backIvView;
    private View confirmBtnView;

    public BindProductTutorialActivity_ViewBinding(BindProductTutorialActivity target) {
        // Without an explicit root, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BindProductTutorialActivity_ViewBinding(final BindProductTutorialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so a renamed or removed
        // view fails at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap is acted on once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.operatedCb = Utils.findRequiredViewAsType(source, R.id.operatedCb, "field 'operatedCb'", CheckBox.class);
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
        target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
        target.abt_fl = Utils.findRequiredViewAsType(source, R.id.abt_fl, "field 'abt_fl'", FrameLayout.class);
        target.operatedLayout = Utils.findRequiredViewAsType(source, R.id.operatedLayout, "field 'operatedLayout'", RelativeLayout.class);
        target.tvcheckTip = Utils.findRequiredViewAsType(source, R.id.tvcheckTip, "field 'tvcheckTip'", TextView.class);
    }

    @Override
    public void unbind() {
        BindProductTutorialActivity target = this.target;
        // A second unbind fails with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first so the binding no longer holds the activity.
        this.target = null;

        target.backIv = null;
        target.confirmBtn = null;
        target.operatedCb = null;
        target.deviceNameTv = null;
        target.pictureIv = null;
        target.descriptionTv = null;
        target.toolbarTitleTv = null;
        target.abt_fl = null;
        target.operatedLayout = null;
        target.tvcheckTip = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;

    }
}
