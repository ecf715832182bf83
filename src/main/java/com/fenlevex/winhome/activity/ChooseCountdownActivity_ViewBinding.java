/*
 * Binds the ChooseCountdownActivity views into its fields and sends clicks on the back image to
 * clickView; unbind undoes both. Each required lookup fails if its id is absent from the layout.
 * unbind throws if it is called a second time, because the target is cleared first.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * 选择倒计时的binding
 */
public class ChooseCountdownActivity_ViewBinding implements Unbinder {
  private ChooseCountdownActivity target;

  private View view7f0a0045;

  public ChooseCountdownActivity_ViewBinding(ChooseCountdownActivity target) {
    // With one argument, the root is the window's decor view, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCountdownActivity_ViewBinding(final ChooseCountdownActivity target, View source) {
    this.target = target;

    View view;
    // The title field is looked up under acc_tv_title, an id whose name differs from the field's
    // name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.acc_tv_title, "field 'tvTitle'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rlSetting, "field 'rlSetting'", RelativeLayout.class);
    target.switchCdt = Utils.findRequiredViewAsType(source, R.id.switchCdt, "field 'switchCdt'", Switch.class);
    target.rcvTime = Utils.findRequiredViewAsType(source, R.id.rcvTime, "field 'rcvTime'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    // The back image is kept only in view7f0a0045, so that unbind can remove its listener; the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.acc_iv_back, "method 'clickView'");
    view7f0a0045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseCountdownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlSetting = null;
    target.switchCdt = null;
    target.rcvTime = null;
    target.tvTips = null;

    // Removing the listener drops the handler that holds the activity.
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
  }
}
