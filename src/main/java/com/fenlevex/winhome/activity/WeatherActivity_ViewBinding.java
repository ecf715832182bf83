/*
 * Binds WeatherActivity's titleBar field and routes clicks on the four condition rows to
 * onViewClicked, which tells them apart by view id. The rows are not activity fields; they are
 * kept here only so unbind can detach their listeners.
 */
package com.fenlevex.winhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  /**
   * Each of these four fields holds one row so unbind can clear its listener.
   */
  private View view2131363763;

  private View view2131363765;

  private View view2131363744;

  private View view2131363754;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // A missing row id throws at bind time, and the message names onViewClicked.
    View view = Utils.findRequiredView(source, R.id.rlSun, "method 'onViewClicked'");
    view2131363763 = view;
    // The debouncing listener drops a click that follows another too closely, so one tap does not
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTemp, "method 'onViewClicked'");
    view2131363765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHumidity, "method 'onViewClicked'");
    view2131363744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPM, "method 'onViewClicked'");
    view2131363754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and listeners drops the references between the activity, its views and
    // this binding.
    target.titleBar = null;

    view2131363763.setOnClickListener(null);
    view2131363763 = null;
    view2131363765.setOnClickListener(null);
    view2131363765 = null;
    view2131363744.setOnClickListener(null);
    view2131363744 = null;
    view2131363754.setOnClickListener(null);
    view2131363754 = null;
  }
}
