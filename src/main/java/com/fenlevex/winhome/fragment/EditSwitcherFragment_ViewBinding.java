/*
 * Connects the fragment's layout views to its fields and routes clicks on endpointIv, moreIv and
 * ivEdit to onViewClicked through DebouncingOnClickListener. The constructor requires every listed
 * id in the inflated view, and unbind undoes the work, clearing fields and listeners.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditSwitcherFragment_ViewBinding implements Unbinder {
    private EditSwitcherFragment target;

    private View endpointIvView;
    private View moreIvView;
    private View ivEditView;

    /**
     * findRequiredView throws if an id is absent, with a message naming the field or method that
     * needed it.
     */
    public EditSwitcherFragment_ViewBinding(final EditSwitcherFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.endpointIv, "field 'endpointIv' and method 'onViewClicked'");
        target.endpointIv = Utils.castView(view, R.id.endpointIv, "field 'endpointIv'", RelativeLayout.class);
        endpointIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.endpointNameTv = Utils.findRequiredViewAsType(source,R.id.endpointNameTv, "field 'endpointNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onViewClicked'");
        target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
        moreIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.indicatorTv = Utils.findRequiredViewAsType(source,R.id.indicatorTv, "field 'indicatorTv'", TextView.class);
        target.fedt_tv_off_line = Utils.findRequiredViewAsType(source,R.id.fedt_tv_off_line, "field 'fedt_tv_off_line'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source,R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.operatePb = Utils.findRequiredViewAsType(source,R.id.operatePb, "field 'operatePb'", ProgressBar.class);
        // ivEdit gets a click listener but no field; the fragment never holds a reference to it.
        view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onViewClicked'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can run only once: target is cleared first, so a second call throws IllegalStateException.
     * After that the fragment's view fields are null and the three click listeners are removed.
     */
    @Override
    public void unbind() {
        EditSwitcherFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.endpointIv = null;
        target.endpointNameTv = null;
        target.moreIv = null;
        target.indicatorTv = null;
        target.fedt_tv_off_line = null;
        target.ivAdd = null;
        target.operatePb = null;

        endpointIvView.setOnClickListener(null);
        endpointIvView = null;
        moreIvView.setOnClickListener(null);
        moreIvView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
