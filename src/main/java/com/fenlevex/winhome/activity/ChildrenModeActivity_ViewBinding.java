/*
 * Binds ChildrenModeActivity's title bar, child-mode switch and tips text by id. This binding sets
 * no click listeners; the activity attaches its own checked-change listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class ChildrenModeActivity_ViewBinding implements Unbinder {
  private ChildrenModeActivity target;

  public ChildrenModeActivity_ViewBinding(ChildrenModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildrenModeActivity_ViewBinding(ChildrenModeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tgbChildMode = Utils.findRequiredViewAsType(source, R.id.tgbChildMode, "field 'tgbChildMode'", Switch.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildrenModeActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tgbChildMode = null;
    target.tvTips = null;
  }
}
