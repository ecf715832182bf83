/*
 * Connects AccountActivity's layout to the activity. The constructor looks up three TextViews into
 * the activity's fields and puts a debouncing click listener on five rows, all calling clickView,
 * which switches on the view id. unbind reverses this by clearing the fields and listeners, and it
 * may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view2131363361;

  private View view2131362225;

  private View view2131362227;

  private View view2131362219;

  private View view2131362226;

  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.api_tv_wx_name = Utils.findRequiredViewAsType(source, R.id.api_tv_wx_name, "field 'api_tv_wx_name'", TextView.class);
    target.api_tv_wb_name = Utils.findRequiredViewAsType(source, R.id.api_tv_wb_name, "field 'api_tv_wb_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    // The view reference is kept only so unbind can remove its listener.
    view2131363361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_update_password, "method 'clickView'");
    view2131362225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_wx, "method 'clickView'");
    view2131362227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_close_account, "method 'clickView'");
    view2131362219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_wb, "method 'clickView'");
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target fields and listeners removes references from the views back to the
    // activity.
    target.tv_title = null;
    target.api_tv_wx_name = null;
    target.api_tv_wb_name = null;

    view2131363361.setOnClickListener(null);
    view2131363361 = null;
    view2131362225.setOnClickListener(null);
    view2131362225 = null;
    view2131362227.setOnClickListener(null);
    view2131362227 = null;
    view2131362219.setOnClickListener(null);
    view2131362219 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
  }
}
