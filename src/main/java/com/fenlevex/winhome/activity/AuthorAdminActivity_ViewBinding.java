/*
 * Connects AuthorAdminActivity's views to its fields and its click handling. The constructor finds
 * each view by id under the given root, assigns 24 of them to the activity's fields, and attaches
 * debouncing listeners to 8 views that all forward to onViewClick, so that method has to tell
 * clicks apart by view id. Three of the clickable views, rlTempPwd, tvSms and tvWechat, get a
 * listener but no field. unbind clears every field and listener once and throws on a second call,
 * after which the activity's view fields are null.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class AuthorAdminActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which also marks the
   * binding as already cleared.
   */
  private AuthorAdminActivity target;

  /**
   * Each view that gets a listener is kept in its own field so unbind can detach it, including the
   * three views the activity never receives.
   */
  private View view7f0a05f6;

  private View view7f0a025e;

  private View view7f0a05ed;

  private View view7f0a07be;

  private View view7f0a07a6;

  private View view7f0a07b6;

  private View view7f0a08ea;

  private View view7f0a0905;

  /**
   * Binds against the activity's window decor view, so setContentView has to have run first.
   */
  public AuthorAdminActivity_ViewBinding(AuthorAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorAdminActivity_ViewBinding(final AuthorAdminActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the view exists and casts it, failing at bind time with
    // the quoted field name if either step fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // Views that are both fields and click targets are found once, cast, and then stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClick'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view7f0a05f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    view7f0a025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onViewClick'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    view7f0a05ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // divider1 is bound without a type cast, so the activity field only needs to be a View.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    view = Utils.findRequiredView(source, R.id.rlUpdatePwd, "field 'rlUpdatePwd' and method 'onViewClick'");
    target.rlUpdatePwd = Utils.castView(view, R.id.rlUpdatePwd, "field 'rlUpdatePwd'", RelativeLayout.class);
    view7f0a07be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These fields are only assigned; no listener is attached to them here.
    target.llFinger = Utils.findRequiredViewAsType(source, R.id.llFinger, "field 'llFinger'", LinearLayout.class);
    target.llTempPwd = Utils.findRequiredViewAsType(source, R.id.llTempPwd, "field 'llTempPwd'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.tvTempPwd = Utils.findRequiredViewAsType(source, R.id.tvTempPwd, "field 'tvTempPwd'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
    target.tvEffective = Utils.findRequiredViewAsType(source, R.id.tvEffective, "field 'tvEffective'", TextView.class);
    target.tvExpiration = Utils.findRequiredViewAsType(source, R.id.tvExpiration, "field 'tvExpiration'", TextView.class);
    target.tvMyFinger = Utils.findRequiredViewAsType(source, R.id.tvMyFinger, "field 'tvMyFinger'", TextView.class);
    target.tvUpdatePwd = Utils.findRequiredViewAsType(source, R.id.tvUpdatePwd, "field 'tvUpdatePwd'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", TextView.class);
    target.tvUpdateMyPwd = Utils.findRequiredViewAsType(source, R.id.tvUpdateMyPwd, "field 'tvUpdateMyPwd'", TextView.class);
    target.ivAarrow1 = Utils.findRequiredViewAsType(source, R.id.ivAarrow1, "field 'ivAarrow1'", ImageView.class);
    target.ivAarrow2 = Utils.findRequiredViewAsType(source, R.id.ivAarrow2, "field 'ivAarrow2'", ImageView.class);
    target.ivAarrow = Utils.findRequiredViewAsType(source, R.id.ivAarrow, "field 'ivAarrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMyFinger, "field 'rlMyFinger' and method 'onViewClick'");
    target.rlMyFinger = Utils.castView(view, R.id.rlMyFinger, "field 'rlMyFinger'", RelativeLayout.class);
    view7f0a07a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound for clicks only: the description names just the method, and no activity field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.rlTempPwd, "method 'onViewClick'");
    view7f0a07b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Same click-only pattern as rlTempPwd; this view is referenced only through view7f0a08ea.
    view = Utils.findRequiredView(source, R.id.tvSms, "method 'onViewClick'");
    view7f0a08ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWechat, "method 'onViewClick'");
    view7f0a0905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorAdminActivity target = this.target;
    // target is read and cleared first, so a repeated call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 24 activity fields so the activity no longer references the old view tree.
    target.titleBar = null;
    target.tvNum = null;
    target.ivHead = null;
    target.tvName = null;
    target.btnDelete = null;
    target.ivEdit = null;
    target.divider1 = null;
    target.rlUpdatePwd = null;
    target.llFinger = null;
    target.llTempPwd = null;
    target.llShare = null;
    target.tvTempPwd = null;
    target.tvTimes = null;
    target.tvEffective = null;
    target.tvExpiration = null;
    target.tvMyFinger = null;
    target.tvUpdatePwd = null;
    target.tvUpdate = null;
    target.tvExpired = null;
    target.tvUpdateMyPwd = null;
    target.ivAarrow1 = null;
    target.ivAarrow2 = null;
    target.ivAarrow = null;
    target.rlMyFinger = null;

    // Removes each of the 8 listeners before dropping the reference, so those views no longer hold
    // callbacks into the activity.
    view7f0a05f6.setOnClickListener(null);
    view7f0a05f6 = null;
    view7f0a025e.setOnClickListener(null);
    view7f0a025e = null;
    view7f0a05ed.setOnClickListener(null);
    view7f0a05ed = null;
    view7f0a07be.setOnClickListener(null);
    view7f0a07be = null;
    view7f0a07a6.setOnClickListener(null);
    view7f0a07a6 = null;
    view7f0a07b6.setOnClickListener(null);
    view7f0a07b6 = null;
    view7f0a08ea.setOnClickListener(null);
    view7f0a08ea = null;
    view7f0a0905.setOnClickListener(null);
    view7f0a0905 = null;
  }
}
