/*
 * Connects a CloseDoorSettingActivity to its layout. It assigns four view fields and sends clicks
 * on the time row and the back button to the activity's clickView through debouncing listeners.
 * unbind reverses this once, clearing the fields and detaching both listeners; a second call
 * throws.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CloseDoorSettingActivity_ViewBinding implements Unbinder {
  private CloseDoorSettingActivity target;

  private View acsdRlTimeView;

  private View ivBackView;

  public CloseDoorSettingActivity_ViewBinding(CloseDoorSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloseDoorSettingActivity_ViewBinding(final CloseDoorSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.acsd_tv_time = Utils.findRequiredViewAsType(source, R.id.acsd_tv_time, "field 'acsd_tv_time'", TextView.class);
    target.acsd_switch_control = Utils.findRequiredViewAsType(source, R.id.acsd_switch_control, "field 'acsd_switch_control'", Switch.class);
    // acsd_rl_time is both a field and a click target, so the same found view is cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.acsd_rl_time, "field 'acsd_rl_time' and method 'clickView'");
    target.acsd_rl_time = Utils.castView(view, R.id.acsd_rl_time, "field 'acsd_rl_time'", RelativeLayout.class);
    acsdRlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back button has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloseDoorSettingActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.acsd_tv_time = null;
    target.acsd_switch_control = null;
    target.acsd_rl_time = null;

    acsdRlTimeView.setOnClickListener(null);
    acsdRlTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
