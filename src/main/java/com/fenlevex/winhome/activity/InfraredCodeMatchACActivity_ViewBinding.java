/*
 * Connects an infrared code-matching activity to the views of its inflated layout, then
 * disconnects them again. The constructor looks up each required view by resource id, stores it in
 * a field of the activity, and attaches debounced click listeners. Twelve of the air-conditioner
 * control buttons route to the activity's sendZCL(View), and six other views route to
 * clickView(View). unbind() must run at most once, after construction. It nulls every view field
 * it set on the activity and removes every listener it attached, so neither the activity nor the
 * views keep the other alive.
 */
package com.fenlevex.winhome.activity;

import android.support.constraint.ConstraintLayout;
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
 * Holds just enough state to undo its own work: the activity it filled in, plus one reference per
 * view that received a click listener.
 */
public class InfraredCodeMatchACActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value marks the bindings as already
   * released, which is how a second unbind() is detected.
   */
  private InfraredCodeMatchACActivity target;

  /**
   * These eighteen fields exist only so unbind() can detach the listeners later. The back, left
   * and right views have no field on the activity, so this class is the only holder of their
   * references.
   */
  private View aicmTvNextView;
  private View aicmTvPreviousView;
  private View aicmTvSwitchView;
  private View aicmTvCoolView;
  private View aicmTvHotView;
  private View aicmTvWindView;
  private View aicmTvWetView;
  private View aicmTvWindSweeperView;
  private View aicmTvAutoView;
  private View aicmTvWindSmallView;
  private View aicmTvWindMiddleView;
  private View aicmTvWindHighView;
  private View aicmTvMoreView;
  private View aicmTvMinusView;
  private View aicmTvPlusView;
  private View aicmIvBackView;
  private View aofTvLeftView;
  private View aofTvRightView;

  /**
   * Uses the window's decor view as the search root, so any id in the whole window can be found.
   * It must be called after the activity has set its content view, or the required lookups fail.
   */
  public InfraredCodeMatchACActivity_ViewBinding(InfraredCodeMatchACActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. Each listener forwards the clicked
   * view, which lets the activity's handler branch on its id. If any lookup fails, an exception
   * leaves the constructor, and listeners attached before that point stay on their views.
   */
  public InfraredCodeMatchACActivity_ViewBinding(final InfraredCodeMatchACActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is absent from source. The quoted
    // description is used only in that error message, and a view of the wrong class also fails
    // with that message.
    target.aicm_tv_title = Utils.findRequiredViewAsType(source, R.id.aicm_tv_title, "field 'aicm_tv_title'", TextView.class);
    target.aicm_tv_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_desc, "field 'aicm_tv_desc'", TextView.class);
    target.aicm_tv_status_desc = Utils.findRequiredViewAsType(source, R.id.aicm_tv_status_desc, "field 'aicm_tv_status_desc'", TextView.class);
    target.aicm_iv_status = Utils.findRequiredViewAsType(source, R.id.aicm_iv_status, "field 'aicm_iv_status'", ImageView.class);
    target.aicm_rl_match = Utils.findRequiredViewAsType(source, R.id.aicm_rl_match, "field 'aicm_rl_match'", RelativeLayout.class);
    target.aicm_rl_status = Utils.findRequiredViewAsType(source, R.id.aicm_rl_status, "field 'aicm_rl_status'", RelativeLayout.class);
    target.aicm_ll_control = Utils.findRequiredViewAsType(source, R.id.aicm_ll_control, "field 'aicm_ll_control'", LinearLayout.class);
    // Views that get both a field and a listener are found once as plain Views, then cast
    // separately, so the same instance is used for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.aicm_tv_next, "field 'aicm_tv_next' and method 'clickView'");
    target.aicm_tv_next = Utils.castView(view, R.id.aicm_tv_next, "field 'aicm_tv_next'", TextView.class);
    // The reference is kept so unbind() can call setOnClickListener(null) on exactly this
    // instance.
    aicmTvNextView = view;
    // The debouncing base class ignores a further click until its re-enable, posted to the main
    // thread, has run. A fast double tap therefore reaches clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_previous, "field 'aicm_tv_previous' and method 'clickView'");
    target.aicm_tv_previous = Utils.castView(view, R.id.aicm_tv_previous, "field 'aicm_tv_previous'", TextView.class);
    aicmTvPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.aicm_cl_temperature = Utils.findRequiredViewAsType(source, R.id.aicm_cl_temperature, "field 'aicm_cl_temperature'", ConstraintLayout.class);
    target.aicm_tv_temperature = Utils.findRequiredViewAsType(source, R.id.aicm_tv_temperature, "field 'aicm_tv_temperature'", TextView.class);
    // From here through wind_high, and again for minus and plus, every control button shares the
    // one sendZCL handler. Adding a button means adding its lookup, listener, field and unbind
    // lines in the same pattern.
    view = Utils.findRequiredView(source, R.id.aicm_tv_switch, "field 'aicm_tv_switch' and method 'sendZCL'");
    target.aicm_tv_switch = Utils.castView(view, R.id.aicm_tv_switch, "field 'aicm_tv_switch'", TextView.class);
    aicmTvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_cool, "field 'aicm_tv_cool' and method 'sendZCL'");
    target.aicm_tv_cool = Utils.castView(view, R.id.aicm_tv_cool, "field 'aicm_tv_cool'", TextView.class);
    aicmTvCoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_hot, "field 'aicm_tv_hot' and method 'sendZCL'");
    target.aicm_tv_hot = Utils.castView(view, R.id.aicm_tv_hot, "field 'aicm_tv_hot'", TextView.class);
    aicmTvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wind, "field 'aicm_tv_wind' and method 'sendZCL'");
    target.aicm_tv_wind = Utils.castView(view, R.id.aicm_tv_wind, "field 'aicm_tv_wind'", TextView.class);
    aicmTvWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wet, "field 'aicm_tv_wet' and method 'sendZCL'");
    target.aicm_tv_wet = Utils.castView(view, R.id.aicm_tv_wet, "field 'aicm_tv_wet'", TextView.class);
    aicmTvWetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wind_sweeper, "field 'aicm_tv_wind_sweeper' and method 'sendZCL'");
    target.aicm_tv_wind_sweeper = Utils.castView(view, R.id.aicm_tv_wind_sweeper, "field 'aicm_tv_wind_sweeper'", TextView.class);
    aicmTvWindSweeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_auto, "field 'aicm_tv_auto' and method 'sendZCL'");
    target.aicm_tv_auto = Utils.castView(view, R.id.aicm_tv_auto, "field 'aicm_tv_auto'", TextView.class);
    aicmTvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wind_small, "field 'aicm_tv_wind_small' and method 'sendZCL'");
    target.aicm_tv_wind_small = Utils.castView(view, R.id.aicm_tv_wind_small, "field 'aicm_tv_wind_small'", TextView.class);
    aicmTvWindSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wind_middle, "field 'aicm_tv_wind_middle' and method 'sendZCL'");
    target.aicm_tv_wind_middle = Utils.castView(view, R.id.aicm_tv_wind_middle, "field 'aicm_tv_wind_middle'", TextView.class);
    aicmTvWindMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_wind_high, "field 'aicm_tv_wind_high' and method 'sendZCL'");
    target.aicm_tv_wind_high = Utils.castView(view, R.id.aicm_tv_wind_high, "field 'aicm_tv_wind_high'", TextView.class);
    aicmTvWindHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    // aicm_tv_more sits among the control buttons but goes to clickView, not sendZCL.
    view = Utils.findRequiredView(source, R.id.aicm_tv_more, "field 'aicm_tv_more' and method 'clickView'");
    target.aicm_tv_more = Utils.castView(view, R.id.aicm_tv_more, "field 'aicm_tv_more'", TextView.class);
    aicmTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The minus and plus buttons also go through sendZCL. Any change to the temperature they make
    // happens in the activity, not here.
    view = Utils.findRequiredView(source, R.id.aicm_tv_minus, "field 'aicm_tv_minus' and method 'sendZCL'");
    target.aicm_tv_minus = Utils.castView(view, R.id.aicm_tv_minus, "field 'aicm_tv_minus'", TextView.class);
    aicmTvMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aicm_tv_plus, "field 'aicm_tv_plus' and method 'sendZCL'");
    target.aicm_tv_plus = Utils.castView(view, R.id.aicm_tv_plus, "field 'aicm_tv_plus'", TextView.class);
    aicmTvPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendZCL(v);
      }
    });
    // These lookups have no listener, so no extra field is kept for them. unbind() only nulls
    // their activity fields.
    target.aicm_rv = Utils.findRequiredViewAsType(source, R.id.aicm_rv, "field 'aicm_rv'", RecyclerView.class);
    target.aicm_ll_status = Utils.findRequiredViewAsType(source, R.id.aicm_ll_status, "field 'aicm_ll_status'", LinearLayout.class);
    target.aicm_rl_content = Utils.findRequiredViewAsType(source, R.id.aicm_rl_content, "field 'aicm_rl_content'", RelativeLayout.class);
    // The description names only the method, because these three views are not stored on the
    // activity. A missing id here still throws.
    view = Utils.findRequiredView(source, R.id.aicm_iv_back, "method 'clickView'");
    aicmIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_left, "method 'clickView'");
    aofTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_right, "method 'clickView'");
    aofTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  /**
   * Intended to be called once, when the activity's views are being torn down. After it returns,
   * every view field it set on the activity is null, so later code in the activity must not use
   * them.
   */
  @Override
  public void unbind() {
    InfraredCodeMatchACActivity target = this.target;
    // A second call throws instead of silently succeeding, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    // Each view field assigned in the constructor is reset here. A field left out would keep that
    // view and its layout reachable from the activity.
    target.aicm_tv_title = null;
    target.aicm_tv_desc = null;
    target.aicm_tv_status_desc = null;
    target.aicm_iv_status = null;
    target.aicm_rl_match = null;
    target.aicm_rl_status = null;
    target.aicm_ll_control = null;
    target.aicm_tv_next = null;
    target.aicm_tv_previous = null;
    target.aicm_cl_temperature = null;
    target.aicm_tv_temperature = null;
    target.aicm_tv_switch = null;
    target.aicm_tv_cool = null;
    target.aicm_tv_hot = null;
    target.aicm_tv_wind = null;
    target.aicm_tv_wet = null;
    target.aicm_tv_wind_sweeper = null;
    target.aicm_tv_auto = null;
    target.aicm_tv_wind_small = null;
    target.aicm_tv_wind_middle = null;
    target.aicm_tv_wind_high = null;
    target.aicm_tv_more = null;
    target.aicm_tv_minus = null;
    target.aicm_tv_plus = null;
    target.aicm_rv = null;
    target.aicm_ll_status = null;
    target.aicm_rl_content = null;

    // Removing each listener drops the anonymous class that captured target. Without it, a view
    // that outlives the activity would still keep the activity reachable.
    aicmTvNextView.setOnClickListener(null);
    aicmTvNextView = null;
    aicmTvPreviousView.setOnClickListener(null);
    aicmTvPreviousView = null;
    aicmTvSwitchView.setOnClickListener(null);
    aicmTvSwitchView = null;
    aicmTvCoolView.setOnClickListener(null);
    aicmTvCoolView = null;
    aicmTvHotView.setOnClickListener(null);
    aicmTvHotView = null;
    aicmTvWindView.setOnClickListener(null);
    aicmTvWindView = null;
    aicmTvWetView.setOnClickListener(null);
    aicmTvWetView = null;
    aicmTvWindSweeperView.setOnClickListener(null);
    aicmTvWindSweeperView = null;
    aicmTvAutoView.setOnClickListener(null);
    aicmTvAutoView = null;
    aicmTvWindSmallView.setOnClickListener(null);
    aicmTvWindSmallView = null;
    aicmTvWindMiddleView.setOnClickListener(null);
    aicmTvWindMiddleView = null;
    aicmTvWindHighView.setOnClickListener(null);
    aicmTvWindHighView = null;
    aicmTvMoreView.setOnClickListener(null);
    aicmTvMoreView = null;
    aicmTvMinusView.setOnClickListener(null);
    aicmTvMinusView = null;
    aicmTvPlusView.setOnClickListener(null);
    aicmTvPlusView = null;
    // These three listeners can only be removed through this class, because the activity keeps no
    // reference to those views.
    aicmIvBackView.setOnClickListener(null);
    aicmIvBackView = null;
    aofTvLeftView.setOnClickListener(null);
    aofTvLeftView = null;
    aofTvRightView.setOnClickListener(null);
    aofTvRightView = null;
  }
}
