/*
 * Binds GatewayManagerActivity's title, back button, right and left buttons and list by view id,
 * and routes back and right-button clicks to its clickView method. unbind clears those fields and
 * click listeners, and can run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayManagerActivity_ViewBinding implements Unbinder {
  private GatewayManagerActivity target;

  private View viewIvBack;

  private View viewTvRight;

  public GatewayManagerActivity_ViewBinding(GatewayManagerActivity target) {
    // Looks the views up in the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayManagerActivity_ViewBinding(final GatewayManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.agm_rv = Utils.findRequiredViewAsType(source, R.id.agm_rv, "field 'agm_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GatewayManagerActivity target = this.target;
    // A second unbind throws, so the activity calls it once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.tv_right = null;
    target.tv_left = null;
    target.agm_rv = null;

    // Removing the listeners stops clicks from reaching an activity whose fields have been nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
