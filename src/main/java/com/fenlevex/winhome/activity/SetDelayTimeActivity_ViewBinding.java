/*
 * Connects SetDelayTimeActivity's three wheels, toolbar icons and title to its fields by resource
 * ID, and sends back and confirm clicks to its onViewClicked. Lookups happen once in the
 * constructor and throw if an ID is missing or of the wrong type. unbind nulls every field and
 * removes both click listeners, and can be called only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cncoderx.wheelview.Wheel3DView;
import com.fenlevex.winhome.R;

public class SetDelayTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private SetDelayTimeActivity target;

  /**
   * Kept as untyped views so unbind can detach the listeners after the typed fields are nulled.
   */
  private View backIvView;

  private View confirmTvView;

  public SetDelayTimeActivity_ViewBinding(SetDelayTimeActivity target) {
    // Searches from the window's decor view, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetDelayTimeActivity_ViewBinding(final SetDelayTimeActivity target, View source) {
    this.target = target;

    // The wheels are only bound here; the activity sets their change listener in initTimeWheel.
    target.hourWheel = Utils.findRequiredViewAsType(source, R.id.hourWheel, "field 'hourWheel'", Wheel3DView.class);
    target.minuteWheel = Utils.findRequiredViewAsType(source, R.id.minuteWheel, "field 'minuteWheel'", Wheel3DView.class);
    target.secondWheel = Utils.findRequiredViewAsType(source, R.id.secondWheel, "field 'secondWheel'", Wheel3DView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Debounced click listener. Both views share onViewClicked, which switches on the view ID.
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
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetDelayTimeActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourWheel = null;
    target.minuteWheel = null;
    target.secondWheel = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.titleTv = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
