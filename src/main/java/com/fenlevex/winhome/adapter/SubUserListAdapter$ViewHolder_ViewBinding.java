/*
 * Binds the tvName, ivCheck and divider fields of a SubUserListAdapter row holder from the shared
 * family list layout, and nulls them on unbind. The divider is looked up as a plain View with no
 * type check, while the other two are checked against their types.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubUserListAdapter.ViewHolder target;

  public SubUserListAdapter$ViewHolder_ViewBinding(SubUserListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'ivCheck'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  public void unbind() {
    SubUserListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind twice throws.
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
    target.divider = null;
  }
}
