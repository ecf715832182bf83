/*
 * Connects the views of one smart-list row to the matching fields of SmartListAdapter.ViewHolder
 * and later releases them. The constructor looks up each view by id in the row's root view and
 * stores it in the holder. unbind sets the same fields back to null and may run only once for each
 * binding.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;

public class SmartListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills in; unbind sets it to null so that a second unbind call
   * can be detected.
   */
  private SmartListAdapter.ViewHolder target;

  public SmartListAdapter$ViewHolder_ViewBinding(SmartListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view found is not of the
    // given class; the quoted text names the field in that error.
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
    SmartListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
