/*
 * Binds the title bar, image tab layout and view pager of MessageNotifyActivity into its fields,
 * then clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the root to search. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * at bind time if the id is absent or the view has the wrong type.
 */
package com.fenlevex.winhome.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.custom.NoScrollViewPager;
import com.fenlevex.winhome.widget.ImgTabLayout;
import com.fenlevex.winhome.widget.TitleBar;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
    private MessageNotifyActivity target;

    public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.imgTab = Utils.findRequiredViewAsType(source, R.id.imgTab, "field 'imgTab'", ImgTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MessageNotifyActivity target = this.target;
        // Unbinding works once: target is nulled first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.imgTab = null;
        target.viewPager = null;
    }
}
