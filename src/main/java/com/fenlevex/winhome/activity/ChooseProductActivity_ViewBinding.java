/*
 * Binds ChooseProductActivity's views through ButterKnife. The back icon and the right toolbar
 * icon are bound both as fields and as click sources routed to onViewClicked, and the title text
 * and the two lists are bound as typed fields. unbind clears the five fields and both listeners
 * and refuses a second call.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class ChooseProductActivity_ViewBinding implements Unbinder {
  private ChooseProductActivity target;

  private View view2131362347;

  private View view2131362515;

  public ChooseProductActivity_ViewBinding(ChooseProductActivity target) {
    // Lookups search the decor view, so the layout must be inflated first, which
    // ChooseProductActivity does by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseProductActivity_ViewBinding(final ChooseProductActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131362347 = view;
    // Debounced clicks pass the view to onViewClicked, which switches on its id, so both icons
    // share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_iv_right, "field 'ctl_iv_right' and method 'onViewClicked'");
    target.ctl_iv_right = Utils.castView(view, R.id.ctl_iv_right, "field 'ctl_iv_right'", ImageView.class);
    view2131362515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no clicks, so they are looked up directly as typed fields.
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.categoryRv, "field 'categoryRv'", RecyclerView.class);
    target.productRv = Utils.findRequiredViewAsType(source, R.id.productRv, "field 'productRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseProductActivity target = this.target;
    // A repeated unbind fails here instead of touching listener references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ctl_iv_right = null;
    target.toolbarTitleTv = null;
    target.categoryRv = null;
    target.productRv = null;

    // Detaching the listeners stops later clicks from calling into the activity after its fields
    // are cleared.
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131362515.setOnClickListener(null);
    view2131362515 = null;
  }
}
