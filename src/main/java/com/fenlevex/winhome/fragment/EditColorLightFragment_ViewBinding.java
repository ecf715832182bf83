/*
 * Binds the views of an EditColorLightFragment layout to 16 fragment fields and sends clicks on
 * four views to the fragment's onViewClicked. The constructor resolves each id in source and casts
 * it to the field type. It keeps each clickable view in a binder field so that unbind, after
 * nulling the fragment's fields, can still detach that view's debouncing listener. unbind is
 * single-use; a second call throws.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.LightView;

public class EditColorLightFragment_ViewBinding implements Unbinder {
    private EditColorLightFragment target;

    private View tgbLightClickView;
    private View llWorkClickView;
    private View llRestClickView;
    private View moreIvClickView;

    public EditColorLightFragment_ViewBinding(final EditColorLightFragment target, View source) {
        this.target = target;

        target.ivLight = Utils.findRequiredViewAsType(source, R.id.ivLight, "field 'ivLight'", ImageView.class);
        target.colorView = Utils.findRequiredViewAsType(source, R.id.colorView, "field 'colorView'", LightView.class);
        // The field brightnessView is filled from the layout id lightView, so renaming either side
        // must keep this pairing. Both it and colorView must be LightView instances.
        target.brightnessView = Utils.findRequiredViewAsType(source, R.id.lightView, "field 'brightnessView'", LightView.class);
        View view;
        // tgbLight, llWork and llRest are each stored on the fragment and wired to onViewClicked,
        // which receives the tapped view to tell them apart.
        view = Utils.findRequiredView(source, R.id.tgbLight, "field 'tgbLight' and method 'onViewClicked'");
        target.tgbLight = Utils.castView(view, R.id.tgbLight, "field 'tgbLight'", ImageView.class);
        tgbLightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWork, "field 'llWork' and method 'onViewClicked'");
        target.llWork = Utils.castView(view, R.id.llWork, "field 'llWork'", LinearLayout.class);
        llWorkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWork = Utils.findRequiredViewAsType(source, R.id.ivWork, "field 'ivWork'", ImageView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRest, "field 'llRest' and method 'onViewClicked'");
        target.llRest = Utils.castView(view, R.id.llRest, "field 'llRest'", LinearLayout.class);
        llRestClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRest = Utils.findRequiredViewAsType(source, R.id.ivRest, "field 'ivRest'", ImageView.class);
        target.tvRest = Utils.findRequiredViewAsType(source, R.id.tvRest, "field 'tvRest'", TextView.class);
        target.tvColorNum = Utils.findRequiredViewAsType(source, R.id.tvColorNum, "field 'tvColorNum'", TextView.class);
        target.tvLightNum = Utils.findRequiredViewAsType(source, R.id.tvLightNum, "field 'tvLightNum'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
        // view1 and view2 stay plain Views with no type check.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        // moreIv has no fragment field; its only reference is moreIvClickView. That is why the
        // description mentions just the method, and why unbind must clear it through the binder.
        view = Utils.findRequiredView(source, R.id.moreIv, "method 'onViewClicked'");
        moreIvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditColorLightFragment target = this.target;
        // A repeated unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLight = null;
        target.colorView = null;
        target.brightnessView = null;
        target.tgbLight = null;
        target.llWork = null;
        target.ivWork = null;
        target.tvWork = null;
        target.llRest = null;
        target.ivRest = null;
        target.tvRest = null;
        target.tvColorNum = null;
        target.tvLightNum = null;
        target.rlLayout = null;
        target.llView = null;
        target.view1 = null;
        target.view2 = null;

        // Listeners come off after the fields are nulled. The four ClickView references belong to
        // the binder, so they are still available here, including moreIv, which the fragment never
        // held.
        tgbLightClickView.setOnClickListener(null);
        tgbLightClickView = null;
        llWorkClickView.setOnClickListener(null);
        llWorkClickView = null;
        llRestClickView.setOnClickListener(null);
        llRestClickView = null;
        moreIvClickView.setOnClickListener(null);
        moreIvClickView = null;
    }
}
