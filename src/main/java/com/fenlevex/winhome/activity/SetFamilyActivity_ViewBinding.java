/*
 * Links SetFamilyActivity's fields to views in its layout by resource ID, and sends clicks on the
 * location field, the next layout and the cancel button to its onViewClicked. The constructor
 * resolves each view once and throws if a required ID is absent or of another type. unbind nulls
 * the fields and removes the three listeners, and may run only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SetFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to refuse a second call.
   */
  private SetFamilyActivity target;

  /**
   * Plain View references to the three click sources, kept so their listeners can be detached
   * after the typed fields are cleared.
   */
  private View secondlyEtView;

  private View nextLayoutView;

  private View cancelBtnView;

  public SetFamilyActivity_ViewBinding(SetFamilyActivity target) {
    // Resolves IDs from the window's decor view, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SetFamilyActivity_ViewBinding(final SetFamilyActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.visibilityCb = Utils.findRequiredViewAsType(source, R.id.visibilityCb, "field 'visibilityCb'", CheckBox.class);
    target.firstlyEt = Utils.findRequiredViewAsType(source, R.id.firstlyEt, "field 'firstlyEt'", EditText.class);
    View view;
    // The location EditText is bound for clicks, which pairs with the activity making it clickable
    // but not focusable.
    view = Utils.findRequiredView(source, R.id.secondlyEt, "field 'secondlyEt' and method 'onViewClicked'");
    target.secondlyEt = Utils.castView(view, R.id.secondlyEt, "field 'secondlyEt'", EditText.class);
    secondlyEtView = view;
    // All three listeners are debounced and call the same onViewClicked, which dispatches on the
    // view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dividers are bound as plain Views with no type check, since the activity declares them
    // as View.
    target.secondHorDivider = Utils.findRequiredView(source, R.id.secondHorDivider, "field 'secondHorDivider'");
    target.navigationTitleTv = Utils.findRequiredViewAsType(source, R.id.navigationTitleTv, "field 'navigationTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondlyOperationTv = Utils.findRequiredViewAsType(source, R.id.secondlyOperationTv, "field 'secondlyOperationTv'", TextView.class);
    target.verDivider = Utils.findRequiredView(source, R.id.verDivider, "field 'verDivider'");
    target.secondlyLayout = Utils.findRequiredViewAsType(source, R.id.secondlyLayout, "field 'secondlyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SetFamilyActivity target = this.target;
    // Throws on a repeat call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.visibilityCb = null;
    target.firstlyEt = null;
    target.secondlyEt = null;
    target.secondHorDivider = null;
    target.navigationTitleTv = null;
    target.nextLayout = null;
    target.cancelBtn = null;
    target.secondlyOperationTv = null;
    target.verDivider = null;
    target.secondlyLayout = null;

    // Removing each listener drops the anonymous classes' hold on target.
    secondlyEtView.setOnClickListener(null);
    secondlyEtView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
