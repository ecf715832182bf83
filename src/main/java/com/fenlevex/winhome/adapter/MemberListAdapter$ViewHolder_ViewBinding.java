/*
 * Binds a member-row holder's name, role, delete area and swipe layout from its item view, and
 * sends clicks on the delete area to the holder's onViewClick. unbind clears those references and
 * removes the listener. Each lookup throws if its id is missing from the layout, with a message
 * naming the field. A second unbind throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.SwipeMenuLayout;

public class MemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.ViewHolder target;

  /**
   * Kept in a separate field so unbind can still remove the click listener after the holder's
   * references are cleared.
   */
  private View rlDeleteView;

  public MemberListAdapter$ViewHolder_ViewBinding(final MemberListAdapter.ViewHolder target,
      View view) {
    this.target = target;

    View clickView;
    target.nameTv = Utils.findRequiredViewAsType(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(view, R.id.roleTv, "field 'roleTv'", TextView.class);
    clickView = Utils.findRequiredView(view, R.id.rlDelete, "field 'rlDelete' and method 'onViewClick'");
    target.rlDelete = Utils.castView(clickView, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = clickView;
    // The debouncing listener drops repeat clicks that arrive before the pending one is handled,
    // so rapid taps do not each reach onViewClick.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(view, R.id.swipeLayout, "field 'swipeLayout'", SwipeMenuLayout.class);
  }

  @Override
  public void unbind() {
    MemberListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.nameTv = null;
    target.roleTv = null;
    target.rlDelete = null;
    target.swipeLayout = null;

    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
  }
}
