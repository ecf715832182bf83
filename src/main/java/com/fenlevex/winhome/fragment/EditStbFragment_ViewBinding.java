/*
 * Connects the fragment_edit_stb layout to EditStbFragment: the constructor looks up each required
 * view by id, stores it in the fragment's field, and for the nine buttons also installs a
 * debouncing click listener that forwards to onViewClicked. The clickable views are kept in their
 * own fields so unbind can detach those listeners after clearing the fragment's fields. The
 * fragment gets an instance of this class from ButterKnife.bind and must call unbind exactly once.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.DLRoundMenuView;

public class EditStbFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as cleared.
   */
  private EditStbFragment target;

  /**
   * References to each clicked view, kept only so unbind can remove its listener without looking
   * the view up again.
   */
  private View btnMenuClickView;

  private View btnToggleClickView;

  private View btnVolumeClickView;

  private View btnBackClickView;

  private View btnNumClickView;

  private View fesBtnVolumePlusClickView;

  private View fesBtnVolumeMinusClickView;

  private View fesBtnChannelPlusClickView;

  private View fesBtnChannelMinusClickView;

  /**
   * Runs once per ButterKnife.bind; a required id missing from the layout, or a view of the wrong
   * type, makes Utils fail with an exception naming the field, so the layout and the field types
   * must stay in step.
   */
  public EditStbFragment_ViewBinding(final EditStbFragment target, View source) {
    this.target = target;

    View view;
    // menuView gets no click listener here because it reports touches through the OnMenuListener
    // that the fragment sets itself in initView.
    target.menuView = Utils.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", DLRoundMenuView.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onViewClicked'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", Button.class);
    btnMenuClickView = view;
    // DebouncingOnClickListener drops repeated clicks that land in quick succession, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToggle, "field 'btnToggle' and method 'onViewClicked'");
    target.btnToggle = Utils.castView(view, R.id.btnToggle, "field 'btnToggle'", Button.class);
    btnToggleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVolume, "field 'btnVolume' and method 'onViewClicked'");
    target.btnVolume = Utils.castView(view, R.id.btnVolume, "field 'btnVolume'", Button.class);
    btnVolumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The volume and channel containers are bound as fields only; the fragment enables them, but
    // they take no clicks.
    target.fes_ll_volume = Utils.findRequiredViewAsType(source, R.id.fes_ll_volume, "field 'fes_ll_volume'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNum, "field 'btnNum' and method 'onViewClicked'");
    target.btnNum = Utils.castView(view, R.id.btnNum, "field 'btnNum'", Button.class);
    btnNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fes_ll_channel = Utils.findRequiredViewAsType(source, R.id.fes_ll_channel, "field 'fes_ll_channel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fes_btn_volume_plus, "field 'fes_btn_volume_plus' and method 'onViewClicked'");
    target.fes_btn_volume_plus = Utils.castView(view, R.id.fes_btn_volume_plus, "field 'fes_btn_volume_plus'", LinearLayout.class);
    fesBtnVolumePlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fes_btn_volume_minus, "field 'fes_btn_volume_minus' and method 'onViewClicked'");
    target.fes_btn_volume_minus = Utils.castView(view, R.id.fes_btn_volume_minus, "field 'fes_btn_volume_minus'", LinearLayout.class);
    fesBtnVolumeMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fes_btn_channel_plus, "field 'fes_btn_channel_plus' and method 'onViewClicked'");
    target.fes_btn_channel_plus = Utils.castView(view, R.id.fes_btn_channel_plus, "field 'fes_btn_channel_plus'", LinearLayout.class);
    fesBtnChannelPlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fes_btn_channel_minus, "field 'fes_btn_channel_minus' and method 'onViewClicked'");
    target.fes_btn_channel_minus = Utils.castView(view, R.id.fes_btn_channel_minus, "field 'fes_btn_channel_minus'", LinearLayout.class);
    fesBtnChannelMinusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditStbFragment target = this.target;
    // A second unbind throws, so the fragment must not call it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields first stops the fragment from using views of a destroyed layout.
    target.menuView = null;
    target.btnMenu = null;
    target.btnToggle = null;
    target.btnVolume = null;
    target.fes_ll_volume = null;
    target.btnBack = null;
    target.btnNum = null;
    target.fes_ll_channel = null;
    target.fes_btn_volume_plus = null;
    target.fes_btn_volume_minus = null;
    target.fes_btn_channel_plus = null;
    target.fes_btn_channel_minus = null;

    // Listeners are removed so the views no longer hold listeners that reference the fragment.
    btnMenuClickView.setOnClickListener(null);
    btnMenuClickView = null;
    btnToggleClickView.setOnClickListener(null);
    btnToggleClickView = null;
    btnVolumeClickView.setOnClickListener(null);
    btnVolumeClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    btnNumClickView.setOnClickListener(null);
    btnNumClickView = null;
    fesBtnVolumePlusClickView.setOnClickListener(null);
    fesBtnVolumePlusClickView = null;
    fesBtnVolumeMinusClickView.setOnClickListener(null);
    fesBtnVolumeMinusClickView = null;
    fesBtnChannelPlusClickView.setOnClickListener(null);
    fesBtnChannelPlusClickView = null;
    fesBtnChannelMinusClickView.setOnClickListener(null);
    fesBtnChannelMinusClickView = null;
  }
}
