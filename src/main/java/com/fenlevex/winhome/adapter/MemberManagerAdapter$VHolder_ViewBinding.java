/*
 * Finds a member-management row holder's name, extra view, delete button, level, content layout
 * and avatar in its item view and assigns them to the holder. unbind sets them back to null. A
 * missing id fails at bind time with a message naming the field, and a second unbind throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MemberManagerAdapter$VHolder_ViewBinding implements Unbinder {
  private MemberManagerAdapter.VHolder target;

  public MemberManagerAdapter$VHolder_ViewBinding(MemberManagerAdapter.VHolder target,
      View view) {
    this.target = target;

    target.amm_tv_name = Utils.findRequiredViewAsType(view, R.id.amm_tv_name, "field 'amm_tv_name'", TextView.class);
    // Looked up as a plain View with no cast, since the holder only changes its visibility.
    target.amm_view = Utils.findRequiredView(view, R.id.amm_view, "field 'amm_view'");
    target.amm_tv_delete = Utils.findRequiredViewAsType(view, R.id.amm_tv_delete, "field 'amm_tv_delete'", TextView.class);
    target.amm_tv_level = Utils.findRequiredViewAsType(view, R.id.amm_tv_level, "field 'amm_tv_level'", TextView.class);
    target.amm_rl_content = Utils.findRequiredViewAsType(view, R.id.amm_rl_content, "field 'amm_rl_content'", RelativeLayout.class);
    target.imm_iv_head = Utils.findRequiredViewAsType(view, R.id.imm_iv_head, "field 'imm_iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberManagerAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call fails the null check
    // above.
    this.target = null;

    target.amm_tv_name = null;
    target.amm_view = null;
    target.amm_tv_delete = null;
    target.amm_tv_level = null;
    target.amm_rl_content = null;
    target.imm_iv_head = null;
  }
}
