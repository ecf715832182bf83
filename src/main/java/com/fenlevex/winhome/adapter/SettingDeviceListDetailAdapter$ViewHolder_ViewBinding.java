/*
 * Connects the name and content text views of a device detail row to its holder fields. The
 * constructor looks each one up by id as a required TextView. unbind clears both fields once, and
 * a second call throws IllegalStateException.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SettingDeviceListDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingDeviceListDetailAdapter.ViewHolder target;

  public SettingDeviceListDetailAdapter$ViewHolder_ViewBinding(
      SettingDeviceListDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingDeviceListDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails with the exception above.
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
  }
}
