/*
 * Assigns EditWDFragment's frame, radio group and two radio buttons from the inflated layout,
 * throwing if an id is missing or the view has the wrong type. unbind nulls the same four fields
 * again.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditWDFragment_ViewBinding implements Unbinder {
    private EditWDFragment target;

    public EditWDFragment_ViewBinding(EditWDFragment target, View source) {
        this.target = target;

        target.few_fl = Utils.findRequiredViewAsType(source, R.id.few_fl, "field 'few_fl'", FrameLayout.class);
        target.few_rg = Utils.findRequiredViewAsType(source, R.id.few_rg, "field 'few_rg'", RadioGroup.class);
        target.few_rb_home = Utils.findRequiredViewAsType(source, R.id.few_rb_home, "field 'few_rb_home'", RadioButton.class);
        target.few_rb_control = Utils.findRequiredViewAsType(source, R.id.few_rb_control, "field 'few_rb_control'", RadioButton.class);
    }

    @Override
    public void unbind() {
        EditWDFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.few_fl = null;
        target.few_rg = null;
        target.few_rb_home = null;
        target.few_rb_control = null;
    }
}
