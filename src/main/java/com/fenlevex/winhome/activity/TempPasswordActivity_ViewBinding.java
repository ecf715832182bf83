/*
 * Connects TempPasswordActivity's layout to its fields. It looks up seven views by id in the given
 * root and routes btnShare clicks to onViewClick. unbind nulls every bound field and removes the
 * click listener, after which this binding cannot be used again.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class TempPasswordActivity_ViewBinding implements Unbinder {
  private TempPasswordActivity target;

  private View btnShareView;

  public TempPasswordActivity_ViewBinding(TempPasswordActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TempPasswordActivity_ViewBinding(final TempPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing; the quoted text names the field in that
    // failure message.
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.rgTimes = Utils.findRequiredViewAsType(source, R.id.rgTimes, "field 'rgTimes'", RadioGroup.class);
    target.rbOneTime = Utils.findRequiredViewAsType(source, R.id.rbOneTime, "field 'rbOneTime'", RadioButton.class);
    target.rbInfTime = Utils.findRequiredViewAsType(source, R.id.rbInfTime, "field 'rbInfTime'", RadioButton.class);
    target.rgValid = Utils.findRequiredViewAsType(source, R.id.rgValid, "field 'rgValid'", RadioGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // btnShare is both a field and a click target, so it is looked up once, then cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClick'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    // Debouncing drops quick repeated taps, so addLockKey is not sent twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TempPasswordActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd = null;
    target.rgTimes = null;
    target.rbOneTime = null;
    target.rbInfTime = null;
    target.rgValid = null;
    target.titleBar = null;
    target.btnShare = null;

    // Removing the listener releases the anonymous class that holds the activity.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
