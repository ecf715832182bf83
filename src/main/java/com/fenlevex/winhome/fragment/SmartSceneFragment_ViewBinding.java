/*
 * Fills the fragment's three view fields from the inflated layout by id and routes clicks on
 * tvSerch to clickView through a debouncing listener. unbind clears those fields and the listener.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class SmartSceneFragment_ViewBinding implements Unbinder {
  private SmartSceneFragment target;

  private View view7f0a08e8;

  public SmartSceneFragment_ViewBinding(final SmartSceneFragment target, View source) {
    this.target = target;

    View view;
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.fss_rv = Utils.findRequiredViewAsType(source, R.id.fss_rv, "field 'fss_rv'", RecyclerView.class);
    // The untyped lookup is used because the same view is both cast into the field and given the
    // click listener; view7f0a08e8 keeps it so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tvSerch, "field 'tvSerch' and method 'clickView'");
    target.tvSerch = Utils.castView(view, R.id.tvSerch, "field 'tvSerch'", TextView.class);
    view7f0a08e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartSceneFragment target = this.target;
    // A second unbind finds target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.fss_rv = null;
    target.tvSerch = null;

    view7f0a08e8.setOnClickListener(null);
    view7f0a08e8 = null;
  }
}
