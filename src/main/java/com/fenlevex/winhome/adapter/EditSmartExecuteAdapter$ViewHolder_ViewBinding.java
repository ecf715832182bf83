/*
 * Looks up each view of an edit-smart list row by its id in the inflated item view and stores it
 * in the matching ViewHolder field. unbind later drops those references.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditSmartExecuteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditSmartExecuteAdapter.ViewHolder target;

  /**
   * Each lookup fails, naming the quoted field, if the layout lacks the id. The first nine also
   * check the view's type; ies_color_view only has to exist, so it stays a plain View.
   */
  public EditSmartExecuteAdapter$ViewHolder_ViewBinding(EditSmartExecuteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.optIv = Utils.findRequiredViewAsType(source, R.id.optIv, "field 'optIv'", ImageView.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.delIv, "field 'delIv'", ImageView.class);
    target.slideMenu = Utils.findRequiredViewAsType(source, R.id.slideMenu, "field 'slideMenu'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.dragIv = Utils.findRequiredViewAsType(source, R.id.dragIv, "field 'dragIv'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.ies_color_view = Utils.findRequiredView(source, R.id.ies_color_view, "field 'ies_color_view'");
  }

  @Override
  public void unbind() {
    EditSmartExecuteAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work. The fields
    // are then nulled so the holder no longer references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitle = null;
    target.iconIv = null;
    target.optIv = null;
    target.delIv = null;
    target.slideMenu = null;
    target.contentLayout = null;
    target.dragIv = null;
    target.tvDeviceName = null;
    target.tvRoomName = null;
    target.ies_color_view = null;
  }
}
