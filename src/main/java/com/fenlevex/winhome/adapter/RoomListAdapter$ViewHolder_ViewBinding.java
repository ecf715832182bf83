/*
 * Binds the views of one room-list row to the fields of a RoomListAdapter.ViewHolder, then
 * releases them. The constructor looks up each field's view under source by resource id, and
 * unbind nulls those same fields. Construction must come first, and unbind can run only once per
 * binding.
 */
package com.fenlevex.winhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.MyClassicFooter;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;

public class RoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RoomListAdapter.ViewHolder target;

  public RoomListAdapter$ViewHolder_ViewBinding(RoomListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. It
    // throws an exception naming the quoted field if the view is missing or has another type. The
    // picIv id fills roomBackIv.
    target.roomBackIv = Utils.findRequiredViewAsType(source, R.id.picIv, "field 'roomBackIv'", ImageView.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.temperatureTv, "field 'temperatureTv'", TextView.class);
    target.temperatureLayout = Utils.findRequiredViewAsType(source, R.id.temperatureLayout, "field 'temperatureLayout'", RelativeLayout.class);
    target.humidityTv = Utils.findRequiredViewAsType(source, R.id.humidityTv, "field 'humidityTv'", TextView.class);
    target.humidityLayout = Utils.findRequiredViewAsType(source, R.id.humidityLayout, "field 'humidityLayout'", RelativeLayout.class);
    target.airTv = Utils.findRequiredViewAsType(source, R.id.airTv, "field 'airTv'", TextView.class);
    target.airLayout = Utils.findRequiredViewAsType(source, R.id.airLayout, "field 'airLayout'", RelativeLayout.class);
    target.dragDeviceRv = Utils.findRequiredViewAsType(source, R.id.dragDeviceRv, "field 'dragDeviceRv'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", HorizontalSmoothRefreshLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", MyClassicFooter.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RoomListAdapter.ViewHolder target = this.target;
    // A second call throws here rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer keeps the row's views reachable through
    // these fields.
    target.roomBackIv = null;
    target.roomNameTv = null;
    target.temperatureTv = null;
    target.temperatureLayout = null;
    target.humidityTv = null;
    target.humidityLayout = null;
    target.airTv = null;
    target.airLayout = null;
    target.dragDeviceRv = null;
    target.contentLayout = null;
    target.refreshLayout = null;
    target.footer = null;
    target.pb = null;
  }
}
