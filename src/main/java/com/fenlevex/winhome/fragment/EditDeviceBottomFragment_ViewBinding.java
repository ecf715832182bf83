/*
 * Binds the views of an EditDeviceBottomFragment's layout to the fragment's fields and sends
 * clicks on many of them to the fragment's onViewClicked method, following ButterKnife's Unbinder
 * contract. The constructor looks up each id in the source view, checks the view's type and stores
 * it in the matching target field. For views that get a click handler, it also attaches a
 * DebouncingOnClickListener and keeps the view in one of the view7f… fields. unbind must come
 * after the constructor and can succeed only once. It nulls every target field, then detaches each
 * stored listener so the views no longer reach the fragment.
 */
package com.fenlevex.winhome.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CustomRecyclerView;
import com.fenlevex.winhome.widget.DeviceItem;

/**
 * One instance binds one fragment to one inflated view tree. Because unbind succeeds only once per
 * instance, each new binding of the views needs a new instance.
 */
public class EditDeviceBottomFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment while the binding is live. unbind reads it and then clears it, so a
   * null here marks the binding as released and makes a second unbind throw.
   */
  private EditDeviceBottomFragment target;

  /**
   * Each view7f… field keeps this binding's own reference to a view that received a click
   * listener. unbind clears the fragment's fields before it detaches listeners, so it reaches the
   * views through these copies. They stay set from the constructor until unbind.
   */
  private View view7f0900a4;

  private View view7f0901e3;

  private View view7f0900b9;

  private View view7f0902ef;

  private View view7f0904fb;

  private View view7f09005b;

  private View view7f09050e;

  private View view7f0904a6;

  private View view7f090056;

  private View view7f09026f;

  private View view7f09051b;

  private View view7f090512;

  private View view7f09051f;

  private View view7f090515;

  private View view7f09048a;

  private View view7f090426;

  private View view7f090480;

  private View view7f090511;

  private View view7f0900d7;

  private View view7f0902fb;

  private View view7f090530;

  private View view7f090503;

  private View view7f09059f;

  private View view7f090505;

  private View view7f09050c;

  private View view7f090509;

  private View view7f09051a;

  private View view7f090506;

  private View view7f090507;

  private View view7f090508;

  private View view7f090527;

  private View view7f09050a;

  private View view7f09050b;

  private View view7f090504;

  private View view7f090501;

  /**
   * Binds in a single pass from top to bottom. The source view must contain every id looked up
   * here, each with a matching type. On the first missing or mistyped view, the lookup throws
   * IllegalStateException and the constructor ends. Fields and listeners set up by earlier steps
   * stay on the fragment and views, and no binding object is returned that could undo them.
   */
  public EditDeviceBottomFragment_ViewBinding(final EditDeviceBottomFragment target, View source) {
    this.target = target;

    // Every clickable entry reuses this one local. Each block assigns it before reading it, so no
    // block depends on another block's result.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The quoted
    // text only names the field and method in that error message, so a typo in it changes the
    // message, not the binding.
    view = Utils.findRequiredView(source, R.id.devicePositionLayout, "field 'devicePositionLayout' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws IllegalStateException for any
    // other type. If the layout turned this row into a RelativeLayout, binding would fail here
    // instead of at a later use in the fragment.
    target.devicePositionLayout = Utils.castView(view, R.id.devicePositionLayout, "field 'devicePositionLayout'", LinearLayout.class);
    // Cached so unbind can remove this listener even after target.devicePositionLayout has been
    // set to null.
    view7f0900a4 = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, then disables them
    // until a reset posted to the view runs. The flag is shared by every such listener, so a
    // second tap on this row or any other row within that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable row here forwards to this same method with the clicked view as p0, so
        // onViewClicked can only tell the rows apart through that view. The anonymous listener
        // captures the final target, which is why unbind has to detach it.
        target.onViewClicked(p0);
      }
    });
    // Same four steps as the row above. castView returns the object it was given, so
    // target.belongSmartLayout, view7f0901e3 and the view carrying the listener are one and the
    // same view.
    view = Utils.findRequiredView(source, R.id.belongSmartLayout, "field 'belongSmartLayout' and method 'onViewClicked'");
    target.belongSmartLayout = Utils.castView(view, R.id.belongSmartLayout, "field 'belongSmartLayout'", LinearLayout.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Entries bound through findRequiredViewAsType get no listener and no cached view field.
    // unbind only sets their
    // target field to null.
    target.ivArrowSmart = Utils.findRequiredViewAsType(source, R.id.ivArrowSmart, "field 'ivArrowSmart'", ImageView.class);
    // The switch is only looked up and type-checked, and this class attaches no listener to it.
    // Toggling it directly notifies nothing here, while clicks on addToActiveLayout do reach
    // onViewClicked.
    target.addToActiveSwitch = Utils.findRequiredViewAsType(source, R.id.addToActiveSwitch, "field 'addToActiveSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.addToActiveLayout, "field 'addToActiveLayout' and method 'onViewClicked'");
    target.addToActiveLayout = Utils.castView(view, R.id.addToActiveLayout, "field 'addToActiveLayout'", LinearLayout.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these text views is found and type-checked in one call. A view with one of these ids
    // that is neither a TextView nor a subclass of it makes the constructor throw.
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.macAddressTv = Utils.findRequiredViewAsType(source, R.id.macAddressTv, "field 'macAddressTv'", TextView.class);
    target.gatewayTv = Utils.findRequiredViewAsType(source, R.id.gatewayTv, "field 'gatewayTv'", TextView.class);
    target.serialNumberTv = Utils.findRequiredViewAsType(source, R.id.serialNumberTv, "field 'serialNumberTv'", TextView.class);
    target.softVersionTv = Utils.findRequiredViewAsType(source, R.id.softVersionTv, "field 'softVersionTv'", TextView.class);
    target.addToActiveArrow = Utils.findRequiredViewAsType(source, R.id.addToActiveArrow, "field 'addToActiveArrow'", ImageView.class);
    target.endpointInfoLayout = Utils.findRequiredViewAsType(source, R.id.endpointInfoLayout, "field 'endpointInfoLayout'", LinearLayout.class);
    target.llWifiLock = Utils.findRequiredViewAsType(source, R.id.llWifiLock, "field 'llWifiLock'", LinearLayout.class);
    // rlAuthManage is checked as a RelativeLayout, unlike most clickable rows, which are checked
    // as LinearLayout. The layout must keep this id on a RelativeLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.rlAuthManage, "field 'rlAuthManage' and method 'onViewClicked'");
    target.rlAuthManage = Utils.castView(view, R.id.rlAuthManage, "field 'rlAuthManage'", RelativeLayout.class);
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlVoiceSwitch and tgbVoiceSwitch get no listener here, so touches on them reach no handler
    // through this class. Any reaction to the switch would come from code outside this class.
    target.rlVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.rlVoiceSwitch, "field 'rlVoiceSwitch'", RelativeLayout.class);
    target.tgbVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.tgbVoiceSwitch, "field 'tgbVoiceSwitch'", Switch.class);
    // DeviceItem is checked like any framework view: the inflated view must be a DeviceItem or a
    // subclass, or castView throws. The listener is set on the DeviceItem as a whole, so p0 will
    // be that DeviceItem.
    view = Utils.findRequiredView(source, R.id.itemChildMode, "field 'itemChildMode' and method 'onViewClicked'");
    target.itemChildMode = Utils.castView(view, R.id.itemChildMode, "field 'itemChildMode'", DeviceItem.class);
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second DeviceItem row. Like itemChildMode, it hands the DeviceItem itself to
    // onViewClicked, and its cached reference is view7f09026f.
    view = Utils.findRequiredView(source, R.id.itemDeviceName, "field 'itemDeviceName' and method 'onViewClicked'");
    target.itemDeviceName = Utils.castView(view, R.id.itemDeviceName, "field 'itemDeviceName'", DeviceItem.class);
    view7f09026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvbelongSmart = Utils.findRequiredViewAsType(source, R.id.tvbelongSmart, "field 'tvbelongSmart'", TextView.class);
    target.tvdevicePosition = Utils.findRequiredViewAsType(source, R.id.tvdevicePosition, "field 'tvdevicePosition'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.llFunction, "field 'llFunction'", LinearLayout.class);
    // itemAutoCalibration and itemDirection are both DeviceItem rows wired to the same handler.
    // Their order here does not change behaviour, because each block touches only its own id and
    // the shared local.
    view = Utils.findRequiredView(source, R.id.itemAutoCalibration, "field 'itemAutoCalibration' and method 'onViewClicked'");
    target.itemAutoCalibration = Utils.castView(view, R.id.itemAutoCalibration, "field 'itemAutoCalibration'", DeviceItem.class);
    view7f09051b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDirection, "field 'itemDirection' and method 'onViewClicked'");
    target.itemDirection = Utils.castView(view, R.id.itemDirection, "field 'itemDirection'", DeviceItem.class);
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Names that contain rl are still checked as LinearLayout, because castView goes by the class
    // argument, not by the field name. Only this row, not fedb_tv_countdown after it, gets a
    // listener from this class.
    view = Utils.findRequiredView(source, R.id.fedb_rl_countdown, "field 'fedb_rl_countdown' and method 'onViewClicked'");
    target.fedb_rl_countdown = Utils.castView(view, R.id.fedb_rl_countdown, "field 'fedb_rl_countdown'", LinearLayout.class);
    view7f09051f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_countdown = Utils.findRequiredViewAsType(source, R.id.fedb_tv_countdown, "field 'fedb_tv_countdown'", TextView.class);
    // rlRelateScene gets the click listener while switchRelateScene gets none. This is the same
    // split as addToActiveLayout and addToActiveSwitch.
    view = Utils.findRequiredView(source, R.id.rlRelateScene, "field 'rlRelateScene' and method 'onViewClicked'");
    target.rlRelateScene = Utils.castView(view, R.id.rlRelateScene, "field 'rlRelateScene'", LinearLayout.class);
    view7f090515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchRelateScene = Utils.findRequiredViewAsType(source, R.id.switchRelateScene, "field 'switchRelateScene'", Switch.class);
    // The only Button bound here. castView also accepts any subclass of Button, and its clicks are
    // debounced and forwarded exactly like those of the layout rows.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // DeviceItem rows differ from LinearLayout rows only in the class passed to castView, and
    // their wiring is identical.
    view = Utils.findRequiredView(source, R.id.itemResidenceName, "field 'itemResidenceName' and method 'onViewClicked'");
    target.itemResidenceName = Utils.castView(view, R.id.itemResidenceName, "field 'itemResidenceName'", DeviceItem.class);
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only target field bound with findRequiredView and no class argument. Like the
    // findRequiredViewAsType entries, it gets no
    // click listener and no cached view field.
    target.fedb_soft_dot = Utils.findRequiredView(source, R.id.fedb_soft_dot, "field 'fedb_soft_dot'");
    // fedb_arrow0 and rlParentMac are lookups only; a mismatch in either of their types still
    // aborts the whole bind.
    target.fedb_arrow0 = Utils.findRequiredViewAsType(source, R.id.fedb_arrow0, "field 'fedb_arrow0'", ImageView.class);
    target.rlParentMac = Utils.findRequiredViewAsType(source, R.id.rlParentMac, "field 'rlParentMac'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.itemCreateGroup, "field 'itemCreateGroup' and method 'onViewClicked'");
    target.itemCreateGroup = Utils.castView(view, R.id.itemCreateGroup, "field 'itemCreateGroup'", DeviceItem.class);
    view7f090480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDeviceMsg = Utils.findRequiredViewAsType(source, R.id.llDeviceMsg, "field 'llDeviceMsg'", LinearLayout.class);
    // rcv is only looked up and type-checked as CustomRecyclerView. No adapter or layout manager
    // is set here, so whatever it shows depends on the fragment configuring it after binding.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", CustomRecyclerView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    // The names of the cached fields do not follow the target field names. To match a view7f…
    // field to its row, read the assignment just after the cast, as here with view7f090511.
    view = Utils.findRequiredView(source, R.id.fedb_rl_manager_rooms, "field 'fedb_rl_manager_rooms' and method 'onViewClicked'");
    target.fedb_rl_manager_rooms = Utils.castView(view, R.id.fedb_rl_manager_rooms, "field 'fedb_rl_manager_rooms'", LinearLayout.class);
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fedb_rl_devices_485, "field 'fedb_rl_devices_485' and method 'onViewClicked'");
    target.fedb_rl_devices_485 = Utils.castView(view, R.id.fedb_rl_devices_485, "field 'fedb_rl_devices_485'", LinearLayout.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Five lookups with no listeners. The two Switch fields are type-checked, so another compound
    // button in the layout would fail the bind unless it extends Switch.
    target.fedb_rl_switch_1 = Utils.findRequiredViewAsType(source, R.id.fedb_rl_switch_1, "field 'fedb_rl_switch_1'", LinearLayout.class);
    target.fedb_rl_switch_2 = Utils.findRequiredViewAsType(source, R.id.fedb_rl_switch_2, "field 'fedb_rl_switch_2'", LinearLayout.class);
    target.fedb_rl_security = Utils.findRequiredViewAsType(source, R.id.fedb_rl_security, "field 'fedb_rl_security'", LinearLayout.class);
    target.fedb_switch_1 = Utils.findRequiredViewAsType(source, R.id.fedb_switch_1, "field 'fedb_switch_1'", Switch.class);
    target.fedb_switch_2 = Utils.findRequiredViewAsType(source, R.id.fedb_switch_2, "field 'fedb_switch_2'", Switch.class);
    // fedb_rl_choose_device is clickable. Its handling, like every row's, goes through
    // onViewClicked with this LinearLayout as p0.
    view = Utils.findRequiredView(source, R.id.fedb_rl_choose_device, "field 'fedb_rl_choose_device' and method 'onViewClicked'");
    target.fedb_rl_choose_device = Utils.castView(view, R.id.fedb_rl_choose_device, "field 'fedb_rl_choose_device'", LinearLayout.class);
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fedb_rl_auto_close_door gets the listener, while its companion TextView, bound after it, is
    // a plain lookup.
    view = Utils.findRequiredView(source, R.id.fedb_rl_auto_close_door, "field 'fedb_rl_auto_close_door' and method 'onViewClicked'");
    target.fedb_rl_auto_close_door = Utils.castView(view, R.id.fedb_rl_auto_close_door, "field 'fedb_rl_auto_close_door'", LinearLayout.class);
    view7f090530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_auto_close_door = Utils.findRequiredViewAsType(source, R.id.fedb_tv_auto_close_door, "field 'fedb_tv_auto_close_door'", TextView.class);
    target.fedb_ll_container = Utils.findRequiredViewAsType(source, R.id.fedb_ll_container, "field 'fedb_ll_container'", LinearLayout.class);
    target.fedb_rl_firm = Utils.findRequiredViewAsType(source, R.id.fedb_rl_firm, "field 'fedb_rl_firm'", LinearLayout.class);
    target.fedb_tv_firm_version = Utils.findRequiredViewAsType(source, R.id.fedb_tv_firm_version, "field 'fedb_tv_firm_version'", TextView.class);
    // A second countdown row, with its own id and cached field, separate from fedb_rl_countdown.
    // Both go to the same handler, which can tell them apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.fedb_rl_countdown2, "field 'fedb_rl_countdown2' and method 'onViewClicked'");
    target.fedb_rl_countdown2 = Utils.castView(view, R.id.fedb_rl_countdown2, "field 'fedb_rl_countdown2'", LinearLayout.class);
    view7f090503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_countdown2 = Utils.findRequiredViewAsType(source, R.id.fedb_tv_countdown2, "field 'fedb_tv_countdown2'", TextView.class);
    target.fedb_rl_overload = Utils.findRequiredViewAsType(source, R.id.fedb_rl_overload, "field 'fedb_rl_overload'", LinearLayout.class);
    target.fedb_switch_overload = Utils.findRequiredViewAsType(source, R.id.fedb_switch_overload, "field 'fedb_switch_overload'", Switch.class);
    // fedb_rl_outlet_light is clickable, while fedb_switch_outlet_light and fedb_tv_outlet_light
    // are only looked up.
    view = Utils.findRequiredView(source, R.id.fedb_rl_outlet_light, "field 'fedb_rl_outlet_light' and method 'onViewClicked'");
    target.fedb_rl_outlet_light = Utils.castView(view, R.id.fedb_rl_outlet_light, "field 'fedb_rl_outlet_light'", LinearLayout.class);
    view7f09059f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_switch_outlet_light = Utils.findRequiredViewAsType(source, R.id.fedb_switch_outlet_light, "field 'fedb_switch_outlet_light'", Switch.class);
    target.fedb_tv_name2 = Utils.findRequiredViewAsType(source, R.id.fedb_tv_name2, "field 'fedb_tv_name2'", TextView.class);
    target.fedb_tv_name = Utils.findRequiredViewAsType(source, R.id.fedb_tv_name, "field 'fedb_tv_name'", TextView.class);
    // The id and field name fedbrl_feedback have no underscore after fedb, unlike the rows around
    // them. The R.id constant and the target field must keep this exact spelling for the code to
    // compile.
    view = Utils.findRequiredView(source, R.id.fedbrl_feedback, "field 'fedbrl_feedback' and method 'onViewClicked'");
    target.fedbrl_feedback = Utils.castView(view, R.id.fedbrl_feedback, "field 'fedbrl_feedback'", LinearLayout.class);
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_rl_model = Utils.findRequiredViewAsType(source, R.id.fedb_rl_model, "field 'fedb_rl_model'", LinearLayout.class);
    // Clickable like fedbrl_feedback, while fedb_rl_model between them is not, though both are
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.fedbrl_softversion, "field 'fedbrl_softversion' and method 'onViewClicked'");
    target.fedbrl_softversion = Utils.castView(view, R.id.fedbrl_softversion, "field 'fedbrl_softversion'", LinearLayout.class);
    view7f09050c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_rl_electric = Utils.findRequiredViewAsType(source, R.id.fedb_rl_electric, "field 'fedb_rl_electric'", LinearLayout.class);
    target.fedb_tv_electric_value = Utils.findRequiredViewAsType(source, R.id.fedb_tv_electric_value, "field 'fedb_tv_electric_value'", TextView.class);
    // fedb_rl_button_countdown is a third clickable countdown row, separate from the two earlier
    // ones.
    view = Utils.findRequiredView(source, R.id.fedb_rl_button_countdown, "field 'fedb_rl_button_countdown' and method 'onViewClicked'");
    target.fedb_rl_button_countdown = Utils.castView(view, R.id.fedb_rl_button_countdown, "field 'fedb_rl_button_countdown'", LinearLayout.class);
    view7f090509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_button_countdown = Utils.findRequiredViewAsType(source, R.id.fedb_tv_button_countdown, "field 'fedb_tv_button_countdown'", TextView.class);
    target.fedb_tv_outlet_light = Utils.findRequiredViewAsType(source, R.id.fedb_tv_outlet_light, "field 'fedb_tv_outlet_light'", TextView.class);
    // The alarm duration row follows the same four steps. Its cached reference is view7f09050e,
    // which is declared far from the rows around it.
    view = Utils.findRequiredView(source, R.id.fedb_rl_alarm_duration, "field 'fedb_rl_alarm_duration' and method 'onViewClicked'");
    target.fedb_rl_alarm_duration = Utils.castView(view, R.id.fedb_rl_alarm_duration, "field 'fedb_rl_alarm_duration'", LinearLayout.class);
    view7f09050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_alarm_duration = Utils.findRequiredViewAsType(source, R.id.fedb_tv_alarm_duration, "field 'fedb_tv_alarm_duration'", TextView.class);
    // The lux and sensing distance rows each have a clickable LinearLayout followed by a TextView
    // lookup.
    view = Utils.findRequiredView(source, R.id.fedb_rl_lux, "field 'fedb_rl_lux' and method 'onViewClicked'");
    target.fedb_rl_lux = Utils.castView(view, R.id.fedb_rl_lux, "field 'fedb_rl_lux'", LinearLayout.class);
    view7f090506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_lux = Utils.findRequiredViewAsType(source, R.id.fedb_tv_lux, "field 'fedb_tv_lux'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fedb_rl_sensing_distance, "field 'fedb_rl_sensing_distance' and method 'onViewClicked'");
    target.fedb_rl_sensing_distance = Utils.castView(view, R.id.fedb_rl_sensing_distance, "field 'fedb_rl_sensing_distance'", LinearLayout.class);
    view7f090507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_sensing_distance = Utils.findRequiredViewAsType(source, R.id.fedb_tv_sensing_distance, "field 'fedb_tv_sensing_distance'", TextView.class);
    // fedb_rl_light_status is clickable, but unlike the lux and sensing distance rows before it,
    // no TextView is bound right after it.
    view = Utils.findRequiredView(source, R.id.fedb_rl_light_status, "field 'fedb_rl_light_status' and method 'onViewClicked'");
    target.fedb_rl_light_status = Utils.castView(view, R.id.fedb_rl_light_status, "field 'fedb_rl_light_status'", LinearLayout.class);
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_wifi_manager and the three views after it get no listener and are released in unbind only
    // by nulling their fields.
    target.rl_wifi_manager = Utils.findRequiredViewAsType(source, R.id.rl_wifi_manager, "field 'rl_wifi_manager'", LinearLayout.class);
    target.tvR3Wifi = Utils.findRequiredViewAsType(source, R.id.tvR3Wifi, "field 'tvR3Wifi'", TextView.class);
    target.ivArrowPosition = Utils.findRequiredViewAsType(source, R.id.ivArrowPosition, "field 'ivArrowPosition'", ImageView.class);
    target.fedb_tv_switch_to_scene = Utils.findRequiredViewAsType(source, R.id.fedb_tv_switch_to_scene, "field 'fedb_tv_switch_to_scene'", TextView.class);
    // fedb_rl_manager_devices is clickable and cached in view7f0904a6.
    view = Utils.findRequiredView(source, R.id.fedb_rl_manager_devices, "field 'fedb_rl_manager_devices' and method 'onViewClicked'");
    target.fedb_rl_manager_devices = Utils.castView(view, R.id.fedb_rl_manager_devices, "field 'fedb_rl_manager_devices'", LinearLayout.class);
    view7f0904a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fedb_ll_local_mode is clickable. The ip, mask and local mode views after it are lookups
    // only.
    view = Utils.findRequiredView(source, R.id.fedb_ll_local_mode, "field 'fedb_ll_local_mode' and method 'onViewClicked'");
    target.fedb_ll_local_mode = Utils.castView(view, R.id.fedb_ll_local_mode, "field 'fedb_ll_local_mode'", LinearLayout.class);
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_ll_ip = Utils.findRequiredViewAsType(source, R.id.fedb_ll_ip, "field 'fedb_ll_ip'", LinearLayout.class);
    target.fedb_ll_mask = Utils.findRequiredViewAsType(source, R.id.fedb_ll_mask, "field 'fedb_ll_mask'", LinearLayout.class);
    target.fedb_tv_ip = Utils.findRequiredViewAsType(source, R.id.fedb_tv_ip, "field 'fedb_tv_ip'", TextView.class);
    target.fedb_tv_mask = Utils.findRequiredViewAsType(source, R.id.fedb_tv_mask, "field 'fedb_tv_mask'", TextView.class);
    target.fedb_tv_local_mode = Utils.findRequiredViewAsType(source, R.id.fedb_tv_local_mode, "field 'fedb_tv_local_mode'", TextView.class);
    target.fedb_ll_udid = Utils.findRequiredViewAsType(source, R.id.fedb_ll_udid, "field 'fedb_ll_udid'", LinearLayout.class);
    // fedb_ll_signal is clickable, while fedb_ll_udid before it and the text views after it are
    // not.
    view = Utils.findRequiredView(source, R.id.fedb_ll_signal, "field 'fedb_ll_signal' and method 'onViewClicked'");
    target.fedb_ll_signal = Utils.castView(view, R.id.fedb_ll_signal, "field 'fedb_ll_signal'", LinearLayout.class);
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fedb_tv_udid = Utils.findRequiredViewAsType(source, R.id.fedb_tv_udid, "field 'fedb_tv_udid'", TextView.class);
    target.fedb_tv_signal = Utils.findRequiredViewAsType(source, R.id.fedb_tv_signal, "field 'fedb_tv_signal'", TextView.class);
    // The last DeviceItem row. It is checked as DeviceItem and forwards to onViewClicked like the
    // others.
    view = Utils.findRequiredView(source, R.id.itemUpdateControl, "field 'itemUpdateControl' and method 'onViewClicked'");
    target.itemUpdateControl = Utils.castView(view, R.id.itemUpdateControl, "field 'itemUpdateControl'", DeviceItem.class);
    view7f090527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fedb_rl_signal_detection, fedb_rl_trip_recorder, fedb_rl_lamplight and fedb_rl_sound each
    // get a listener and a cached reference. Their text views are bound later as plain lookups.
    view = Utils.findRequiredView(source, R.id.fedb_rl_signal_detection, "field 'fedb_rl_signal_detection' and method 'onViewClicked'");
    target.fedb_rl_signal_detection = Utils.castView(view, R.id.fedb_rl_signal_detection, "field 'fedb_rl_signal_detection'", LinearLayout.class);
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fedb_rl_trip_recorder, "field 'fedb_rl_trip_recorder' and method 'onViewClicked'");
    target.fedb_rl_trip_recorder = Utils.castView(view, R.id.fedb_rl_trip_recorder, "field 'fedb_rl_trip_recorder'", LinearLayout.class);
    view7f09050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fedb_rl_lamplight, "field 'fedb_rl_lamplight' and method 'onViewClicked'");
    target.fedb_rl_lamplight = Utils.castView(view, R.id.fedb_rl_lamplight, "field 'fedb_rl_lamplight'", LinearLayout.class);
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fedb_rl_sound, "field 'fedb_rl_sound' and method 'onViewClicked'");
    target.fedb_rl_sound = Utils.castView(view, R.id.fedb_rl_sound, "field 'fedb_rl_sound'", LinearLayout.class);
    view7f09051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fedb_switch_offline_voice gets no listener, and fedb_rl_offline_voice is not clickable
    // through this class either.
    target.fedb_rl_offline_voice = Utils.findRequiredViewAsType(source, R.id.fedb_rl_offline_voice, "field 'fedb_rl_offline_voice'", LinearLayout.class);
    target.fedb_tv_lamplight = Utils.findRequiredViewAsType(source, R.id.fedb_tv_lamplight, "field 'fedb_tv_lamplight'", TextView.class);
    target.fedb_tv_sound = Utils.findRequiredViewAsType(source, R.id.fedb_tv_sound, "field 'fedb_tv_sound'", TextView.class);
    target.fedb_switch_offline_voice = Utils.findRequiredViewAsType(source, R.id.fedb_switch_offline_voice, "field 'fedb_switch_offline_voice'", Switch.class);
    // The final clickable row. Once the constructor returns, this binding object is the only thing
    // that holds every cached view and can undo the listeners.
    view = Utils.findRequiredView(source, R.id.fedb_rl_remote_config, "field 'fedb_rl_remote_config' and method 'onViewClicked'");
    target.fedb_rl_remote_config = Utils.castView(view, R.id.fedb_rl_remote_config, "field 'fedb_rl_remote_config'", LinearLayout.class);
    view7f090501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding once. Afterwards every bound field on the fragment is null, so any
   * fragment code that reads one without a check would throw NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the local still reaches the
    // fragment's fields.
    EditDeviceBottomFragment target = this.target;
    // A second call finds null here and throws IllegalStateException instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so a repeated call is refused even if a later step in this
    // method threw.
    this.target = null;

    // Nulls the fragment's fields in the same order the constructor assigned them. This covers the
    // plain lookups as well as the clickable rows, so the fragment stops holding any view from
    // this tree.
    target.devicePositionLayout = null;
    target.belongSmartLayout = null;
    target.ivArrowSmart = null;
    target.addToActiveSwitch = null;
    target.addToActiveLayout = null;
    target.modelTv = null;
    target.macAddressTv = null;
    target.gatewayTv = null;
    target.serialNumberTv = null;
    target.softVersionTv = null;
    target.addToActiveArrow = null;
    target.endpointInfoLayout = null;
    target.llWifiLock = null;
    target.rlAuthManage = null;
    target.rlVoiceSwitch = null;
    target.tgbVoiceSwitch = null;
    target.itemChildMode = null;
    target.itemDeviceName = null;
    target.tvbelongSmart = null;
    target.tvdevicePosition = null;
    target.llFunction = null;
    target.itemAutoCalibration = null;
    target.itemDirection = null;
    target.fedb_rl_countdown = null;
    target.fedb_tv_countdown = null;
    target.rlRelateScene = null;
    target.switchRelateScene = null;
    target.btnDelete = null;
    target.itemResidenceName = null;
    // fedb_soft_dot is nulled like the typed fields, although it was bound as a plain View.
    target.fedb_soft_dot = null;
    target.fedb_arrow0 = null;
    target.rlParentMac = null;
    target.itemCreateGroup = null;
    target.llDeviceMsg = null;
    target.rcv = null;
    target.llMessage = null;
    target.fedb_rl_manager_rooms = null;
    target.fedb_rl_devices_485 = null;
    target.fedb_rl_switch_1 = null;
    target.fedb_rl_switch_2 = null;
    target.fedb_rl_security = null;
    target.fedb_switch_1 = null;
    target.fedb_switch_2 = null;
    target.fedb_rl_choose_device = null;
    target.fedb_rl_auto_close_door = null;
    target.fedb_tv_auto_close_door = null;
    target.fedb_ll_container = null;
    target.fedb_rl_firm = null;
    target.fedb_tv_firm_version = null;
    target.fedb_rl_countdown2 = null;
    target.fedb_tv_countdown2 = null;
    target.fedb_rl_overload = null;
    target.fedb_switch_overload = null;
    target.fedb_rl_outlet_light = null;
    target.fedb_switch_outlet_light = null;
    target.fedb_tv_name2 = null;
    target.fedb_tv_name = null;
    target.fedbrl_feedback = null;
    target.fedb_rl_model = null;
    target.fedbrl_softversion = null;
    target.fedb_rl_electric = null;
    target.fedb_tv_electric_value = null;
    target.fedb_rl_button_countdown = null;
    target.fedb_tv_button_countdown = null;
    target.fedb_tv_outlet_light = null;
    target.fedb_rl_alarm_duration = null;
    target.fedb_tv_alarm_duration = null;
    target.fedb_rl_lux = null;
    target.fedb_tv_lux = null;
    target.fedb_rl_sensing_distance = null;
    target.fedb_tv_sensing_distance = null;
    target.fedb_rl_light_status = null;
    target.rl_wifi_manager = null;
    target.tvR3Wifi = null;
    target.ivArrowPosition = null;
    target.fedb_tv_switch_to_scene = null;
    target.fedb_rl_manager_devices = null;
    target.fedb_ll_local_mode = null;
    target.fedb_ll_ip = null;
    target.fedb_ll_mask = null;
    target.fedb_tv_ip = null;
    target.fedb_tv_mask = null;
    target.fedb_tv_local_mode = null;
    target.fedb_ll_udid = null;
    target.fedb_ll_signal = null;
    target.fedb_tv_udid = null;
    target.fedb_tv_signal = null;
    target.itemUpdateControl = null;
    target.fedb_rl_signal_detection = null;
    target.fedb_rl_trip_recorder = null;
    target.fedb_rl_lamplight = null;
    target.fedb_rl_sound = null;
    target.fedb_rl_offline_voice = null;
    target.fedb_tv_lamplight = null;
    target.fedb_tv_sound = null;
    target.fedb_switch_offline_voice = null;
    // From here on the fragment holds no view bound by this class. The binding still holds the
    // clickable views until the listener removals below.
    target.fedb_rl_remote_config = null;

    // Listener removal runs after the fields are nulled, so it goes through the cached view7f…
    // references. Each DebouncingOnClickListener captured target. Left attached, a view kept alive
    // elsewhere would keep the fragment reachable and could still call onViewClicked.
    view7f0900a4.setOnClickListener(null);
    // Dropping the cached reference stops the binding itself from keeping the view alive.
    view7f0900a4 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f09026f.setOnClickListener(null);
    view7f09026f = null;
    view7f09051b.setOnClickListener(null);
    view7f09051b = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
    view7f09051f.setOnClickListener(null);
    view7f09051f = null;
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
    // These removals run in a different order from the constructor's bindings. Nothing depends on
    // that order, because each pair touches only its own view.
    view7f090503.setOnClickListener(null);
    view7f090503 = null;
    view7f09059f.setOnClickListener(null);
    view7f09059f = null;
    view7f090505.setOnClickListener(null);
    view7f090505 = null;
    view7f09050c.setOnClickListener(null);
    view7f09050c = null;
    view7f090509.setOnClickListener(null);
    view7f090509 = null;
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
    view7f090507.setOnClickListener(null);
    view7f090507 = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f090527.setOnClickListener(null);
    view7f090527 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
    // The last pair. Each cached field is cleared right after its listener, so none is left
    // pointing at a view.
    view7f090501.setOnClickListener(null);
    view7f090501 = null;
  }
}
