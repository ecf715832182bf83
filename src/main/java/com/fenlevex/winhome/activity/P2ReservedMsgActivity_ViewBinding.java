/*
 * Connects the P2ReservedMsgActivity layout to the activity's view fields. It sends clicks on the
 * three record views, the reset view and the ok view to one method, onViewClicked, which tells
 * them apart by the view passed in. The constructor looks every id up under the given root, so the
 * content view must already be set. unbind reverses this once by nulling the activity's fields and
 * detaching each listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.NestedEditText;
import com.fenlevex.winhome.widget.TitleBar;

public class P2ReservedMsgActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private P2ReservedMsgActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. tvOkView is the only one with
   * no matching field on the activity.
   */
  private View tvRecord1View;
  private View tvRecord2View;
  private View tvRecord3View;
  private View tvResetView;
  private View tvOkView;

  public P2ReservedMsgActivity_ViewBinding(P2ReservedMsgActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public P2ReservedMsgActivity_ViewBinding(final P2ReservedMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, and the error names the field
    // from the given text. A layout mismatch therefore fails here at bind time rather than as a
    // null later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'editText'", NestedEditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tvReserve, "field 'tvReserve'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRecord1, "field 'tvRecord1' and method 'onViewClicked'");
    target.tvRecord1 = Utils.castView(view, R.id.tvRecord1, "field 'tvRecord1'", TextView.class);
    tvRecord1View = view;
    // The debouncing listener ignores a click that follows another too quickly. It then passes on
    // the clicked view itself, which is what lets onViewClicked branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecord2, "field 'tvRecord2' and method 'onViewClicked'");
    target.tvRecord2 = Utils.castView(view, R.id.tvRecord2, "field 'tvRecord2'", TextView.class);
    tvRecord2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecord3, "field 'tvRecord3' and method 'onViewClicked'");
    target.tvRecord3 = Utils.castView(view, R.id.tvRecord3, "field 'tvRecord3'", TextView.class);
    tvRecord3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P2ReservedMsgActivity target = this.target;
    // Copying target into a local and nulling the field first makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editText = null;
    target.tvLimit = null;
    target.tvReserve = null;
    target.tvRecord1 = null;
    target.tvRecord2 = null;
    target.tvRecord3 = null;
    target.tvReset = null;

    // Each anonymous listener holds the activity, so a listener left on a view would keep the
    // activity reachable after unbind.
    tvRecord1View.setOnClickListener(null);
    tvRecord1View = null;
    tvRecord2View.setOnClickListener(null);
    tvRecord2View = null;
    tvRecord3View.setOnClickListener(null);
    tvRecord3View = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
