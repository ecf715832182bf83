/*
 * Connects TestBleActivity's three buttons to its fields. Each click goes to the shared
 * onViewClicked, which tells the buttons apart by view id. unbind nulls the fields, removes every
 * listener and may be called only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class TestBleActivity_ViewBinding implements Unbinder {
  private TestBleActivity target;

  private View scanBtnView;

  private View sendModeBtnView;

  private View setMtuBtnView;

  public TestBleActivity_ViewBinding(TestBleActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TestBleActivity_ViewBinding(final TestBleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing; the quoted text names the field and method in that
    // error. One View is kept per button so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn' and method 'onViewClicked'");
    target.scanBtn = Utils.castView(view, R.id.scanBtn, "field 'scanBtn'", Button.class);
    scanBtnView = view;
    // Debouncing suppresses quick repeat taps, so one tap sends at most one BLE message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendModeBtn, "field 'sendModeBtn' and method 'onViewClicked'");
    target.sendModeBtn = Utils.castView(view, R.id.sendModeBtn, "field 'sendModeBtn'", Button.class);
    sendModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setMtuBtn, "field 'setMtuBtn' and method 'onViewClicked'");
    target.setMtuBtn = Utils.castView(view, R.id.setMtuBtn, "field 'setMtuBtn'", Button.class);
    setMtuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestBleActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanBtn = null;
    target.sendModeBtn = null;
    target.setMtuBtn = null;

    // Each listener is removed so the views no longer reference the activity.
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    sendModeBtnView.setOnClickListener(null);
    sendModeBtnView = null;
    setMtuBtnView.setOnClickListener(null);
    setMtuBtnView = null;
  }
}
