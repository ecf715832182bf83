/*
 * Assigns a message row holder's type icon, unread marker, title, content, time, delete area and
 * content area from its item view, and clears them in unbind. Each lookup throws if its id is
 * missing. A second unbind throws because the target is set to null first.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class MessageNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageNotifyAdapter.ViewHolder target;

  public MessageNotifyAdapter$ViewHolder_ViewBinding(MessageNotifyAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.ivMesageType = Utils.findRequiredViewAsType(view, R.id.ivMesageType, "field 'ivMesageType'", ImageView.class);
    target.ivReadStatus = Utils.findRequiredViewAsType(view, R.id.ivReadStatus, "field 'ivReadStatus'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The holder's btnDelete field is bound to the layout id rlDelete, so the row layout must give
    // its delete area that id.
    target.btnDelete = Utils.findRequiredViewAsType(view, R.id.rlDelete, "field 'btnDelete'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(view, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessageNotifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMesageType = null;
    target.ivReadStatus = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.btnDelete = null;
    target.rlContent = null;
  }
}
