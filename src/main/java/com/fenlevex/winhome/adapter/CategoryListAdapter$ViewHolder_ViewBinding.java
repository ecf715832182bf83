/*
 * Binds a CategoryListAdapter.ViewHolder to its item view. The constructor fetches categoryLayout
 * and categoryNameTv by id with type checks and ic_check_view as a plain View, and a missing id
 * makes the lookup fail at construction. unbind clears all three fields.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.ViewHolder target;

  public CategoryListAdapter$ViewHolder_ViewBinding(CategoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", RelativeLayout.class);
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.categoryNameTv, "field 'categoryNameTv'", TextView.class);
    target.ic_check_view = Utils.findRequiredView(source, R.id.ic_check_view, "field 'ic_check_view'");
  }

  @Override
  public void unbind() {
    CategoryListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLayout = null;
    target.categoryNameTv = null;
    target.ic_check_view = null;
  }
}
