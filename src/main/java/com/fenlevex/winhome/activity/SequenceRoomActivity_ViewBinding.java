/*
 * Binds the views of a SequenceRoomActivity to its fields by resource ID and sends clicks on the
 * back icon and the confirm text to the activity's onViewClicked. The constructor looks up every
 * view once and throws through Butter Knife's Utils if a required ID is missing or has the wrong
 * type. unbind reverses that: it nulls the fields and detaches the two click listeners. Build the
 * binding only after the activity's content view is set, and call unbind only once.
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

public class SequenceRoomActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; unbind sets it to null, which also marks the
   * binding as spent.
   */
  private SequenceRoomActivity target;

  /**
   * The raw clickable view is kept apart from the typed field so its listener can still be removed
   * after target.backIv is nulled.
   */
  private View backIvView;

  private View confirmTvView;

  public SequenceRoomActivity_ViewBinding(SequenceRoomActivity target) {
    // Uses the window's decor view as the search root, so IDs are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SequenceRoomActivity_ViewBinding(final SequenceRoomActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    View view;
    // Found as a plain View first because it serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Clicks go through a debouncing listener. Back and confirm share onViewClicked, which tells
    // them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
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
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SequenceRoomActivity target = this.target;
    // A second unbind is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.otherOperateIv = null;
    target.confirmTv = null;
    target.descriptionTv = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.itemRv = null;

    // Listeners are removed through the saved views so the anonymous listeners, which capture
    // target, no longer reach the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
