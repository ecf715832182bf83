/*
 * ButterKnife view binding for RelateUserActivity. The constructor looks up the title bar, list
 * and button in the given root view and sends button clicks to onViewClicked. unbind clears those
 * fields and the click listener, so the views no longer reach the activity through them.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class RelateUserActivity_ViewBinding implements Unbinder {
  private RelateUserActivity target;

  private View btnRelateView;

  public RelateUserActivity_ViewBinding(RelateUserActivity target) {
    // The window's decor view is the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RelateUserActivity_ViewBinding(final RelateUserActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'rcvUser'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnRelate, "field 'btnRelate' and method 'onViewClicked'");
    target.btnRelate = Utils.castView(view, R.id.btnRelate, "field 'btnRelate'", Button.class);
    btnRelateView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it passes the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelateUserActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rcvUser = null;
    target.btnRelate = null;

    btnRelateView.setOnClickListener(null);
    btnRelateView = null;
  }
}
