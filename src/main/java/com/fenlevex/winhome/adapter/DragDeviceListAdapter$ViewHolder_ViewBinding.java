/*
 * Connects the view fields of DragDeviceListAdapter.ViewHolder to the children of an inflated row,
 * and later clears them. The constructor looks up each view by resource id through Butter Knife's
 * Utils, which fails when a view is missing or has another class. unbind() nulls the same fields
 * and can succeed only once.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DragDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DragDeviceListAdapter.ViewHolder target;

  /**
   * Runs when ButterKnife.bind is called from the ViewHolder constructor. Every id named here must
   * exist in the row layout passed as source, with the stated view class, or binding fails before
   * the holder can be used.
   */
  public DragDeviceListAdapter$ViewHolder_ViewBinding(DragDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.smartBackgroundIv = Utils.findRequiredViewAsType(source, R.id.smartBackgroundIv, "field 'smartBackgroundIv'", ImageView.class);
    target.smartNameTv = Utils.findRequiredViewAsType(source, R.id.smartNameTv, "field 'smartNameTv'", TextView.class);
    target.smartLayer = Utils.findRequiredViewAsType(source, R.id.smartLayer, "field 'smartLayer'", RelativeLayout.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceLayer = Utils.findRequiredViewAsType(source, R.id.deviceLayer, "field 'deviceLayer'", RelativeLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", FrameLayout.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.idd_tv_add = Utils.findRequiredViewAsType(source, R.id.idd_tv_add, "field 'idd_tv_add'", TextView.class);
    target.idd_rl_content = Utils.findRequiredViewAsType(source, R.id.idd_rl_content, "field 'idd_rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DragDeviceListAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag. The first unbind() clears it, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartBackgroundIv = null;
    target.smartNameTv = null;
    target.smartLayer = null;
    target.deviceIconIv = null;
    target.deviceNameTv = null;
    target.deviceLayer = null;
    target.progressLayout = null;
    target.roomNameTv = null;
    target.tvStatus = null;
    target.idd_tv_add = null;
    target.idd_rl_content = null;
  }
}
