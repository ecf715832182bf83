/*
 * Binds ChooseDeviceBrandActivity's views for ButterKnife by looking each one up by id in a source
 * view and storing it in the activity's package-private fields. The delete, cancel and back views
 * each get a debouncing click listener that calls the activity's clickView. unbind clears the
 * fields and the listeners, and it must be called only once.
 */
package com.fenlevex.winhome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class ChooseDeviceBrandActivity_ViewBinding implements Unbinder {
  private ChooseDeviceBrandActivity target;

  private View acdbIvDelView;

  private View acdbTvCancelView;

  private View acdbIvBackView;

  public ChooseDeviceBrandActivity_ViewBinding(ChooseDeviceBrandActivity target) {
    // With no source view given, lookups run against the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDeviceBrandActivity_ViewBinding(final ChooseDeviceBrandActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails the bind immediately, with an error that names the field.
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    view = Utils.findRequiredView(source, R.id.acdb_iv_del, "field 'acdb_iv_del' and method 'clickView'");
    target.acdb_iv_del = Utils.castView(view, R.id.acdb_iv_del, "field 'acdb_iv_del'", ImageView.class);
    acdbIvDelView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acdb_tv_cancel, "field 'acdb_tv_cancel' and method 'clickView'");
    target.acdb_tv_cancel = Utils.castView(view, R.id.acdb_tv_cancel, "field 'acdb_tv_cancel'", TextView.class);
    acdbTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.search_et = Utils.findRequiredViewAsType(source, R.id.acdb_et_search, "field 'search_et'", EditText.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.apns_tv_title = Utils.findRequiredViewAsType(source, R.id.apns_tv_title, "field 'apns_tv_title'", TextView.class);
    // The back view gets only a click listener and no field, so it is kept here just so unbind can
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.acdb_iv_back, "method 'clickView'");
    acdbIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDeviceBrandActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
    target.acdb_iv_del = null;
    target.acdb_tv_cancel = null;
    target.search_et = null;
    target.rootView = null;
    target.apns_tv_title = null;

    // Detaching the listeners stops the views from holding the activity through target.
    acdbIvDelView.setOnClickListener(null);
    acdbIvDelView = null;
    acdbTvCancelView.setOnClickListener(null);
    acdbTvCancelView = null;
    acdbIvBackView.setOnClickListener(null);
    acdbIvBackView = null;
  }
}
