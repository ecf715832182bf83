/*
 * Binds the five views of a device row to the row holder's fields by resource id when constructed,
 * and clears them again in unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time with a message naming the field.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the binding as already released.
   */
  private SubDeviceListAdapter.ViewHolder target;

  public SubDeviceListAdapter$ViewHolder_ViewBinding(SubDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string only feeds the error message thrown when the id is absent or the view
    // has another type.
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.deviceIconIv, "field 'deviceIconIv'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.ivProgress, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubDeviceListAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently nulling fields on a holder that may since
    // have been rebound.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.roomNameTv = null;
    target.deviceNameTv = null;
    target.deviceIconIv = null;
    target.tvStatus = null;
    target.ivProgress = null;
  }
}
