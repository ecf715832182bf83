/*
 * Looks up the eight views of a content room row and stores them in the VHolder fields, throwing
 * IllegalStateException if an id is missing or a view has the wrong type. unbind nulls the same
 * fields and may run only once.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class RoomManagerAdapter$VHolder_ViewBinding implements Unbinder {
  private RoomManagerAdapter.VHolder target;

  public RoomManagerAdapter$VHolder_ViewBinding(RoomManagerAdapter.VHolder target, View source) {
    this.target = target;

    target.iam_tv_name = Utils.findRequiredViewAsType(source, R.id.iam_tv_name, "field 'iam_tv_name'", TextView.class);
    target.iam_tv_desc = Utils.findRequiredViewAsType(source, R.id.iam_tv_desc, "field 'iam_tv_desc'", TextView.class);
    // Only a View is required here, so any widget type is accepted for this id.
    target.iam_view = Utils.findRequiredView(source, R.id.iam_view, "field 'iam_view'");
    target.iam_tv_delete = Utils.findRequiredViewAsType(source, R.id.iam_tv_delete, "field 'iam_tv_delete'", TextView.class);
    target.iam_rl_content = Utils.findRequiredViewAsType(source, R.id.iam_rl_content, "field 'iam_rl_content'", RelativeLayout.class);
    target.iam_cb = Utils.findRequiredViewAsType(source, R.id.iam_cb, "field 'iam_cb'", CheckBox.class);
    target.iam_iv_three_line = Utils.findRequiredViewAsType(source, R.id.iam_iv_three_line, "field 'iam_iv_three_line'", ImageView.class);
    target.iam_iv_arrow = Utils.findRequiredViewAsType(source, R.id.iam_iv_arrow, "field 'iam_iv_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomManagerAdapter.VHolder target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iam_tv_name = null;
    target.iam_tv_desc = null;
    target.iam_view = null;
    target.iam_tv_delete = null;
    target.iam_rl_content = null;
    target.iam_cb = null;
    target.iam_iv_three_line = null;
    target.iam_iv_arrow = null;
  }
}
