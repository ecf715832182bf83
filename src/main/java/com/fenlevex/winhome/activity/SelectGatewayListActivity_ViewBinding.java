/*
 * Connects SelectGatewayListActivity to its layout: it looks up the list, the three buttons and
 * the title by id, stores them in the activity's fields, and sends clicks on confirm, the left
 * button and cancel to onViewClicked. unbind undoes all of this, nulling the fields and detaching
 * the listeners, and may be called only once.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SelectGatewayListActivity_ViewBinding implements Unbinder {
  private SelectGatewayListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity fields
   * are already nulled.
   */
  private View confirmBtnView;
  private View asrBtnLeftView;
  private View cancelBtnView;

  public SelectGatewayListActivity_ViewBinding(SelectGatewayListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectGatewayListActivity_ViewBinding(final SelectGatewayListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw when the id is absent from the layout, naming the field
    // in the message.
    target.roomListRv = Utils.findRequiredViewAsType(source, R.id.roomListRv, "field 'roomListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted on the view runs,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asr_btn_left, "field 'asr_btn_left' and method 'onViewClicked'");
    target.asr_btn_left = Utils.castView(view, R.id.asr_btn_left, "field 'asr_btn_left'", Button.class);
    asrBtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectGatewayListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomListRv = null;
    target.confirmBtn = null;
    target.asr_btn_left = null;
    target.cancelBtn = null;
    target.tvTitle = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    asrBtnLeftView.setOnClickListener(null);
    asrBtnLeftView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
