package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.ColorPickerView;
import com.fenlevex.winhome.widget.ColorTemperatureDiscView;
import com.fenlevex.winhome.widget.HalfCircleSeekbarView;

/**
 * Pairs EditRgbLightFragment with its layout. Fields and click handlers are set in the constructor
 * and cleared in unbind, once each.
 */
public class EditRgbLightFragment_ViewBinding implements Unbinder {
    private EditRgbLightFragment target;

    /**
     * These four views are held only so unbind can detach their click listeners. llWork and llRest
     * have no fragment field of their own.
     */
    private View lightModeView;

    private View lightView;

    private View workView;

    private View restView;

    public EditRgbLightFragment_ViewBinding(final EditRgbLightFragment target, View source) {
        this.target = target;

        target.llTop = d.b(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.tgbRgbTemp = d.b(source, R.id.tgbRgbTemp, "field 'tgbRgbTemp'", Switch.class);
        target.tgbRgbColor = d.b(source, R.id.tgbRgbColor, "field 'tgbRgbColor'", Switch.class);
        target.tvColorOrTemp = d.b(source, R.id.tvColorOrTemp, "field 'tvColorOrTemp'", TextView.class);
        target.tvBright = d.b(source, R.id.tvBright, "field 'tvBright'", TextView.class);
        View view;
        view = d.a(source, R.id.ivLightMode, "field 'ivLightMode' and method 'onViewClicked'");
        target.ivLightMode = d.c(view, R.id.ivLightMode, "field 'ivLightMode'", ImageView.class);
        lightModeView = view;
        // All four click targets share onViewClicked, which must branch on the View passed in.
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.colorTempCsbar = d.b(source, R.id.colorTempCsbar, "field 'colorTempCsbar'", HalfCircleSeekbarView.class);
        target.colorBaseCsbar = d.b(source, R.id.colorBaseCsbar, "field 'colorBaseCsbar'", HalfCircleSeekbarView.class);
        target.colorPickerView = d.b(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.colorTempDiscView = d.b(source, R.id.colorTempDiscView, "field 'colorTempDiscView'", ColorTemperatureDiscView.class);
        view = d.a(source, R.id.tgbLight, "field 'tgbLight' and method 'onViewClicked'");
        target.tgbLight = d.c(view, R.id.tgbLight, "field 'tgbLight'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWork = d.b(source, R.id.tvWork, "field 'tvWork'", TextView.class);
        target.tvRest = d.b(source, R.id.tvRest, "field 'tvRest'", TextView.class);
        target.ivWork = d.b(source, R.id.ivWork, "field 'ivWork'", ImageView.class);
        target.ivRest = d.b(source, R.id.ivRest, "field 'ivRest'", ImageView.class);
        view = d.a(source, R.id.llWork, "method 'onViewClicked'");
        workView = view;
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = d.a(source, R.id.llRest, "method 'onViewClicked'");
        restView = view;
        view.setOnClickListener(new a() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditRgbLightFragment target = this.target;
        // A second call throws because target is nulled by the first.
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

        // Each handler captures target, so the listeners are removed to stop the views holding the
        // fragment after unbind.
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
