package com.fenlevex.winhome.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

/**
 * Binds PhotoDetailFragment's views. Each clickable view forwards to its clickView, and the
 * clickable views are kept so unbind can remove their listeners.
 */
public class PhotoDetailFragment_ViewBinding implements Unbinder {
  private PhotoDetailFragment target;

  private View apdIvDeleteView;

  private View apdTvShareView;

  private View apdTvFriendView;

  private View apdIvBackView;

  public PhotoDetailFragment_ViewBinding(final PhotoDetailFragment target, View source) {
    this.target = target;

    View view;
    target.apd_vp = Utils.findRequiredViewAsType(source, R.id.apd_vp, "field 'apd_vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.apd_iv_delete, "field 'apd_iv_delete' and method 'clickView'");
    target.apd_iv_delete = Utils.castView(view, R.id.apd_iv_delete, "field 'apd_iv_delete'", ImageView.class);
    apdIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_share, "field 'apd_tv_share' and method 'clickView'");
    // Despite its tv prefix, this field is a LinearLayout, so the layout's view with this id must
    // be one.
    target.apd_tv_share = Utils.castView(view, R.id.apd_tv_share, "field 'apd_tv_share'", LinearLayout.class);
    apdTvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_tv_friend, "field 'apd_tv_friend' and method 'clickView'");
    target.apd_tv_friend = Utils.castView(view, R.id.apd_tv_friend, "field 'apd_tv_friend'", TextView.class);
    apdTvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back button gets a listener only and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.apd_iv_back, "method 'clickView'");
    apdIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Calling this a second time throws, because target is nulled before anything else is cleared.
   */
  @Override
  public void unbind() {
    PhotoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apd_vp = null;
    target.apd_iv_delete = null;
    target.apd_tv_share = null;
    target.apd_tv_friend = null;

    apdIvDeleteView.setOnClickListener(null);
    apdIvDeleteView = null;
    apdTvShareView.setOnClickListener(null);
    apdTvShareView = null;
    apdTvFriendView.setOnClickListener(null);
    apdTvFriendView = null;
    apdIvBackView.setOnClickListener(null);
    apdIvBackView = null;
  }
}
