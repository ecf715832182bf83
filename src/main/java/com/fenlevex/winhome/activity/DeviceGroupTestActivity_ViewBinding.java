/*
 * Binds the activity's title text, list and description views by resource id when constructed. It
 * routes clicks on the commit text and the back view through debouncing listeners to the
 * activity's clickView. unbind clears those fields and listeners, and it can run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DeviceGroupTestActivity_ViewBinding implements Unbinder {
  private DeviceGroupTestActivity target;
  private View view2131361954;
  private View view2131363361;

  public DeviceGroupTestActivity_ViewBinding(DeviceGroupTestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGroupTestActivity_ViewBinding(final DeviceGroupTestActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.adgt_rv = Utils.findRequiredViewAsType(source, R.id.adgt_rv, "field 'adgt_rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.adgt_tv_commit, "field 'adgt_tv_commit' and method 'clickView'");
    target.adgt_tv_commit = Utils.castView(view, R.id.adgt_tv_commit, "field 'adgt_tv_commit'", TextView.class);
    // The view is kept so unbind can detach its click listener later.
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.adgt_tv_desc = Utils.findRequiredViewAsType(source, R.id.adgt_tv_desc, "field 'adgt_tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view2131363361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGroupTestActivity target = this.target;
    // A second unbind call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.adgt_rv = null;
    target.adgt_tv_commit = null;
    target.adgt_tv_desc = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131363361.setOnClickListener(null);
    view2131363361 = null;
  }
}
