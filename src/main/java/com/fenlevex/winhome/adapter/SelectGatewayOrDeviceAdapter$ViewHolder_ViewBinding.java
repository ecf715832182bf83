/*
 * Fills the nine view fields of a gateway-or-device row holder from the row view by id when it is
 * constructed, and clears them on unbind. Every lookup goes through findRequiredViewAsType. The
 * layout must therefore hold all nine ids with matching view types, even for views the holder
 * later hides, and a missing one makes construction fail.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectGatewayOrDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectGatewayOrDeviceAdapter.ViewHolder target;

  public SelectGatewayOrDeviceAdapter$ViewHolder_ViewBinding(
      SelectGatewayOrDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.roomLayout = Utils.findRequiredViewAsType(source, R.id.roomLayout, "field 'roomLayout'", RelativeLayout.class);
    target.rlGatewayOrDevice = Utils.findRequiredViewAsType(source, R.id.rlGatewayOrDevice, "field 'rlGatewayOrDevice'", RelativeLayout.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.ivCheck1, "field 'ivCheck1'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.rlGatewayList = Utils.findRequiredViewAsType(source, R.id.rlGatewayList, "field 'rlGatewayList'", RelativeLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tvDeviceNum, "field 'tvDeviceNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGatewayOrDeviceAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice;
    // after unbind the holder's view fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomLayout = null;
    target.rlGatewayOrDevice = null;
    target.roomNameTv = null;
    target.ivCheck1 = null;
    target.ivCheck = null;
    target.rlGatewayList = null;
    target.tvRoomName = null;
    target.tvDeviceName = null;
    target.tvDeviceNum = null;
  }
}
