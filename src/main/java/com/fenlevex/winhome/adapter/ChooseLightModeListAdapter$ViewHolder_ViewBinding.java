/*
 * Fills the six view fields of a ChooseLightModeListAdapter.ViewHolder, including the Lottie
 * animation view, from an inflated row. Each lookup fails if its id is absent from the row or the
 * view found has a different type. Unbind sets every field back to null, and calling it a second
 * time throws because target is already null.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;

public class ChooseLightModeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseLightModeListAdapter.ViewHolder target;

  public ChooseLightModeListAdapter$ViewHolder_ViewBinding(ChooseLightModeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.tvLight, "field 'tvLight'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    ChooseLightModeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvColor = null;
    target.tvLight = null;
    target.ivCheck = null;
    target.lottieAnimationView = null;
  }
}
