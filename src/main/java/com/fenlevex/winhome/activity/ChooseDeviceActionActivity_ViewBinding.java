/*
 * Binds ten views of ChooseDeviceActionActivity into its fields and routes clicks on backIv to
 * onViewClicked; unbind clears all of them. backIv is the only view that gets a listener here. The
 * other views, cancelTv and confirmTv among them, are bound as fields only. Each required lookup
 * fails when its id is missing or the view has the wrong type.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * 选择设备动作的binding
 */
public class ChooseDeviceActionActivity_ViewBinding implements Unbinder {
  private ChooseDeviceActionActivity target;

  private View view7f0a022b;

  public ChooseDeviceActionActivity_ViewBinding(ChooseDeviceActionActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDeviceActionActivity_ViewBinding(final ChooseDeviceActionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // backIv is looked up once and then cast, so the same instance is both the field and the click
    // source kept in view7f0a022b.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view7f0a022b = view;
    // Repeated taps are debounced before onViewClicked is called with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
    target.itemRv = Utils.findRequiredViewAsType(source, R.id.itemRv, "field 'itemRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseDeviceActionActivity target = this.target;
    // The target is cleared first, so a second unbind throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.descriptionTv = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.itemRv = null;

    // The listener is detached so the anonymous handler, which holds the target, is no longer
    // reachable from backIv.
    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
  }
}
