/*
 * Binds the views of the EditP2ScreenFragment layout (top and bottom bars, a frame with a
 * TextureView, message rows, voice, capture, full-screen and back controls, album and friend rows,
 * counters and a progress bar) to the fragment's fields. Every tappable view is sent to the single
 * onViewClicked handler. The constructor performs all lookups and listener wiring from one root
 * view, and unbind undoes both: it nulls the fragment's view fields, then detaches each listener
 * through references held in this object. Those references are needed because the reserved-message
 * and friend rows get a click listener but no fragment field. unbind may run only once; a second
 * call throws.
 */
package com.fenlevex.winhome.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditP2ScreenFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and callbacks. It becomes null once unbind runs, which
     * marks the bindings as cleared.
     */
    private EditP2ScreenFragment target;

    /**
     * One field per view given a click listener, nine in all, so unbind can detach each. For
     * rlReservedMsg and rlFriend these are the only references kept anywhere.
     */
    private View viewLlNoMsg;
    private View viewLlMsg;
    private View viewIvVoice;
    private View viewIvCapture;
    private View viewIvFull;
    private View viewBtnBack;
    private View viewRlAlbum;
    private View viewRlReservedMsg;
    private View viewRlFriend;

    /**
     * Each lookup requires the id under source and the stated type, or Utils throws
     * IllegalStateException naming the field or method from the description string. The anonymous
     * listeners capture the target parameter directly, so they reach the fragment regardless of
     * this.target until unbind removes them.
     */
    public EditP2ScreenFragment_ViewBinding(final EditP2ScreenFragment target, View source) {
        this.target = target;

        View view;
        // These four views are bound as fields without listeners, so taps on them are not routed
        // to onViewClicked.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
        target.flVp = Utils.findRequiredViewAsType(source, R.id.flVp, "field 'flVp'", FrameLayout.class);
        target.textureview = Utils.findRequiredViewAsType(source, R.id.textureview, "field 'textureview'", TextureView.class);
        target.ivOccupation = Utils.findRequiredViewAsType(source, R.id.ivOccupation, "field 'ivOccupation'", ImageView.class);
        // For views that are both a field and a click target, the view is found once, cast into
        // the fragment's field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.llNoMsg, "field 'llNoMsg' and method 'onViewClicked'");
        target.llNoMsg = Utils.castView(view, R.id.llNoMsg, "field 'llNoMsg'", LinearLayout.class);
        viewLlNoMsg = view;
        // Debounced click: after one tap, clicks on this and all other debounced views are ignored
        // until the main thread re-enables them, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMsg, "field 'llMsg' and method 'onViewClicked'");
        target.llMsg = Utils.castView(view, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
        viewLlMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        // Voice, capture, full-screen and back controls all share onViewClicked, which receives
        // the tapped view as v.
        view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture' and method 'onViewClicked'");
        target.ivCapture = Utils.castView(view, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
        viewIvCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFull, "field 'ivFull' and method 'onViewClicked'");
        target.ivFull = Utils.castView(view, R.id.ivFull, "field 'ivFull'", ImageView.class);
        viewIvFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        // viewOnline is kept as a plain View with no cast, so any view type in the layout is
        // accepted for this id.
        target.viewOnline = Utils.findRequiredView(source, R.id.viewOnline, "field 'viewOnline'");
        target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
        // The switch is bound as a field only; no change listener is attached here.
        target.addToActiveSwitch = Utils.findRequiredViewAsType(source, R.id.addToActiveSwitch, "field 'addToActiveSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.rlAlbum, "field 'rlAlbum' and method 'onViewClicked'");
        target.rlAlbum = Utils.castView(view, R.id.rlAlbum, "field 'rlAlbum'", RelativeLayout.class);
        viewRlAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvReservedMsg = Utils.findRequiredViewAsType(source, R.id.tvReservedMsg, "field 'tvReservedMsg'", TextView.class);
        // Counter texts, album image, root layout and progress bar are fields only. fep_ll_root
        // gets no click listener here and is a plain LinearLayout.
        target.fep_tv_friend_count = Utils.findRequiredViewAsType(source, R.id.fep_tv_friend_count, "field 'fep_tv_friend_count'", TextView.class);
        target.fep_tv_photo_count = Utils.findRequiredViewAsType(source, R.id.fep_tv_photo_count, "field 'fep_tv_photo_count'", TextView.class);
        target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.ivAlbum, "field 'ivAlbum'", ImageView.class);
        target.fep_ll_root = Utils.findRequiredViewAsType(source, R.id.fep_ll_root, "field 'fep_ll_root'", LinearLayout.class);
        // The field name differs from the id: the fragment's p2ProgressBar comes from
        // R.id.progressBar, so renaming the id in the layout must be matched here.
        target.p2ProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'p2ProgressBar'", ProgressBar.class);
        // These two rows are looked up only to attach onViewClicked; the description names just
        // the method because no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.rlReservedMsg, "method 'onViewClicked'");
        viewRlReservedMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFriend, "method 'onViewClicked'");
        viewRlFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first, so a repeated unbind throws
        // IllegalStateException before touching anything else.
        EditP2ScreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-two view fields set by the constructor are nulled, so the fragment no longer
        // holds the views after its view hierarchy is discarded.
        target.llTop = null;
        target.flVp = null;
        target.textureview = null;
        target.ivOccupation = null;
        target.llNoMsg = null;
        target.llMsg = null;
        target.ivHead = null;
        target.ivVoice = null;
        target.ivCapture = null;
        target.ivFull = null;
        target.btnBack = null;
        target.llBottom = null;
        target.viewOnline = null;
        target.tvOffline = null;
        target.addToActiveSwitch = null;
        target.rlAlbum = null;
        target.tvReservedMsg = null;
        target.fep_tv_friend_count = null;
        target.fep_tv_photo_count = null;
        target.ivAlbum = null;
        target.fep_ll_root = null;
        target.p2ProgressBar = null;

        // Removing each listener drops the captured fragment reference from the view. The stored
        // views are non-null only if the constructor completed.
        viewLlNoMsg.setOnClickListener(null);
        viewLlNoMsg = null;
        viewLlMsg.setOnClickListener(null);
        viewLlMsg = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewIvCapture.setOnClickListener(null);
        viewIvCapture = null;
        viewIvFull.setOnClickListener(null);
        viewIvFull = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewRlAlbum.setOnClickListener(null);
        viewRlAlbum = null;
        viewRlReservedMsg.setOnClickListener(null);
        viewRlReservedMsg = null;
        viewRlFriend.setOnClickListener(null);
        viewRlFriend = null;
    }
}
