/*
 * Connects the control fragment's view fields to the layout and sends every button click to its
 * clickView method. The constructor looks up each required view under the source view, casts it to
 * the field's type and stores it in the fragment. Six views get a listener, and each of them is
 * also kept in one of this class's own fields. unbind clears the fragment's view fields and
 * removes those six listeners, which the fragment's onDestroyView relies on before it binds the
 * cached view again.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

public class EditMultifunctionControlV2Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws IllegalStateException.
     */
    private EditMultifunctionControlV2Fragment target;

    /**
     * Each field keeps one clicked view so that unbind can detach its listener; the names are used
     * as they stand.
     */
    private View view2131362777;
    private View view2131362775;
    private View view2131362773;
    private View view2131362776;
    private View view2131362792;
    private View view2131362787;

    public EditMultifunctionControlV2Fragment_ViewBinding(final EditMultifunctionControlV2Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id. The text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.femc_ll_root, "field 'femc_ll_root' and method 'clickView'");
        target.femc_ll_root = Utils.castView(view, R.id.femc_ll_root, "field 'femc_ll_root'", InterceptLinearLayout.class);
        view2131362777 = view;
        // DebouncingOnClickListener drops repeated clicks in quick succession before clickView
        // applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.femc_rl_empty = Utils.findRequiredViewAsType(source, R.id.femc_rl_empty, "field 'femc_rl_empty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.femc_iv_left, "field 'femc_iv_left' and method 'clickView'");
        target.femc_iv_left = Utils.castView(view, R.id.femc_iv_left, "field 'femc_iv_left'", ImageView.class);
        view2131362775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.femc_iv_center, "field 'femc_iv_center' and method 'clickView'");
        target.femc_iv_center = Utils.castView(view, R.id.femc_iv_center, "field 'femc_iv_center'", ImageView.class);
        view2131362773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.femc_iv_right, "field 'femc_iv_right' and method 'clickView'");
        target.femc_iv_right = Utils.castView(view, R.id.femc_iv_right, "field 'femc_iv_right'", ImageView.class);
        view2131362776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.femc_tv_device = Utils.findRequiredViewAsType(source, R.id.femc_tv_device, "field 'femc_tv_device'", TextView.class);
        target.femc_iv_device = Utils.findRequiredViewAsType(source, R.id.femc_iv_device, "field 'femc_iv_device'", ImageView.class);
        target.femc_rl_content = Utils.findRequiredViewAsType(source, R.id.femc_rl_content, "field 'femc_rl_content'", RelativeLayout.class);
        target.femc_tv_left = Utils.findRequiredViewAsType(source, R.id.femc_tv_left, "field 'femc_tv_left'", TextView.class);
        target.femc_tv_right = Utils.findRequiredViewAsType(source, R.id.femc_tv_right, "field 'femc_tv_right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.femc_tv_mode, "field 'femc_tv_mode' and method 'clickView'");
        target.femc_tv_mode = Utils.castView(view, R.id.femc_tv_mode, "field 'femc_tv_mode'", TextView.class);
        view2131362792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.femc_view_mode = Utils.findRequiredView(source, R.id.femc_view_mode, "field 'femc_view_mode'");
        // The config button gets a click listener but has no field in the fragment, because only
        // clickView uses it.
        view = Utils.findRequiredView(source, R.id.femc_tv_config, "method 'clickView'");
        view2131362787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditMultifunctionControlV2Fragment target = this.target;
        // This guard makes unbind work only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.femc_ll_root = null;
        target.femc_rl_empty = null;
        target.femc_iv_left = null;
        target.femc_iv_center = null;
        target.femc_iv_right = null;
        target.femc_tv_device = null;
        target.femc_iv_device = null;
        target.femc_rl_content = null;
        target.femc_tv_left = null;
        target.femc_tv_right = null;
        target.femc_tv_mode = null;
        target.femc_view_mode = null;

        // Removing each listener drops the reference its anonymous class holds to the fragment, so
        // the kept view does not keep the fragment alive.
        view2131362777.setOnClickListener(null);
        view2131362777 = null;
        view2131362775.setOnClickListener(null);
        view2131362775 = null;
        view2131362773.setOnClickListener(null);
        view2131362773 = null;
        view2131362776.setOnClickListener(null);
        view2131362776 = null;
        view2131362792.setOnClickListener(null);
        view2131362792 = null;
        view2131362787.setOnClickListener(null);
        view2131362787 = null;
    }
}
