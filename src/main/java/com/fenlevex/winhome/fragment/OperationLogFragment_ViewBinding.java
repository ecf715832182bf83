/*
 * Looks up fol_rv and refresh_layout in the inflated fragment layout and assigns them to
 * OperationLogFragment's fields. unbind nulls both fields, so the fragment keeps no views after
 * its view is destroyed.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class OperationLogFragment_ViewBinding implements Unbinder {
  private OperationLogFragment target;

  public OperationLogFragment_ViewBinding(OperationLogFragment target, View source) {
    this.target = target;

    target.fol_rv = Utils.findRequiredViewAsType(source, R.id.fol_rv, "field 'fol_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OperationLogFragment target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fol_rv = null;
    target.refresh_layout = null;
  }
}
