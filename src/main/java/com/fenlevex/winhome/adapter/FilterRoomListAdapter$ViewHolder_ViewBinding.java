/*
 * Wires a FilterRoomListAdapter.ViewHolder to its row layout: the constructor finds four views by
 * id inside the row and stores them in the holder's fields, and unbind clears them again.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FilterRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterRoomListAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the row lacks the id or, for the typed
   * lookups, holds a view of another class.
   */
  public FilterRoomListAdapter$ViewHolder_ViewBinding(FilterRoomListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FilterRoomListAdapter.ViewHolder target = this.target;
    // Because target was nulled on the first call, a second unbind fails here instead of clearing
    // a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.checkedIv = null;
    target.rl = null;
    target.divider = null;
  }
}
