/*
 * Binds a GatewayListAdapter.ViewHolder to its row: the constructor looks up the title, divider,
 * red dot and status views by id and stores them in the holder, and unbind releases them.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GatewayListAdapter.ViewHolder target;

  public GatewayListAdapter$ViewHolder_ViewBinding(GatewayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Two lookups are typed as TextView and two return plain Views; a missing id throws with the
    // field named.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.red_dot_view = Utils.findRequiredView(source, R.id.red_dot_view, "field 'red_dot_view'");
    target.igl_tv_status = Utils.findRequiredViewAsType(source, R.id.igl_tv_status, "field 'igl_tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayListAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.divider = null;
    target.red_dot_view = null;
    target.igl_tv_status = null;
  }
}
