/*
 * Binds the llLayout, tvName and ivIcon fields of a SubChooseListAdapter row holder to views by
 * id, and unbind nulls them again. A missing or mistyped view throws during binding rather than
 * later on use.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubChooseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubChooseListAdapter.ViewHolder target;

  public SubChooseListAdapter$ViewHolder_ViewBinding(SubChooseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  public void unbind() {
    SubChooseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind hits the check above and throws instead of
    // acting on a released holder.
    this.target = null;

    target.llLayout = null;
    target.tvName = null;
    target.ivIcon = null;
  }
}
