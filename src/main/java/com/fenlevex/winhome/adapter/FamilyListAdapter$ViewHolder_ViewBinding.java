/*
 * Finds the title, check mark and divider views of a FamilyListAdapter.ViewHolder by id and
 * assigns them, then nulls them on unbind. unbind throws if it is called a second time.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class FamilyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyListAdapter.ViewHolder target;

  public FamilyListAdapter$ViewHolder_ViewBinding(FamilyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
    // The divider is fetched as a plain View, so there is no type cast to check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FamilyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.checkedIv = null;
    target.divider = null;
  }
}
