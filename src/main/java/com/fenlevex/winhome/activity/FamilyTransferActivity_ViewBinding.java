/*
 * Connects FamilyTransferActivity's fields and its invite-button click to views found by id, and
 * undoes this on unbind. The constructor must run after setContentView, because it searches the
 * inflated layout. unbind drops every reference, and a second call throws.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerificationCodeView;

public class FamilyTransferActivity_ViewBinding implements Unbinder {
    private FamilyTransferActivity target;

    private View btnInviteView;

    public FamilyTransferActivity_ViewBinding(FamilyTransferActivity target) {
        // Searches the window's decor view, which contains the whole layout set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public FamilyTransferActivity_ViewBinding(final FamilyTransferActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        View view;
        // findRequiredView throws if the layout lacks btnInvite. The view is also kept so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'onViewClicked'");
        target.btnInvite = Utils.castView(view, R.id.btnInvite, "field 'btnInvite'", Button.class);
        btnInviteView = view;
        // DebouncingOnClickListener drops clicks that come right after an earlier one, so a fast
        // double tap sends a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vCodeView = Utils.findRequiredViewAsType(source, R.id.vCodeView, "field 'vCodeView'", VerificationCodeView.class);
    }

    @Override
    public void unbind() {
        FamilyTransferActivity target = this.target;
        if (target == null) {
            // The target is nulled on the first unbind, so this guard rejects a second call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.btnInvite = null;
        target.vCodeView = null;

        btnInviteView.setOnClickListener(null);
        btnInviteView = null;
    }
}
