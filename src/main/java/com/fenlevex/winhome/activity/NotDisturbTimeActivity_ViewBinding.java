/*
 * Connects the do-not-disturb screen's two time labels to the activity's fields and routes clicks
 * on the back icon, start row and end row to clickView. Each clickable view is kept in its own
 * field so unbind can detach its listener after clearing the label fields.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class NotDisturbTimeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. A null value means unbind has already run.
   */
  private NotDisturbTimeActivity target;

  /**
   * These three fields keep the clickable views only so their listeners can be removed later. None
   * of them is assigned to a field on the activity.
   */
  private View view7f0901d0;

  private View view7f090196;

  private View view7f090197;

  public NotDisturbTimeActivity_ViewBinding(NotDisturbTimeActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotDisturbTimeActivity_ViewBinding(final NotDisturbTimeActivity target, View source) {
    this.target = target;

    View view;
    target.and_tv_start_time = Utils.findRequiredViewAsType(source, R.id.and_tv_start_time, "field 'and_tv_start_time'", TextView.class);
    target.and_tv_end_time = Utils.findRequiredViewAsType(source, R.id.and_tv_end_time, "field 'and_tv_end_time'", TextView.class);
    // Looked up only for the click method, so the view itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.and_iv_back, "method 'clickView'");
    view7f0901d0 = view;
    // Debouncing keeps a fast double tap from calling clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.and_start_time, "method 'clickView'");
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.and_rl_end_time, "method 'clickView'");
    view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotDisturbTimeActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.and_tv_start_time = null;
    target.and_tv_end_time = null;

    // The listeners are removed through the saved views, releasing the activity from them.
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
  }
}
