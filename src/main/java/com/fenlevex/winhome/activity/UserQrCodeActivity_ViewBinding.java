package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

/**
 * Generated ButterKnife binding. Every field is required, so a layout missing one of these ids
 * throws at bind time.
 */
public class UserQrCodeActivity_ViewBinding implements Unbinder {
  private UserQrCodeActivity target;

  @UiThread
  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivQc = Utils.findRequiredViewAsType(source, R.id.ivQc, "field 'ivQc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQrCodeActivity target = this.target;
    // unbind may run only once. A second call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.ivQc = null;
  }
}
