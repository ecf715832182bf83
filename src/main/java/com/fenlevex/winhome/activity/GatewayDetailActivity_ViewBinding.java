/*
 * Binds the gateway detail screen's views: it finds the title text, the back and right text views
 * and the Lottie settings animation under a source view and stores them on the activity. Clicks on
 * the back, right and settings views all go to the activity's onViewClicked, which must tell them
 * apart by view id. Those three views are also held here so that unbind can detach their
 * listeners. unbind nulls the activity's view fields and may succeed only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  private View view7f0902d2;

  private View view7f090358;

  private View view7f09040e;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayDetailActivity_ViewBinding(final GatewayDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws while binding, rather than leaving a null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    // Kept only so that unbind can remove this listener.
    view7f0902d2 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f090358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lotavSetting, "field 'lotavSetting' and method 'onViewClicked'");
    target.lotavSetting = Utils.castView(view, R.id.lotavSetting, "field 'lotavSetting'", LottieAnimationView.class);
    view7f09040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_back = null;
    target.tv_right = null;
    target.lotavSetting = null;

    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f090358.setOnClickListener(null);
    view7f090358 = null;
    view7f09040e.setOnClickListener(null);
    view7f09040e = null;
  }
}
