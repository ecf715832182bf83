/*
 * Binds a GatewayDeviceListAdapter.ViewHolder to its row layout: the constructor fetches the room
 * name, device name, icon and MAC views by id into the holder, and unbind sets those fields back
 * to null.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GatewayDeviceListAdapter.ViewHolder target;

  /**
   * If any of the four ids is missing from the row, or points to a view of the wrong class, this
   * constructor throws with the field named.
   */
  public GatewayDeviceListAdapter$ViewHolder_ViewBinding(GatewayDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.deviceMacTv, "field 'deviceMacTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayDeviceListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomNameTv = null;
    target.deviceNameTv = null;
    target.deviceIconIv = null;
    target.deviceMacTv = null;
  }
}
