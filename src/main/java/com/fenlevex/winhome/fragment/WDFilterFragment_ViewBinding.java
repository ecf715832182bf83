/*
 * Wires a WDFilterFragment to its inflated layout. Ten views are looked up by id and stored into
 * its fields, and the filter text view also forwards clicks to target.clickView. unbind nulls the
 * fields, removes that one listener and may run only once.
 */
package com.fenlevex.winhome.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class WDFilterFragment_ViewBinding implements Unbinder {
  private WDFilterFragment target;

  /**
   * Kept only so unbind can remove the click listener from the filter view.
   */
  private View fwTvFilterView;

  public WDFilterFragment_ViewBinding(final WDFilterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change here stops binding partway.
    target.fw_rv = Utils.findRequiredViewAsType(source, R.id.fw_rv, "field 'fw_rv'", RecyclerView.class);
    target.fw_rv0 = Utils.findRequiredViewAsType(source, R.id.fw_rv0, "field 'fw_rv0'", RecyclerView.class);
    target.fw_rv1 = Utils.findRequiredViewAsType(source, R.id.fw_rv1, "field 'fw_rv1'", RecyclerView.class);
    target.fw_rv2 = Utils.findRequiredViewAsType(source, R.id.fw_rv2, "field 'fw_rv2'", RecyclerView.class);
    target.fw_rv3 = Utils.findRequiredViewAsType(source, R.id.fw_rv3, "field 'fw_rv3'", RecyclerView.class);
    target.fw_appbar = Utils.findRequiredViewAsType(source, R.id.fw_appbar, "field 'fw_appbar'", AppBarLayout.class);
    // One lookup serves both the TextView field and the debounced click listener, which passes the
    // clicked view to clickView.
    view = Utils.findRequiredView(source, R.id.fw_tv_filter, "field 'fw_tv_filter' and method 'clickView'");
    target.fw_tv_filter = Utils.castView(view, R.id.fw_tv_filter, "field 'fw_tv_filter'", TextView.class);
    fwTvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.ivProgress, "field 'ivProgress'", ImageView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.ivProgressHead = Utils.findRequiredViewAsType(source, R.id.ivProgressHead, "field 'ivProgressHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    WDFilterFragment target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fw_rv = null;
    target.fw_rv0 = null;
    target.fw_rv1 = null;
    target.fw_rv2 = null;
    target.fw_rv3 = null;
    target.fw_appbar = null;
    target.fw_tv_filter = null;
    target.ivProgress = null;
    target.refresh_layout = null;
    target.ivProgressHead = null;

    // The anonymous listener captures target, so it is cleared to release the fragment.
    fwTvFilterView.setOnClickListener(null);
    fwTvFilterView = null;
  }
}
