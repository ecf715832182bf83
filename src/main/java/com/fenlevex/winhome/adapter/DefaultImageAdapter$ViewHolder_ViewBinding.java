/*
 * Connects DefaultImageAdapter.ViewHolder to its layout. The constructor stores the ImageView with
 * id picIv in roomBackIv and the one with id selectedIv in selectedIv, and unbind() sets both back
 * to null. A second unbind() throws IllegalStateException because the target reference is cleared
 * first.
 */
package com.fenlevex.winhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class DefaultImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DefaultImageAdapter.ViewHolder target;

  @UiThread
  public DefaultImageAdapter$ViewHolder_ViewBinding(DefaultImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roomBackIv = Utils.findRequiredViewAsType(source, R.id.picIv, "field 'roomBackIv'", ImageView.class);
    target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selectedIv, "field 'selectedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomBackIv = null;
    target.selectedIv = null;
  }
}
