/*
 * Connects InputNumTempReSetActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's package-visible fields, and gives fourteen clickable views a
 * debounced listener that forwards to onViewClicked. Those clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind may run only once; afterward
 * the activity's view fields are null and the views no longer call back into the activity.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class InputNumTempReSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private InputNumTempReSetActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for each View field below.
   */
  private View tvCheckView;

  private View tvCancelView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  private View btn8View;

  private View btn9View;

  private View btnClearView;

  private View btn0View;

  private View btnDeleteView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole content. It must be
   * called after setContentView, or the required lookups fail.
   */
  public InputNumTempReSetActivity_ViewBinding(InputNumTempReSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an exception naming the field if the id is missing or the view
   * has the wrong type, so a layout change surfaces at bind time.
   */
  public InputNumTempReSetActivity_ViewBinding(final InputNumTempReSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPwd1 = Utils.findRequiredViewAsType(source, R.id.ivPwd1, "field 'ivPwd1'", ImageView.class);
    target.ivPwd2 = Utils.findRequiredViewAsType(source, R.id.ivPwd2, "field 'ivPwd2'", ImageView.class);
    target.ivPwd3 = Utils.findRequiredViewAsType(source, R.id.ivPwd3, "field 'ivPwd3'", ImageView.class);
    target.ivPwd4 = Utils.findRequiredViewAsType(source, R.id.ivPwd4, "field 'ivPwd4'", ImageView.class);
    target.ivPwd5 = Utils.findRequiredViewAsType(source, R.id.ivPwd5, "field 'ivPwd5'", ImageView.class);
    target.ivPwd6 = Utils.findRequiredViewAsType(source, R.id.ivPwd6, "field 'ivPwd6'", ImageView.class);
    target.ivPwd7 = Utils.findRequiredViewAsType(source, R.id.ivPwd7, "field 'ivPwd7'", ImageView.class);
    target.ivPwd8 = Utils.findRequiredViewAsType(source, R.id.ivPwd8, "field 'ivPwd8'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
    // tvCheck both fills a field and gets a listener, so it is fetched as a plain View first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted back to the main thread, across all such listeners, so rapid repeat taps
    // count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llPwd gets no listener; the activity only uses it as the target of the shake animation.
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    // Keypad buttons have no field in the activity; only the listener matters, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onViewClicked'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onViewClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'onViewClicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "method 'onViewClicked'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "method 'onViewClicked'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "method 'onViewClicked'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "method 'onViewClicked'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "method 'onViewClicked'");
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "method 'onViewClicked'");
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "method 'onViewClicked'");
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete shares the single onViewClicked handler with every other button, and that handler
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onViewClicked'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputNumTempReSetActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.titleBar = null;
    target.tvTitle = null;
    target.ivPwd1 = null;
    target.ivPwd2 = null;
    target.ivPwd3 = null;
    target.ivPwd4 = null;
    target.ivPwd5 = null;
    target.ivPwd6 = null;
    target.ivPwd7 = null;
    target.ivPwd8 = null;
    target.cbCheck = null;
    target.tvCheck = null;
    target.tvCancel = null;
    target.llPwd = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
