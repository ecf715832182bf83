/*
 * Looks up the four views of a device-list row inside the inflated item view and stores them in
 * the holder's fields. unbind later clears those fields and may run only once.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomManageDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomManageDeviceListAdapter.ViewHolder target;

  public RoomManageDeviceListAdapter$ViewHolder_ViewBinding(RoomManageDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // absent from the row layout or the view is not of the requested type.
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomManageDeviceListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomNameTv = null;
    target.checkIv = null;
    target.deviceNameTv = null;
    target.deviceIconIv = null;
  }
}
