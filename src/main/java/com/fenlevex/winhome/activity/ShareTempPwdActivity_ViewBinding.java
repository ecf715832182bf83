/*
 * Connects ShareTempPwdActivity's view fields and click handler to its inflated layout when
 * ButterKnife.bind is called on the activity. The constructor looks up the title bar and four text
 * views by id and stores them straight into the activity's fields. It then routes clicks on the
 * SMS and WeChat views to onViewClick. unbind reverses all of this exactly once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class ShareTempPwdActivity_ViewBinding implements Unbinder {
    private ShareTempPwdActivity target;

    private View tvSmsView;
    private View tvWechatView;

    public ShareTempPwdActivity_ViewBinding(ShareTempPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from the layout or the view has another
     * type, so a layout change fails at bind time rather than later.
     */
    public ShareTempPwdActivity_ViewBinding(final ShareTempPwdActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'tvTimes'", TextView.class);
        target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tvValidTime, "field 'tvValidTime'", TextView.class);
        View view;
        // Both buttons share one handler. The debouncing listener drops a second click that
        // arrives too soon after the first.
        view = Utils.findRequiredView(source, R.id.tvSms, "method 'onViewClick'");
        tvSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWechat, "method 'onViewClick'");
        tvWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShareTempPwdActivity target = this.target;
        // A second call fails fast, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvNumber = null;
        target.tvPwd = null;
        target.tvTimes = null;
        target.tvValidTime = null;

        // Listeners are removed so the views no longer call into the finished activity.
        tvSmsView.setOnClickListener(null);
        tvSmsView = null;
        tvWechatView.setOnClickListener(null);
        tvWechatView = null;
    }
}
