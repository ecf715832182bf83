/*
 * Binds a device row holder's container, two texts, icon and check mark by id when the holder is
 * constructed, and releases all five in unbind. Unbind is allowed once; the stored target is
 * nulled first, so a repeat call throws IllegalStateException.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GroupDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupDeviceListAdapter.ViewHolder target;

  public GroupDeviceListAdapter$ViewHolder_ViewBinding(GroupDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // rlItem must exist because the holder attaches its click listener to it right after binding.
    // Every lookup throws if its id is missing or has another view class.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupDeviceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.roomNameTv = null;
    target.deviceNameTv = null;
    target.deviceIconIv = null;
    target.checkIv = null;
  }
}
