package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.fenlevex.winhome.R;

/**
 * Fills the holder's fields from the item view by id. unbind clears them and may run only once; a
 * second call throws.
 */
public class GroupDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupDeviceListAdapter.ViewHolder target;

  public GroupDeviceListAdapter$ViewHolder_ViewBinding(GroupDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlItem = d.b(source, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
    target.roomNameTv = d.b(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.deviceNameTv = d.b(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = d.b(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.checkIv = d.b(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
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
