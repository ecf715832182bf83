/*
 * Binds RegisterActivity's views from the layout and attaches debounced click listeners to five
 * views, cancelBtn, secondlyOperationTv, wechatIv, blogIv and nextLayout, each forwarding to
 * onViewClicked. onViewClicked has no case for wechatIv or blogIv, so their clicks reach the
 * default branch and do nothing. unbind nulls the eight fields and detaches all five listeners,
 * and it may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * One reference per clickable view, kept only so unbind can detach its listener.
   */
  private View cancelBtnClickView;
  private View secondlyOperationTvClickView;
  private View wechatIvClickView;
  private View blogIvClickView;
  private View nextLayoutClickView;

  /**
   * Uses the window's decor view as root, so any id in the content layout can be found.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain every view listed
    // here, wechatIv and blogIv included.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnClickView = view;
    // The listener ignores further clicks until it is re-enabled by a post to the main loop, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are looked up and cast in one step.
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv' and method 'onViewClicked'");
    target.secondlyOperationTv = Utils.castView(view, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", CountDownTextview.class);
    secondlyOperationTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechatIv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.wechatIv, "field 'wechatIv'", ImageView.class);
    wechatIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blogIv, "field 'blogIv' and method 'onViewClicked'");
    target.blogIv = Utils.castView(view, R.id.blogIv, "field 'blogIv'", ImageView.class);
    blogIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeated unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.firstlyEt = null;
    target.secondlyOperationTv = null;
    target.secondlyEt = null;
    target.wechatIv = null;
    target.blogIv = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which captures target.
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    secondlyOperationTvClickView.setOnClickListener(null);
    secondlyOperationTvClickView = null;
    wechatIvClickView.setOnClickListener(null);
    wechatIvClickView = null;
    blogIvClickView.setOnClickListener(null);
    blogIvClickView = null;
    nextLayoutClickView.setOnClickListener(null);
    nextLayoutClickView = null;
  }
}
