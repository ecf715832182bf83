/*
 * Binds the title text and list of WDRemoteConfigActivity by id and sends back-icon clicks to its
 * clickView. The single-argument constructor needs setContentView to have run. unbind may be
 * called only once, and it clears the two fields and the back icon's listener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WDRemoteConfigActivity_ViewBinding implements Unbinder {
    private WDRemoteConfigActivity target;

    private View ivBackView;

    public WDRemoteConfigActivity_ViewBinding(WDRemoteConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WDRemoteConfigActivity_ViewBinding(final WDRemoteConfigActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.awc_rv = Utils.findRequiredViewAsType(source, R.id.awc_rv, "field 'awc_rv'", RecyclerView.class);
        // The back icon has no field, so only its View is kept here, because its listener must be
        // removed in unbind.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        WDRemoteConfigActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.awc_rv = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
