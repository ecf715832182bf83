/*
 * Binds an AuthorUserListAdapter.ViewHolder to its item view. The constructor looks up tvName and
 * rcvUser by id and fails if either view is missing or of the wrong type, and unbind nulls both
 * fields.
 */
package com.fenlevex.winhome.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class AuthorUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthorUserListAdapter.ViewHolder target;

  public AuthorUserListAdapter$ViewHolder_ViewBinding(AuthorUserListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'rcvUser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthorUserListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rcvUser = null;
  }
}
