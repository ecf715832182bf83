/*
 * Finds the seven views of a ManageSmartListAdapter.ViewHolder by id and assigns them to its
 * fields; unbind clears them and makes the binding unusable.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ManageSmartListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageSmartListAdapter.ViewHolder target;

  public ManageSmartListAdapter$ViewHolder_ViewBinding(ManageSmartListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the quoted field in the message.
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    target.smartName = Utils.findRequiredViewAsType(source, R.id.smartName, "field 'smartName'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.checkIv, "field 'checkIv'", ImageView.class);
    target.enableSmartSwitch = Utils.findRequiredViewAsType(source, R.id.enableSmartSwitch, "field 'enableSmartSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    ManageSmartListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomNameTv = null;
    target.backgroundIv = null;
    target.smartName = null;
    target.contentTv = null;
    target.statusIv = null;
    target.checkIv = null;
    target.enableSmartSwitch = null;
  }
}
