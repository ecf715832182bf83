/*
 * ButterKnife binding for ChooseActionActivity: it finds each view field by resource id and sends
 * clicks on six views (back, run, enable, notification, delay and filter) to onViewClicked. Each
 * clickable view is also kept in a numbered field so that unbind can detach its listener. unbind
 * nulls the activity's view fields and those listeners, and it may run only once, because a second
 * call finds target null and throws IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseActionActivity_ViewBinding implements Unbinder {
  private ChooseActionActivity target;

  /**
   * Each numbered field holds the view that gets the click listener assigned right after it;
   * unbind uses these fields to clear the listeners.
   */
  private View view2131230958;

  private View view2131231215;

  private View view2131230954;

  private View view2131230933;

  private View view2131230972;

  private View view2131231240;

  public ChooseActionActivity_ViewBinding(ChooseActionActivity target) {
    // Binds against the window's decor view, so the activity must call setContentView first, as
    // ChooseActionActivity does, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseActionActivity_ViewBinding(final ChooseActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131230958 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks across all its instances, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.subTitle1 = Utils.findRequiredViewAsType(source, R.id.subTitle_1, "field 'subTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.runLayout, "field 'runLayout' and method 'onViewClicked'");
    target.runLayout = Utils.castView(view, R.id.runLayout, "field 'runLayout'", RelativeLayout.class);
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enableLayout, "field 'enableLayout' and method 'onViewClicked'");
    target.enableLayout = Utils.castView(view, R.id.enableLayout, "field 'enableLayout'", RelativeLayout.class);
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationLayout, "field 'notificationLayout' and method 'onViewClicked'");
    target.notificationLayout = Utils.castView(view, R.id.notificationLayout, "field 'notificationLayout'", RelativeLayout.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delayLayout, "field 'delayLayout' and method 'onViewClicked'");
    target.delayLayout = Utils.castView(view, R.id.delayLayout, "field 'delayLayout'", RelativeLayout.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are only read by the activity and get no listener.
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.deviceRv, "field 'deviceRv'", RecyclerView.class);
    target.runAutoArrowIv = Utils.findRequiredViewAsType(source, R.id.runAutoArrowIv, "field 'runAutoArrowIv'", ImageView.class);
    target.runAutoLockIv = Utils.findRequiredViewAsType(source, R.id.runAutoLockIv, "field 'runAutoLockIv'", ImageView.class);
    target.delayArrowIv = Utils.findRequiredViewAsType(source, R.id.delayArrowIv, "field 'delayArrowIv'", ImageView.class);
    target.delayLockIv = Utils.findRequiredViewAsType(source, R.id.delayLockIv, "field 'delayLockIv'", ImageView.class);
    target.notifyArrowIv = Utils.findRequiredViewAsType(source, R.id.notifyArrowIv, "field 'notifyArrowIv'", ImageView.class);
    target.notifyLockIv = Utils.findRequiredViewAsType(source, R.id.notifyLockIv, "field 'notifyLockIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseActionActivity target = this.target;
    // Guards against a second unbind; the target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.subTitle1 = null;
    target.runLayout = null;
    target.enableLayout = null;
    target.notificationLayout = null;
    target.delayLayout = null;
    target.deviceRv = null;
    target.runAutoArrowIv = null;
    target.runAutoLockIv = null;
    target.delayArrowIv = null;
    target.delayLockIv = null;
    target.notifyArrowIv = null;
    target.notifyLockIv = null;
    target.tvFilter = null;

    // Clearing the listeners drops the inner classes' references to the activity before the
    // numbered fields are nulled.
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
