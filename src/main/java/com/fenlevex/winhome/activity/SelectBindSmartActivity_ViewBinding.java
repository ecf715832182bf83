/*
 * Binds the views of a SelectBindSmartActivity window into its fields and routes clicks on backIv
 * and confirmTv to onViewClicked. The constructor looks up each required id, casts it into its
 * field, and keeps both clickable views so unbind can later remove their listeners. unbind nulls
 * the fields, detaches the listeners and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectBindSmartActivity_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind, so a null value means the bindings are already cleared.
     */
    private SelectBindSmartActivity target;

    /**
     * Kept only so unbind can detach the backIv listener; the next field does the same for
     * confirmTv.
     */
    private View view2131362347;

    private View view2131362502;

    public SelectBindSmartActivity_ViewBinding(SelectBindSmartActivity target) {
        // Ids are searched in the window's decor view, so the activity must have set its content
        // view first.
        this(target, target.getWindow().getDecorView());
    }

    public SelectBindSmartActivity_ViewBinding(final SelectBindSmartActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        // backIv is both a field and a click target, so the view is found once, cast into the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        // The debouncing listener ignores a quick second tap until the main thread re-enables
        // clicks, so a double tap on back finishes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        // confirmTv follows the same pattern, and debouncing here stops a double tap from sending
        // two bind requests.
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing id throws with the given description, naming the field that could not be
        // bound.
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
        target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectBindSmartActivity target = this.target;
        // A second unbind fails here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read as null.
        target.toolbarLayout = null;
        target.titleTv = null;
        target.cancelTv = null;
        target.backIv = null;
        target.cancelIv = null;
        target.confirmTv = null;
        target.descriptionTv = null;
        target.locationTv = null;
        target.locationLayout = null;
        target.itemRv = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // capture target.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
    }
}
