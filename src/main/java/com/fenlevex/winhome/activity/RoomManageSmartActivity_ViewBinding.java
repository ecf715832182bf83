/*
 * Connects RoomManageSmartActivity to its layout: the constructor finds each view by id, stores it
 * in the matching activity field, and routes clicks on backIv, cancelIv, confirmTv and
 * operateLayout to the activity's onViewClicked. The four clickable views are also kept here, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomManageSmartActivity_ViewBinding implements Unbinder {
  private RoomManageSmartActivity target;

  private View backIvView;
  private View cancelIvView;
  private View confirmTvView;
  private View operateLayoutView;

  public RoomManageSmartActivity_ViewBinding(RoomManageSmartActivity target) {
    // This constructor searches the window's decor view, so it must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoomManageSmartActivity_ViewBinding(final RoomManageSmartActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelIv, "field 'cancelIv' and method 'onViewClicked'");
    target.cancelIv = Utils.castView(view, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherOperateIv = Utils.findRequiredViewAsType(source, R.id.otherOperateIv, "field 'otherOperateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", RelativeLayout.class);
    target.activeRv = Utils.findRequiredViewAsType(source, R.id.activeRv, "field 'activeRv'", RecyclerView.class);
    target.operateTv = Utils.findRequiredViewAsType(source, R.id.operateTv, "field 'operateTv'", TextView.class);
    // The id operateLayout fills deviceOperateLayout, which is why onViewClicked switches on
    // R.id.operateLayout.
    view = Utils.findRequiredView(source, R.id.operateLayout, "field 'deviceOperateLayout' and method 'onViewClicked'");
    target.deviceOperateLayout = Utils.castView(view, R.id.operateLayout, "field 'deviceOperateLayout'", RelativeLayout.class);
    operateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomManageSmartActivity target = this.target;
    // target is cleared first, so a second unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.otherOperateIv = null;
    target.confirmTv = null;
    target.descriptionLayout = null;
    target.activeRv = null;
    target.operateTv = null;
    target.deviceOperateLayout = null;

    // Removing each listener stops these views from holding on to the activity through their click
    // handlers.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    operateLayoutView.setOnClickListener(null);
    operateLayoutView = null;
  }
}
