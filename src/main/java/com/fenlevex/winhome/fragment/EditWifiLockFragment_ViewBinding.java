/*
 * Wires the wifi-lock fragment's layout to its fields for Butter Knife. The constructor looks up
 * twelve views by id in the inflated source view and stores them on the fragment. Six of those
 * views also get debounced click listeners, and each listener calls the fragment's single
 * onViewClicked(View). The six clickable views are also kept in this object so that unbind() can
 * detach their listeners later. unbind() may run only once; it nulls the fragment's view fields
 * and listeners and drops its own reference to the fragment.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditWifiLockFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind(), so a null value marks the
     * bindings as already cleared.
     */
    private EditWifiLockFragment target;
    /**
     * The clickable views are kept only so that unbind() can remove their listeners. Each
     * anonymous listener captures the fragment, so a listener left attached keeps the fragment
     * reachable from its view.
     */
    private View rlLockView;
    private View ivTmPwdView;
    private View ivOpenLockRecView;
    private View ivAddFingerView;
    private View ivAddPwdView;
    private View moreIvView;

    public EditWifiLockFragment_ViewBinding(final EditWifiLockFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this description if the layout has no view
        // with this id, so a missing id fails at bind time rather than showing up later as a null
        // field.
        view = Utils.findRequiredView(source, R.id.rlLock, "field 'rlLock' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type and reports any
        // mismatch using the same description.
        target.rlLock = Utils.castView(view, R.id.rlLock, "field 'rlLock'", RelativeLayout.class);
        rlLockView = view;
        // Every click listener forwards to the same onViewClicked, so the fragment has to tell the
        // clicked views apart itself, for example by id. The debouncing base class ignores further
        // clicks on this or any other debounced view until a re-enable posted to the main thread
        // has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click binding are looked up and type-checked in a single call.
        target.endpointIv = Utils.findRequiredViewAsType(source, R.id.endpointIv, "field 'endpointIv'", ImageView.class);
        target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tvElectric, "field 'tvElectric'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivTmPwd, "field 'ivTmPwd' and method 'onViewClicked'");
        target.ivTmPwd = Utils.castView(view, R.id.ivTmPwd, "field 'ivTmPwd'", ImageView.class);
        ivTmPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivOpenLockRec, "field 'ivOpenLockRec' and method 'onViewClicked'");
        target.ivOpenLockRec = Utils.castView(view, R.id.ivOpenLockRec, "field 'ivOpenLockRec'", ImageView.class);
        ivOpenLockRecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddFinger, "field 'ivAddFinger' and method 'onViewClicked'");
        target.ivAddFinger = Utils.castView(view, R.id.ivAddFinger, "field 'ivAddFinger'", ImageView.class);
        ivAddFingerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAddPwd, "field 'ivAddPwd' and method 'onViewClicked'");
        target.ivAddPwd = Utils.castView(view, R.id.ivAddPwd, "field 'ivAddPwd'", ImageView.class);
        ivAddPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onViewClicked'");
        target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
        moreIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNavigate = Utils.findRequiredViewAsType(source, R.id.llNavigate, "field 'llNavigate'", LinearLayout.class);
        target.llAddFinger = Utils.findRequiredViewAsType(source, R.id.llAddFinger, "field 'llAddFinger'", LinearLayout.class);
        target.llAddPwd = Utils.findRequiredViewAsType(source, R.id.llAddPwd, "field 'llAddPwd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditWifiLockFragment target = this.target;
        // A second unbind() throws here, because the first call nulls target before it does
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLock = null;
        target.endpointIv = null;
        target.tvElectric = null;
        target.tvTip = null;
        target.ivTmPwd = null;
        target.ivOpenLockRec = null;
        target.ivAddFinger = null;
        target.ivAddPwd = null;
        target.moreIv = null;
        target.llNavigate = null;
        target.llAddFinger = null;
        target.llAddPwd = null;

        // Detaching the listeners breaks the reference from each view back to the fragment, which
        // the anonymous listener holds through the captured target.
        rlLockView.setOnClickListener(null);
        rlLockView = null;
        ivTmPwdView.setOnClickListener(null);
        ivTmPwdView = null;
        ivOpenLockRecView.setOnClickListener(null);
        ivOpenLockRecView = null;
        ivAddFingerView.setOnClickListener(null);
        ivAddFingerView = null;
        ivAddPwdView.setOnClickListener(null);
        ivAddPwdView = null;
        moreIvView.setOnClickListener(null);
        moreIvView = null;
    }
}
