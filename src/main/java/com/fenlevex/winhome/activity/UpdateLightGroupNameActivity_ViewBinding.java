/*
 * Wires UpdateLightGroupNameActivity to its layout. ButterKnife.bind locates this class by name;
 * it looks up titleBar and tvName and routes clicks on tvName and btnStart to onViewClicked. Each
 * listener is a DebouncingOnClickListener, so a second click arriving before the first is handled
 * is dropped. unbind reverses the work and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class UpdateLightGroupNameActivity_ViewBinding implements Unbinder {
  private UpdateLightGroupNameActivity target;

  private View viewTvName;

  private View viewBtnStart;

  public UpdateLightGroupNameActivity_ViewBinding(UpdateLightGroupNameActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLightGroupNameActivity_ViewBinding(final UpdateLightGroupNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Required lookups throw if the id is missing from the layout, naming the field or method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onViewClicked'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateLightGroupNameActivity target = this.target;
    // A second unbind fails here rather than touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;

    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
