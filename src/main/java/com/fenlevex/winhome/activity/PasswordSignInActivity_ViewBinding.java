/*
 * Connects PasswordSignInActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's field. For the seven clickable views it also adds a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps the view in a view… field.
 * unbind nulls the activity's fields and removes those listeners. It can succeed once; a second
 * call throws IllegalStateException.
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

public class PasswordSignInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as already cleared.
   */
  private PasswordSignInActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners.
   */
  private View view2131362424;

  private View view2131363614;

  private View view2131363837;

  private View view2131364165;

  private View view2131362374;

  private View view2131363588;

  private View view2131362346;

  /**
   * The activity overload searches the window's decor view, so it only works after setContentView
   * has run, as in onCreate.
   */
  public PasswordSignInActivity_ViewBinding(PasswordSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordSignInActivity_ViewBinding(final PasswordSignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    view2131362424 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not run onViewClicked twice. Every clickable view routes to
    // the same onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv' and method 'onViewClicked'");
    target.otherChoiceLoginTv = Utils.castView(view, R.id.otherChoiceLoginTv, "field 'otherChoiceLoginTv'", TextView.class);
    view2131363614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept for unbind.
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv' and method 'onViewClicked'");
    target.secondlyOperationTv = Utils.castView(view, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", CountDownTextview.class);
    view2131363837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondlyEt = Utils.findRequiredViewAsType(source, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechatIv, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.wechatIv, "field 'wechatIv'", ImageView.class);
    view2131364165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blogIv, "field 'blogIv' and method 'onViewClicked'");
    target.blogIv = Utils.castView(view, R.id.blogIv, "field 'blogIv'", ImageView.class);
    view2131362374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    view2131363588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    // Dividers are stored as plain View, so no cast is needed.
    target.thirdHorDivider = Utils.findRequiredView(source, R.id.thirdHorDivider, "field 'thirdHorDivider'");
    target.firstHorDivider = Utils.findRequiredView(source, R.id.firstHorDivider, "field 'firstHorDivider'");
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    view2131362346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSignInActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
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
    target.etNewPwd = null;
    target.thirdHorDivider = null;
    target.firstHorDivider = null;
    target.ivNext = null;
    target.backBtn = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener's captured target.
    view2131362424.setOnClickListener(null);
    view2131362424 = null;
    view2131363614.setOnClickListener(null);
    view2131363614 = null;
    view2131363837.setOnClickListener(null);
    view2131363837 = null;
    view2131364165.setOnClickListener(null);
    view2131364165 = null;
    view2131362374.setOnClickListener(null);
    view2131362374 = null;
    view2131363588.setOnClickListener(null);
    view2131363588 = null;
    view2131362346.setOnClickListener(null);
    view2131362346 = null;
  }
}
