/*
 * Connects WDRemoteControlFragment to its inflated layout. The constructor looks up the round menu
 * and nine buttons by id, assigns the menu to the fragment field, and gives each button a
 * debouncing click listener that forwards to clickView. Each button is kept in a field only so
 * unbind can detach its listener later. unbind may run once after construction; it drops every
 * reference to the fragment and its views.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.DLRoundMenuView;

public class WDRemoteControlFragment_ViewBinding implements Unbinder {
  private WDRemoteControlFragment target;

  private View viewInfo;

  private View viewHome;

  private View viewPower;

  private View viewMenu;

  private View viewStop;

  private View viewBack;

  private View viewVolumeMinus;

  private View viewVolumeClose;

  private View viewVolumePlus;

  /**
   * Runs from ButterKnife.bind in onCreateView, before initView uses fwc_menu. A missing id, or a
   * menu view of another type, makes the lookup throw with a message naming the field or method.
   */
  public WDRemoteControlFragment_ViewBinding(final WDRemoteControlFragment target, View source) {
    this.target = target;

    View view;
    target.fwc_menu = Utils.findRequiredViewAsType(source, R.id.fwc_menu, "field 'fwc_menu'", DLRoundMenuView.class);
    view = Utils.findRequiredView(source, R.id.fwc_tv_info, "method 'clickView'");
    viewInfo = view;
    // All nine buttons share clickView, which tells them apart by view id, so these listeners
    // differ only in the view they are attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_home, "method 'clickView'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_power, "method 'clickView'");
    viewPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_menu, "method 'clickView'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_stop, "method 'clickView'");
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_back, "method 'clickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_volume_minus, "method 'clickView'");
    viewVolumeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_volume_close, "method 'clickView'");
    viewVolumeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwc_tv_volume_plus, "method 'clickView'");
    viewVolumePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    WDRemoteControlFragment target = this.target;
    // A second call throws. Clearing target first marks the binding as used before anything else
    // is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the menu field so the fragment stops holding the old view after unbinding.
    target.fwc_menu = null;

    // Removing each listener stops the views from reaching the fragment through the listener,
    // which captured target.
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewPower.setOnClickListener(null);
    viewPower = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVolumeMinus.setOnClickListener(null);
    viewVolumeMinus = null;
    viewVolumeClose.setOnClickListener(null);
    viewVolumeClose = null;
    viewVolumePlus.setOnClickListener(null);
    viewVolumePlus = null;
  }
}
