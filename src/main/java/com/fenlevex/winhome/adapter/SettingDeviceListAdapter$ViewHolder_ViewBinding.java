/*
 * Connects the name text view of a device list row to its holder field. The constructor looks it
 * up by id as a required TextView. unbind clears the field once, and a second call throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SettingDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingDeviceListAdapter.ViewHolder target;

  public SettingDeviceListAdapter$ViewHolder_ViewBinding(SettingDeviceListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingDeviceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind fails with the exception above.
    this.target = null;

    target.tvName = null;
  }
}
