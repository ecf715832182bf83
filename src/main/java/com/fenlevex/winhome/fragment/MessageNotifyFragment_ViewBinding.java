/*
 * Binds the three views MessageNotifyFragment reads by id onto its fields: a SmartRefreshLayout, a
 * RecyclerView and an empty-message LinearLayout. Binding fails when any of them is absent or has
 * another type, and unbind clears all three fields again.
 */
package com.fenlevex.winhome.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;

public class MessageNotifyFragment_ViewBinding implements Unbinder {
  private MessageNotifyFragment target;

  public MessageNotifyFragment_ViewBinding(MessageNotifyFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.llNoMessage, "field 'llNoMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageNotifyFragment target = this.target;
    // unbind may run only once per binding. The target is released first, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.rcv = null;
    target.llNoMessage = null;
  }
}
