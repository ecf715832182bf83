/*
 * Binds SceneBGMActivity's confirm text, title, cancel icon and input field, and sends clicks on
 * the confirm text and the back view to clickView. All lookups happen in the constructor and throw
 * if a view is missing, so the layout must already be set. unbind clears the four fields, detaches
 * both listeners and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SceneBGMActivity_ViewBinding implements Unbinder {
  private SceneBGMActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View view7f09010c;
  private View view7f09010d;

  public SceneBGMActivity_ViewBinding(
      SceneBGMActivity target) {
    // Uses the decor view, so setContentView has to run before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SceneBGMActivity_ViewBinding(
      final SceneBGMActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'clickView'");
    target.confirmTv =
        Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    view7f09010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.acb_et = Utils.findRequiredViewAsType(source, R.id.acb_et, "field 'acb_et'", EditText.class);
    // The back view has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'clickView'");
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override public void unbind() {
    SceneBGMActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.titleTv = null;
    target.cancelIv = null;
    target.acb_et = null;

    view7f09010d.setOnClickListener(null);
    view7f09010d = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
  }
}
