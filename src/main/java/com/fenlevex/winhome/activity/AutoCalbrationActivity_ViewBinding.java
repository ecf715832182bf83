/*
 * Connects AutoCalbrationActivity to its layout. Each view is looked up by id under a root view
 * and stored in the activity's fields, and the start button's clicks are routed to the activity's
 * onClick. unbind reverses all of this and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class AutoCalbrationActivity_ViewBinding implements Unbinder {
  private AutoCalbrationActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity field has been cleared.
   */
  private View btnStartView;

  public AutoCalbrationActivity_ViewBinding(AutoCalbrationActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AutoCalbrationActivity_ViewBinding(final AutoCalbrationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.rlChildMode = Utils.findRequiredViewAsType(source, R.id.rlChildMode, "field 'rlChildMode'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    btnStartView = view;
    // The debouncing listener drops a click that arrives right after one was handled, so a quick
    // double tap starts one calibration request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoCalbrationActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rootLayout = null;
    target.ivBg = null;
    target.rlChildMode = null;
    target.tvTips = null;
    target.btnStart = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
