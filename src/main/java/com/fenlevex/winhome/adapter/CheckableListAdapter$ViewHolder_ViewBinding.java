/*
 * Binds a CheckableListAdapter.ViewHolder to its item view, looking up titleTv as a TextView and
 * checkedIv as an ImageView by id. Construction fails if either view is missing or of the wrong
 * type.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CheckableListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckableListAdapter.ViewHolder target;

  public CheckableListAdapter$ViewHolder_ViewBinding(CheckableListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckableListAdapter.ViewHolder target = this.target;
    // unbind nulls both fields and throws if it is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.checkedIv = null;
  }
}
