/*
 * Connects P1sDeviceSettingActivity to its layout. The constructor looks up each view by id under
 * a root view, stores the results in the activity's fields, and routes taps on the commit, unbind
 * and back views to the activity's clickView. The three clickable views are also kept here so that
 * unbind can detach their listeners before it nulls the activity's fields. The layout must be in
 * place before the constructor runs, and unbind may run only once.
 */
package com.fenlevex.winhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class P1sDeviceSettingActivity_ViewBinding implements Unbinder {
  private P1sDeviceSettingActivity target;

  /**
   * Kept only so unbind can remove the listener; the back view below has no field in the activity.
   */
  private View apdsTvCommitView;

  private View apnsTvUnbindView;

  private View apnsIvBackView;

  @UiThread
  public P1sDeviceSettingActivity_ViewBinding(P1sDeviceSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public P1sDeviceSettingActivity_ViewBinding(final P1sDeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.apds_rv = Utils.findRequiredViewAsType(source, R.id.apds_rv, "field 'apds_rv'", RecyclerView.class);
    // findRequiredView throws with the quoted description if the id is absent from the layout, and
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.apds_tv_commit, "field 'apds_tv_commit' and method 'clickView'");
    target.apds_tv_commit = Utils.castView(view, R.id.apds_tv_commit, "field 'apds_tv_commit'", TextView.class);
    apdsTvCommitView = view;
    // The debouncing listener ignores a second click that arrives before its posted re-enable
    // runs, so a quick double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.apds_view_shadow = Utils.findRequiredView(source, R.id.apds_view_shadow, "field 'apds_view_shadow'");
    target.apns_tv_title = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'apns_tv_title'", TextView.class);
    target.apds_root = Utils.findRequiredViewAsType(source, R.id.apds_root, "field 'apds_root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.apns_tv_unbind, "field 'apns_tv_unbind' and method 'clickView'");
    target.apns_tv_unbind = Utils.castView(view, R.id.apns_tv_unbind, "field 'apns_tv_unbind'", TextView.class);
    apnsTvUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back view is bound only for its click, so nothing is stored in the activity.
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
    P1sDeviceSettingActivity target = this.target;
    // A second call fails here because target was cleared by the first call, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apds_rv = null;
    target.apds_tv_commit = null;
    target.apds_view_shadow = null;
    target.apns_tv_title = null;
    target.apds_root = null;
    target.apns_tv_unbind = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    apdsTvCommitView.setOnClickListener(null);
    apdsTvCommitView = null;
    apnsTvUnbindView.setOnClickListener(null);
    apnsTvUnbindView = null;
    apnsIvBackView.setOnClickListener(null);
    apnsIvBackView = null;
  }
}
