/*
 * Looks up each view of the EditP1sFragment layout by id, stores it in the fragment's fields, and
 * sends clicks and one long press to the fragment's clickView and longClickView handlers. The
 * constructor does all of the wiring at once from a root view. unbind reverses it by clearing the
 * fragment's view fields and detaching every listener, after which this object cannot be used
 * again. Views that carry a listener are also kept in this object's own fields, because several of
 * them are never assigned to the fragment and unbind still has to reach them.
 */
package com.fenlevex.winhome.fragment;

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
import com.fenlevex.winhome.widget.InterceptLinearLayout;

public class EditP1sFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and callbacks. It is null after unbind, which is how a
     * second unbind call is detected.
     */
    private EditP1sFragment target;

    /**
     * Views holding a listener, kept so unbind can remove it. For the system notify, extension
     * notify, light and message rows these are the only references, since the fragment has no
     * field for them.
     */
    private View viewRlDevice;
    private View viewRlDeviceAdd;
    private View viewRlExtensionNotify;
    private View viewLlRoot;
    private View viewRlSystemNotify;
    private View viewRlLight;
    private View viewRlMessage;

    /**
     * Every id looked up must exist under source and match the cast type, or Utils throws
     * IllegalStateException with the quoted description in its message, e.g. field 'fep_rl_device'
     * and method 'longClickView'. The listeners capture the target parameter, not this.target, so
     * they keep calling the fragment until unbind removes them.
     */
    public EditP1sFragment_ViewBinding(final EditP1sFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fep_rl_device, "field 'fep_rl_device' and method 'longClickView'");
        target.fep_rl_device = Utils.castView(view, R.id.fep_rl_device, "field 'fep_rl_device'", RelativeLayout.class);
        viewRlDevice = view;
        // This view gets a long-press listener only. The handler's boolean goes straight back to
        // the framework to say whether the press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.longClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fep_rl_device_add, "field 'fep_rl_device_add' and method 'clickView'");
        target.fep_rl_device_add = Utils.castView(view, R.id.fep_rl_device_add, "field 'fep_rl_device_add'", RelativeLayout.class);
        viewRlDeviceAdd = view;
        // DebouncingOnClickListener drops further clicks on this and every other debounced view
        // until the main thread re-enables them, so a quick double tap calls clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // These switches, the notify container, the image and the name text are bound as fields
        // only and get no listener here.
        target.fep_switch_light = Utils.findRequiredViewAsType(source, R.id.fep_switch_light, "field 'fep_switch_light'", Switch.class);
        target.fep_switch_not_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_not_notify, "field 'fep_switch_not_notify'", Switch.class);
        target.fep_switch_system_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_system_notify, "field 'fep_switch_system_notify'", Switch.class);
        target.fep_switch_extension_notify = Utils.findRequiredViewAsType(source, R.id.fep_switch_extension_notify, "field 'fep_switch_extension_notify'", Switch.class);
        target.fep_switch_message = Utils.findRequiredViewAsType(source, R.id.fep_switch_message, "field 'fep_switch_message'", Switch.class);
        target.fep_ll_notify = Utils.findRequiredViewAsType(source, R.id.fep_ll_notify, "field 'fep_ll_notify'", LinearLayout.class);
        target.fep_iv_img = Utils.findRequiredViewAsType(source, R.id.fep_iv_img, "field 'fep_iv_img'", ImageView.class);
        target.fep_tv_device_name = Utils.findRequiredViewAsType(source, R.id.fep_tv_device_name, "field 'fep_tv_device_name'", TextView.class);
        // The view is cast to the app's InterceptLinearLayout, so a layout that declares a
        // different view type for this id fails with IllegalStateException.
        view = Utils.findRequiredView(source, R.id.fep_ll_root, "field 'fep_ll_root' and method 'clickView'");
        target.fep_ll_root = Utils.castView(view, R.id.fep_ll_root, "field 'fep_ll_root'", InterceptLinearLayout.class);
        viewLlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // From here on the description names only the method: these four rows are looked up just
        // to attach clickView, which receives the tapped view as v.
        view = Utils.findRequiredView(source, R.id.fep_rl_system_notify, "method 'clickView'");
        viewRlSystemNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fep_rl_extension_notify, "method 'clickView'");
        viewRlExtensionNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fep_rl_light, "method 'clickView'");
        viewRlLight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fep_rl_message, "method 'clickView'");
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before anything else makes any later unbind
        // call throw instead of running twice.
        EditP1sFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the views, so a discarded view
        // hierarchy is not kept reachable through the fragment.
        target.fep_rl_device = null;
        target.fep_rl_device_add = null;
        target.fep_switch_light = null;
        target.fep_switch_not_notify = null;
        target.fep_switch_system_notify = null;
        target.fep_switch_extension_notify = null;
        target.fep_switch_message = null;
        target.fep_ll_notify = null;
        target.fep_iv_img = null;
        target.fep_tv_device_name = null;
        target.fep_ll_root = null;

        // Each listener captures the fragment, so it is removed here. These view fields are
        // non-null only if the constructor finished.
        viewRlDevice.setOnLongClickListener(null);
        viewRlDevice = null;
        viewRlDeviceAdd.setOnClickListener(null);
        viewRlDeviceAdd = null;
        viewLlRoot.setOnClickListener(null);
        viewLlRoot = null;
        viewRlSystemNotify.setOnClickListener(null);
        viewRlSystemNotify = null;
        viewRlExtensionNotify.setOnClickListener(null);
        viewRlExtensionNotify = null;
        viewRlLight.setOnClickListener(null);
        viewRlLight = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
    }
}
