/*
 * Looks up the refresh layout and the list in an inflated view, stores them into a WD0Fragment's
 * fields, and clears them again on unbind.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class WD0Fragment_ViewBinding implements Unbinder {
  private WD0Fragment target;

  public WD0Fragment_ViewBinding(WD0Fragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.fw_rv = Utils.findRequiredViewAsType(source, R.id.fw_rv, "field 'fw_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WD0Fragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.fw_rv = null;
  }
}
