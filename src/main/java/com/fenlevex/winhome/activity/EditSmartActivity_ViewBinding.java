/*
 * Binds an EditSmartActivity's views from a layout into the activity's fields with ButterKnife
 * helpers, and routes clicks on six of them to the activity's single onViewClicked method. The
 * constructor must run once the layout is in place, because every lookup is required and fails
 * when an id is absent. unbind releases the fields and listeners and may run only once per
 * binding.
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

public class EditSmartActivity_ViewBinding implements Unbinder {
  private EditSmartActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener after the
   * activity's fields have been nulled.
   */
  private View cancelTvView;

  private View backIvView;

  private View confirmTvView;

  private View validTimeLayoutView;

  private View addMoreExecuteLayoutView;

  private View addMoreTriggerLayoutView;

  public EditSmartActivity_ViewBinding(EditSmartActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditSmartActivity_ViewBinding(final EditSmartActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Lookup and cast are split so the untyped view can be stored for unbind while the activity
    // field receives the typed view; the message strings only name the field and method in the
    // error thrown on failure.
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener ignores rapid repeat taps; the listener captures the final target,
    // which keeps the activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views call this same method, so the activity must tell them apart from
        // the clickedView argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.periodTv = Utils.findRequiredViewAsType(source, R.id.periodTv, "field 'periodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.validTimeLayout, "field 'validTimeLayout' and method 'onViewClicked'");
    target.validTimeLayout = Utils.castView(view, R.id.validTimeLayout, "field 'validTimeLayout'", RelativeLayout.class);
    validTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // triggerRv and executeRv are only bound, not given listeners.
    target.triggerRv = Utils.findRequiredViewAsType(source, R.id.triggerRv, "field 'triggerRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addMoreExecuteLayout, "field 'addMoreExecuteLayout' and method 'onViewClicked'");
    target.addMoreExecuteLayout = Utils.castView(view, R.id.addMoreExecuteLayout, "field 'addMoreExecuteLayout'", RelativeLayout.class);
    addMoreExecuteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.executeRv = Utils.findRequiredViewAsType(source, R.id.executeRv, "field 'executeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addMoreTriggerLayout, "field 'addMoreTriggerLayout' and method 'onViewClicked'");
    target.addMoreTriggerLayout = Utils.castView(view, R.id.addMoreTriggerLayout, "field 'addMoreTriggerLayout'", RelativeLayout.class);
    addMoreTriggerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EditSmartActivity target = this.target;
    // A null target marks a binding already released, so a second unbind call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means that even if a later step fails, the binding counts
    // as released.
    this.target = null;

    target.titleTv = null;
    target.cancelTv = null;
    target.backIv = null;
    target.cancelIv = null;
    target.confirmTv = null;
    target.periodTv = null;
    target.validTimeLayout = null;
    target.triggerRv = null;
    target.addMoreExecuteLayout = null;
    target.executeRv = null;
    target.addMoreTriggerLayout = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity
    // before the stored view is discarded.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    validTimeLayoutView.setOnClickListener(null);
    validTimeLayoutView = null;
    addMoreExecuteLayoutView.setOnClickListener(null);
    addMoreExecuteLayoutView = null;
    addMoreTriggerLayoutView.setOnClickListener(null);
    addMoreTriggerLayoutView = null;
  }
}
