/*
 * Connects VersionUpdateActivity's annotated fields to the views with matching ids, and sends taps
 * on the update row and on the back icon to onViewClicked. Each tap passes the clicked view, so
 * the activity's switch can tell the two apart by id. unbind nulls every field and removes both
 * click listeners. It can run only once per binding.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class VersionUpdateActivity_ViewBinding implements Unbinder {
  private VersionUpdateActivity target;

  /**
   * Held only so unbind can detach the row's click listener.
   */
  private View rlUpdateView;

  private View ivBackView;

  @UiThread
  public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.ivReadStatus, "field 'ivReadStatus'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the layout has no view with this id. The message text names the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.rlUpdate, "method 'onViewClicked'");
    rlUpdateView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before forwarding one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateActivity target = this.target;
    // Setting target to null first makes a second unbind fail fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvVersion = null;
    target.tvDeviceName = null;
    target.ivReadStatus = null;
    target.ivIcon = null;
    target.tv_title = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
