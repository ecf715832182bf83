/*
 * Connects the move-device-room screen's layout views to the activity's fields and routes clicks
 * on the back and confirm views to the activity's onViewClicked. The constructor must run after
 * the activity's layout is set, because it looks every view up by id. unbind reverses the work: it
 * clears the fields, then removes the two click listeners through the views saved for that
 * purpose.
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

public class MoveDeviceRoomActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null in unbind, and a null value marks the bindings as
   * already cleared.
   */
  private MoveDeviceRoomActivity target;

  /**
   * Holds the back image view so that unbind can remove its click listener.
   */
  private View view7f0901a9;

  /**
   * Holds the confirm text view so that unbind can remove its click listener.
   */
  private View view7f0901ce;

  public MoveDeviceRoomActivity_ViewBinding(MoveDeviceRoomActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MoveDeviceRoomActivity_ViewBinding(final MoveDeviceRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a layout change shows up as an error at bind time.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // The view is fetched once as a plain View so the same instance can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view7f0901a9 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one activity method can serve both the back and the
        // confirm view.
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoveDeviceRoomActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views after unbinding.
    target.toolbarLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.descriptionTv = null;
    target.itemRv = null;
    target.locationTv = null;
    target.locationLayout = null;

    // The listeners are removed through the saved views because the target's fields have just been
    // nulled.
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
  }
}
