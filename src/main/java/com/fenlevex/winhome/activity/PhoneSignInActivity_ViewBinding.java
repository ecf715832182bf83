/*
 * Binds PhoneSignInActivity's layout views into its fields and sends taps on six of them to
 * onViewClicked, which dispatches by view id. The two-argument constructor does the lookups, and
 * the one-argument form uses the activity window's decor view as the root. Each clickable view is
 * also kept in a field of this class so unbind can remove its listener; unbind then nulls the
 * activity's fields and may be called only once.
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

public class PhoneSignInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private PhoneSignInActivity target;

  /**
   * These fields are held only to detach listeners in unbind; in order they hold cancelBtn,
   * otherChoiceLoginTv, secondlyOperationTv, wechatIv, blogIv and nextLayout.
   */
  private View view2131624165;

  private View view2131624158;

  private View view2131624163;

  private View view2131624167;

  private View view2131624164;

  private View view2131624168;

  public PhoneSignInActivity_ViewBinding(PhoneSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneSignInActivity_ViewBinding(final PhoneSignInActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to the field's type,
    // then given a listener; a missing id or a wrong type throws here during binding.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    view2131624165 = view;
    // All six listeners call the same onViewClicked, so a new clickable view added here needs a
    // matching case there, or its taps are silently ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv' and method 'onViewClicked'");
    target.otherChoiceLoginTv = Utils.castView(view, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv'", TextView.class);
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only fields are found and cast in one call; firstlyEt and secondlyEt get no
    // listener.
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv' and method 'onViewClicked'");
    target.secondlyOperationTv = Utils.castView(view, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", CountDownTextview.class);
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechatIv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.wechatIv, "field 'wechatIv'", ImageView.class);
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blogIv, "field 'blogIv' and method 'onViewClicked'");
    target.blogIv = Utils.castView(view, R.id.blogIv, "field 'blogIv'", ImageView.class);
    view2131624164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneSignInActivity target = this.target;
    // The first unbind cleared target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.otherChoiceLoginTv = null;
    target.firstlyEt = null;
    target.secondlyOperationTv = null;
    target.secondlyEt = null;
    target.wechatIv = null;
    target.blogIv = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;
    target.titleTv = null;

    // Each view drops its debouncing listener, since that listener keeps a reference to the
    // activity.
    view2131624165.setOnClickListener(null);
    view2131624165 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624164.setOnClickListener(null);
    view2131624164 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
  }
}
