/*
 * Wires a ChooseManualSceneActivity's view fields and click handling to its layout through
 * ButterKnife. The constructor looks up four typed views plus an unbind label, and attaches
 * debounced listeners to that label and to a back icon, both forwarding to the activity's
 * clickView. unbind reverses this work: it may run only once, nulls the injected fields and
 * detaches the two listeners it kept references to.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class ChooseManualSceneActivity_ViewBinding implements Unbinder {
  private ChooseManualSceneActivity target;
  private View view2131361881;
  private View view2131361877;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public ChooseManualSceneActivity_ViewBinding(ChooseManualSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseManualSceneActivity_ViewBinding(final ChooseManualSceneActivity target, View source) {
    this.target = target;

    View view;
    target.acms_tv_title = Utils.findRequiredViewAsType(source, R.id.acms_tv_title, "field 'acms_tv_title'", TextView.class);
    target.acms_rv = Utils.findRequiredViewAsType(source, R.id.acms_rv, "field 'acms_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.acms_root = Utils.findRequiredViewAsType(source, R.id.acms_root, "field 'acms_root'", ViewGroup.class);
    // The view is fetched untyped first because it serves both the field and the click binding;
    // castView then checks its type before assigning the field.
    view = Utils.findRequiredView(source, R.id.acms_tv_unbind, "field 'acms_tv_unbind' and method 'clickView'");
    target.acms_tv_unbind = Utils.castView(view, R.id.acms_tv_unbind, "field 'acms_tv_unbind'", TextView.class);
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back icon gets no field on the activity; the reference is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.acms_iv_back, "method 'clickView'");
    view2131361877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseManualSceneActivity target = this.target;
    // A second unbind call fails here instead of dereferencing listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acms_tv_title = null;
    target.acms_rv = null;
    target.refresh_layout = null;
    target.acms_root = null;
    target.acms_tv_unbind = null;

    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
  }
}
