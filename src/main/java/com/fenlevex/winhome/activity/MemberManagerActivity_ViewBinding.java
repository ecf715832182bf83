/*
 * Connects MemberManagerActivity's tv_title and amm_rv to the layout and sends clicks on the back
 * and create buttons through debouncing listeners to clickView. It keeps both clickable views so
 * unbind can clear their listeners. unbind also nulls the activity's fields and throws if called a
 * second time.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MemberManagerActivity_ViewBinding implements Unbinder {
  private MemberManagerActivity target;

  private View viewBack;

  private View viewCreate;

  public MemberManagerActivity_ViewBinding(MemberManagerActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MemberManagerActivity_ViewBinding(final MemberManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Throws if amm_rv is missing or is not a RecyclerView, so initView can set its layout manager
    // without a null check.
    target.amm_rv = Utils.findRequiredViewAsType(source, R.id.amm_rv, "field 'amm_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amm_iv_create, "method 'clickView'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberManagerActivity target = this.target;
    // target acts as the bound flag; once it is cleared, a repeated unbind fails instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.amm_rv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
