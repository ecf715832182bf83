/*
 * Connects ChooseLightModeActivity's view fields to views found by id in a source view and routes
 * clicks on backIv to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the window's decor view as the source, so the layout must already be set. unbind nulls
 * every bound field, removes the click listener, and throws if it is called a second time.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseLightModeActivity_ViewBinding implements Unbinder {
  private ChooseLightModeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backIvView;

  public ChooseLightModeActivity_ViewBinding(ChooseLightModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLightModeActivity_ViewBinding(final ChooseLightModeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of the wrong type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseLightModeActivity target = this.target;
    // The target is cleared on the first call, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.itemRv = null;

    // Removing the listener lets the view stop referring to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
