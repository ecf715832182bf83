/*
 * Binds ChooseInfraredDeviceActivity for ButterKnife by looking up its RecyclerView into acid_rv
 * and wiring a debouncing click on the back view to clickView. unbind clears the field and the
 * listener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseInfraredDeviceActivity_ViewBinding implements Unbinder {
  private ChooseInfraredDeviceActivity target;

  private View apnsIvBackView;

  public ChooseInfraredDeviceActivity_ViewBinding(ChooseInfraredDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseInfraredDeviceActivity_ViewBinding(final ChooseInfraredDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.acid_rv = Utils.findRequiredViewAsType(source, R.id.acid_rv, "field 'acid_rv'", RecyclerView.class);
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
  public void unbind() {
    ChooseInfraredDeviceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acid_rv = null;

    // Detaching the listener stops the back view from holding the activity.
    apnsIvBackView.setOnClickListener(null);
    apnsIvBackView = null;
  }
}
