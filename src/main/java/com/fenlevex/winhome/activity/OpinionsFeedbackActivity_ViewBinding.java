/*
 * Connects OpinionsFeedbackActivity's feedback form to its fields and routes taps on ten views to
 * its clickView method, passing the tapped view along. Fourteen views are stored on the activity.
 * Four of them, the three picture images and the add text, are also click targets. Six more are
 * click-only and live just in this class's private fields so unbind can detach them. unbind nulls
 * the fourteen activity fields and removes all ten listeners.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class OpinionsFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private OpinionsFeedbackActivity target;

  /**
   * Each of these ten fields holds one clicked view, kept solely so unbind can remove its
   * listener.
   */
  private View aofIv0View;

  private View aofIv1View;

  private View aofIv2View;

  private View aofTvAddView;

  private View aofRl0View;

  private View aofLlCbView;

  private View aofTvCommitView;

  private View aofIvDel0View;

  private View aofIvDel1View;

  private View aofIvDel2View;

  /**
   * Searches the whole window's decor view for every id.
   */
  public OpinionsFeedbackActivity_ViewBinding(OpinionsFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes a lookup throw, naming the field or method from the
   * quoted text, so the layout must hold all of these views.
   */
  public OpinionsFeedbackActivity_ViewBinding(final OpinionsFeedbackActivity target, View source) {
    this.target = target;

    target.aof_title_bar = Utils.findRequiredViewAsType(source, R.id.aof_title_bar, "field 'aof_title_bar'", TitleBar.class);
    target.aof_et_content = Utils.findRequiredViewAsType(source, R.id.aof_et_content, "field 'aof_et_content'", EditText.class);
    target.aof_et_contact = Utils.findRequiredViewAsType(source, R.id.aof_et_contact, "field 'aof_et_contact'", EditText.class);
    target.aof_tv_issue = Utils.findRequiredViewAsType(source, R.id.aof_tv_issue, "field 'aof_tv_issue'", TextView.class);
    target.aof_tv_text_limit = Utils.findRequiredViewAsType(source, R.id.aof_tv_text_limit, "field 'aof_tv_text_limit'", TextView.class);
    target.aof_picture_count = Utils.findRequiredViewAsType(source, R.id.aof_picture_count, "field 'aof_picture_count'", TextView.class);
    View view;
    // Views that are both a field and a click target are fetched untyped first so the listener can
    // be set on them, then cast for the field.
    view = Utils.findRequiredView(source, R.id.aof_iv_0, "field 'aof_iv_0' and method 'clickView'");
    target.aof_iv_0 = Utils.castView(view, R.id.aof_iv_0, "field 'aof_iv_0'", ImageView.class);
    aofIv0View = view;
    // Every listener filters out rapid repeat taps and passes the view on, leaving clickView as
    // the only place that sees which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_iv_1, "field 'aof_iv_1' and method 'clickView'");
    target.aof_iv_1 = Utils.castView(view, R.id.aof_iv_1, "field 'aof_iv_1'", ImageView.class);
    aofIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_iv_2, "field 'aof_iv_2' and method 'clickView'");
    target.aof_iv_2 = Utils.castView(view, R.id.aof_iv_2, "field 'aof_iv_2'", ImageView.class);
    aofIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // aof_tv_add is a TextView, not an ImageView, so castView is given that type.
    view = Utils.findRequiredView(source, R.id.aof_tv_add, "field 'aof_tv_add' and method 'clickView'");
    target.aof_tv_add = Utils.castView(view, R.id.aof_tv_add, "field 'aof_tv_add'", TextView.class);
    aofTvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These four are fields only and get no listener.
    target.aof_check_box = Utils.findRequiredViewAsType(source, R.id.aof_check_box, "field 'aof_check_box'", CheckBox.class);
    target.aof_fl_pic_0 = Utils.findRequiredViewAsType(source, R.id.aof_fl_pic_0, "field 'aof_fl_pic_0'", FrameLayout.class);
    target.aof_fl_pic_1 = Utils.findRequiredViewAsType(source, R.id.aof_fl_pic_1, "field 'aof_fl_pic_1'", FrameLayout.class);
    target.aof_fl_pic_2 = Utils.findRequiredViewAsType(source, R.id.aof_fl_pic_2, "field 'aof_fl_pic_2'", FrameLayout.class);
    // Click-only views: the quoted text names just the method, since no activity field takes them.
    view = Utils.findRequiredView(source, R.id.aof_rl0, "method 'clickView'");
    aofRl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_ll_cb, "method 'clickView'");
    aofLlCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_tv_commit, "method 'clickView'");
    aofTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Each delete icon has a listener of its own but calls the same clickView as the images.
    view = Utils.findRequiredView(source, R.id.aof_iv_del0, "method 'clickView'");
    aofIvDel0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_iv_del1, "method 'clickView'");
    aofIvDel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aof_iv_del2, "method 'clickView'");
    aofIvDel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Fields go first, then listeners. All ten private views are non-null here because the
   * constructor set each one, and each is nulled after detaching.
   */
  @Override
  public void unbind() {
    OpinionsFeedbackActivity target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aof_title_bar = null;
    target.aof_et_content = null;
    target.aof_et_contact = null;
    target.aof_tv_issue = null;
    target.aof_tv_text_limit = null;
    target.aof_picture_count = null;
    target.aof_iv_0 = null;
    target.aof_iv_1 = null;
    target.aof_iv_2 = null;
    target.aof_tv_add = null;
    target.aof_check_box = null;
    target.aof_fl_pic_0 = null;
    target.aof_fl_pic_1 = null;
    target.aof_fl_pic_2 = null;

    // Removing each listener stops these views from calling clickView on the released activity.
    aofIv0View.setOnClickListener(null);
    aofIv0View = null;
    aofIv1View.setOnClickListener(null);
    aofIv1View = null;
    aofIv2View.setOnClickListener(null);
    aofIv2View = null;
    aofTvAddView.setOnClickListener(null);
    aofTvAddView = null;
    aofRl0View.setOnClickListener(null);
    aofRl0View = null;
    aofLlCbView.setOnClickListener(null);
    aofLlCbView = null;
    aofTvCommitView.setOnClickListener(null);
    aofTvCommitView = null;
    aofIvDel0View.setOnClickListener(null);
    aofIvDel0View = null;
    aofIvDel1View.setOnClickListener(null);
    aofIvDel1View = null;
    aofIvDel2View.setOnClickListener(null);
    aofIvDel2View = null;
  }
}
