/*
 * Wires MainActivity2's layout into the activity through Butter Knife. The constructor looks up
 * each required view in the source hierarchy, stores it in the activity's fields, and routes
 * clicks on the title, the family label and the drawer layout to clickView. The three clickable
 * views are kept here so that unbind can detach their listeners later. Unbind may run only once,
 * and afterwards the activity's view fields are null.
 */
package com.fenlevex.winhome.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.HomeBottomBar;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  /**
   * Held only so unbind can clear this view's click listener; the same view also goes into the
   * activity's am_tv_title field.
   */
  private View viewAmTvTitle;

  private View viewAmTvFamily;

  private View viewLayoutDrawer;

  public MainActivity2_ViewBinding(MainActivity2 target) {
    // Binding from an activity searches its whole window decor view, so the ids must already exist
    // in the content set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity2_ViewBinding(final MainActivity2 target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", HomeBottomBar.class);
    target.am_rv_family = Utils.findRequiredViewAsType(source, R.id.am_rv_family, "field 'am_rv_family'", RecyclerView.class);
    target.am_rv_area = Utils.findRequiredViewAsType(source, R.id.am_rv_area, "field 'am_rv_area'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler; a missing id throws, and the message
    // names both uses.
    view = Utils.findRequiredView(source, R.id.am_tv_title, "field 'am_tv_title' and method 'clickView'");
    target.am_tv_title = Utils.castView(view, R.id.am_tv_title, "field 'am_tv_title'", TextView.class);
    viewAmTvTitle = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // dispatched, so a double tap does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.am_tv_family, "method 'clickView'");
    viewAmTvFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_drawer, "method 'clickView'");
    viewLayoutDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.drawerLayout = null;
    target.viewPager = null;
    target.bottomBar = null;
    target.am_rv_family = null;
    target.am_rv_area = null;
    target.am_tv_title = null;

    // Each listener captures target, so detaching them keeps these views from holding on to the
    // activity after unbind.
    viewAmTvTitle.setOnClickListener(null);
    viewAmTvTitle = null;
    viewAmTvFamily.setOnClickListener(null);
    viewAmTvFamily = null;
    viewLayoutDrawer.setOnClickListener(null);
    viewLayoutDrawer = null;
  }
}
