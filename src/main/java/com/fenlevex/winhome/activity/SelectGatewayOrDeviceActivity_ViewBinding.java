/*
 * Connects SelectGatewayOrDeviceActivity to its layout: the list, confirm button, cancel button
 * and title are found by id and stored in the activity's fields, and clicks on the two buttons go
 * to onViewClicked. unbind nulls those fields and removes both listeners, and throws if called
 * twice.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectGatewayOrDeviceActivity_ViewBinding implements Unbinder {
  private SelectGatewayOrDeviceActivity target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View confirmBtnView;
  private View cancelBtnView;

  public SelectGatewayOrDeviceActivity_ViewBinding(SelectGatewayOrDeviceActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectGatewayOrDeviceActivity_ViewBinding(final SelectGatewayOrDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.roomListRv = Utils.findRequiredViewAsType(source, R.id.roomListRv, "field 'roomListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // Debounced: after one click, further clicks are dropped until a re-enable posted on the view
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGatewayOrDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.roomListRv = null;
    target.confirmBtn = null;
    target.cancelBtn = null;
    target.tvTitle = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
