/*
 * Connects EditTvFragment's widget fields to views in its inflated layout and routes eight button
 * clicks to onViewClicked. The constructor fills every field, failing if a required view id is
 * missing or has the wrong type, and wraps each clickable view in a debouncing listener. unbind
 * reverses this by clearing the fields and removing the listeners. Each clickable view is also
 * kept in a private field here, so its listener can be removed after the fragment's field has been
 * nulled.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.DLRoundMenuView;

public class EditTvFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a second unbind throws.
     */
    private EditTvFragment target;

    public EditTvFragment_ViewBinding(final EditTvFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the named
        // class; the quoted text names the field in that error.
        target.menuView = Utils.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", DLRoundMenuView.class);
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.btnTv, "field 'btnTv'", Button.class);
        // One local is reused for each clickable view: the view is found, cast into the fragment
        // field, saved in its own private field, and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
        backClick = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, on top of the fast-click check
        // inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btnChanneList and tvVolume get no listener; the fragment only changes their visibility
        // or enabled state.
        target.btnChanneList = Utils.findRequiredViewAsType(source, R.id.btnChanneList, "field 'btnChanneList'", Button.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onViewClicked'");
        target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", Button.class);
        menuClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnToggle, "field 'btnToggle' and method 'onViewClicked'");
        target.btnToggle = Utils.castView(view, R.id.btnToggle, "field 'btnToggle'", Button.class);
        toggleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVolume, "field 'btnVolume' and method 'onViewClicked'");
        target.btnVolume = Utils.castView(view, R.id.btnVolume, "field 'btnVolume'", Button.class);
        volumeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'onViewClicked'");
        target.btnHome = Utils.castView(view, R.id.btnHome, "field 'btnHome'", Button.class);
        homeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVolumeMinus, "field 'btnVolumeMinus' and method 'onViewClicked'");
        target.btnVolumeMinus = Utils.castView(view, R.id.btnVolumeMinus, "field 'btnVolumeMinus'", Button.class);
        volumeMinusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVolumeAdd, "field 'btnVolumeAdd' and method 'onViewClicked'");
        target.btnVolumeAdd = Utils.castView(view, R.id.btnVolumeAdd, "field 'btnVolumeAdd'", Button.class);
        volumeAddClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // In onViewClicked, a click on btnNum opens the number keyboard dialog instead of sending
        // a key directly.
        view = Utils.findRequiredView(source, R.id.btnNum, "field 'btnNum' and method 'onViewClicked'");
        target.btnNum = Utils.castView(view, R.id.btnNum, "field 'btnNum'", Button.class);
        numClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditTvFragment target = this.target;
        // The target is captured and cleared first, so a second unbind fails here instead of
        // working on already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuView = null;
        target.btnTv = null;
        target.btnBack = null;
        target.btnChanneList = null;
        target.tvVolume = null;
        target.btnMenu = null;
        target.btnToggle = null;
        target.btnVolume = null;
        target.btnHome = null;
        target.btnVolumeMinus = null;
        target.btnVolumeAdd = null;
        target.btnNum = null;

        // Listeners are removed through the saved views, which stay valid after the fragment's
        // fields are nulled above.
        backClick.setOnClickListener(null);
        backClick = null;
        menuClick.setOnClickListener(null);
        menuClick = null;
        toggleClick.setOnClickListener(null);
        toggleClick = null;
        volumeClick.setOnClickListener(null);
        volumeClick = null;
        homeClick.setOnClickListener(null);
        homeClick = null;
        volumeMinusClick.setOnClickListener(null);
        volumeMinusClick = null;
        volumeAddClick.setOnClickListener(null);
        volumeAddClick = null;
        numClick.setOnClickListener(null);
        numClick = null;
    }

    /**
     * Saved clickable views, set in the constructor and nulled in unbind.
     */
    private View backClick;
    private View menuClick;
    private View toggleClick;
    private View volumeClick;
    private View homeClick;
    private View volumeMinusClick;
    private View volumeAddClick;
    private View numClick;
}
