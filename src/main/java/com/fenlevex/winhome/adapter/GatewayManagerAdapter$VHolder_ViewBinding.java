/*
 * Binds seven views of a gateway row holder by resource id when the holder is built, and nulls all
 * of them in unbind so the holder no longer references its views. A second unbind throws because
 * the stored target was already cleared on the first call.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class GatewayManagerAdapter$VHolder_ViewBinding implements Unbinder {
  private GatewayManagerAdapter.VHolder target;

  public GatewayManagerAdapter$VHolder_ViewBinding(GatewayManagerAdapter.VHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent from the row layout or the view has another
    // class, so the layout must carry every id listed here.
    target.igm_iv = Utils.findRequiredViewAsType(source, R.id.igm_iv, "field 'igm_iv'", ImageView.class);
    target.igm_tv_name = Utils.findRequiredViewAsType(source, R.id.igm_tv_name, "field 'igm_tv_name'", TextView.class);
    target.igm_iv_type = Utils.findRequiredViewAsType(source, R.id.igm_iv_type, "field 'igm_iv_type'", TextView.class);
    target.igm_tv_status = Utils.findRequiredViewAsType(source, R.id.igm_tv_status, "field 'igm_tv_status'", TextView.class);
    target.igm_iv_three_line = Utils.findRequiredViewAsType(source, R.id.igm_iv_three_line, "field 'igm_iv_three_line'", ImageView.class);
    target.igm_iv_arrow = Utils.findRequiredViewAsType(source, R.id.igm_iv_arrow, "field 'igm_iv_arrow'", ImageView.class);
    // Untyped lookup because the field is a plain View; any view class carrying this id is
    // accepted.
    target.red_dot_view = Utils.findRequiredView(source, R.id.red_dot_view, "field 'red_dot_view'");
  }

  @Override
  public void unbind() {
    GatewayManagerAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igm_iv = null;
    target.igm_tv_name = null;
    target.igm_iv_type = null;
    target.igm_tv_status = null;
    target.igm_iv_three_line = null;
    target.igm_iv_arrow = null;
    target.red_dot_view = null;
  }
}
