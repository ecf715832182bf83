/*
 * Connects WDClassifyMoreActivity to its layout. The constructor looks up the title, list and
 * refresh views by id, stores them in the activity's fields, and routes clicks on the back view to
 * clickView through a debouncing listener. unbind clears those fields and the listener; a second
 * call throws IllegalStateException because target is already null.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class WDClassifyMoreActivity_ViewBinding implements Unbinder {
  private WDClassifyMoreActivity target;

  private View view7f090042;

  public WDClassifyMoreActivity_ViewBinding(WDClassifyMoreActivity target) {
    // With only the activity given, the views are looked up in the decor view of its window.
    this(target, target.getWindow().getDecorView());
  }

  public WDClassifyMoreActivity_ViewBinding(final WDClassifyMoreActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.awm_rv = Utils.findRequiredViewAsType(source, R.id.awm_rv, "field 'awm_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view7f090042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WDClassifyMoreActivity target = this.target;
    // target being null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.awm_rv = null;
    target.refresh_layout = null;

    view7f090042.setOnClickListener(null);
    view7f090042 = null;
  }
}
