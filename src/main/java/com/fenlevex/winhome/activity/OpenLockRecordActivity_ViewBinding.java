/*
 * Connects four views in the open-lock record screen's layout to the activity's fields and clears
 * them again in unbind. No click listeners are involved, so unbinding only nulls fields.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class OpenLockRecordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. A null value marks the bindings as cleared.
   */
  private OpenLockRecordActivity target;

  public OpenLockRecordActivity_ViewBinding(OpenLockRecordActivity target) {
    // Looks views up across the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OpenLockRecordActivity_ViewBinding(OpenLockRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rcvFinger = Utils.findRequiredViewAsType(source, R.id.rcvFinger, "field 'rcvFinger'", RecyclerView.class);
    target.llNoFinger = Utils.findRequiredViewAsType(source, R.id.llNoFinger, "field 'llNoFinger'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenLockRecordActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.titleBar = null;
    target.rcvFinger = null;
    target.llNoFinger = null;
    target.tvEmpty = null;
  }
}
