/*
 * Binds a ChooseBatchDeviceAdapter.VHolder to its item view, fetching ibd_tv as a TextView,
 * ibd_view as a plain View and ibd_cb as a CheckBox by id. A missing or mistyped view fails the
 * constructor, and unbind clears all three fields.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseBatchDeviceAdapter$VHolder_ViewBinding implements Unbinder {
  private ChooseBatchDeviceAdapter.VHolder target;

  public ChooseBatchDeviceAdapter$VHolder_ViewBinding(ChooseBatchDeviceAdapter.VHolder target,
      View source) {
    this.target = target;

    target.ibd_tv = Utils.findRequiredViewAsType(source, R.id.ibd_tv, "field 'ibd_tv'", TextView.class);
    target.ibd_view = Utils.findRequiredView(source, R.id.ibd_view, "field 'ibd_view'");
    target.ibd_cb = Utils.findRequiredViewAsType(source, R.id.ibd_cb, "field 'ibd_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChooseBatchDeviceAdapter.VHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibd_tv = null;
    target.ibd_view = null;
    target.ibd_cb = null;
  }
}
