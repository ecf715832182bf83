/*
 * Binds SignalDetectionActivity's title, signal view and two text views from the layout by id. It
 * sends clicks from the detect, back, start and set views to clickView. The detect view serves
 * both as a field and as a click source. The other three are only click sources, kept in private
 * fields so unbind can detach their listeners. unbind clears the activity's fields and those four
 * listeners, and it may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.SignalDetectionViewGroup;

public class SignalDetectionActivity_ViewBinding implements Unbinder {
  private SignalDetectionActivity target;

  private View detectView;
  private View backView;
  private View startView;
  private View setView;

  public SignalDetectionActivity_ViewBinding(SignalDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw as soon as an id is absent or has the wrong view type, so layout
   * mismatches surface during binding.
   */
  public SignalDetectionActivity_ViewBinding(final SignalDetectionActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.asd_sdv = Utils.findRequiredViewAsType(source, R.id.asd_sdv, "field 'asd_sdv'", SignalDetectionViewGroup.class);
    target.asd_tv_signal = Utils.findRequiredViewAsType(source, R.id.asd_tv_signal, "field 'asd_tv_signal'", TextView.class);
    View view;
    // The view is fetched once, then cast for the field and reused for the click listener. The
    // error message names both uses.
    view = Utils.findRequiredView(source, R.id.asd_tv_detect, "field 'asd_tv_detect' and method 'clickView'");
    target.asd_tv_detect = Utils.castView(view, R.id.asd_tv_detect, "field 'asd_tv_detect'", TextView.class);
    detectView = view;
    // Every listener here debounces, so a quick second click is dropped before clickView's own
    // fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    // The back, start and set views are not stored on the activity. Only this binding keeps them,
    // so it can detach them later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.asd_tv_start, "method 'clickView'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.asd_tv_set, "method 'clickView'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignalDetectionActivity target = this.target;
    // Clearing the target first makes any repeated unbind throw instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any access after unbind fails instead of reaching
    // detached views.
    target.tv_title = null;
    target.asd_sdv = null;
    target.asd_tv_signal = null;
    target.asd_tv_detect = null;

    // Each stored view loses its listener before the reference is dropped.
    detectView.setOnClickListener(null);
    detectView = null;
    backView.setOnClickListener(null);
    backView = null;
    startView.setOnClickListener(null);
    startView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
