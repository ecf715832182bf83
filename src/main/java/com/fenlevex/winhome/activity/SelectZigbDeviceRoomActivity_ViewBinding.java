/*
 * Binds SelectZigbDeviceRoomActivity's toolbar, grid, retry button and select-all CheckBox to its
 * fields, and routes clicks on backIv and btnRetry to its onViewClicked. Both clickable views are
 * also held here so unbind can detach their listeners after it nulls the activity's fields.
 * cbDevice gets no listener here; the activity attaches its own in initListener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectZigbDeviceRoomActivity_ViewBinding implements Unbinder {
  private SelectZigbDeviceRoomActivity target;

  private View backIvView;

  private View btnRetryView;

  public SelectZigbDeviceRoomActivity_ViewBinding(SelectZigbDeviceRoomActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectZigbDeviceRoomActivity_ViewBinding(final SelectZigbDeviceRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at once with an exception if the layout lacks backIv, so the activity never works with
    // a null field.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Debouncing ignores further clicks until the main thread has handled the first, so a double
    // tap on back triggers one close-gateway request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rcvDevice = Utils.findRequiredViewAsType(source, R.id.rcvDevice, "field 'rcvDevice'", RecyclerView.class);
    // A field binding only; the check-change listener is set later by the activity itself.
    target.cbDevice = Utils.findRequiredViewAsType(source, R.id.cbDevice, "field 'cbDevice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectZigbDeviceRoomActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backIv = null;
    target.toolbarTitleTv = null;
    target.tvTip1 = null;
    target.btnRetry = null;
    target.rcvDevice = null;
    target.cbDevice = null;

    // Listeners are removed through the views held here, after the activity's fields are already
    // cleared.
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
