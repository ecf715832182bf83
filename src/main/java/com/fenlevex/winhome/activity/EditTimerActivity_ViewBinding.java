/*
 * Binds the views of EditTimerActivity with ButterKnife. It fills the activity's header,
 * repeat-choice and start-time fields from a source view, and routes eight clickable views to
 * onViewClicked. These eight are back, confirm, the four preset repeat rows, the custom row and
 * the start-time row. The check-mark icons and text views are bound as plain fields. The
 * bottom-sheet buttons are not bound here; the activity wires them to its own onClick. unbind must
 * be called at most once and removes every binding made by the constructor.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditTimerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a repeated unbind is detected.
     */
    private EditTimerActivity target;

    /**
     * Each of these eight fields holds a view that got a click listener, so unbind can remove it.
     */
    private View view2131362347;
    private View view2131362502;
    private View view2131363605;
    private View view2131362615;
    private View view2131364167;
    private View view2131364169;
    private View view2131362522;
    private View view2131363898;

    /**
     * Looks views up from the window's decor view, so it only works after setContentView, as in
     * EditTimerActivity.onCreate.
     */
    public EditTimerActivity_ViewBinding(EditTimerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditTimerActivity_ViewBinding(final EditTimerActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has the wrong class. The quoted
        // text only names the field in the error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        // The debouncing listener ignores rapid repeated clicks. All eight handlers call the same
        // onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The check-mark icons are only fields. initChooseDateList toggles their visibility to
        // show which repeat row is chosen.
        target.onceCheckedIv = Utils.findRequiredViewAsType(source, R.id.onceCheckedIv, "field 'onceCheckedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.onceLayout, "field 'onceLayout' and method 'onViewClicked'");
        target.onceLayout = Utils.castView(view, R.id.onceLayout, "field 'onceLayout'", RelativeLayout.class);
        view2131363605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.everyDayCheckedIv = Utils.findRequiredViewAsType(source, R.id.everyDayCheckedIv, "field 'everyDayCheckedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.everyDayLayout, "field 'everyDayLayout' and method 'onViewClicked'");
        target.everyDayLayout = Utils.castView(view, R.id.everyDayLayout, "field 'everyDayLayout'", RelativeLayout.class);
        view2131362615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.weekdaysCheckedIv = Utils.findRequiredViewAsType(source, R.id.weekdaysCheckedIv, "field 'weekdaysCheckedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.weekdaysLayout, "field 'weekdaysLayout' and method 'onViewClicked'");
        target.weekdaysLayout = Utils.castView(view, R.id.weekdaysLayout, "field 'weekdaysLayout'", RelativeLayout.class);
        view2131364167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.weekendsCheckedIv = Utils.findRequiredViewAsType(source, R.id.weekendsCheckedIv, "field 'weekendsCheckedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.weekendsLayout, "field 'weekendsLayout' and method 'onViewClicked'");
        target.weekendsLayout = Utils.castView(view, R.id.weekendsLayout, "field 'weekendsLayout'", RelativeLayout.class);
        view2131364169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The custom row has no check icon. Its choice is shown through customDateListTv instead.
        view = Utils.findRequiredView(source, R.id.customLayout, "field 'customLayout' and method 'onViewClicked'");
        target.customLayout = Utils.castView(view, R.id.customLayout, "field 'customLayout'", RelativeLayout.class);
        view2131362522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
        // Tapping the start-time row reaches onViewClicked, which opens the wheel bottom sheet.
        view = Utils.findRequiredView(source, R.id.startTimeLayout, "field 'startTimeLayout' and method 'onViewClicked'");
        target.startTimeLayout = Utils.castView(view, R.id.startTimeLayout, "field 'startTimeLayout'", RelativeLayout.class);
        view2131363898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.customDateListTv = Utils.findRequiredViewAsType(source, R.id.customDateListTv, "field 'customDateListTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditTimerActivity target = this.target;
        // A second unbind fails here, because the first one has already cleared the target and the
        // listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.titleTv = null;
        target.backIv = null;
        target.cancelIv = null;
        target.confirmTv = null;
        target.onceCheckedIv = null;
        target.onceLayout = null;
        target.everyDayCheckedIv = null;
        target.everyDayLayout = null;
        target.weekdaysCheckedIv = null;
        target.weekdaysLayout = null;
        target.weekendsCheckedIv = null;
        target.weekendsLayout = null;
        target.customLayout = null;
        target.startTimeTv = null;
        target.startTimeLayout = null;
        target.customDateListTv = null;

        // Removing the listeners drops the anonymous listeners, each of which captures target, so
        // the views stop referencing the activity.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
        view2131363605.setOnClickListener(null);
        view2131363605 = null;
        view2131362615.setOnClickListener(null);
        view2131362615 = null;
        view2131364167.setOnClickListener(null);
        view2131364167 = null;
        view2131364169.setOnClickListener(null);
        view2131364169 = null;
        view2131362522.setOnClickListener(null);
        view2131362522 = null;
        view2131363898.setOnClickListener(null);
        view2131363898 = null;
    }
}
