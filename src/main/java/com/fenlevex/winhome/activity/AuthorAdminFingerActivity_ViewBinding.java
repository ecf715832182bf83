/*
 * Looks up the three views of AuthorAdminFingerActivity in a root view, stores them in its fields
 * and clears them again on unbind.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class AuthorAdminFingerActivity_ViewBinding implements Unbinder {
  private AuthorAdminFingerActivity target;

  public AuthorAdminFingerActivity_ViewBinding(AuthorAdminFingerActivity target) {
    // With no root given, the window's decor view is searched, which covers everything set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorAdminFingerActivity_ViewBinding(AuthorAdminFingerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcvFinger = Utils.findRequiredViewAsType(source, R.id.rcvFinger, "field 'rcvFinger'", RecyclerView.class);
    target.llNoFinger = Utils.findRequiredViewAsType(source, R.id.llNoFinger, "field 'llNoFinger'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthorAdminFingerActivity target = this.target;
    // unbind may run only once; the target is dropped first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcvFinger = null;
    target.llNoFinger = null;
  }
}
