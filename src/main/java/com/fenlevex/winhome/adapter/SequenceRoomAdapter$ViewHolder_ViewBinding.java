/*
 * Connects the views of a room row holder to its fields. The constructor looks up each required
 * view by id in the row and assigns it with the expected widget type. unbind clears those fields
 * once, and a second call throws IllegalStateException.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SequenceRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SequenceRoomAdapter.ViewHolder target;

  public SequenceRoomAdapter$ViewHolder_ViewBinding(SequenceRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SequenceRoomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.backgroundIv = null;
    target.nameTv = null;
  }
}
