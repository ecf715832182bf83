/*
 * Connects InfraredCodeMatchSingleActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's matching field, and attaches debouncing click listeners
 * to the switch icon, the left and right buttons and the back icon, all routed to clickView. The
 * four clickable views are kept so unbind can detach their listeners. unbind also nulls the
 * activity's view fields and the stored target, so a second call throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class InfraredCodeMatchSingleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it and uses that to refuse a second call.
   */
  private InfraredCodeMatchSingleActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSwitch;

  private View viewLeft;

  private View viewRight;

  private View viewBack;

  public InfraredCodeMatchSingleActivity_ViewBinding(InfraredCodeMatchSingleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public InfraredCodeMatchSingleActivity_ViewBinding(final InfraredCodeMatchSingleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has an unexpected type.
    target.aicm_tv_title = Utils.findRequiredViewAsType(source, R.id.aicm_tv_title, "field 'aicm_tv_title'", TextView.class);
    target.aicm_tv_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_desc, "field 'aicm_tv_desc'", TextView.class);
    target.aicm_tv_match_code = Utils.findRequiredViewAsType(source, R.id.aicm_tv_match_code, "field 'aicm_tv_match_code'", TextView.class);
    // The switch icon is both a field and a click target, so it is found once, then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.aicm_iv_switch, "field 'aicm_iv_switch' and method 'clickView'");
    target.aicm_iv_switch = Utils.castView(view, R.id.aicm_iv_switch, "field 'aicm_iv_switch'", ImageView.class);
    viewSwitch = view;
    // The debouncing listener drops a click that comes before the main thread has handled the
    // previous one, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.aicm_tv_status_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_status_desc, "field 'aicm_tv_status_desc'", TextView.class);
    target.aicm_iv_status = Utils.findRequiredViewAsType(source, R.id.aicm_iv_status, "field 'aicm_iv_status'", ImageView.class);
    target.aicm_rl_match = Utils.findRequiredViewAsType(source, R.id.aicm_rl_match, "field 'aicm_rl_match'", RelativeLayout.class);
    target.aicm_rl_status = Utils.findRequiredViewAsType(source, R.id.aicm_rl_status, "field 'aicm_rl_status'", RelativeLayout.class);
    target.aicm_tv_switch_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_switch_desc, "field 'aicm_tv_switch_desc'", TextView.class);
    target.aicm_ll_control = Utils.findRequiredViewAsType(source, R.id.aicm_ll_control, "field 'aicm_ll_control'", LinearLayout.class);
    target.aicm_iv_next = Utils.findRequiredViewAsType(source, R.id.aicm_iv_next, "field 'aicm_iv_next'", ImageView.class);
    target.aicm_iv_previous = Utils.findRequiredViewAsType(source, R.id.aicm_iv_previous, "field 'aicm_iv_previous'", ImageView.class);
    // The left, right and back views get listeners only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.aof_tv_left, "method 'clickView'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_right, "method 'clickView'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_iv_back, "method 'clickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredCodeMatchSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aicm_tv_title = null;
    target.aicm_tv_desc = null;
    target.aicm_tv_match_code = null;
    target.aicm_iv_switch = null;
    target.aicm_tv_status_desc = null;
    target.aicm_iv_status = null;
    target.aicm_rl_match = null;
    target.aicm_rl_status = null;
    target.aicm_tv_switch_desc = null;
    target.aicm_ll_control = null;
    target.aicm_iv_next = null;
    target.aicm_iv_previous = null;

    // Removing listeners stops the views from holding the activity after unbinding.
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
