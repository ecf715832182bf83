/*
 * Connects ChooseTriggerActivity's view fields and click handler to the inflated layout, and later
 * disconnects them. The constructor looks up each required view by id and casts it to the field's
 * type. For the six clickable views it also keeps the view and attaches a debouncing listener that
 * forwards to target.onViewClicked. unbind reverses this by clearing the target's fields, removing
 * the listeners and dropping the kept views, and it may run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseTriggerActivity_ViewBinding implements Unbinder {
    /**
     * target stays non-null from construction until unbind, which uses null to detect a second
     * call.
     */
    private ChooseTriggerActivity target;

    /**
     * Kept so unbind can still remove listeners after the activity's own fields have been cleared.
     */
    private View view2131362347;
    private View view2131362425;
    private View view2131363547;
    private View view2131363499;
    private View view2131363965;
    private View view2131364164;

    @UiThread
    public ChooseTriggerActivity_ViewBinding(ChooseTriggerActivity target) {
        // With only the activity given, its window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseTriggerActivity_ViewBinding(ChooseTriggerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        View view;
        // Found and cast in two steps because the same view is assigned to the field, kept locally
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap reaches onViewClicked once; all six views share that one handler,
        // which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelIv, "field 'cancelIv' and method 'onViewClicked'");
        target.cancelIv = Utils.castView(view, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        view2131362425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.manualLayout, "field 'manualLayout' and method 'onViewClicked'");
        target.manualLayout = Utils.castView(view, R.id.manualLayout, "field 'manualLayout'", RelativeLayout.class);
        view2131363547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // locationLayout gets a listener like the rest; what a tap does is decided only by
        // onViewClicked's switch.
        view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onViewClicked'");
        target.locationLayout = Utils.castView(view, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
        view2131363499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.timerLayout, "field 'timerLayout' and method 'onViewClicked'");
        target.timerLayout = Utils.castView(view, R.id.timerLayout, "field 'timerLayout'", RelativeLayout.class);
        view2131363965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.weatherLayout, "field 'weatherLayout' and method 'onViewClicked'");
        target.weatherLayout = Utils.castView(view, R.id.weatherLayout, "field 'weatherLayout'", RelativeLayout.class);
        view2131364164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views without click handling are only found and assigned.
        target.deviceRv = Utils.findRequiredViewAsType(source, R.id.deviceRv, "field 'deviceRv'", RecyclerView.class);
        target.manualArrowIv = Utils.findRequiredViewAsType(source, R.id.manualArrowIv, "field 'manualArrowIv'", ImageView.class);
        target.manualLockIv = Utils.findRequiredViewAsType(source, R.id.manualLockIv, "field 'manualLockIv'", ImageView.class);
        target.timerArrowIv = Utils.findRequiredViewAsType(source, R.id.timerArrowIv, "field 'timerArrowIv'", ImageView.class);
        target.timerLockIv = Utils.findRequiredViewAsType(source, R.id.timerLockIv, "field 'timerLockIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseTriggerActivity target = this.target;
        // A second call throws rather than running again on already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields removes the activity's references to the views.
        target.titleTv = null;
        target.backIv = null;
        target.cancelIv = null;
        target.manualLayout = null;
        target.locationLayout = null;
        target.timerLayout = null;
        target.weatherLayout = null;
        target.deviceRv = null;
        target.manualArrowIv = null;
        target.manualLockIv = null;
        target.timerArrowIv = null;
        target.timerLockIv = null;

        // Each listener holds the activity through target, so it is removed before the kept view
        // is dropped.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362425.setOnClickListener(null);
        view2131362425 = null;
        view2131363547.setOnClickListener(null);
        view2131363547 = null;
        view2131363499.setOnClickListener(null);
        view2131363499 = null;
        view2131363965.setOnClickListener(null);
        view2131363965 = null;
        view2131364164.setOnClickListener(null);
        view2131364164 = null;
    }
}
