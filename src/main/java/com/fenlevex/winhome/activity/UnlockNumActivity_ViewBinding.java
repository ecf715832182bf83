/*
 * Connects an UnlockNumActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It routes clicks on the check label, the next row, the
 * ten digit keys and the clear and delete keys to the activity's single onViewClicked handler.
 * Clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. A layout that lacks any listed id makes construction fail instead of leaving a null
 * field, and unbind may be called once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class UnlockNumActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that null is also
   * the marker that the bindings are already cleared.
   */
  private UnlockNumActivity target;

  /**
   * Raw View references for every view that gets a click listener. They are kept apart from the
   * activity's typed fields so that unbind can still reach those views after it has nulled the
   * activity's fields.
   */
  private View tvCheckViewField;

  private View nextLayoutViewField;

  private View btn1ViewField;

  private View btn2ViewField;

  private View btn3ViewField;

  private View btn4ViewField;

  private View btn5ViewField;

  private View btn6ViewField;

  private View btn7ViewField;

  private View btn8ViewField;

  private View btn9ViewField;

  private View btn0ViewField;

  private View btnClearViewField;

  private View btnDeleteViewField;

  /**
   * Binds against the window's decor view, so setContentView must already have run. Otherwise the
   * required lookups below cannot find their ids and throw.
   */
  public UnlockNumActivity_ViewBinding(UnlockNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a quoted description that is used only in the exception raised when the id
   * is absent or the view is not of the expected class.
   */
  public UnlockNumActivity_ViewBinding(final UnlockNumActivity target, View source) {
    this.target = target;

    // One variable is reused for every clickable entry: the view is found untyped, cast for the
    // activity field, saved in the matching ViewField, and then given a listener.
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
    // tvCheck needs both a field and a click handler, so it is found as a plain View and cast
    // separately instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    tvCheckViewField = view;
    // The debouncing listener drops extra clicks while one is still being handled, so a quick
    // double tap reaches onViewClicked once. The clicked view is passed through so the handler can
    // tell sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only injected and get no listener, so they need no ViewField and have
    // nothing to detach in unbind.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    // Digit keys 1 to 9 and 0 all share onViewClicked. The handler must switch on v.getId() to
    // learn which digit was pressed, so a new key needs a case there as well as a block here.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onViewClicked'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    btn5ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onViewClicked'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    btn6ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onViewClicked'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    btn7ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onViewClicked'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    btn8ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onViewClicked'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    btn9ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0ViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clear and delete also route to onViewClicked, so every keypad action funnels through that
    // one method.
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    btnClearViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnlockNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields keeps the activity from holding views from a layout it no longer
    // uses.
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
    target.nextLayout = null;
    target.ivNext = null;
    target.llPwd = null;
    target.etPwd = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btn0 = null;
    target.btnClear = null;
    target.btnDelete = null;

    // Listeners are removed through the saved ViewFields because the activity's fields were just
    // nulled. Removing them also releases the anonymous listeners, each of which captures the
    // activity.
    tvCheckViewField.setOnClickListener(null);
    tvCheckViewField = null;
    nextLayoutViewField.setOnClickListener(null);
    nextLayoutViewField = null;
    btn1ViewField.setOnClickListener(null);
    btn1ViewField = null;
    btn2ViewField.setOnClickListener(null);
    btn2ViewField = null;
    btn3ViewField.setOnClickListener(null);
    btn3ViewField = null;
    btn4ViewField.setOnClickListener(null);
    btn4ViewField = null;
    btn5ViewField.setOnClickListener(null);
    btn5ViewField = null;
    btn6ViewField.setOnClickListener(null);
    btn6ViewField = null;
    btn7ViewField.setOnClickListener(null);
    btn7ViewField = null;
    btn8ViewField.setOnClickListener(null);
    btn8ViewField = null;
    btn9ViewField.setOnClickListener(null);
    btn9ViewField = null;
    btn0ViewField.setOnClickListener(null);
    btn0ViewField = null;
    btnClearViewField.setOnClickListener(null);
    btnClearViewField = null;
    btnDeleteViewField.setOnClickListener(null);
    btnDeleteViewField = null;
  }
}
