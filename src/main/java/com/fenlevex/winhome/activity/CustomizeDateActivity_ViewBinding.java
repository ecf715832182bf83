/*
 * Connects CustomizeDateActivity's fields to views in its layout and forwards clicks on the back
 * and confirm views to onViewClicked. Construction does the lookups and attaches the listeners;
 * unbind reverses this once, clearing the five fields and the two listeners.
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

public class CustomizeDateActivity_ViewBinding implements Unbinder {
  private CustomizeDateActivity target;

  private View backIvView;

  private View confirmTvView;

  public CustomizeDateActivity_ViewBinding(CustomizeDateActivity target) {
    // The decor view is the search root, so all five ids must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CustomizeDateActivity_ViewBinding(final CustomizeDateActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Kept in backIvView as a plain View so unbind can detach the listener it gets here.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancelIv and dateRv are bound as fields only, with no listener, so unbind just nulls them.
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
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.dateRv, "field 'dateRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomizeDateActivity target = this.target;
    // A second call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.dateRv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
