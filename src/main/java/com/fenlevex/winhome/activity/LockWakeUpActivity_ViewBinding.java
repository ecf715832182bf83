/*
 * Connects LockWakeUpActivity's view fields to views found under a root view and routes taps on
 * rlLock to onViewClicked through a debouncing click listener. Every lookup is required and fails
 * if its id is missing, so this must run after the layout is set. unbind clears the fields and the
 * listener and can run only once; a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class LockWakeUpActivity_ViewBinding implements Unbinder {
  private LockWakeUpActivity target;

  /**
   * Kept so unbind can detach the click listener after target.rlLock has been set to null.
   */
  private View rlLockClickView;

  public LockWakeUpActivity_ViewBinding(LockWakeUpActivity target) {
    // The one-argument form looks up the views in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LockWakeUpActivity_ViewBinding(final LockWakeUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlLock, "field 'rlLock' and method 'onViewClicked'");
    target.rlLock = Utils.castView(view, R.id.rlLock, "field 'rlLock'", RelativeLayout.class);
    rlLockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.endpointIv = Utils.findRequiredViewAsType(source, R.id.endpointIv, "field 'endpointIv'", ImageView.class);
    target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tvElectric, "field 'tvElectric'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    LockWakeUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLock = null;
    target.endpointIv = null;
    target.tvElectric = null;
    target.tvTip = null;
    target.titleBar = null;

    rlLockClickView.setOnClickListener(null);
    rlLockClickView = null;
  }
}
