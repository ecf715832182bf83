/*
 * Binds the five view fields of a SubAuthorListAdapter row holder to views found by id in the row
 * layout, and unbind sets them all back to null. Binding and unbinding are one-shot per instance:
 * once unbind has run, the target is gone and a second call throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubAuthorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubAuthorListAdapter.ViewHolder target;

  /**
   * Butter Knife's required lookups throw at bind time if an id is missing or the view has the
   * wrong type. Field names do not match ids everywhere; for example, tvName comes from titleTv
   * and ivCheck from checkedIv.
   */
  public SubAuthorListAdapter$ViewHolder_ViewBinding(SubAuthorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'ivCheck'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.tvInvalid, "field 'tvInvalid'", TextView.class);
  }

  public void unbind() {
    SubAuthorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind fails on the check
    // above.
    this.target = null;

    target.rlayout = null;
    target.tvName = null;
    target.ivCheck = null;
    target.divider = null;
    target.tvInvalid = null;
  }
}
