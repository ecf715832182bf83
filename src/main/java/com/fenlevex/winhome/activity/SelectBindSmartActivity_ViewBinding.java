package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.fenlevex.winhome.R;

/**
 * Binds ten fields. backIv and confirmTv also route clicks to onViewClicked, and those two views
 * are kept so unbind can detach them.
 */
public class SelectBindSmartActivity_ViewBinding implements Unbinder {
    private SelectBindSmartActivity target;

    private View view2131362347;

    private View view2131362502;

    /**
     * Binds against the decor view, so the activity's content view must already be set.
     */
    public SelectBindSmartActivity_ViewBinding(SelectBindSmartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectBindSmartActivity_ViewBinding(final SelectBindSmartActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarLayout = d.b(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
        target.titleTv = d.b(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelTv = d.b(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        // backIv serves as both field and click source, so the same view is stored for the field
        // and the listener.
        view = d.a(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = d.c(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cancelIv = d.b(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        // confirmTv is bound the same way as backIv: field, click listener, and a stored view.
        view = d.a(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = d.c(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.descriptionTv = d.b(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.locationTv = d.b(source, R.id.locationTv, "field 'locationTv'", TextView.class);
        target.locationLayout = d.b(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
        target.itemRv = d.b(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
    }

    /**
     * Can run once only. A second call throws IllegalStateException since target is already null.
     */
    @Override
    public void unbind() {
        SelectBindSmartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listeners are cleared through the stored views because the target's fields were nulled
        // above.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
    }
}
