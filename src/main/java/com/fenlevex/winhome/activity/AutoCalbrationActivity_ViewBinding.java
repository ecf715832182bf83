package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

/**
 * Binds the views of AutoCalbrationActivity and routes btnStart clicks to its onClick.
 */
public class AutoCalbrationActivity_ViewBinding implements Unbinder {
  private AutoCalbrationActivity target;

  private View btnStartView;

  public AutoCalbrationActivity_ViewBinding(AutoCalbrationActivity target) {
    // Binds against the window's decor view, so it must run after setContentView or the lookups
    // find no views.
    this(target, target.getWindow().getDecorView());
  }

  public AutoCalbrationActivity_ViewBinding(final AutoCalbrationActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = d.b(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rootLayout = d.b(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.ivBg = d.b(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.rlChildMode = d.b(source, R.id.rlChildMode, "field 'rlChildMode'", RelativeLayout.class);
    target.tvTips = d.b(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = d.a(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
    target.btnStart = d.c(view, R.id.btnStart, "field 'btnStart'", Button.class);
    // The button view is kept so unbind can remove its click listener.
    btnStartView = view;
    view.setOnClickListener(new a() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoCalbrationActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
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
