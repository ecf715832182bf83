/*
 * Connects the five view fields of GroupDeviceListAdapter2.ViewHolder to the views of one inflated
 * row, and releases them through ButterKnife's Unbinder interface. The holder's constructor calls
 * ButterKnife.bind, which reaches the constructor here.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GroupDeviceListAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a repeated unbind is detected and
   * rejected.
   */
  private GroupDeviceListAdapter2.ViewHolder target;

  public GroupDeviceListAdapter2$ViewHolder_ViewBinding(GroupDeviceListAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id makes ButterKnife throw, and the error quotes the
    // field description string.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupDeviceListAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.roomNameTv = null;
    target.deviceNameTv = null;
    target.deviceIconIv = null;
    target.checkIv = null;
  }
}
