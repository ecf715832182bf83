/*
 * Connects the EditFamilyActivity layout to the activity's fields. The two-argument constructor
 * looks up thirteen required views in the source view and stores each one into a field of the
 * target. It also attaches a debouncing click listener to six of them, and every one of those
 * listeners forwards to target.onViewClicked. The six clickable views are kept in this object's
 * own fields so that unbind() can remove their listeners afterwards. unbind() may run once only,
 * and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditFamilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private EditFamilyActivity target;

  /**
   * The clickable views are held here as well as in the activity. unbind() nulls the activity's
   * fields first but still needs these references to detach the listeners.
   */
  private View view2131362347;

  private View view2131363578;

  private View view2131363499;

  private View view2131363198;

  private View view2131363999;

  private View view2131363350;

  public EditFamilyActivity_ViewBinding(EditFamilyActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set. Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditFamilyActivity_ViewBinding(final EditFamilyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131362347 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks. All six listeners call the
    // same onViewClicked, which tells them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step and keeps no extra reference here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.nameLayout, "field 'nameLayout'", RelativeLayout.class);
    view2131363578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'onViewClicked'");
    target.locationLayout = Utils.castView(view, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
    view2131363499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.memberRv, "field 'memberRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.inviteMoreLayout, "field 'inviteMoreLayout' and method 'onViewClicked'");
    target.inviteMoreLayout = Utils.castView(view, R.id.inviteMoreLayout, "field 'inviteMoreLayout'", RelativeLayout.class);
    view2131363198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inviteMemberTv = Utils.findRequiredViewAsType(source, R.id.inviteMemberTv, "field 'inviteMemberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBottom, "field 'tvBottom' and method 'onViewClicked'");
    target.tvBottom = Utils.castView(view, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    view2131363999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHomeMember = Utils.findRequiredViewAsType(source, R.id.rlHomeMember, "field 'rlHomeMember'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.ivScan, "field 'ivScan'", ImageView.class);
    view2131363350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditFamilyActivity target = this.target;
    // target is cleared just below, so a second unbind() finds null and throws instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference the activity holds to the bound views.
    target.backIv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.nameLayout = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.memberRv = null;
    target.inviteMoreLayout = null;
    target.inviteMemberTv = null;
    target.tvBottom = null;
    target.rlHomeMember = null;
    target.tvDesc = null;
    target.ivScan = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener. The stored view reference is then dropped.
    view2131362347.setOnClickListener(null);
    view2131362347 = null;
    view2131363578.setOnClickListener(null);
    view2131363578 = null;
    view2131363499.setOnClickListener(null);
    view2131363499 = null;
    view2131363198.setOnClickListener(null);
    view2131363198 = null;
    view2131363999.setOnClickListener(null);
    view2131363999 = null;
    view2131363350.setOnClickListener(null);
    view2131363350 = null;
  }
}
