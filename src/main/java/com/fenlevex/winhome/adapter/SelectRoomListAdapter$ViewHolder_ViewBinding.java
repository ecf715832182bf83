/*
 * Looks up the room row holder's name text and container by id when it is constructed, throwing if
 * either is missing or of another type. On unbind it nulls both and its own target, so unbinding
 * twice throws IllegalStateException.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRoomListAdapter.ViewHolder target;

  public SelectRoomListAdapter$ViewHolder_ViewBinding(SelectRoomListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.roomLayout = Utils.findRequiredViewAsType(source, R.id.roomLayout, "field 'roomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectRoomListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomNameTv = null;
    target.roomLayout = null;
  }
}
