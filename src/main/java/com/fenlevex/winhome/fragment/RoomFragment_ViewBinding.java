/*
 * Binds RoomFragment's views for ButterKnife. The constructor looks up each view by id, casts it
 * to the field's type and assigns it to the fragment's package-private fields. It also attaches
 * debouncing click listeners to the user, add and home buttons, and all three call onViewClicked
 * with the clicked view. unbind, which RoomFragment calls in onDestroyView, clears those fields
 * and detaches the listeners.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  private View viewf4b;

  private View viewfc8;

  private View viewf0b;

  public RoomFragment_ViewBinding(final RoomFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description if the layout has no
    // such id.
    target.userBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.userBtn, "field 'userBtn' and method 'onViewClicked'"), R.id.userBtn, "field 'userBtn'", ImageView.class);
    viewf4b = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onViewClicked'"), R.id.addBtn, "field 'addBtn'", ImageView.class);
    viewfc8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roomListRv = Utils.findRequiredViewAsType(source, R.id.roomListRv, "field 'roomListRv'", RecyclerView.class);
    target.homeBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'onViewClicked'"), R.id.homeBtn, "field 'homeBtn'", ImageView.class);
    viewf0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomFragment target = this.target;
    // A second unbind throws instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.userBtn = null;
    target.addBtn = null;
    target.roomListRv = null;
    target.homeBtn = null;
    target.refresh_layout = null;

    viewf4b.setOnClickListener(null);
    viewf4b = null;
    viewfc8.setOnClickListener(null);
    viewfc8 = null;
    viewf0b.setOnClickListener(null);
    viewf0b = null;
  }
}
