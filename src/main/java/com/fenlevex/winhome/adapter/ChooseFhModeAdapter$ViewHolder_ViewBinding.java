/*
 * Fills the three view fields of a ChooseFhModeAdapter.ViewHolder from an inflated row and sets
 * them back to null on unbind. The constructor fails if rlBg, btnMode or tvMode is missing or has
 * another view type. A second unbind finds target already null and throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseFhModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseFhModeAdapter.ViewHolder target;

  public ChooseFhModeAdapter$ViewHolder_ViewBinding(ChooseFhModeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    target.btnMode = Utils.findRequiredViewAsType(source, R.id.btnMode, "field 'btnMode'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tvMode, "field 'tvMode'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseFhModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.btnMode = null;
    target.tvMode = null;
  }
}
