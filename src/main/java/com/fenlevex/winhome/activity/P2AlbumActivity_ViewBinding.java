/*
 * Binds P2AlbumActivity's layout views to its fields and routes clicks on the right title text,
 * back button, share icon and delete icon to its clickView method. The constructor looks up each
 * id under a root view. A required view that is absent fails with an exception naming the field or
 * method. The clickable views are kept so unbind can later detach their listeners. unbind may run
 * only once; it clears the activity's view fields and the listeners so the views no longer reach
 * the activity.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class P2AlbumActivity_ViewBinding implements Unbinder {
  private P2AlbumActivity target;

  private View tvRightView;

  private View tvBackView;

  private View apaIvShareView;

  private View apaIvDeleteView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole content
   * hierarchy can be found.
   */
  public P2AlbumActivity_ViewBinding(P2AlbumActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public P2AlbumActivity_ViewBinding(final P2AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.aa_rv = Utils.findRequiredViewAsType(source, R.id.aa_rv, "field 'aa_rv'", RecyclerView.class);
    // tv_right is needed both as a field and as a click source, so it is looked up once as a plain
    // View and then cast to TextView separately.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'clickView'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // A debouncing listener drops a rapid second tap before it reaches clickView. All four
    // clickable views share this handler, and clickView tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.apa_tv_count = Utils.findRequiredViewAsType(source, R.id.apa_tv_count, "field 'apa_tv_count'", TextView.class);
    target.apa_rl_tools = Utils.findRequiredViewAsType(source, R.id.apa_rl_tools, "field 'apa_rl_tools'", RelativeLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.apa_fl = Utils.findRequiredViewAsType(source, R.id.apa_fl, "field 'apa_fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickView'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apa_iv_share, "method 'clickView'");
    apaIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apa_iv_delete, "method 'clickView'");
    apaIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    P2AlbumActivity target = this.target;
    // A second unbind call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aa_rv = null;
    target.tv_right = null;
    target.apa_tv_count = null;
    target.apa_rl_tools = null;
    target.refresh_layout = null;
    target.apa_fl = null;

    // Removing the listeners drops each anonymous listener's captured reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    apaIvShareView.setOnClickListener(null);
    apaIvShareView = null;
    apaIvDeleteView.setOnClickListener(null);
    apaIvDeleteView = null;
  }
}
