/*
 * Connects SelectLightGroupRoomActivity to its layout by looking up titleBar and rvList into the
 * activity's fields and attaching debounced click listeners on btnNetxt and tvSkip, both of which
 * call onViewClicked. The clicked views are kept so unbind can detach their listeners later.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class SelectLightGroupRoomActivity_ViewBinding implements Unbinder {
  private SelectLightGroupRoomActivity target;

  private View btnNetxtView;

  private View tvSkipView;

  public SelectLightGroupRoomActivity_ViewBinding(SelectLightGroupRoomActivity target) {
    // With no explicit root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLightGroupRoomActivity_ViewBinding(final SelectLightGroupRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view has another type, naming the field from
    // the description string.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNetxt, "method 'onViewClicked'");
    btnNetxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLightGroupRoomActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding may happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;

    // Dropping the listeners removes their references to the activity after unbinding.
    btnNetxtView.setOnClickListener(null);
    btnNetxtView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
