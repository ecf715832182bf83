/*
 * Fills the eleven view fields of a leave-message row holder from the row view when it is
 * constructed, and clears them again on unbind so the holder stops referring to those views.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.AudioView;

public class P2LeaveMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private P2LeaveMsgAdapter.ViewHolder target;

    public P2LeaveMsgAdapter$ViewHolder_ViewBinding(P2LeaveMsgAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is not in the row view or,
        // for the typed lookups, if the view has another class. The last three fields are stored
        // as plain View with no type check.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.rlVp = Utils.findRequiredViewAsType(source, R.id.rlVp, "field 'rlVp'", RelativeLayout.class);
        target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.viewDash = Utils.findRequiredView(source, R.id.viewDash, "field 'viewDash'");
        target.viewDashedTop = Utils.findRequiredView(source, R.id.viewDashedTop, "field 'viewDashedTop'");
        target.viewDashedBottom = Utils.findRequiredView(source, R.id.viewDashedBottom, "field 'viewDashedBottom'");
    }

    @Override
    public void unbind() {
        P2LeaveMsgAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call sets target to null before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.tvTime = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.audioView = null;
        target.ivThumbnail = null;
        target.rlVp = null;
        target.rlPlay = null;
        target.rootLayout = null;
        target.viewDash = null;
        target.viewDashedTop = null;
        target.viewDashedBottom = null;
    }
}
