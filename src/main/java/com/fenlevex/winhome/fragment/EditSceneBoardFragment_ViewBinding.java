/*
 * Binds EditSceneBoardFragment's grid, more icon, indicator and offline text from its layout, and
 * sends more-icon clicks to onViewClicked, which takes no view argument. unbind nulls those
 * fields, detaches the listener and throws if called a second time.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditSceneBoardFragment_ViewBinding implements Unbinder {
  private EditSceneBoardFragment target;

  /**
   * Kept so unbind can remove the listener, which captures the fragment.
   */
  private View moreView;

  public EditSceneBoardFragment_ViewBinding(final EditSceneBoardFragment target, View source) {
    this.target = target;

    target.endpointRv = Utils.findRequiredViewAsType(source, R.id.endpointRv, "field 'endpointRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicatorTv, "field 'indicatorTv'", TextView.class);
    // These two text views are the ones setOffLine shows and hides, which is why it null-checks
    // them after unbind.
    target.fsb_tv_off_line = Utils.findRequiredViewAsType(source, R.id.fsb_tv_off_line, "field 'fsb_tv_off_line'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSceneBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endpointRv = null;
    target.moreIv = null;
    target.indicatorTv = null;
    target.fsb_tv_off_line = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
