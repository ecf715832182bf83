/*
 * Binds the search screen's input box, delete and cancel controls, history list, root view and
 * history header to WDSearchActivity fields. It sends clicks from the delete icon, cancel text,
 * back icon and clear icon to clickView. Each lookup uses ButterKnife's required-view helpers, so
 * a missing id or wrong type throws during construction. The four clickable views are kept so that
 * unbind, which may run only once, can detach their listeners.
 */
package com.fenlevex.winhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

public class WDSearchActivity_ViewBinding implements Unbinder {
    private WDSearchActivity target;

    private View acdbIvDelView;
    private View acdbTvCancelView;
    private View ivBackView;
    private View awIvClearView;

    public WDSearchActivity_ViewBinding(WDSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WDSearchActivity_ViewBinding(final WDSearchActivity target, View source) {
        this.target = target;

        // The field name differs from the id: search_et is read from acdb_et_search, so renaming
        // either side means changing this line.
        target.search_et = Utils.findRequiredViewAsType(source, R.id.acdb_et_search, "field 'search_et'", EditText.class);
        // The local view variable is reused for each view that is both a field and a click target.
        // Each such view is found once, cast for its field and saved for unbind.
        View view = Utils.findRequiredView(source, R.id.acdb_iv_del, "field 'acdb_iv_del' and method 'clickView'");
        target.acdb_iv_del = Utils.castView(view, R.id.acdb_iv_del, "field 'acdb_iv_del'", ImageView.class);
        acdbIvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.acdb_tv_cancel, "field 'acdb_tv_cancel' and method 'clickView'");
        target.acdb_tv_cancel = Utils.castView(view, R.id.acdb_tv_cancel, "field 'acdb_tv_cancel'", TextView.class);
        acdbTvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        target.aw_rv = Utils.findRequiredViewAsType(source, R.id.aw_rv, "field 'aw_rv'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.aw_rl_history_search = Utils.findRequiredViewAsType(source, R.id.aw_rl_history_search, "field 'aw_rl_history_search'", RelativeLayout.class);
        // The back and clear icons have no fields, so only their Views are kept, in order to
        // remove their listeners later.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        awIvClearView = Utils.findRequiredView(source, R.id.aw_iv_clear, "method 'clickView'");
        awIvClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        WDSearchActivity target = this.target;
        // Clearing target first means a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_et = null;
        target.acdb_iv_del = null;
        target.acdb_tv_cancel = null;
        target.aw_rv = null;
        target.rootView = null;
        target.aw_rl_history_search = null;

        // Removing the listeners stops these views from holding the anonymous classes that
        // reference the activity.
        acdbIvDelView.setOnClickListener(null);
        acdbIvDelView = null;
        acdbTvCancelView.setOnClickListener(null);
        acdbTvCancelView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        awIvClearView.setOnClickListener(null);
        awIvClearView = null;
    }
}
