/*
 * Finds the title bar, list and placeholder views of AuthorManageActivity under a root view,
 * assigns them to its fields and nulls them on unbind.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class AuthorManageActivity_ViewBinding implements Unbinder {
  private AuthorManageActivity target;

  public AuthorManageActivity_ViewBinding(AuthorManageActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorManageActivity_ViewBinding(AuthorManageActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name in the message if a required view is missing or has the
    // wrong class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'rcvUser'", RecyclerView.class);
    target.llNoFinger = Utils.findRequiredViewAsType(source, R.id.llNoFinger, "field 'llNoFinger'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthorManageActivity target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcvUser = null;
    target.llNoFinger = null;
  }
}
