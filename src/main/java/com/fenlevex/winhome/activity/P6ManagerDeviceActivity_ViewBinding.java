/*
 * Connects the P6ManagerDeviceActivity layout to the activity's fields and listeners. Four
 * switches (brightness, awaken, horn and touch) all report to onChecked, and the back view reports
 * to clickView. Only brightness gets a field among the switches. Awaken, horn and touch are kept
 * here only so their listeners can be removed later. The constructor requires every id to be
 * present with the expected type. unbind may run once: it nulls the activity's fields and detaches
 * each listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class P6ManagerDeviceActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, which makes a repeated unbind throw.
   */
  private P6ManagerDeviceActivity target;

  /**
   * These are stored only so unbind can clear the listener on each view after the activity's
   * fields are gone.
   */
  private View switchBrightnessView;
  private View switchAwakenView;
  private View switchHornView;
  private View switchTouchView;
  private View apnsIvBackView;

  public P6ManagerDeviceActivity_ViewBinding(P6ManagerDeviceActivity target) {
    // The decor view is used as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public P6ManagerDeviceActivity_ViewBinding(final P6ManagerDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view is of another class.
    target.apns_tv_title = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'apns_tv_title'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switchBrightness, "field 'switchBrightness' and method 'onChecked'");
    target.switchBrightness = Utils.castView(view, R.id.switchBrightness, "field 'switchBrightness'", Switch.class);
    switchBrightnessView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the button is a Switch before calling onChecked. If it is not, it
        // throws with an error naming the parameter position in both methods.
        target.onChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onChecked", 0, Switch.class), p1);
      }
    });
    target.rlBrightness = Utils.findRequiredViewAsType(source, R.id.rlBrightness, "field 'rlBrightness'", RelativeLayout.class);
    target.tvBrightnessPb = Utils.findRequiredViewAsType(source, R.id.tvBrightnessPb, "field 'tvBrightnessPb'", TextView.class);
    target.pbBrightness = Utils.findRequiredViewAsType(source, R.id.pbBrightness, "field 'pbBrightness'", SeekBar.class);
    target.rlHorn = Utils.findRequiredViewAsType(source, R.id.rlHorn, "field 'rlHorn'", RelativeLayout.class);
    target.tvHorn = Utils.findRequiredViewAsType(source, R.id.tvHorn, "field 'tvHorn'", TextView.class);
    target.pbHorn = Utils.findRequiredViewAsType(source, R.id.pbHorn, "field 'pbHorn'", SeekBar.class);
    // The awaken, horn and touch switches are looked up only for their listener, so the activity
    // gets no field for them.
    view = Utils.findRequiredView(source, R.id.switchAwaken, "method 'onChecked'");
    switchAwakenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onChecked", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchHorn, "method 'onChecked'");
    switchHornView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onChecked", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchTouch, "method 'onChecked'");
    switchTouchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onChecked", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.apns_iv_back, "method 'clickView'");
    apnsIvBackView = view;
    // The debouncing listener ignores a click that follows another too quickly. It then passes the
    // back view to clickView, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P6ManagerDeviceActivity target = this.target;
    // Taking target into a local and nulling the field first means a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apns_tv_title = null;
    target.tvWifiName = null;
    target.switchBrightness = null;
    target.rlBrightness = null;
    target.tvBrightnessPb = null;
    target.pbBrightness = null;
    target.rlHorn = null;
    target.tvHorn = null;
    target.pbHorn = null;

    ((CompoundButton) switchBrightnessView).setOnCheckedChangeListener(null);
    switchBrightnessView = null;
    ((CompoundButton) switchAwakenView).setOnCheckedChangeListener(null);
    switchAwakenView = null;
    ((CompoundButton) switchHornView).setOnCheckedChangeListener(null);
    switchHornView = null;
    ((CompoundButton) switchTouchView).setOnCheckedChangeListener(null);
    switchTouchView = null;
    apnsIvBackView.setOnClickListener(null);
    apnsIvBackView = null;
  }
}
