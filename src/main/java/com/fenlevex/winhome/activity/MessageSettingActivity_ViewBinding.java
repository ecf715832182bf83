/*
 * Connects MessageSettingActivity's view fields and click handler to its layout;
 * ButterKnife.bind(activity) looks this binding up by class name. The constructor finds each view
 * by id, casts it to the field's type, and routes clicks on btnClear and rlAllRead to
 * onViewClicked. unbind reverses all of this, once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  private View btnClearClickable;
  private View rlAllReadClickable;

  /**
   * Uses the window's decor view as the root for the lookups, so the content view must already be
   * set.
   */
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tgbNotif = Utils.findRequiredViewAsType(source, R.id.tgbNotif, "field 'tgbNotif'", Switch.class);
    target.tgbSystem = Utils.findRequiredViewAsType(source, R.id.tgbSystem, "field 'tgbSystem'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    btnClearClickable = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAllRead, "field 'rlAllRead' and method 'onViewClicked'");
    target.rlAllRead = Utils.castView(view, R.id.rlAllRead, "field 'rlAllRead'", RelativeLayout.class);
    rlAllReadClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is set to null on the first. The clickable views are kept
   * in their own fields so their listeners can still be removed after the activity's fields are
   * cleared.
   */
  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tgbNotif = null;
    target.tgbSystem = null;
    target.btnClear = null;
    target.rlAllRead = null;

    btnClearClickable.setOnClickListener(null);
    btnClearClickable = null;
    rlAllReadClickable.setOnClickListener(null);
    rlAllReadClickable = null;
  }
}
