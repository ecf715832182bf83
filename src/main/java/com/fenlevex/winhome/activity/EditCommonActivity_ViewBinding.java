/*
 * Looks up the views of an EditCommonActivity layout by resource id, checks their types and stores
 * them in the activity's fields, then clears those fields again on unbind. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * root view it is given. Once unbind has run, this object cannot be used again.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class EditCommonActivity_ViewBinding implements Unbinder {
    private EditCommonActivity target;

    public EditCommonActivity_ViewBinding(EditCommonActivity target) {
        // Searches the whole window, so the activity's content view must already be set or every
        // required lookup will throw.
        this(target, target.getWindow().getDecorView());
    }

    public EditCommonActivity_ViewBinding(EditCommonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.aec_title_bar = Utils.findRequiredViewAsType(source, R.id.aec_title_bar, "field 'aec_title_bar'", TitleBar.class);
        target.aec_rv_common = Utils.findRequiredViewAsType(source, R.id.aec_rv_common, "field 'aec_rv_common'", RecyclerView.class);
        target.aec_rv_device = Utils.findRequiredViewAsType(source, R.id.aec_rv_device, "field 'aec_rv_device'", RecyclerView.class);
        target.aec_rv_scene = Utils.findRequiredViewAsType(source, R.id.aec_rv_scene, "field 'aec_rv_scene'", RecyclerView.class);
        target.aec_tv_device_title = Utils.findRequiredViewAsType(source, R.id.aec_tv_device_title, "field 'aec_tv_device_title'", TextView.class);
        target.aec_tv_scene_title = Utils.findRequiredViewAsType(source, R.id.aec_tv_scene_title, "field 'aec_tv_scene_title'", TextView.class);
        // The three container fields pair by position with ids aec_fl0, aec_fl1 and aec_fl2, not
        // with ids that match their names.
        target.aec_fl_common = Utils.findRequiredViewAsType(source, R.id.aec_fl0, "field 'aec_fl_common'", ViewGroup.class);
        target.aec_fl_device = Utils.findRequiredViewAsType(source, R.id.aec_fl1, "field 'aec_fl_device'", ViewGroup.class);
        target.aec_fl_scene = Utils.findRequiredViewAsType(source, R.id.aec_fl2, "field 'aec_fl_scene'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and then nulling the field makes a second unbind call fail at
        // this check instead of passing silently.
        EditCommonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.aec_title_bar = null;
        target.aec_rv_common = null;
        target.aec_rv_device = null;
        target.aec_rv_scene = null;
        target.aec_tv_device_title = null;
        target.aec_tv_scene_title = null;
        target.aec_fl_common = null;
        target.aec_fl_device = null;
        target.aec_fl_scene = null;
    }
}
