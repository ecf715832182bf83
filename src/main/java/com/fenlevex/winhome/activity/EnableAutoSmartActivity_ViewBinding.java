/*
 * Binds EnableAutoSmartActivity's view fields and its back-icon click using ButterKnife's Utils
 * helpers, and releases them in unbind. The constructor looks up each id under the source view,
 * which is the window's decor view when only the activity is given, and fails if a required view
 * is missing or has the wrong type. Only backIv also gets a listener, so its view is kept for
 * unbind to detach.
 */
package com.fenlevex.winhome.activity;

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

public class EnableAutoSmartActivity_ViewBinding implements Unbinder {
  private EnableAutoSmartActivity target;

  private View backIvView;

  public EnableAutoSmartActivity_ViewBinding(EnableAutoSmartActivity target) {
    // Uses the whole window hierarchy as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public EnableAutoSmartActivity_ViewBinding(final EnableAutoSmartActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    View view;
    // One lookup serves both the backIv field and the click listener, so the view is held in
    // backIvView as well.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener forwards a click to onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnableAutoSmartActivity target = this.target;
    // unbind can succeed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.descriptionTv = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.itemRv = null;

    // Detaching the listener drops its reference to the activity, so a view that outlives the
    // screen does not keep it alive.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
