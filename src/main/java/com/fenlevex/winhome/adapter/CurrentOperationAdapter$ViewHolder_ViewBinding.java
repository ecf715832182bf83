/*
 * Connects CurrentOperationAdapter.ViewHolder to its item layout. The constructor looks up three
 * required TextViews by id and stores them in the holder, and unbind() sets those fields back to
 * null. The binding holds its target until unbind(), and a second unbind() throws
 * IllegalStateException because the target is already cleared.
 */
package com.fenlevex.winhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class CurrentOperationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CurrentOperationAdapter.ViewHolder target;

  @UiThread
  public CurrentOperationAdapter$ViewHolder_ViewBinding(CurrentOperationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.deviceNameTv, "field 'deviceNameTv'", TextView.class);
    target.operationTv = Utils.findRequiredViewAsType(source, R.id.operationTv, "field 'operationTv'", TextView.class);
    target.additionalTv = Utils.findRequiredViewAsType(source, R.id.additionalTv, "field 'additionalTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentOperationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call hits the check above.
    this.target = null;

    target.deviceNameTv = null;
    target.operationTv = null;
    target.additionalTv = null;
  }
}
