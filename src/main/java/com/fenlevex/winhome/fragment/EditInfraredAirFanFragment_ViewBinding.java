/*
 * Connects the fragment's fields and click handling to an inflated layout, and releases them
 * again. The constructor looks up each view by id and stores it in the fragment's field. For the
 * eight clickable views it also attaches a DebouncingOnClickListener that forwards to clickView,
 * and keeps its own reference to the view so the listener can be removed later. unbind is reached
 * through the Unbinder the fragment holds; it nulls the fragment's fields and detaches those
 * listeners, and it may run only once.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditInfraredAirFanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is the state the repeat-call check looks for.
   */
  private EditInfraredAirFanFragment target;

  /**
   * These references are kept only so that unbind can clear the click listeners.
   */
  private View feafWindSpeedView;
  private View feafSwitchView;
  private View feafWindSweepView;
  private View feafTimingView;
  private View feafWindClassView;
  private View feafMuteView;
  private View feafPlusView;
  private View feafMinusView;

  public EditInfraredAirFanFragment_ViewBinding(final EditInfraredAirFanFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with a message naming the field.
    // feaf_tv_wind_speed and feaf_ll_bottom get no listener.
    target.feaf_tv_wind_speed = Utils.findRequiredViewAsType(source, R.id.feaf_tv_wind_speed, "field 'feaf_tv_wind_speed'", TextView.class);
    // For each clickable view the lookup is done once, and the result is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.feaf_wind_speed, "field 'feaf_wind_speed' and method 'clickView'");
    target.feaf_wind_speed = Utils.castView(view, R.id.feaf_wind_speed, "field 'feaf_wind_speed'", TextView.class);
    feafWindSpeedView = view;
    // The debouncing listener drops rapid repeat clicks before they reach clickView, apart from
    // the fast-click check inside clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.feaf_ll_bottom = Utils.findRequiredViewAsType(source, R.id.feaf_ll_bottom, "field 'feaf_ll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.feaf_switch, "field 'feaf_switch' and method 'clickView'");
    target.feaf_switch = Utils.castView(view, R.id.feaf_switch, "field 'feaf_switch'", TextView.class);
    feafSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_wind_sweep, "field 'feaf_wind_sweep' and method 'clickView'");
    target.feaf_wind_sweep = Utils.castView(view, R.id.feaf_wind_sweep, "field 'feaf_wind_sweep'", TextView.class);
    feafWindSweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_timing, "field 'feaf_timing' and method 'clickView'");
    target.feaf_timing = Utils.castView(view, R.id.feaf_timing, "field 'feaf_timing'", TextView.class);
    feafTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_wind_class, "field 'feaf_wind_class' and method 'clickView'");
    target.feaf_wind_class = Utils.castView(view, R.id.feaf_wind_class, "field 'feaf_wind_class'", TextView.class);
    feafWindClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_mute, "field 'feaf_mute' and method 'clickView'");
    target.feaf_mute = Utils.castView(view, R.id.feaf_mute, "field 'feaf_mute'", TextView.class);
    feafMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_plus, "field 'feaf_plus' and method 'clickView'");
    target.feaf_plus = Utils.castView(view, R.id.feaf_plus, "field 'feaf_plus'", TextView.class);
    feafPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feaf_minus, "field 'feaf_minus' and method 'clickView'");
    target.feaf_minus = Utils.castView(view, R.id.feaf_minus, "field 'feaf_minus'", TextView.class);
    feafMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfraredAirFanFragment target = this.target;
    // A second call throws instead of reaching the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's IR callback tests feaf_switch for null to detect that its view has been
    // destroyed, so clearing these fields is what stops late callbacks.
    target.feaf_tv_wind_speed = null;
    target.feaf_wind_speed = null;
    target.feaf_ll_bottom = null;
    target.feaf_switch = null;
    target.feaf_wind_sweep = null;
    target.feaf_timing = null;
    target.feaf_wind_class = null;
    target.feaf_mute = null;
    target.feaf_plus = null;
    target.feaf_minus = null;

    // Detaching the listeners means the views no longer hold a reference to the fragment through
    // them.
    feafWindSpeedView.setOnClickListener(null);
    feafWindSpeedView = null;
    feafSwitchView.setOnClickListener(null);
    feafSwitchView = null;
    feafWindSweepView.setOnClickListener(null);
    feafWindSweepView = null;
    feafTimingView.setOnClickListener(null);
    feafTimingView = null;
    feafWindClassView.setOnClickListener(null);
    feafWindClassView = null;
    feafMuteView.setOnClickListener(null);
    feafMuteView = null;
    feafPlusView.setOnClickListener(null);
    feafPlusView = null;
    feafMinusView.setOnClickListener(null);
    feafMinusView = null;
  }
}
