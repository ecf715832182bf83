/*
 * Implements ButterKnife's Unbinder for SubAuthorFingerAdapter.ViewHolder. The constructor looks
 * up four views by id in the given source view and stores them in the holder's fields. unbind()
 * clears those fields, and a second call throws.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class SubAuthorFingerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubAuthorFingerAdapter.ViewHolder target;

    public SubAuthorFingerAdapter$ViewHolder_ViewBinding(SubAuthorFingerAdapter.ViewHolder target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has a different type; the
        // quoted field name is used in that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'tvName'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'ivCheck'", ImageView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SubAuthorFingerAdapter.ViewHolder target = this.target;
        // The nulled target makes a repeated unbind fail loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivCheck = null;
        target.divider = null;
        target.tvTime = null;
    }
}
