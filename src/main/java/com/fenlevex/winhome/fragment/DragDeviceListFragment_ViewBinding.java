/*
 * Binds DragDeviceListFragment's dragDeviceRv field to the layout's RecyclerView and clears it on
 * unbind; findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DragDeviceListFragment_ViewBinding implements Unbinder {
  private DragDeviceListFragment target;

  public DragDeviceListFragment_ViewBinding(DragDeviceListFragment target, View source) {
    this.target = target;

    target.dragDeviceRv = Utils.findRequiredViewAsType(source, R.id.dragDeviceRv, "field 'dragDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DragDeviceListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dragDeviceRv = null;
  }
}
