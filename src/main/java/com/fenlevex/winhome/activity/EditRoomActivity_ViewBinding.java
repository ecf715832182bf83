/*
 * Connects EditRoomActivity's view fields to the views in its layout and sends clicks on ten of
 * those views to target.onViewClicked. The one-argument constructor passes the window's decor view
 * to the two-argument one as the lookup root. That constructor assigns each field, keeps every
 * clickable view in a private field and attaches a DebouncingOnClickListener to it. unbind
 * reverses this in one pass: it clears the activity's fields, detaches the listeners and throws if
 * called a second time.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * Holds the bound activity and the clickable views between construction and unbind, so the
 * listeners can be detached later without searching the layout again.
 */
public class EditRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings are gone; a second unbind sees
   * null and throws.
   */
  private EditRoomActivity target;

  /**
   * One field per view with a click listener, including nameLayout, which has no field on the
   * activity, so this is the only reference unbind has to it.
   */
  private View cancelTvView;
  private View backIvView;
  private View confirmTvView;
  private View deviceLayoutView;
  private View smartLayoutView;
  private View sequenceLayoutView;
  private View galleryLayoutView;
  private View cameraLayoutView;
  private View deleteLayoutView;
  private View nameLayoutView;

  public EditRoomActivity_ViewBinding(EditRoomActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView and castView call throws if the id is absent or the view is not of the
   * given class, and uses the quoted description in the error message, so a layout change that
   * drops or retypes one of these views fails here.
   */
  public EditRoomActivity_ViewBinding(final EditRoomActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener ignores clicks that arrive before the previous debounced click has
    // been handled, so quick double taps reach onViewClicked once; the view itself is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deviceLayout, "field 'deviceLayout' and method 'onViewClicked'");
    target.deviceLayout = Utils.castView(view, R.id.deviceLayout, "field 'deviceLayout'", RelativeLayout.class);
    deviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smartLayout, "field 'smartLayout' and method 'onViewClicked'");
    target.smartLayout = Utils.castView(view, R.id.smartLayout, "field 'smartLayout'", RelativeLayout.class);
    smartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sequenceLayout, "field 'sequenceLayout' and method 'onViewClicked'");
    target.sequenceLayout = Utils.castView(view, R.id.sequenceLayout, "field 'sequenceLayout'", RelativeLayout.class);
    sequenceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roomContentLayout = Utils.findRequiredViewAsType(source, R.id.roomContentLayout, "field 'roomContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.galleryLayout, "field 'galleryLayout' and method 'onViewClicked'");
    target.galleryLayout = Utils.castView(view, R.id.galleryLayout, "field 'galleryLayout'", RelativeLayout.class);
    galleryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraLayout, "field 'cameraLayout' and method 'onViewClicked'");
    target.cameraLayout = Utils.castView(view, R.id.cameraLayout, "field 'cameraLayout'", RelativeLayout.class);
    cameraLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPicLayout = Utils.findRequiredViewAsType(source, R.id.editPicLayout, "field 'editPicLayout'", LinearLayout.class);
    target.defaultPicRv = Utils.findRequiredViewAsType(source, R.id.defaultPicRv, "field 'defaultPicRv'", RecyclerView.class);
    // The layout id is deleteLayout but the activity field is deleteRoomLayout; the description
    // strings name the field, so error messages refer to deleteRoomLayout.
    view = Utils.findRequiredView(source, R.id.deleteLayout, "field 'deleteRoomLayout' and method 'onViewClicked'");
    target.deleteRoomLayout = Utils.castView(view, R.id.deleteLayout, "field 'deleteRoomLayout'", RelativeLayout.class);
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.nameLayout, "method 'onViewClicked'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditRoomActivity target = this.target;
    // The target is read and cleared before any other step, so a repeated unbind fails at once
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // stays referenced.
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.nameTv = null;
    target.deviceLayout = null;
    target.smartLayout = null;
    target.sequenceLayout = null;
    target.roomContentLayout = null;
    target.galleryLayout = null;
    target.cameraLayout = null;
    target.editPicLayout = null;
    target.defaultPicRv = null;
    target.deleteRoomLayout = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity through
    // the captured target.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    deviceLayoutView.setOnClickListener(null);
    deviceLayoutView = null;
    smartLayoutView.setOnClickListener(null);
    smartLayoutView = null;
    sequenceLayoutView.setOnClickListener(null);
    sequenceLayoutView = null;
    galleryLayoutView.setOnClickListener(null);
    galleryLayoutView = null;
    cameraLayoutView.setOnClickListener(null);
    cameraLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
  }
}
