/*
 * Connects the title, check image and divider fields of InviteFamilyListAdapter.ViewHolder to one
 * row's views, and clears them on unbind.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class InviteFamilyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteFamilyListAdapter.ViewHolder target;

  public InviteFamilyListAdapter$ViewHolder_ViewBinding(InviteFamilyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
    // divider is kept as a plain View, so it is looked up without a type check, but it must still
    // exist in the layout.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    InviteFamilyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws above.
    this.target = null;

    target.titleTv = null;
    target.checkedIv = null;
    target.divider = null;
  }
}
