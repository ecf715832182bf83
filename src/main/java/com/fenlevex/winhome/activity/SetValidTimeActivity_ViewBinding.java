/*
 * Looks up the views of SetValidTimeActivity's layout, stores them in its fields and routes taps
 * on eight of them to onViewClicked. The one-argument constructor searches the activity's decor
 * view; the two-argument one takes any root view. Each lookup throws if the id is missing or the
 * view has another class, and its message names the field. unbind takes the listeners off, clears
 * every field and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * Fills the valid-time screen's view fields and sends the back, confirm, begin/end time and
 * repeat-option taps to onViewClicked; unbind undoes both.
 */
public class SetValidTimeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which checks it to refuse a second call.
     */
    private SetValidTimeActivity target;

    /** The views given a click listener, kept so unbind can remove it. */
    private View[] clicked;

    public SetValidTimeActivity_ViewBinding(SetValidTimeActivity target) {
        // Searching from the decor view finds the ids anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public SetValidTimeActivity_ViewBinding(final SetValidTimeActivity target, View source) {
        this.target = target;

        // The description string is used only in the exception thrown when the view is missing or
        // is not of the given class.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'", ImageView.class);
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.onceLayout = Utils.findRequiredViewAsType(source, R.id.onceLayout, "field 'onceLayout'", RelativeLayout.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'", TextView.class);
        target.wholeDaySwitch = Utils.findRequiredViewAsType(source, R.id.wholeDaySwitch, "field 'wholeDaySwitch'", Switch.class);
        target.beginTimeLayout = Utils.findRequiredViewAsType(source, R.id.beginTimeLayout, "field 'beginTimeLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.beginTimeTv, "field 'beginTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
        target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.periodTimeLayout = Utils.findRequiredViewAsType(source, R.id.periodTimeLayout, "field 'periodTimeLayout'", LinearLayout.class);
        target.weekdaysLayout = Utils.findRequiredViewAsType(source, R.id.weekdaysLayout, "field 'weekdaysLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.weekdaysCheckedIv = Utils.findRequiredViewAsType(source, R.id.weekdaysCheckedIv, "field 'weekdaysCheckedIv'", ImageView.class);
        target.weekendsLayout = Utils.findRequiredViewAsType(source, R.id.weekendsLayout, "field 'weekendsLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.weekendsCheckedIv = Utils.findRequiredViewAsType(source, R.id.weekendsCheckedIv, "field 'weekendsCheckedIv'", ImageView.class);
        target.everyDayLayout = Utils.findRequiredViewAsType(source, R.id.everyDayLayout, "field 'everyDayLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.everyDayCheckedIv = Utils.findRequiredViewAsType(source, R.id.everyDayCheckedIv, "field 'everyDayCheckedIv'", ImageView.class);
        target.customLayout = Utils.findRequiredViewAsType(source, R.id.customLayout, "field 'customLayout' and method 'onViewClicked'", RelativeLayout.class);
        target.customDateListTv = Utils.findRequiredViewAsType(source, R.id.customDateListTv, "field 'customDateListTv'", TextView.class);

        // Every tap goes to the one onViewClicked, which tells the views apart by id.
        clicked = new View[]{target.backIv, target.confirmTv, target.beginTimeLayout, target.endTimeLayout,
                target.weekdaysLayout, target.weekendsLayout, target.everyDayLayout, target.customLayout};
        // cancelIv, onceLayout, wholeDaySwitch and the text and check-mark views get no listener;
        // they are only bound.
        for (View view : clicked) {
            // DebouncingOnClickListener drops taps that arrive before its re-enable has run on the
            // main thread, which keeps a double tap from calling onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        SetValidTimeActivity target = this.target;
        // A second unbind throws here, before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners come off before the fields are nulled, so no tap reaches onViewClicked once
        // its fields are gone.
        for (View view : clicked) {
            view.setOnClickListener(null);
        }
        clicked = null;

        // Drops the activity's references to every bound view, including those that had no
        // listener.
        target.backIv = null;
        target.cancelIv = null;
        target.titleTv = null;
        target.onceLayout = null;
        target.confirmTv = null;
        target.wholeDaySwitch = null;
        target.beginTimeLayout = null;
        target.beginTimeTv = null;
        target.endTimeTv = null;
        target.endTimeLayout = null;
        target.periodTimeLayout = null;
        target.weekdaysLayout = null;
        target.weekdaysCheckedIv = null;
        target.weekendsLayout = null;
        target.weekendsCheckedIv = null;
        target.everyDayLayout = null;
        target.everyDayCheckedIv = null;
        target.customLayout = null;
        target.customDateListTv = null;
    }
}
