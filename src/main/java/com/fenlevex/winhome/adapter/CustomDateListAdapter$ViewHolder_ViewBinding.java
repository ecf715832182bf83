/*
 * Connects CustomDateListAdapter.ViewHolder to its row layout. The constructor stores the TextView
 * with id titleTv in dateTv and the ImageView with id checkedIv in checkedIv, and unbind() nulls
 * both fields. unbind() clears the target first and throws IllegalStateException on a second call.
 */
package com.fenlevex.winhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CustomDateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomDateListAdapter.ViewHolder target;

  @UiThread
  public CustomDateListAdapter$ViewHolder_ViewBinding(CustomDateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'dateTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDateListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.checkedIv = null;
  }
}
