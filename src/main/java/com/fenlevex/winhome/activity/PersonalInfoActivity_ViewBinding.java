/*
 * Binds PersonalInfoActivity's layout views into its fields and sends taps on five views to its
 * clickView method, and unbind undoes both. The one-argument constructor uses the activity
 * window's decor view as the root for lookups, and the two-argument constructor does the binding.
 * Each clickable view is also kept in a field of this class so that unbind can remove its listener
 * later. unbind may run only once, after binding.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.RoundImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private PersonalInfoActivity target;

  /**
   * These views are held only so unbind can detach their listeners; api_iv_head is held here and
   * also in the activity's field.
   */
  private View view2131624207;

  private View view2131624210;

  private View view2131624212;

  private View view2131624214;

  private View view2131624182;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change fails during binding instead of leaving a null field to crash later.
    target.api_tv_name = Utils.findRequiredViewAsType(source, R.id.api_tv_name, "field 'api_tv_name'", TextView.class);
    target.api_tv_phone = Utils.findRequiredViewAsType(source, R.id.api_tv_phone, "field 'api_tv_phone'", TextView.class);
    target.api_tv_nemail = Utils.findRequiredViewAsType(source, R.id.api_tv_nemail, "field 'api_tv_nemail'", TextView.class);
    target.api_iv_email = Utils.findRequiredViewAsType(source, R.id.api_iv_email, "field 'api_iv_email'", ImageView.class);
    target.api_iv_email_dot = Utils.findRequiredViewAsType(source, R.id.api_iv_email_dot, "field 'api_iv_email_dot'", ImageView.class);
    // api_iv_head is both a field and a click target, so it is found once, cast for the field, and
    // the same view object receives the listener.
    view = Utils.findRequiredView(source, R.id.api_iv_head, "field 'api_iv_head' and method 'clickView'");
    target.api_iv_head = Utils.castView(view, R.id.api_iv_head, "field 'api_iv_head'", RoundImageView.class);
    view2131624207 = view;
    // The debouncing listener drops a tap that comes too soon after another, so a quick double tap
    // reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The name, phone, email and back views are only click targets; the activity has no fields for
    // them, so only this class holds them.
    view = Utils.findRequiredView(source, R.id.api_rl_name, "method 'clickView'");
    view2131624210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_phone, "method 'clickView'");
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.api_rl_email, "method 'clickView'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view2131624182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail with this exception instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.api_tv_name = null;
    target.api_tv_phone = null;
    target.api_tv_nemail = null;
    target.api_iv_email = null;
    target.api_iv_email_dot = null;
    target.api_iv_head = null;
    target.tv_title = null;

    // Removing each listener stops the view from holding a callback that points back at the
    // activity.
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
    view2131624210.setOnClickListener(null);
    view2131624210 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624182.setOnClickListener(null);
    view2131624182 = null;
  }
}
