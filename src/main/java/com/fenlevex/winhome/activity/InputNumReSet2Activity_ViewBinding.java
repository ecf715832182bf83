/*
 * Connects the keypad activity's view fields to views in its layout and sends clicks to its
 * onViewClicked method. The one-argument constructor looks views up from the activity's window
 * decor view. The two-argument form takes any root view, and each lookup throws with the quoted
 * field description if the id is missing or has the wrong type. Fourteen clickable views get a
 * DebouncingOnClickListener, and each is kept in a field so unbind can detach it. unbind clears
 * every field and listener and can run only once.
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

public class InputNumReSet2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a second unbind is detected.
   */
  private InputNumReSet2Activity target;

  /**
   * Holds the tvCheck view so unbind can remove its click listener.
   */
  private View view2131364006;

  /**
   * Holds the nextLayout view for listener removal on unbind.
   */
  private View view2131363588;

  /**
   * Holds the btn1 view. This field and the eight after it hold btn2 to btn9 in order.
   */
  private View view2131362383;

  private View view2131362384;

  private View view2131362385;

  private View view2131362386;

  private View view2131362387;

  private View view2131362388;

  private View view2131362389;

  private View view2131362390;

  private View view2131362391;

  /**
   * Holds btn0. The next two fields hold btnClear and btnDelete.
   */
  private View view2131362382;

  private View view2131362395;

  private View view2131362398;

  public InputNumReSet2Activity_ViewBinding(InputNumReSet2Activity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InputNumReSet2Activity_ViewBinding(final InputNumReSet2Activity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings like this one fail at once if the layout lacks the id or holds another
    // view type.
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
    // A view with both a field and a click handler is first found untyped, so the same reference
    // can be cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    view2131364006 = view;
    // The debouncing listener ignores further clicks until its re-enable posted to the main thread
    // runs. Because that flag is shared, two keys tapped in the same instant count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next is bound the same way, and its clicks reach the same handler, which checks the view id.
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    view2131363588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only need fields, so they get no listener.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    // Each digit key follows the same three steps: find it, cast it into the field, and store the
    // view for unbind. Its listener then passes the view on so the handler can tell the digits
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131362383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    view2131362384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onViewClicked'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onViewClicked'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    view2131362386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onViewClicked'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    view2131362387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onViewClicked'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    view2131362388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onViewClicked'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    view2131362389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onViewClicked'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    view2131362390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onViewClicked'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    view2131362391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Zero is bound after nine, but it is handled by id, so the binding order does not affect
    // which digit is added.
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    view2131362382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clear and delete share the handler. They are enabled or disabled by the activity based on
    // the buffer length.
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    view2131362395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete is the last clickable view bound. Its listener also passes the clicked view through
    // unchanged.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    view2131362398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputNumReSet2Activity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    // Nulls every view field so the activity no longer holds on to the layout.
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

    // Removes each stored listener, so the views no longer call into the activity, then drops the
    // view reference.
    view2131364006.setOnClickListener(null);
    view2131364006 = null;
    view2131363588.setOnClickListener(null);
    view2131363588 = null;
    view2131362383.setOnClickListener(null);
    view2131362383 = null;
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
    view2131362386.setOnClickListener(null);
    view2131362386 = null;
    view2131362387.setOnClickListener(null);
    view2131362387 = null;
    view2131362388.setOnClickListener(null);
    view2131362388 = null;
    view2131362389.setOnClickListener(null);
    view2131362389 = null;
    view2131362390.setOnClickListener(null);
    view2131362390 = null;
    view2131362391.setOnClickListener(null);
    view2131362391 = null;
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131362395.setOnClickListener(null);
    view2131362395 = null;
    // Delete is the last of the fourteen listeners released.
    view2131362398.setOnClickListener(null);
    view2131362398 = null;
  }
}
