/*
 * Generated ButterKnife binding for the countdown picker. It looks up both wheels by id and stores
 * them in the activity's fields, and it routes clicks on the back and commit views to clickView.
 * unbind undoes all of this.
 */
package com.fenlevex.winhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cncoderx.wheelview.Wheel3DView;
import com.fenlevex.winhome.R;

public class ChooseButtonCountdownActivity_ViewBinding implements Unbinder {
  private ChooseButtonCountdownActivity target;

  private View acbcIvBackView;

  private View acbcTvCommitView;

  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  public ChooseButtonCountdownActivity_ViewBinding(ChooseButtonCountdownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseButtonCountdownActivity_ViewBinding(final ChooseButtonCountdownActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing, so the layout must contain each of these
    // views.
    target.acbc_hourWheel = Utils.findRequiredViewAsType(source, R.id.acbc_hourWheel, "field 'acbc_hourWheel'", Wheel3DView.class);
    target.acbc_minuteWheel = Utils.findRequiredViewAsType(source, R.id.acbc_minuteWheel, "field 'acbc_minuteWheel'", Wheel3DView.class);
    view = Utils.findRequiredView(source, R.id.acbc_iv_back, "method 'clickView'");
    acbcIvBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acbc_tv_commit, "method 'clickView'");
    acbcTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseButtonCountdownActivity target = this.target;
    // The first unbind nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops every reference between the views and the activity.
    target.acbc_hourWheel = null;
    target.acbc_minuteWheel = null;

    acbcIvBackView.setOnClickListener(null);
    acbcIvBackView = null;
    acbcTvCommitView.setOnClickListener(null);
    acbcTvCommitView = null;
  }
}
