/*
 * Connects MemberCreateActivity to its layout. The constructor looks up tv_title and
 * amc_et_invite_phone and gives the back, face-to-face and invite-by-phone views debouncing click
 * listeners that forward to target.clickView. It keeps those three views so unbind can detach
 * their listeners. unbind then nulls the activity's fields and its own references, and it can
 * succeed only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MemberCreateActivity_ViewBinding implements Unbinder {
  private MemberCreateActivity target;

  private View viewBack;

  private View viewFace2face;

  private View viewInvitePhone;

  /**
   * Searches the window's decor view, so the content view must be set first, as onCreate does
   * before binding.
   */
  public MemberCreateActivity_ViewBinding(MemberCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCreateActivity_ViewBinding(final MemberCreateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted description names the
    // field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.amc_et_invite_phone = Utils.findRequiredViewAsType(source, R.id.amc_et_invite_phone, "field 'amc_et_invite_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amc_rl_face2face, "method 'clickView'");
    viewFace2face = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amc_tv_invite_phone, "method 'clickView'");
    viewInvitePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberCreateActivity target = this.target;
    // target doubles as the bound flag: once it is cleared, any later unbind throws instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.amc_et_invite_phone = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFace2face.setOnClickListener(null);
    viewFace2face = null;
    viewInvitePhone.setOnClickListener(null);
    viewInvitePhone = null;
  }
}
