/*
 * Connects each field of a MessageListAdapter.ViewHolder to the matching child view of the message
 * row and later releases them. The constructor looks up every id under the source view and casts
 * it to the field's type, so a row layout that lacks one of these ids, or holds a view of another
 * class, fails when the holder is created rather than on first use. unbind nulls every field and
 * drops the holder reference, so it can succeed only once for each binding.
 */
package com.fenlevex.winhome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.AudioView;
import com.fenlevex.winhome.widget.MsgLinearLayout;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets it to null, and that null marks the binding as
   * already released.
   */
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches under source. The quoted field description is what ButterKnife puts in
    // its exception message when the id is missing or the view has a different class, so the
    // failing field can be named.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.flBg = Utils.findRequiredViewAsType(source, R.id.flBg, "field 'flBg'", FrameLayout.class);
    target.tvContentTmp = Utils.findRequiredViewAsType(source, R.id.tvContentTmp, "field 'tvContentTmp'", TextView.class);
    // The dividers are bound as plain View, so no type cast is checked for them.
    target.viewDividerTmp = Utils.findRequiredView(source, R.id.viewDividerTmp, "field 'viewDividerTmp'");
    target.rlBottomTmp = Utils.findRequiredViewAsType(source, R.id.rlBottomTmp, "field 'rlBottomTmp'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rlTwo, "field 'rlTwo'", RelativeLayout.class);
    target.tvRejected = Utils.findRequiredViewAsType(source, R.id.tvRejected, "field 'tvRejected'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.ivReadStatus, "field 'ivReadStatus'", ImageView.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.llAudio, "field 'llAudio'", MsgLinearLayout.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.llAudioTmp = Utils.findRequiredViewAsType(source, R.id.llAudioTmp, "field 'llAudioTmp'", LinearLayout.class);
    target.tvCenterTmp = Utils.findRequiredViewAsType(source, R.id.tvCenterTmp, "field 'tvCenterTmp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released even while the holder object itself
    // stays referenced.
    target.tvTime = null;
    target.ivType = null;
    target.flBg = null;
    target.tvContentTmp = null;
    target.viewDividerTmp = null;
    target.rlBottomTmp = null;
    target.llBg = null;
    target.tvContent = null;
    target.viewDivider = null;
    target.rlBottom = null;
    target.tvCenter = null;
    target.rlTwo = null;
    target.tvRejected = null;
    target.tvAgree = null;
    target.ivReadStatus = null;
    target.llAudio = null;
    target.tvPlay = null;
    target.audioView = null;
    target.llAudioTmp = null;
    target.tvCenterTmp = null;
  }
}
