/*
 * Wires the four views of a scene-board row holder to their layout ids when it is constructed. On
 * unbind it clears those fields and its own target, so a second unbind throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SceneBoardEndpointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneBoardEndpointAdapter.ViewHolder target;

  public SceneBoardEndpointAdapter$ViewHolder_ViewBinding(SceneBoardEndpointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // row view or the view has another type, so the row layout must contain all four ids.
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
    target.sceneLayout = Utils.findRequiredViewAsType(source, R.id.sceneLayout, "field 'sceneLayout'", RelativeLayout.class);
    target.smartNameTv = Utils.findRequiredViewAsType(source, R.id.smartNameTv, "field 'smartNameTv'", TextView.class);
    target.operatePb = Utils.findRequiredViewAsType(source, R.id.operatePb, "field 'operatePb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SceneBoardEndpointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
    target.sceneLayout = null;
    target.smartNameTv = null;
    target.operatePb = null;
  }
}
