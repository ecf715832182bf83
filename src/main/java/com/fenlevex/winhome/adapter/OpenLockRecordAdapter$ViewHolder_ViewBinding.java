/*
 * Binds the four views of an OpenLockRecordAdapter.ViewHolder by id from its item view and clears
 * them again on unbind. Butter Knife's findRequired lookups throw when an id is missing or has the
 * wrong type, so the item layout must contain all four.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class OpenLockRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OpenLockRecordAdapter.ViewHolder target;

  public OpenLockRecordAdapter$ViewHolder_ViewBinding(OpenLockRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'ivCheck'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenLockRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
    target.divider = null;
    target.tvTime = null;
  }
}
