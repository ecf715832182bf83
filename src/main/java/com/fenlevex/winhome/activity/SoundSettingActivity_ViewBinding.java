/*
 * Wires SoundSettingActivity to its layout through ButterKnife. The constructor looks up six views
 * by id and casts them into the activity's fields, then attaches debounced click listeners to four
 * more views that all call the activity's clickView. unbind reverses that work: it clears the
 * activity's fields and detaches those listeners. The binding keeps its own references to the four
 * clicked views so it can detach them later. Construction comes first, and unbind may run only
 * once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SoundSettingActivity_ViewBinding implements Unbinder {

    private SoundSettingActivity target;

    private View ivBackView;
    private View assLl0View;
    private View assLl1View;
    private View assLl2View;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public SoundSettingActivity_ViewBinding(SoundSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with the quoted field or method description when its id is
     * missing from source or has another view class, so a layout lacking any of these ids stops
     * the binding.
     */
    public SoundSettingActivity_ViewBinding(
            final SoundSettingActivity target,
            View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ass_switch = Utils.findRequiredViewAsType(source, R.id.ass_switch, "field 'ass_switch'", Switch.class);
        target.ass_cb0 = Utils.findRequiredViewAsType(source, R.id.ass_cb0, "field 'ass_cb0'", CheckBox.class);
        target.ass_cb1 = Utils.findRequiredViewAsType(source, R.id.ass_cb1, "field 'ass_cb1'", CheckBox.class);
        target.ass_cb2 = Utils.findRequiredViewAsType(source, R.id.ass_cb2, "field 'ass_cb2'", CheckBox.class);
        target.ass_ll_bottom = Utils.findRequiredViewAsType(source, R.id.ass_ll_bottom, "field 'ass_ll_bottom'", LinearLayout.class);
        // The back arrow and the three ass_ll rows share one handler, clickView, which has to tell
        // them apart by the id of the view it receives.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        assLl0View = Utils.findRequiredView(source, R.id.ass_ll0, "method 'clickView'");
        assLl0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        assLl1View = Utils.findRequiredView(source, R.id.ass_ll1, "method 'clickView'");
        assLl1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        assLl2View = Utils.findRequiredView(source, R.id.ass_ll2, "method 'clickView'");
        assLl2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        SoundSettingActivity target = this.target;
        // A null target means unbind already ran; target is cleared before the fields, so a second
        // call is caught here instead of touching views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.ass_switch = null;
        target.ass_cb0 = null;
        target.ass_cb1 = null;
        target.ass_cb2 = null;
        target.ass_ll_bottom = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        assLl0View.setOnClickListener(null);
        assLl0View = null;
        assLl1View.setOnClickListener(null);
        assLl1View = null;
        assLl2View.setOnClickListener(null);
        assLl2View = null;
    }
}
