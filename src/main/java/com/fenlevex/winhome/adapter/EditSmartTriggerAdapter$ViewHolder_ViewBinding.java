/*
 * Binds the nine row views of an EditSmartTriggerAdapter.ViewHolder by finding each one by id in
 * the source view and casting it to its expected type, then nulls them all again on unbind. The
 * constructor fills the fields and keeps the holder. unbind may run only once, because the second
 * call finds the target already null.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditSmartTriggerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditSmartTriggerAdapter.ViewHolder target;

  public EditSmartTriggerAdapter$ViewHolder_ViewBinding(EditSmartTriggerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the holder never starts with a null view.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.optIv = Utils.findRequiredViewAsType(source, R.id.optIv, "field 'optIv'", ImageView.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.delIv, "field 'delIv'", ImageView.class);
    target.slideMenu = Utils.findRequiredViewAsType(source, R.id.slideMenu, "field 'slideMenu'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.dragIv = Utils.findRequiredViewAsType(source, R.id.dragIv, "field 'dragIv'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSmartTriggerAdapter.ViewHolder target = this.target;
    // A second unbind stops here instead of nulling fields of a holder this binding no longer
    // keeps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer refers to the holder once
    // unbind starts.
    this.target = null;

    target.mainTitle = null;
    target.iconIv = null;
    target.optIv = null;
    target.delIv = null;
    target.slideMenu = null;
    target.contentLayout = null;
    target.dragIv = null;
    target.tvRoomName = null;
    target.tvDeviceName = null;
  }
}
