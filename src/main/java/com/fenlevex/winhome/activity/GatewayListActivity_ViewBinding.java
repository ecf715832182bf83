/*
 * Binds the gateway list screen's title bar, header layout, recycler view, divider, setting text
 * and refresh layout under a source view, and sends clicks on the back view to clickView. The back
 * view is the only one held here, because it is the only one given a listener. unbind nulls the
 * activity's fields, detaches that listener and may succeed only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class GatewayListActivity_ViewBinding implements Unbinder {
  private GatewayListActivity target;

  private View view7f0902d2;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public GatewayListActivity_ViewBinding(GatewayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewayListActivity_ViewBinding(final GatewayListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.gatewayRv = Utils.findRequiredViewAsType(source, R.id.familyRv, "field 'gatewayRv'", RecyclerView.class);
    // The divider is bound as a plain View with no cast.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.settingTv = Utils.findRequiredViewAsType(source, R.id.settingTv, "field 'settingTv'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // The back view is not stored on the activity, but it is still required, so binding fails if
    // the layout lacks it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickView'");
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rl_title_bar = null;
    target.gatewayRv = null;
    target.divider1 = null;
    target.settingTv = null;
    target.refresh_layout = null;

    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
  }
}
