/*
 * Looks up the fragment's refresh layout, tab strip and device grid by id in the inflated view and
 * assigns them to its fields; a missing view or a wrong view type fails at bind time. unbind()
 * nulls those three fields and the stored target, so a second unbind() throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class SubDeviceListFragment_ViewBinding implements Unbinder {
  private SubDeviceListFragment target;

  public SubDeviceListFragment_ViewBinding(SubDeviceListFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.tabLayout = null;
    target.rvList = null;
  }
}
