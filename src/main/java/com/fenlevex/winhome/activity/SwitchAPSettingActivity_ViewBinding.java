/*
 * Binds SwitchAPSettingActivity's five views into its fields and routes clicks on the back icon
 * and confirm button to onViewClicked. unbind clears the fields and detaches the two listeners,
 * and it fails if called a second time.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SwitchAPSettingActivity_ViewBinding implements Unbinder {

    private SwitchAPSettingActivity target;

    private View backIvView;
    private View confirmBtnView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public SwitchAPSettingActivity_ViewBinding(SwitchAPSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchAPSettingActivity_ViewBinding(
            final SwitchAPSettingActivity target,
            View source) {
        this.target = target;

        View view;
        // The back icon and the confirm button are both fields and click targets, so each is
        // looked up once, cast, and kept for unbind; the three views after them are fields only.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Each lookup fails with the quoted description if its id is missing or belongs to another
        // view class.
        target.operatedCb = Utils.findRequiredViewAsType(source, R.id.operatedCb, "field 'operatedCb'", CheckBox.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
        target.operatedTv = Utils.findRequiredViewAsType(source, R.id.operatedTv, "field 'operatedTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SwitchAPSettingActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind is caught by this check instead
        // of touching views that are already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backIv = null;
        target.confirmBtn = null;
        target.operatedCb = null;
        target.toolbarTitleTv = null;
        target.operatedTv = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
