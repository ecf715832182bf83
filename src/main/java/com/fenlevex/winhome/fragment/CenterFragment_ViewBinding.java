/*
 * Copies the two views of fragment_center into CenterFragment's package-visible fields when
 * constructed. unbind sets them back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.custom.MVerticalViewPager;
import com.fenlevex.winhome.widget.InterceptRelativeLayout;

/**
 * fragment_center 布局类
 */
public class CenterFragment_ViewBinding implements Unbinder {
    private CenterFragment target;

    public CenterFragment_ViewBinding(CenterFragment target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws if the id is absent or the view is not of
        // the given class.
        target.centerVerViewPager = Utils.findRequiredViewAsType(source, R.id.centerVerViewPager, "field 'centerVerViewPager'", MVerticalViewPager.class);
        target.fc_rl_root = Utils.findRequiredViewAsType(source, R.id.fc_rl_root, "field 'fc_rl_root'", InterceptRelativeLayout.class);
    }

    @Override
    public void unbind() {
        CenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerVerViewPager = null;
        target.fc_rl_root = null;
    }
}
