/*
 * Binds SelectZigbDeviceRoom2Activity's views to its fields and wires the retry, finish and
 * continue buttons to its onViewClicked. Retry is both stored in a field and clickable, while
 * finish and continue are only clickable, so the activity has no fields for them. The three
 * clickable views are kept here so unbind can remove their listeners after it clears the
 * activity's fields. A second unbind throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectZigbDeviceRoom2Activity_ViewBinding implements Unbinder {
  private SelectZigbDeviceRoom2Activity target;

  private View btnRetryView;

  private View btnFinishView;

  private View btnContinueSetView;

  public SelectZigbDeviceRoom2Activity_ViewBinding(SelectZigbDeviceRoom2Activity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectZigbDeviceRoom2Activity_ViewBinding(final SelectZigbDeviceRoom2Activity target,
      View source) {
    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    // A required lookup: if the layout lacks this id, construction fails with an exception instead
    // of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rcvDevice = Utils.findRequiredViewAsType(source, R.id.rcvDevice, "field 'rcvDevice'", RecyclerView.class);
    target.llContinue = Utils.findRequiredViewAsType(source, R.id.llContinue, "field 'llContinue'", LinearLayout.class);
    // Finish has no field in the activity; only the listener is attached, and the view is held
    // here just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinueSet, "method 'onViewClicked'");
    btnContinueSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SelectZigbDeviceRoom2Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.backIv = null;
    target.toolbarTitleTv = null;
    target.tvTip1 = null;
    target.btnRetry = null;
    target.rcvDevice = null;
    target.llContinue = null;

    // Listeners are removed through the views held here, because the activity's btnRetry field was
    // already nulled.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnContinueSetView.setOnClickListener(null);
    btnContinueSetView = null;
  }
}
