/*
 * Binds the title text and arrow image of the adapter's bottom row into its holder's fields, and
 * nulls them again on unbind, which may run just once.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditCommonAdapter$EditViewBottomHolder_ViewBinding implements Unbinder {
    private EditCommonAdapter.EditViewBottomHolder target;

    public EditCommonAdapter$EditViewBottomHolder_ViewBinding(EditCommonAdapter.EditViewBottomHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or is of another class, and the
        // quoted text names the field in that error.
        target.iecbm_tv_title = Utils.findRequiredViewAsType(source, R.id.iecbm_tv_title, "field 'iecbm_tv_title'", TextView.class);
        target.iecbm_iv_arrow = Utils.findRequiredViewAsType(source, R.id.iecbm_iv_arrow, "field 'iecbm_iv_arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditCommonAdapter.EditViewBottomHolder target = this.target;
        // target doubles as the bound flag, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iecbm_tv_title = null;
        target.iecbm_iv_arrow = null;
    }
}
