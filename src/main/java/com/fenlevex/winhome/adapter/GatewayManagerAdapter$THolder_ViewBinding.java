/*
 * Binds the subnet title row holder's two text views from its inflated layout and clears them on
 * unbind. Unbind may run only once, since the target is nulled first.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayManagerAdapter$THolder_ViewBinding implements Unbinder {
  private GatewayManagerAdapter.THolder target;

  public GatewayManagerAdapter$THolder_ViewBinding(GatewayManagerAdapter.THolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // goes into that error message.
    target.igt_tv = Utils.findRequiredViewAsType(source, R.id.igt_tv, "field 'igt_tv'", TextView.class);
    target.igt_tv_del = Utils.findRequiredViewAsType(source, R.id.igt_tv_del, "field 'igt_tv_del'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayManagerAdapter.THolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igt_tv = null;
    target.igt_tv_del = null;
  }
}
