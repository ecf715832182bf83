/*
 * Binds ExperienceLightGroupActivity's titleBar and btnSwitch fields and routes clicks on
 * btnSwitch, tvUpdate and btnCreate to onViewClicked through debouncing listeners. Lookups search
 * the source view, the window decor view by default, and fail if a required view is missing. The
 * three clickable views are kept so unbind can detach their listeners.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class ExperienceLightGroupActivity_ViewBinding implements Unbinder {
  private ExperienceLightGroupActivity target;

  /**
   * Held only so unbind can detach the listeners; tvUpdate and btnCreate have no activity field.
   */
  private View btnSwitchView;
  private View tvUpdateView;
  private View btnCreateView;

  public ExperienceLightGroupActivity_ViewBinding(ExperienceLightGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExperienceLightGroupActivity_ViewBinding(final ExperienceLightGroupActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    // btnSwitch is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btnSwitch, "field 'btnSwitch' and method 'onViewClicked'");
    target.btnSwitch = Utils.castView(view, R.id.btnSwitch, "field 'btnSwitch'", Button.class);
    btnSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the tapped view, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdate, "method 'onViewClicked'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreate, "method 'onViewClicked'");
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceLightGroupActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnSwitch = null;

    // Removing the listeners drops their references to the activity.
    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
