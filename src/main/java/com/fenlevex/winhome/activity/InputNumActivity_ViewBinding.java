/*
 * Connects InputNumActivity to its layout, writing 28 views into the activity's fields, and sends
 * clicks on 14 of them to the activity's onViewClicked. Each click view is kept in its own field
 * so that unbind can later remove its listener. The constructor must run after the content view is
 * set, and unbind may run only once, after which the activity's view fields are null.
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

/**
 * Each instance serves one activity for one bind/unbind cycle.
 */
public class InputNumActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private InputNumActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View tvCheckClickView;
  private View nextLayoutClickView;
  private View btn1ClickView;
  private View btn2ClickView;
  private View btn3ClickView;
  private View btn4ClickView;
  private View btn5ClickView;
  private View btn6ClickView;
  private View btn7ClickView;
  private View btn8ClickView;
  private View btn9ClickView;
  private View btn0ClickView;
  private View btnClearClickView;
  private View btnDeleteClickView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public InputNumActivity_ViewBinding(InputNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw IllegalStateException when an id is missing from the layout, and
   * the quoted description names the field in that message.
   */
  public InputNumActivity_ViewBinding(final InputNumActivity target, View source) {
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
    // Views that are both a field and a click target are found once as plain Views, then cast and
    // stored, with the same view also getting the listener.
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    tvCheckClickView = view;
    // DebouncingOnClickListener drops a click that comes before the previous debounced click has
    // let clicks through again, which stops, for example, a double tap on Next from starting two
    // server checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    nextLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get fields only and no click listener.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    // All ten digit keys share onViewClicked, which tells them apart by view id to pick the digit.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onViewClicked'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    btn5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onViewClicked'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    btn6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onViewClicked'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    btn7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onViewClicked'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    btn8ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onViewClicked'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    btn9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clear and Delete also route through onViewClicked, which does nothing for them on an empty
    // buffer.
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    btnClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputNumActivity target = this.target;
    // Throws IllegalStateException on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields gets null.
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

    // The anonymous listeners capture target, so removing them cuts the last link from the views
    // back to the activity.
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
    nextLayoutClickView.setOnClickListener(null);
    nextLayoutClickView = null;
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    btn3ClickView.setOnClickListener(null);
    btn3ClickView = null;
    btn4ClickView.setOnClickListener(null);
    btn4ClickView = null;
    btn5ClickView.setOnClickListener(null);
    btn5ClickView = null;
    btn6ClickView.setOnClickListener(null);
    btn6ClickView = null;
    btn7ClickView.setOnClickListener(null);
    btn7ClickView = null;
    btn8ClickView.setOnClickListener(null);
    btn8ClickView = null;
    btn9ClickView.setOnClickListener(null);
    btn9ClickView = null;
    btn0ClickView.setOnClickListener(null);
    btn0ClickView = null;
    btnClearClickView.setOnClickListener(null);
    btnClearClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
  }
}
