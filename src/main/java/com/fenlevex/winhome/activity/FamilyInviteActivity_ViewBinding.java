/*
 * Finds FamilyInviteActivity's views by id and assigns them to its fields, then wires the invite
 * button's clicks to onViewClicked. unbind undoes this by clearing the fields and removing the
 * click listener.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class FamilyInviteActivity_ViewBinding implements Unbinder {
    private FamilyInviteActivity target;

    /**
     * Keeps a reference to the invite button so that unbind can detach its listener.
     */
    private View view2131362401;

    public FamilyInviteActivity_ViewBinding(FamilyInviteActivity target) {
        // The window's decor view is used as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FamilyInviteActivity_ViewBinding(final FamilyInviteActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has another type, and the error
        // message names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnInvite,
                "field 'btnInvite' and method 'onViewClicked'");
        target.btnInvite = Utils.castView(view,
                R.id.btnInvite, "field 'btnInvite'", Button.class);
        view2131362401 = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, which
        // keeps a double tap from sending two invites.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FamilyInviteActivity target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.rcv = null;
        target.btnInvite = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view2131362401.setOnClickListener(null);
        view2131362401 = null;
    }
}
