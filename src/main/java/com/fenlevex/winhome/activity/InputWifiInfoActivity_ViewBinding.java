/*
 * Binds the activity's package-private view fields by looking up each view ID in a source view. It
 * also wires both buttons to target.onViewClicked through debouncing listeners. unbind reverses
 * all of this: it nulls the fields and detaches the listeners.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class InputWifiInfoActivity_ViewBinding implements Unbinder {
    private InputWifiInfoActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewConfirmBtn;
    private View viewCancelBtn;

    public InputWifiInfoActivity_ViewBinding(InputWifiInfoActivity target) {
        // Uses the window's decor view as the source, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public InputWifiInfoActivity_ViewBinding(final InputWifiInfoActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or has the wrong type, so a layout
        // without these IDs fails at bind time rather than later.
        target.wifiSp = Utils.findRequiredViewAsType(source, R.id.wifiSp, "field 'wifiSp'", Spinner.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        viewConfirmBtn = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap on
        // confirm does not start the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
        viewCancelBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ssidEt = Utils.findRequiredViewAsType(source, R.id.ssidEt, "field 'ssidEt'", EditText.class);
    }

    @Override
    public void unbind() {
        InputWifiInfoActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wifiSp = null;
        target.pwdEt = null;
        target.confirmBtn = null;
        target.cancelBtn = null;
        target.ssidEt = null;

        // Clearing the listeners drops the anonymous classes that capture the activity.
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
    }
}
