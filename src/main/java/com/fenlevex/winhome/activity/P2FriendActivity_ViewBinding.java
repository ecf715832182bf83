/*
 * Binds P2FriendActivity's list, refresh layout and detail container to its fields and sends
 * clicks on the back and right title views to clickView through debouncing listeners. The
 * single-argument constructor searches from the window's decor view, and a missing id fails with
 * an exception naming the field or method. unbind may run only once. It nulls the three fields,
 * which the activity's network callbacks check for, and removes both listeners.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class P2FriendActivity_ViewBinding implements Unbinder {
  private P2FriendActivity target;

  private View tvBackView;

  private View tvRightView;

  public P2FriendActivity_ViewBinding(P2FriendActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public P2FriendActivity_ViewBinding(final P2FriendActivity target, View source) {
    this.target = target;

    View view;
    target.apf_rv = Utils.findRequiredViewAsType(source, R.id.apf_rv, "field 'apf_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.apa_fl = Utils.findRequiredViewAsType(source, R.id.apa_fl, "field 'apa_fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickView'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_right has no field on the activity, so it is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'clickView'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P2FriendActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apf_rv = null;
    target.refresh_layout = null;
    target.apa_fl = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
