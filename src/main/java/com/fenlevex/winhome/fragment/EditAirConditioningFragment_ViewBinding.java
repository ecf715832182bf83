/*
 * Attaches seven views from an inflated layout to the matching fields of an
 * EditAirConditioningFragment and later clears them. The constructor looks each one up by id in
 * source and casts it to the field's type, failing with the quoted field description if the id is
 * missing or the type does not match; unbind reverses this once. No click listeners are set, so
 * unbind only has to null the fields.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.AirConditionStatuView;
import com.fenlevex.winhome.widget.ModeView;
import com.fenlevex.winhome.widget.TemperatureView;
import com.fenlevex.winhome.widget.WindSpeedView;
import com.fenlevex.winhome.widget.WindSpeedView4;

public class EditAirConditioningFragment_ViewBinding implements Unbinder {
    private EditAirConditioningFragment target;

    public EditAirConditioningFragment_ViewBinding(EditAirConditioningFragment target, View source) {
        this.target = target;

        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
        target.airConditionStatuView = Utils.findRequiredViewAsType(source, R.id.airConditionStatuView, "field 'airConditionStatuView'", AirConditionStatuView.class);
        target.modeView = Utils.findRequiredViewAsType(source, R.id.modeView, "field 'modeView'", ModeView.class);
        target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", TemperatureView.class);
        target.windSpeedView = Utils.findRequiredViewAsType(source, R.id.windSpeedView, "field 'windSpeedView'", WindSpeedView.class);
        // R.id.windSpeedView4 is bound separately from windSpeedView and cast to its own
        // WindSpeedView4 type, so the layout must contain both.
        target.windSpeedView4 = Utils.findRequiredViewAsType(source, R.id.windSpeedView4, "field 'windSpeedView4'", WindSpeedView4.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditAirConditioningFragment target = this.target;
        // A second unbind call throws here, because the first call cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first is what makes the guard above trip on any later call.
        this.target = null;

        target.rlBottom = null;
        target.airConditionStatuView = null;
        target.modeView = null;
        target.temperatureView = null;
        target.windSpeedView = null;
        target.windSpeedView4 = null;
        target.llTop = null;
    }
}
