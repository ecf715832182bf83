/*
 * Binds P2FullScreenActivity's video player and photo view to its fields and routes btnBack
 * clicks, debounced, to onViewClicked. A required view missing from the layout fails with an
 * exception naming the field or method. unbind may be called only once; it clears both fields and
 * removes the back button's listener.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.screen.P2VideoPlayer;

public class P2FullScreenActivity_ViewBinding implements Unbinder {
  private P2FullScreenActivity target;

  private View btnBackView;

  /**
   * Searches from the window's decor view, which covers the activity's whole content hierarchy.
   */
  public P2FullScreenActivity_ViewBinding(P2FullScreenActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public P2FullScreenActivity_ViewBinding(final P2FullScreenActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", P2VideoPlayer.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P2FullScreenActivity target = this.target;
    // Throws on a repeated call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.ivPhoto = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
