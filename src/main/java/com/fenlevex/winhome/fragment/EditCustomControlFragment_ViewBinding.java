/*
 * Sets the fragment's RecyclerView field from the rcvControl view when constructed and clears it
 * on unbind, holding the fragment only in between.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditCustomControlFragment_ViewBinding implements Unbinder {

  private EditCustomControlFragment target;

  public EditCustomControlFragment_ViewBinding(EditCustomControlFragment target, View source) {
    this.target = target;

    // Throws instead of binding null if source lacks this id.
    target.rcvControl = Utils.findRequiredViewAsType(source, R.id.rcvControl, "field 'rcvControl'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditCustomControlFragment target = this.target;
    // The target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvControl = null;
  }
}
