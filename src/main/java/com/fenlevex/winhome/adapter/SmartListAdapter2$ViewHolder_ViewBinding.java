/*
 * Connects the fields of a SmartListAdapter2.ViewHolder to the views inside one inflated row, and
 * later releases them. The constructor fills every field from the row view at once, and unbind
 * clears them. A second unbind finds no target and throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;

public class SmartListAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private SmartListAdapter2.ViewHolder target;

  public SmartListAdapter2$ViewHolder_ViewBinding(SmartListAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup puts the field's name in its failure message. A row layout that lacks one of
    // these ids, or holds a view of another type under it, fails here when the holder is built.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    target.smartName = Utils.findRequiredViewAsType(source, R.id.smartName, "field 'smartName'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", FrameLayout.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.roomNameTv, "field 'roomNameTv'", TextView.class);
    target.enableSmartSwitch = Utils.findRequiredViewAsType(source, R.id.enableSmartSwitch, "field 'enableSmartSwitch'", Switch.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SmartListAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call reaches the check above
    // and fails.
    this.target = null;

    target.rootLayout = null;
    target.backgroundIv = null;
    target.smartName = null;
    target.contentTv = null;
    target.statusIv = null;
    target.progressLayout = null;
    target.roomNameTv = null;
    target.enableSmartSwitch = null;
    target.lottieAnimationView = null;
  }
}
