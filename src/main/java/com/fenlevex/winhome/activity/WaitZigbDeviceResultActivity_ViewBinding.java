/*
 * Connects WaitZigbDeviceResultActivity's view fields to the views in its layout and routes clicks
 * on the back icon and retry button to onViewClicked. The one-argument constructor looks the views
 * up under the window's decor view. unbind reverses this by clearing the fields and both
 * listeners, and it may run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WaitZigbDeviceResultActivity_ViewBinding implements Unbinder {
  private WaitZigbDeviceResultActivity target;

  /**
   * Kept only so unbind can detach the click listener; the next field does the same for the retry
   * button.
   */
  private View view2131362347;

  private View view2131362412;

  public WaitZigbDeviceResultActivity_ViewBinding(WaitZigbDeviceResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitZigbDeviceResultActivity_ViewBinding(final WaitZigbDeviceResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without one of these views fails at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131362347 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start two close requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tvDelay, "field 'tvDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    view2131362412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvDevice = Utils.findRequiredViewAsType(source, R.id.rcvDevice, "field 'rcvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WaitZigbDeviceResultActivity target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.toolbarTitleTv = null;
    target.tvTip1 = null;
    target.tvDelay = null;
    target.btnRetry = null;
    target.rcvDevice = null;

    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131362412.setOnClickListener(null);
    view2131362412 = null;
  }
}
