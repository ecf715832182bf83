/*
 * Binds the views of an EditFloorHeaterFragment layout to the fragment's fields and sends clicks
 * on the switch, time row and mode row to its onViewClicked method. The constructor writes each
 * view found in source straight into the target. It also keeps the three clickable views itself,
 * so unbind can later detach their listeners. unbind must follow the constructor and runs once
 * only.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.HorizontalWheelView;
import com.fenlevex.winhome.widget.NumberFlipView;

public class EditFloorHeaterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private EditFloorHeaterFragment target;

    private View view2131363953;
    private View view2131363479;
    private View view2131363465;

    public EditFloorHeaterFragment_ViewBinding(final EditFloorHeaterFragment target, View source) {
        this.target = target;

        View view;
        // A lookup throws, naming the quoted field, if the id is absent from source or the view is
        // not of the requested class. A layout missing any of these views therefore fails at bind
        // time instead of at first use.
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.ivDn = Utils.findRequiredViewAsType(source, R.id.ivDn, "field 'ivDn'", ImageView.class);
        target.numberFilpView = Utils.findRequiredViewAsType(source, R.id.numberFilpView, "field 'numberFilpView'", NumberFlipView.class);
        target.hWheelView = Utils.findRequiredViewAsType(source, R.id.hWheelView, "field 'hWheelView'", HorizontalWheelView.class);
        target.viewNumbg = Utils.findRequiredView(source, R.id.viewNumbg, "field 'viewNumbg'");
        // The switch is both a field and a click target, so it is found once, cast for the field,
        // and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tgbSwit, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = Utils.castView(view, R.id.tgbSwit, "field 'ivSwitch'", ImageView.class);
        view2131363953 = view;
        // The debouncing wrapper drops a repeat click that arrives before its posted re-enable
        // runs. All three listeners call onViewClicked, so it must tell controls apart by the view
        // passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.ivTime, "field 'ivTime'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivMode = Utils.findRequiredViewAsType(source, R.id.ivMode, "field 'ivMode'", ImageView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tvMode, "field 'tvMode'", TextView.class);
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        // The time and mode rows are bound for clicks only, so the target has no field for them.
        view2131363479 = Utils.findRequiredView(source, R.id.llTime, "method 'onViewClicked'");
        view2131363479.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMode, "method 'onViewClicked'");
        view2131363465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditFloorHeaterFragment target = this.target;
        // A second call throws here, before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTemp = null;
        target.tvUnit = null;
        target.ivDn = null;
        target.numberFilpView = null;
        target.hWheelView = null;
        target.viewNumbg = null;
        target.ivSwitch = null;
        target.ivTime = null;
        target.tvTime = null;
        target.ivMode = null;
        target.tvMode = null;
        target.ivGuide = null;
        target.ivArrow = null;

        // Each anonymous listener holds the fragment, so removing it stops the views from keeping
        // the fragment reachable.
        view2131363953.setOnClickListener(null);
        view2131363953 = null;
        view2131363479.setOnClickListener(null);
        view2131363479 = null;
        view2131363465.setOnClickListener(null);
        view2131363465 = null;
    }
}
