/*
 * Binds the room-selection screen's views to fields of a SelectRoomActivity and routes its confirm
 * and cancel clicks to the activity's onViewClicked. The constructor looks up each required view
 * under a root view and stores it in the activity. It also keeps the two clickable views itself,
 * so unbind can later detach their listeners after clearing every bound field. unbind may be
 * called only once.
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

public class SelectRoomActivity_ViewBinding implements Unbinder {
  private SelectRoomActivity target;

  private View confirmBtnView;

  private View cancelBtnView;

  public SelectRoomActivity_ViewBinding(SelectRoomActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoomActivity_ViewBinding(final SelectRoomActivity target, View source) {
    this.target = target;

    View view;
    target.roomListRv = Utils.findRequiredViewAsType(source, R.id.roomListRv, "field 'roomListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    // Held apart from the activity's field so unbind can still reach the view and remove its
    // listener after that field is nulled.
    confirmBtnView = view;
    // Both buttons call the same onViewClicked; the activity tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancelTip = Utils.findRequiredViewAsType(source, R.id.tvCancelTip, "field 'tvCancelTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectRoomActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target on the first call makes any second unbind hit the guard above and throw.
    this.target = null;

    target.roomListRv = null;
    target.confirmBtn = null;
    target.cancelBtn = null;
    target.tvTitle = null;
    target.tvCancelTip = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
