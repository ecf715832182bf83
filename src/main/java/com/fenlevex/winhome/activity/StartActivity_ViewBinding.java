/*
 * Binds StartActivity's login, register and learn-more views into its fields. Clicks on them, and
 * on the flTest area, are routed to onViewClicked, which switches on the view id. Each clickable
 * view is kept here so that unbind can detach its listener and clear the fields; unbind may run
 * only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class StartActivity_ViewBinding implements Unbinder {

    private StartActivity target;

    private View loginBtnView;
    private View registerBtnView;
    private View learnMoreTvView;
    private View flTestView;

    /**
     * The decor view is the search root, so setContentView must have run before this constructor.
     */
    public StartActivity_ViewBinding(StartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StartActivity_ViewBinding(
            final StartActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView and castView fail with the quoted description if the id is missing or
        // the view is not of the expected class, so a layout change breaks binding at once.
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", Button.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.learnMoreTv, "field 'learnMoreTv' and method 'onViewClicked'");
        target.learnMoreTv = Utils.castView(view, R.id.learnMoreTv, "field 'learnMoreTv'", TextView.class);
        learnMoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // flTest is bound for clicks only, with no field on the activity; its taps feed the
        // five-tap environment picker in StartActivity.
        flTestView = Utils.findRequiredView(source, R.id.flTest, "method 'onViewClicked'");
        flTestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        StartActivity target = this.target;
        // A null target means unbind already ran, and the target is cleared before the fields, so
        // a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loginBtn = null;
        target.registerBtn = null;
        target.learnMoreTv = null;

        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        learnMoreTvView.setOnClickListener(null);
        learnMoreTvView = null;
        flTestView.setOnClickListener(null);
        flTestView = null;
    }
}
