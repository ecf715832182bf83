/*
 * Connects InfraredCodeMatchActivity's view fields and clicks to its layout. The constructor looks
 * up each required view, casts the ones the activity keeps into its fields, and gives each
 * clickable view a DebouncingOnClickListener. Every such listener forwards to clickView, which
 * tells actions apart by the clicked view's id. Each clicked view is kept in its own field here so
 * unbind can detach its listener. unbind clears the activity's fields and those listeners in one
 * pass and may run only once.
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

public class InfraredCodeMatchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind call is detected.
   */
  private InfraredCodeMatchActivity target;

  /**
   * Each of these holds a view that received a listener, so unbind can remove the listener later.
   */
  private View view2131362029;
  private View view2131362026;
  private View view2131362027;
  private View view2131362025;
  private View view2131362183;
  private View view2131362184;
  private View view2131362041;
  private View view2131362049;

  public InfraredCodeMatchActivity_ViewBinding(InfraredCodeMatchActivity target) {
    // The activity form searches from the window's decor view, so any view in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InfraredCodeMatchActivity_ViewBinding(final InfraredCodeMatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
    // description string names the field in that error.
    target.aicm_tv_title = Utils.findRequiredViewAsType(source, R.id.aicm_tv_title, "field 'aicm_tv_title'", TextView.class);
    target.aicm_tv_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_desc, "field 'aicm_tv_desc'", TextView.class);
    target.aicm_tv_match_code = Utils.findRequiredViewAsType(source, R.id.aicm_tv_match_code, "field 'aicm_tv_match_code'", TextView.class);
    // The switch, next and previous views are both activity fields and click sources, so each is
    // found once, cast into the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.aicm_iv_switch, "field 'aicm_iv_switch' and method 'clickView'");
    target.aicm_iv_switch = Utils.castView(view, R.id.aicm_iv_switch, "field 'aicm_iv_switch'", ImageView.class);
    view2131362029 = view;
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
    view = Utils.findRequiredView(source, R.id.aicm_iv_next, "field 'aicm_iv_next' and method 'clickView'");
    target.aicm_iv_next = Utils.castView(view, R.id.aicm_iv_next, "field 'aicm_iv_next'", ImageView.class);
    view2131362026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_iv_previous, "field 'aicm_iv_previous' and method 'clickView'");
    target.aicm_iv_previous = Utils.castView(view, R.id.aicm_iv_previous, "field 'aicm_iv_previous'", ImageView.class);
    view2131362027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back, left, right and the two status views are click sources only; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.aicm_iv_back, "method 'clickView'");
    view2131362025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_left, "method 'clickView'");
    view2131362183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_right, "method 'clickView'");
    view2131362184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_close_status, "method 'clickView'");
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_open_status, "method 'clickView'");
    view2131362049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredCodeMatchActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to the views; activity code
    // reading them afterwards sees null.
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

    // Clearing each listener removes the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362026.setOnClickListener(null);
    view2131362026 = null;
    view2131362027.setOnClickListener(null);
    view2131362027 = null;
    view2131362025.setOnClickListener(null);
    view2131362025 = null;
    view2131362183.setOnClickListener(null);
    view2131362183 = null;
    view2131362184.setOnClickListener(null);
    view2131362184 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362049.setOnClickListener(null);
    view2131362049 = null;
  }
}
