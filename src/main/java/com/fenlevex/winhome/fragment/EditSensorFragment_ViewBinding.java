/*
 * Connects EditSensorFragment's view fields to the inflated layout and sends clicks on the scene
 * row to its clickView method. The constructor looks up each view by id and assigns it to the
 * fragment, and unbind later clears those fields and the click listener, which is why the fragment
 * checks its views for null.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class EditSensorFragment_ViewBinding implements Unbinder {
  private EditSensorFragment target;

  private View fesRlSceneView;

  /**
   * Each lookup throws if the layout lacks that id or the view has the wrong type, so the layout
   * must contain all seven views.
   */
  public EditSensorFragment_ViewBinding(final EditSensorFragment target, View source) {
    this.target = target;

    View view;
    target.fes_rv = Utils.findRequiredViewAsType(source, R.id.fes_rv, "field 'fes_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fes_rl_scene, "field 'fes_rl_scene' and method 'clickView'");
    target.fes_rl_scene = Utils.castView(view, R.id.fes_rl_scene, "field 'fes_rl_scene'", RelativeLayout.class);
    // The scene row is kept in this field so that unbind can detach its listener.
    fesRlSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, and clickView matches it by id.
        target.clickView(clicked);
      }
    });
    target.fes_ll_desc = Utils.findRequiredViewAsType(source, R.id.fes_ll_desc, "field 'fes_ll_desc'", LinearLayout.class);
    target.fes_tv_desc_title = Utils.findRequiredViewAsType(source, R.id.fes_tv_desc_title, "field 'fes_tv_desc_title'", TextView.class);
    target.fes_view_indicate = Utils.findRequiredView(source, R.id.fes_view_indicate, "field 'fes_view_indicate'");
    target.fes_tv_desc_content = Utils.findRequiredViewAsType(source, R.id.fes_tv_desc_content, "field 'fes_tv_desc_content'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSensorFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fes_rv = null;
    target.refresh_layout = null;
    target.fes_rl_scene = null;
    target.fes_ll_desc = null;
    target.fes_tv_desc_title = null;
    target.fes_view_indicate = null;
    target.fes_tv_desc_content = null;

    fesRlSceneView.setOnClickListener(null);
    fesRlSceneView = null;
  }
}
