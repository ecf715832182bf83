package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

/**
 * Binds the views of MessageSettingActivity and routes clicks on btnClear and rlAllRead to
 * onViewClicked.
 */
public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  private View btnClearClickable;
  private View rlAllReadClickable;

  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // With no explicit root, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    target.titleBar = d.b(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tgbNotif = d.b(source, R.id.tgbNotif, "field 'tgbNotif'", Switch.class);
    target.tgbSystem = d.b(source, R.id.tgbSystem, "field 'tgbSystem'", Switch.class);
    View view;
    view = d.a(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = d.c(view, R.id.btnClear, "field 'btnClear'", Button.class);
    // Kept so unbind can detach the click listener it set on this view.
    btnClearClickable = view;
    view.setOnClickListener(new a() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = d.a(source, R.id.rlAllRead, "field 'rlAllRead' and method 'onViewClicked'");
    target.rlAllRead = d.c(view, R.id.rlAllRead, "field 'rlAllRead'", RelativeLayout.class);
    rlAllReadClickable = view;
    view.setOnClickListener(new a() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // Bindings can be cleared only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tgbNotif = null;
    target.tgbSystem = null;
    target.btnClear = null;
    target.rlAllRead = null;

    // Listeners are cleared so the views no longer call back into the unbound activity.
    btnClearClickable.setOnClickListener(null);
    btnClearClickable = null;
    rlAllReadClickable.setOnClickListener(null);
    rlAllReadClickable = null;
  }
}
