/*
 * Binds the RGB light edit layout's views to EditRgbLightFragment fields and sends clicks on four
 * views to its onViewClicked method. The constructor resolves each id against the root view with a
 * cast to the declared widget type. It stores the clickable views privately so unbind can remove
 * their listeners. Call unbind exactly once after the fragment's view is gone; it nulls every
 * field it set and throws IllegalStateException if called again.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.ColorPickerView;
import com.fenlevex.winhome.widget.ColorTemperatureDiscView;
import com.fenlevex.winhome.widget.HalfCircleSeekbarView;

public class EditRgbLightFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is the marker unbind checks to reject a second call.
     */
    private EditRgbLightFragment target;

    /**
     * Held only so unbind can detach the listener, which captures the fragment.
     */
    private View lightModeView;

    private View lightView;

    private View workView;

    private View restView;

    public EditRgbLightFragment_ViewBinding(final EditRgbLightFragment target, View source) {
        this.target = target;

        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        // Both colour-mode switches are bound as fields only, with no listener attached here, so
        // any reaction to toggling them has to be set up by the fragment itself.
        target.tgbRgbTemp = Utils.findRequiredViewAsType(source, R.id.tgbRgbTemp, "field 'tgbRgbTemp'", Switch.class);
        target.tgbRgbColor = Utils.findRequiredViewAsType(source, R.id.tgbRgbColor, "field 'tgbRgbColor'", Switch.class);
        target.tvColorOrTemp = Utils.findRequiredViewAsType(source, R.id.tvColorOrTemp, "field 'tvColorOrTemp'", TextView.class);
        target.tvBright = Utils.findRequiredViewAsType(source, R.id.tvBright, "field 'tvBright'", TextView.class);
        View view;
        // A missing id or a view of the wrong class makes binding throw with this description in
        // the message, so the layout must contain every id used here.
        view = Utils.findRequiredView(source, R.id.ivLightMode, "field 'ivLightMode' and method 'onViewClicked'");
        target.ivLightMode = Utils.castView(view, R.id.ivLightMode, "field 'ivLightMode'", ImageView.class);
        lightModeView = view;
        // All four listeners share onViewClicked, so the fragment has to branch on the view it
        // receives; the debouncing listener ignores clicks that arrive while an earlier one is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.colorTempCsbar = Utils.findRequiredViewAsType(source, R.id.colorTempCsbar, "field 'colorTempCsbar'", HalfCircleSeekbarView.class);
        target.colorBaseCsbar = Utils.findRequiredViewAsType(source, R.id.colorBaseCsbar, "field 'colorBaseCsbar'", HalfCircleSeekbarView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.colorTempDiscView = Utils.findRequiredViewAsType(source, R.id.colorTempDiscView, "field 'colorTempDiscView'", ColorTemperatureDiscView.class);
        view = Utils.findRequiredView(source, R.id.tgbLight, "field 'tgbLight' and method 'onViewClicked'");
        // tgbLight is bound as an ImageView, so its click, not a checked state, is what reaches
        // the fragment.
        target.tgbLight = Utils.castView(view, R.id.tgbLight, "field 'tgbLight'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
        target.tvRest = Utils.findRequiredViewAsType(source, R.id.tvRest, "field 'tvRest'", TextView.class);
        target.ivWork = Utils.findRequiredViewAsType(source, R.id.ivWork, "field 'ivWork'", ImageView.class);
        target.ivRest = Utils.findRequiredViewAsType(source, R.id.ivRest, "field 'ivRest'", ImageView.class);
        // The work and rest containers get listeners but no fields; their texts and icons are
        // bound separately above as tvWork, tvRest, ivWork and ivRest.
        view = Utils.findRequiredView(source, R.id.llWork, "method 'onViewClicked'");
        workView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRest, "method 'onViewClicked'");
        restView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditRgbLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTop = null;
        target.tgbRgbTemp = null;
        target.tgbRgbColor = null;
        target.tvColorOrTemp = null;
        target.tvBright = null;
        target.ivLightMode = null;
        target.colorTempCsbar = null;
        target.colorBaseCsbar = null;
        target.colorPickerView = null;
        target.colorTempDiscView = null;
        target.tgbLight = null;
        target.tvWork = null;
        target.tvRest = null;
        target.ivWork = null;
        target.ivRest = null;

        // Removing the listeners drops the views' references to the fragment that the anonymous
        // listeners captured.
        lightModeView.setOnClickListener(null);
        lightModeView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        workView.setOnClickListener(null);
        workView = null;
        restView.setOnClickListener(null);
        restView = null;
    }
}
