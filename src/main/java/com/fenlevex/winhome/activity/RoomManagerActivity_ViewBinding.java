/*
 * Binds RoomManagerActivity's view fields and click handlers to views found under a root view, and
 * undoes that binding in unbind. The constructor looks up each required view by id and casts it to
 * its field's type. Seven of the views get a DebouncingOnClickListener that forwards to
 * target.clickView, and those seven are kept in fields so unbind can detach their listeners.
 * unbind can run only once: it clears target first, and a second call throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private RoomManagerActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the six view fields below serve the
   * same purpose.
   */
  private View view2131364112;

  private View view2131364108;

  private View view2131362252;

  private View view2131363361;

  private View view2131362258;

  private View view2131362257;

  private View view2131362256;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  public RoomManagerActivity_ViewBinding(RoomManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a findRequired call, so a missing id or a wrong view type throws here with the
   * description string naming the field or method, instead of leaving a null field.
   */
  public RoomManagerActivity_ViewBinding(final RoomManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a field and a click source, so the raw view is fetched once, cast for the
    // field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131364112 = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap calls clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'clickView'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    view2131364108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.arm_cl_tools = Utils.findRequiredViewAsType(source, R.id.arm_cl_tools, "field 'arm_cl_tools'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.arm_iv_create, "field 'arm_iv_create' and method 'clickView'");
    target.arm_iv_create = Utils.castView(view, R.id.arm_iv_create, "field 'arm_iv_create'", ImageView.class);
    view2131362252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131363361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.arm_rv = Utils.findRequiredViewAsType(source, R.id.arm_rv, "field 'arm_rv'", RecyclerView.class);
    target.arm_rl_root = Utils.findRequiredViewAsType(source, R.id.arm_rl_root, "field 'arm_rl_root'", RelativeLayout.class);
    // arm_tv_up, arm_tv_move and arm_tv_del have no field on the activity; only their listeners
    // are bound, and clickView has to tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.arm_tv_up, "method 'clickView'");
    view2131362258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arm_tv_move, "method 'clickView'");
    view2131362257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arm_tv_del, "method 'clickView'");
    view2131362256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomManagerActivity target = this.target;
    // The field is copied and nulled before anything else, so a repeated call fails fast instead
    // of clearing fields on an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.tv_left = null;
    target.arm_cl_tools = null;
    target.arm_iv_create = null;
    target.iv_back = null;
    target.arm_rv = null;
    target.arm_rl_root = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    view2131364112.setOnClickListener(null);
    view2131364112 = null;
    view2131364108.setOnClickListener(null);
    view2131364108 = null;
    view2131362252.setOnClickListener(null);
    view2131362252 = null;
    view2131363361.setOnClickListener(null);
    view2131363361 = null;
    view2131362258.setOnClickListener(null);
    view2131362258 = null;
    view2131362257.setOnClickListener(null);
    view2131362257 = null;
    view2131362256.setOnClickListener(null);
    view2131362256 = null;
  }
}
