/*
 * Fills AddFingerActivity's four view fields from its layout and routes clicks on the finger image
 * and the add button to onViewClicked. unbind clears the fields and both listeners, and it throws
 * if called a second time.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class AddFingerActivity_ViewBinding implements Unbinder {
  private AddFingerActivity target;

  private View view2131363310;

  private View view2131362392;

  public AddFingerActivity_ViewBinding(AddFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFingerActivity_ViewBinding(final AddFingerActivity target, View source) {
    this.target = target;

    View view;
    // titleBar and rlFinger are fields only and get no listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rlFinger = Utils.findRequiredViewAsType(source, R.id.rlFinger, "field 'rlFinger'", RelativeLayout.class);
    // ivFinger is both a field and a click target, so the found view is cast into the field and
    // also kept in view2131363310 for unbind.
    view = Utils.findRequiredView(source, R.id.ivFinger, "field 'ivFinger' and method 'onViewClicked'");
    target.ivFinger = Utils.castView(view, R.id.ivFinger, "field 'ivFinger'", ImageView.class);
    view2131363310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddFinger, "field 'btnAddFinger' and method 'onViewClicked'");
    target.btnAddFinger = Utils.castView(view, R.id.btnAddFinger, "field 'btnAddFinger'", Button.class);
    view2131362392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFingerActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlFinger = null;
    target.ivFinger = null;
    target.btnAddFinger = null;

    // Removing the listeners drops the views' references to the activity through target.
    view2131363310.setOnClickListener(null);
    view2131363310 = null;
    view2131362392.setOnClickListener(null);
    view2131362392 = null;
  }
}
