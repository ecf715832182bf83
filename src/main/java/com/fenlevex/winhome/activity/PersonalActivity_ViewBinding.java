/*
 * Binds the views of PersonalActivity's layout to the activity's fields and sends clicks on
 * sixteen of them to the activity's single onViewClicked method. The constructor looks up each
 * view by id, casts it where a field needs a specific type, and stores it on the activity. For
 * each clickable view it also keeps a private reference so its listener can be removed later.
 * unbind may run only once: it forgets the activity, nulls every bound field on it, then detaches
 * each click listener and drops the kept view.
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
import com.fenlevex.winhome.widget.SettingItem;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private PersonalActivity target;

  /**
   * Each of these view fields holds one clickable view found in the constructor, kept only so
   * unbind can call setOnClickListener(null) on it.
   */
  private View view2131362347;

  private View view2131363039;

  private View view2131363580;

  private View view2131363050;

  private View view2131362557;

  private View view2131362371;

  private View view2131362474;

  private View view2131362473;

  private View view2131363555;

  private View view2131361841;

  private View view2131363856;

  private View view2131363849;

  private View view2131363848;

  private View view2131363471;

  private View view2131362191;

  private View view2131362190;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has the
    // wrong type, and the description string goes into that message.
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.backgroundIv, "field 'backgroundIv'", ImageView.class);
    // The description names both the field and the method, so a missing view reports both uses;
    // the lookup and the cast are split because the same view is needed for the listener below.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    // Kept so unbind can detach the listener; the activity field alone is nulled there and would
    // no longer reach the view.
    view2131362347 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before an earlier click has been
    // handled, so a double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same activity method with itself as the argument, so the
        // activity must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTv, "field 'toolbarTitleTv'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    view2131363039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    view2131363580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceIndicatorTv = Utils.findRequiredViewAsType(source, R.id.deviceIndicatorTv, "field 'deviceIndicatorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onViewClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", RelativeLayout.class);
    view2131363050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deviceLayout, "field 'deviceLayout' and method 'onViewClicked'");
    target.deviceLayout = Utils.castView(view, R.id.deviceLayout, "field 'deviceLayout'", RelativeLayout.class);
    view2131362557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.emailRemindIv = Utils.findRequiredViewAsType(source, R.id.emailRemindIv, "field 'emailRemindIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bindEmailLayout, "field 'bindEmailLayout' and method 'onViewClicked'");
    target.bindEmailLayout = Utils.castView(view, R.id.bindEmailLayout, "field 'bindEmailLayout'", LinearLayout.class);
    view2131362371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePwdLayout, "field 'changePwdLayout' and method 'onViewClicked'");
    target.changePwdLayout = Utils.castView(view, R.id.changePwdLayout, "field 'changePwdLayout'", LinearLayout.class);
    view2131362474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePhoneLayout, "field 'changePhoneLayout' and method 'onViewClicked'");
    target.changePhoneLayout = Utils.castView(view, R.id.changePhoneLayout, "field 'changePhoneLayout'", LinearLayout.class);
    view2131362473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgRemindIv = Utils.findRequiredViewAsType(source, R.id.msgRemindIv, "field 'msgRemindIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.messageLayout, "field 'messageLayout' and method 'onViewClicked'");
    target.messageLayout = Utils.castView(view, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
    view2131363555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'", LinearLayout.class);
    view2131361841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutTv, "field 'signOutTv' and method 'onViewClicked'");
    target.signOutTv = Utils.castView(view, R.id.signOutTv, "field 'signOutTv'", TextView.class);
    view2131363856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setItemVersion, "field 'setItemVersion' and method 'onViewClicked'");
    target.setItemVersion = Utils.castView(view, R.id.setItemVersion, "field 'setItemVersion'", SettingItem.class);
    view2131363849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentFamilyNameTv = Utils.findRequiredViewAsType(source, R.id.currentFamilyNameTv, "field 'currentFamilyNameTv'", TextView.class);
    // The field tvEmail is bound from the id tvEmails; field and id names differ here, and in the
    // ivArrow line below, which uses ivArrow2.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmails, "field 'tvEmail'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'");
    view = Utils.findRequiredView(source, R.id.setItemUserQc, "field 'setItemUserQc' and method 'onViewClicked'");
    target.setItemUserQc = Utils.castView(view, R.id.setItemUserQc, "field 'setItemUserQc'", SettingItem.class);
    view2131363848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the two after it have no activity field; they are found only to attach the
    // click listener, so the kept reference here is their only handle.
    view = Utils.findRequiredView(source, R.id.llPrivacyPolicy, "method 'onViewClicked'");
    view2131363471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_operate_log, "method 'onViewClicked'");
    view2131362191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_ll_feedback, "method 'onViewClicked'");
    view2131362190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second call throws rather than silently doing nothing, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above instead of
    // touching a half-cleared activity.
    this.target = null;

    target.backgroundIv = null;
    target.backIv = null;
    target.toolbarTitleTv = null;
    target.divider = null;
    target.headIv = null;
    target.nameTv = null;
    target.deviceIndicatorTv = null;
    target.homeLayout = null;
    target.deviceLayout = null;
    target.coverIv = null;
    target.emailRemindIv = null;
    target.bindEmailLayout = null;
    target.changePwdLayout = null;
    target.changePhoneLayout = null;
    target.msgRemindIv = null;
    target.messageLayout = null;
    target.aboutUsLayout = null;
    target.signOutTv = null;
    target.setItemVersion = null;
    target.currentFamilyNameTv = null;
    target.tvEmail = null;
    target.ivArrow = null;
    target.toolbarLayout = null;
    target.setItemUserQc = null;

    // Removing each listener drops the anonymous listener, which captures the activity, so the
    // views no longer hold the activity after unbind.
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131363039.setOnClickListener(null);
    view2131363039 = null;
    view2131363580.setOnClickListener(null);
    view2131363580 = null;
    view2131363050.setOnClickListener(null);
    view2131363050 = null;
    view2131362557.setOnClickListener(null);
    view2131362557 = null;
    view2131362371.setOnClickListener(null);
    view2131362371 = null;
    view2131362474.setOnClickListener(null);
    view2131362474 = null;
    view2131362473.setOnClickListener(null);
    view2131362473 = null;
    view2131363555.setOnClickListener(null);
    view2131363555 = null;
    view2131361841.setOnClickListener(null);
    view2131361841 = null;
    view2131363856.setOnClickListener(null);
    view2131363856 = null;
    view2131363849.setOnClickListener(null);
    view2131363849 = null;
    view2131363848.setOnClickListener(null);
    view2131363848 = null;
    view2131363471.setOnClickListener(null);
    view2131363471 = null;
    view2131362191.setOnClickListener(null);
    view2131362191 = null;
    view2131362190.setOnClickListener(null);
    view2131362190 = null;
  }
}
