/*
 * Binds the title bar, refresh layout, message RecyclerView and empty-state layout of
 * MessageNotifyListActivity into its fields, and sets them to null on unbind. The one-argument
 * constructor searches the activity window's decor view. Each lookup uses
 * Utils.findRequiredViewAsType, so binding fails at once if an id is missing or its view has
 * another type. These fields must be bound before the activity's initView uses them.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class MessageNotifyListActivity_ViewBinding implements Unbinder {
    private MessageNotifyListActivity target;

    public MessageNotifyListActivity_ViewBinding(MessageNotifyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageNotifyListActivity_ViewBinding(MessageNotifyListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rcvMessageList = Utils.findRequiredViewAsType(source, R.id.rcvMessageList, "field 'rcvMessageList'", RecyclerView.class);
        target.rlNoMessage = Utils.findRequiredViewAsType(source, R.id.rlNoMessage, "field 'rlNoMessage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MessageNotifyListActivity target = this.target;
        // Nulling target first makes a repeated unbind throw instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.smartRefresh = null;
        target.rcvMessageList = null;
        target.rlNoMessage = null;
    }
}
