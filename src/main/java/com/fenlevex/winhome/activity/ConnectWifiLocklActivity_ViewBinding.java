/*
 * Connects the views of a ConnectWifiLocklActivity layout to that activity's fields, and sends
 * clicks on the confirm button, the check tip text and the back icon to its one onViewClicked
 * handler. A constructor looks up and casts each view. It stores the clickable views so that
 * unbind can later detach their listeners. unbind may be called only once, and it leaves the
 * activity's view fields null.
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

public class ConnectWifiLocklActivity_ViewBinding implements Unbinder {
    private ConnectWifiLocklActivity target;

    /**
     * These fields are kept only so that unbind can remove the click listeners. The activity's own
     * fields are cleared separately.
     */
    private View view2131362501;
    private View view2131364119;
    private View view2131362347;

    public ConnectWifiLocklActivity_ViewBinding(ConnectWifiLocklActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set with
        // setContentView before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectWifiLocklActivity_ViewBinding(final ConnectWifiLocklActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        view2131362501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvcheckTip, "field 'tvcheckTip' and method 'onViewClicked'");
        target.tvcheckTip = Utils.castView(view, R.id.tvcheckTip, "field 'tvcheckTip'", TextView.class);
        view2131364119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.operatedCb = Utils.findRequiredViewAsType(source, R.id.operatedCb, "field 'operatedCb'", CheckBox.class);
        // The back icon gets a listener but no activity field, so unbind clears only the stored
        // view reference for it.
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
        view2131362347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConnectWifiLocklActivity target = this.target;
        // A second call to unbind fails this check, because the first call sets target to null
        // just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmBtn = null;
        target.pictureIv = null;
        target.descriptionTv = null;
        target.toolbarTitleTv = null;
        target.tvcheckTip = null;
        target.operatedCb = null;

        // Removing the listeners drops the anonymous listeners' reference to the activity, so
        // these views no longer hold on to it.
        view2131362501.setOnClickListener(null);
        view2131362501 = null;
        view2131364119.setOnClickListener(null);
        view2131364119 = null;
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
    }
}
