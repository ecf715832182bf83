/*
 * ButterKnife binding for ChooseBatchDeviceActivity: it finds the list, title, select-all and
 * commit views and routes clicks on select-all, commit and back to clickView. The numbered fields
 * keep the clickable views so unbind can remove their listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseBatchDeviceActivity_ViewBinding implements Unbinder {
  private ChooseBatchDeviceActivity target;

  /**
   * Each numbered field holds the view given the listener set right after it.
   */
  private View view2131231261;

  private View view2131230788;

  private View view2131230881;

  public ChooseBatchDeviceActivity_ViewBinding(ChooseBatchDeviceActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBatchDeviceActivity_ViewBinding(final ChooseBatchDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.acbd_rv = Utils.findRequiredViewAsType(source, R.id.acbd_rv, "field 'acbd_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131231261 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on commit starts the result
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acbd_tv_commit, "field 'acbd_tv_commit' and method 'clickView'");
    target.acbd_tv_commit = Utils.castView(view, R.id.acbd_tv_commit, "field 'acbd_tv_commit'", TextView.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back arrow has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseBatchDeviceActivity target = this.target;
    // Binding may be cleared once; the activity calls unbind from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acbd_rv = null;
    target.tv_right = null;
    target.tv_title = null;
    target.acbd_tv_commit = null;

    // Listeners are cleared so the views stop referencing the activity through the anonymous
    // classes.
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
