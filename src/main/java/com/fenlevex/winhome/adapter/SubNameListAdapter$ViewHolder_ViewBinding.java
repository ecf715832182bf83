/*
 * Binds the tvName and ivCheck fields of a SubNameListAdapter row holder to views by id, and
 * clears them on unbind. Lookups are required, so a missing view fails at bind time.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubNameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubNameListAdapter.ViewHolder target;

  public SubNameListAdapter$ViewHolder_ViewBinding(SubNameListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  public void unbind() {
    SubNameListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
  }
}
