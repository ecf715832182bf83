/*
 * Binds the views of EditSmartBaseInfoActivity with ButterKnife, filling the activity's view
 * fields from a source view and wiring five clickable views to its onViewClicked method. The
 * constructor does every lookup and listener setup in one pass, and unbind later undoes both.
 * Between those calls the binding keeps the target and each clickable view so their listeners can
 * be removed. unbind may be called only once, because it clears the target that it checks.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class EditSmartBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, so a second unbind call can be
     * detected and rejected.
     */
    private EditSmartBaseInfoActivity target;

    /**
     * Each of these five fields holds a view that received a click listener, so unbind can detach
     * that listener later.
     */
    private View view2131362347;
    private View view2131362502;
    private View view2131362545;
    private View view2131361971;
    private View view2131363578;

    /**
     * Looks views up from the window's decor view, so every lookup searches the whole activity
     * layout. It can only succeed after the activity has set its content view.
     */
    public EditSmartBaseInfoActivity_ViewBinding(EditSmartBaseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditSmartBaseInfoActivity_ViewBinding(final EditSmartBaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from source or the view is not of the
        // given class. The quoted text only names the field in that error message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
        // A view that needs both a field and a click handler is looked up once, cast for the
        // field, and then kept in a listener field.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        view2131362347 = view;
        // The debouncing listener drops rapid repeated clicks. Every clickable view forwards to
        // the same onViewClicked, so that method must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancelIv, "field 'cancelIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onViewClicked'");
        target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", TextView.class);
        view2131362502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.deviceLayout, "field 'deviceLayout'", RelativeLayout.class);
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", RelativeLayout.class);
        target.sequenceLayout = Utils.findRequiredViewAsType(source, R.id.sequenceLayout, "field 'sequenceLayout'", RelativeLayout.class);
        target.roomContentLayout = Utils.findRequiredViewAsType(source, R.id.roomContentLayout, "field 'roomContentLayout'", LinearLayout.class);
        target.galleryLayout = Utils.findRequiredViewAsType(source, R.id.galleryLayout, "field 'galleryLayout'", RelativeLayout.class);
        target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.cameraLayout, "field 'cameraLayout'", RelativeLayout.class);
        target.editPicLayout = Utils.findRequiredViewAsType(source, R.id.editPicLayout, "field 'editPicLayout'", LinearLayout.class);
        target.defaultPicRv = Utils.findRequiredViewAsType(source, R.id.defaultPicRv, "field 'defaultPicRv'", RecyclerView.class);
        // The deleteLayout id fills the field named deleteSmartLayout. If either name changes,
        // this pairing must be kept.
        view = Utils.findRequiredView(source, R.id.deleteLayout, "field 'deleteSmartLayout' and method 'onViewClicked'");
        target.deleteSmartLayout = Utils.castView(view, R.id.deleteLayout, "field 'deleteSmartLayout'", RelativeLayout.class);
        view2131362545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.deleteTv, "field 'deleteTv'", TextView.class);
        target.addToActiveSwitch = Utils.findRequiredViewAsType(source, R.id.addToActiveSwitch, "field 'addToActiveSwitch'", Switch.class);
        target.addToActiveLayout = Utils.findRequiredViewAsType(source, R.id.addToActiveLayout, "field 'addToActiveLayout'", RelativeLayout.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.aer_tv_room = Utils.findRequiredViewAsType(source, R.id.aer_tv_room, "field 'aer_tv_room'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aer_ll_room, "field 'aer_ll_room' and method 'onViewClicked'");
        target.aer_ll_room = Utils.castView(view, R.id.aer_ll_room, "field 'aer_ll_room'", LinearLayout.class);
        view2131361971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aer_ll_root = Utils.findRequiredViewAsType(source, R.id.aer_ll_root, "field 'aer_ll_root'", LinearLayout.class);
        // nameLayout gets only a click handler and no field on the target, so it is stored here
        // only so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.nameLayout, "method 'onViewClicked'");
        view2131363578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditSmartBaseInfoActivity target = this.target;
        // A second unbind fails here instead of calling methods on listener fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views.
        target.titleTv = null;
        target.cancelTv = null;
        target.backIv = null;
        target.cancelIv = null;
        target.confirmTv = null;
        target.nameTv = null;
        target.deviceLayout = null;
        target.smartLayout = null;
        target.sequenceLayout = null;
        target.roomContentLayout = null;
        target.galleryLayout = null;
        target.cameraLayout = null;
        target.editPicLayout = null;
        target.defaultPicRv = null;
        target.deleteSmartLayout = null;
        target.deleteTv = null;
        target.addToActiveSwitch = null;
        target.addToActiveLayout = null;
        target.tv0 = null;
        target.aer_tv_room = null;
        target.aer_ll_room = null;
        target.aer_ll_root = null;

        // Removing each listener drops the anonymous listener, which captures target, so the views
        // no longer reach the activity.
        view2131362347.setOnClickListener(null);
        view2131362347 = null;
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
        view2131362545.setOnClickListener(null);
        view2131362545 = null;
        view2131361971.setOnClickListener(null);
        view2131361971 = null;
        view2131363578.setOnClickListener(null);
        view2131363578 = null;
    }
}
