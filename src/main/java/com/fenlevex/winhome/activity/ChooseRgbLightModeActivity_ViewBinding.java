/*
 * Connects ChooseRgbLightModeActivity's annotated fields to views in its layout, routes
 * back-button clicks to onViewClicked, and undoes all of it in unbind. The one-argument
 * constructor looks views up under the activity window's decor view, while the two-argument one
 * accepts any root. Each lookup throws, naming the field, if the id is missing or the view has
 * another type. unbind may run once; a second call throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseRgbLightModeActivity_ViewBinding implements Unbinder {
  private ChooseRgbLightModeActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view2131362347;

  @UiThread
  public ChooseRgbLightModeActivity_ViewBinding(ChooseRgbLightModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRgbLightModeActivity_ViewBinding(final ChooseRgbLightModeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // backIv is first fetched as a plain View so the same reference can be stored and given a
    // listener, then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131362347 = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before forwarding to
    // onViewClicked.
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
  @CallSuper
  public void unbind() {
    ChooseRgbLightModeActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.itemRv = null;

    // Removing the listener stops the back button from keeping a reference to the activity.
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
  }
}
