/*
 * Binds P1sNotifySettingActivity's title and container views from its layout by id and routes taps
 * on the back view to clickView through a debouncing listener. unbind, valid once, clears both
 * fields and removes the back listener.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class P1sNotifySettingActivity_ViewBinding implements Unbinder {
  private P1sNotifySettingActivity target;

  private View apnsIvBackView;

  @UiThread
  public P1sNotifySettingActivity_ViewBinding(P1sNotifySettingActivity target) {
    // The root is the decor view, so setContentView must already have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P1sNotifySettingActivity_ViewBinding(final P1sNotifySettingActivity target, View source) {
    this.target = target;

    View view;
    target.apns_tv_title = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'apns_tv_title'", TextView.class);
    // Throws with the quoted description if the id is absent or the view is not a LinearLayout.
    target.apns_ll_container = Utils.findRequiredViewAsType(source, R.id.apns_ll_container, "field 'apns_ll_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apns_iv_back, "method 'clickView'");
    apnsIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    P1sNotifySettingActivity target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apns_tv_title = null;
    target.apns_ll_container = null;

    apnsIvBackView.setOnClickListener(null);
    apnsIvBackView = null;
  }
}
