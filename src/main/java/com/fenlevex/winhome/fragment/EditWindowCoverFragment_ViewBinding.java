/*
 * Binds the window-cover fragment's layout for Butter Knife. The constructor finds thirteen views
 * by id in the inflated source view, type-checks them and assigns them to the fragment, including
 * two custom cover views and three Lottie animation views. The left, centre and right linear
 * layouts also get debounced click listeners that all forward to the fragment's one
 * onViewClicked(View), and these three views are kept here for unbind(). unbind() clears the
 * fragment's fields and those listeners and may run only once.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.view.WindowCoverLeftView;
import com.fenlevex.winhome.curtaion.view.WindowCoverRightView;

public class EditWindowCoverFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind(), so whether it is null tells
     * whether the bindings are still live.
     */
    private EditWindowCoverFragment target;
    private View llLeftView;
    private View llCenterView;
    private View llRightView;

    public EditWindowCoverFragment_ViewBinding(final EditWindowCoverFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup, because the untyped view is needed both for the cast
        // into the field and for attaching the listener.
        View view;
        // Throws at bind time if the layout lacks this id or if the view is not of the custom
        // cover view class.
        target.windowCoverLeftView = Utils.findRequiredViewAsType(source, R.id.windowCoverLeftView, "field 'windowCoverLeftView'", WindowCoverLeftView.class);
        target.windowCoverRightView = Utils.findRequiredViewAsType(source, R.id.windowCoverRightView, "field 'windowCoverRightView'", WindowCoverRightView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.lotavLeft = Utils.findRequiredViewAsType(source, R.id.lotavLeft, "field 'lotavLeft'", LottieAnimationView.class);
        target.lotavRight = Utils.findRequiredViewAsType(source, R.id.lotavRight, "field 'lotavRight'", LottieAnimationView.class);
        target.lotavCenter = Utils.findRequiredViewAsType(source, R.id.lotavCenter, "field 'lotavCenter'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.llLeft, "field 'llLeft' and method 'onViewClicked'");
        target.llLeft = Utils.castView(view, R.id.llLeft, "field 'llLeft'", LinearLayout.class);
        llLeftView = view;
        // Clicks on the left, centre and right layouts all reach the same handler, so the fragment
        // has to branch on the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCenter, "field 'llCenter' and method 'onViewClicked'");
        target.llCenter = Utils.castView(view, R.id.llCenter, "field 'llCenter'", LinearLayout.class);
        llCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.llRight, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGuideLeft = Utils.findRequiredViewAsType(source, R.id.ivGuideLeft, "field 'ivGuideLeft'", ImageView.class);
        target.ivGuideRight = Utils.findRequiredViewAsType(source, R.id.ivGuideRight, "field 'ivGuideRight'", ImageView.class);
        target.flOutside = Utils.findRequiredViewAsType(source, R.id.flOutside, "field 'flOutside'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EditWindowCoverFragment target = this.target;
        // Calling unbind() a second time throws here, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.windowCoverLeftView = null;
        target.windowCoverRightView = null;
        target.tvPercent = null;
        target.tvStatus = null;
        target.lotavLeft = null;
        target.lotavRight = null;
        target.lotavCenter = null;
        target.llLeft = null;
        target.llCenter = null;
        target.llRight = null;
        target.ivGuideLeft = null;
        target.ivGuideRight = null;
        target.flOutside = null;

        // The listeners are removed because each anonymous listener holds the captured fragment;
        // the stored views are then dropped as well.
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        llCenterView.setOnClickListener(null);
        llCenterView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
    }
}
