/*
 * Connects MemberSettingActivity's layout to its fields and click handler. The constructor looks
 * up each required view by id, stores it in the matching activity field, and routes taps on the
 * head image, delete button, remark row, back arrow, name row and level row to clickView. The
 * views that carry listeners are also kept here so unbind can detach them. unbind may run only
 * once; it clears the activity's fields and all listeners so the views no longer reference the
 * activity.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MemberSettingActivity_ViewBinding implements Unbinder {
  private MemberSettingActivity target;

  private View amsIvHeadView;

  private View amTvCommitView;

  private View amsRlRemarkView;

  private View ivBackView;

  private View amsRlNameView;

  private View amsRlLevelView;

  /**
   * Searches from the window's decor view, which holds the content set by setContentView, so
   * binding must happen after setContentView.
   */
  public MemberSettingActivity_ViewBinding(MemberSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberSettingActivity_ViewBinding(final MemberSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ams_tv_name = Utils.findRequiredViewAsType(source, R.id.ams_tv_name, "field 'ams_tv_name'", TextView.class);
    target.ams_tv_level = Utils.findRequiredViewAsType(source, R.id.ams_tv_level, "field 'ams_tv_level'", TextView.class);
    target.ams_tv_remark = Utils.findRequiredViewAsType(source, R.id.ams_tv_remark, "field 'ams_tv_remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ams_iv_head, "field 'ams_iv_head' and method 'clickView'");
    target.ams_iv_head = Utils.castView(view, R.id.ams_iv_head, "field 'ams_iv_head'", ImageView.class);
    amsIvHeadView = view;
    // DebouncingOnClickListener drops further taps until its re-enable has been posted on the main
    // thread, so a fast double tap runs clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_commit, "field 'am_tv_commit' and method 'clickView'");
    target.am_tv_commit = Utils.castView(view, R.id.am_tv_commit, "field 'am_tv_commit'", TextView.class);
    amTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ams_rl_remark, "field 'ams_rl_remark' and method 'clickView'");
    target.ams_rl_remark = Utils.castView(view, R.id.ams_rl_remark, "field 'ams_rl_remark'", RelativeLayout.class);
    amsRlRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ams_iv_remark = Utils.findRequiredViewAsType(source, R.id.ams_iv_remark, "field 'ams_iv_remark'", ImageView.class);
    // The back arrow, name row and level row have no activity field; they are kept only in this
    // class so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ams_rl_name, "method 'clickView'");
    amsRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ams_rl_level, "method 'clickView'");
    amsRlLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberSettingActivity target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ams_tv_name = null;
    target.ams_tv_level = null;
    target.ams_tv_remark = null;
    target.ams_iv_head = null;
    target.am_tv_commit = null;
    target.root_view = null;
    target.ams_rl_remark = null;
    target.ams_iv_remark = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    amsIvHeadView.setOnClickListener(null);
    amsIvHeadView = null;
    amTvCommitView.setOnClickListener(null);
    amTvCommitView = null;
    amsRlRemarkView.setOnClickListener(null);
    amsRlRemarkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    amsRlNameView.setOnClickListener(null);
    amsRlNameView = null;
    amsRlLevelView.setOnClickListener(null);
    amsRlLevelView = null;
  }
}
