/*
 * Binds and clears the tvName field of a DeviceTypeListAdapter.ViewHolder for ButterKnife. The
 * constructor looks up the required text view in the row, and unbind nulls the field.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeListAdapter.ViewHolder target;

  public DeviceTypeListAdapter$ViewHolder_ViewBinding(DeviceTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeListAdapter.ViewHolder target = this.target;
    // A second unbind fails, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
