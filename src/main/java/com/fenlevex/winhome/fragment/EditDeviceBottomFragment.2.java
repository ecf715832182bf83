package com.fenlevex.winhome.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.ColorTempLight;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.FloorHeater;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.NewWindDevice;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.P1Device;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.data.model.P3Device;
import com.fenlevex.winhome.data.model.P6Device;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.data.model.RgbCw;
import com.fenlevex.winhome.data.model.SceneBoard;
import com.fenlevex.winhome.data.model.Screen;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.data.model.WDDevice;
import com.fenlevex.winhome.data.model.WifiLock;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.DeviceItem;
import java.util.ArrayList;
import java.util.List;

public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {

    /**
     * The tag is taken from EditDeviceActivity, so log lines from this fragment appear under the
     * activity's name.
     */
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    LinearLayout addToActiveLayout;
    LinearLayout belongSmartLayout;
    TextView tvbelongSmart, gatewayTv, macAddressTv, modelTv, serialNumberTv, tvdevicePosition, softVersionTv;
    TextView fedb_tv_firm_version, fedb_tv_countdown, fedb_tv_udid;
    Switch fedb_switch_1, fedb_switch_2, fedb_switch_overload;
    View fedb_soft_dot;
    Switch addToActiveSwitch;
    ImageView ivArrowSmart, fedb_arrow0, ivArrowPosition;
    ImageView addToActiveArrow;
    LinearLayout fedb_rl_light_status;
    LinearLayout fedb_rl_signal_detection;
    LinearLayout fedb_rl_trip_recorder;
    LinearLayout fedb_rl_overload;
    LinearLayout fedb_rl_firm;
    LinearLayout fedb_rl_security;
    LinearLayout fedb_rl_countdown;
    LinearLayout fedb_rl_button_countdown;
    LinearLayout fedb_rl_alarm_duration;
    LinearLayout fedb_rl_outlet_light;
    LinearLayout fedb_ll_udid;
    LinearLayout fedb_rl_electric, fedb_rl_lux, fedb_rl_sensing_distance, fedb_rl_manager_rooms, fedb_rl_devices_485, fedb_rl_manager_devices,
            fedb_rl_switch_1, fedb_rl_switch_2,
            fedb_rl_choose_device, fedbrl_feedback,
            llMessage;
    TextView fedb_tv_name, fedb_tv_alarm_duration, fedb_tv_electric_value;
    Button btnDelete;
    LinearLayout llFunction;
    LinearLayout llWifiLock;
    RelativeLayout rlVoiceSwitch;
    Switch tgbVoiceSwitch;
    private List<String> hours;
    DeviceItem itemResidenceName, itemDeviceName, itemCreateGroup, itemChildMode, itemUpdateControl, itemAutoCalibration, itemDirection;
    LinearLayout rlParentMac;
    private List<String> minutes;
    private List<String> seconds;
    private int selectedHour = 0, selectedMinute = 0;

    /**
     * true: 空调儿童模式开关被手动点击
     */
    private boolean isMeManual = false;

    /** 当前设备 */
    private Device currentDevice;
    /** 电机方向：true 为正向，false 为反向 */
    private boolean currentItemDirection;
    /**
     * Fills the bottom sheet from currentDevice and returns at once if there is none. The type
     * checks form one else-if chain, so a device that is an instance of several listed types gets
     * only the first matching branch. That makes the order of the branches significant.
     */
    private void initView() {

        if (currentDevice == null) return;

        // Runs before the per-type branches, so a branch that sets belongSmartLayout afterwards
        // (WindowCover, Gateway, the P series and others) overrides this. The zigbee type is
        // compared case-insensitively and must be non-null here, or equalsIgnoreCase throws.
        if (4 == currentDevice.getDeviceType()) {
            if (!(currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("ColorTempLight")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RgbCw")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RGBCW2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RGB")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("CW")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("DimmingLamp")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("AirConditioning")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("TemperatureController")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("VRV2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("P2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("WallSocket")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("PortableSocket1")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("PortableSocket2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("FloorHeater")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("AirFresher"))) {

                belongSmartLayout.setVisibility(View.GONE);
            } else {
                belongSmartLayout.setVisibility(View.VISIBLE);
            }

        }

        // These are defaults for every device. Branches that hide addToActiveLayout, such as
        // Gateway, Screen and the P series, override them.
        addToActiveLayout.setEnabled(false);
        addToActiveArrow.setVisibility(View.INVISIBLE);
        addToActiveSwitch.setVisibility(View.VISIBLE);
        addToActiveSwitch.setChecked(currentDevice.isActive());

        if (currentDevice instanceof Switcher) {
            refreshSwitchData(null);
            setGroupVisible();
        } else if (currentDevice instanceof WifiLock) {

            llFunction.setVisibility(View.VISIBLE);
            llWifiLock.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked below. If the stored sound flag differs
            // from the switch's current state, this fragment's onCheckedChanged fires once during
            // setup.
            tgbVoiceSwitch.setOnCheckedChangeListener(this);
            // Only admins see the lock voice switch row.
            if (!currentDevice.isIfAdmin()) {
                rlVoiceSwitch.setVisibility(View.GONE);
            }
            boolean iIsSoundEnum = ((WifiLock) currentDevice).getiIsSoundEnum();
            // The config value is written before the switch is set, so both hold the same flag.
            ConfigService.getInstance().setLockVoiceToggle(iIsSoundEnum);
            tgbVoiceSwitch.setChecked(iIsSoundEnum);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

        } else if (currentDevice instanceof ColorTempLight) {

            llFunction.setVisibility(View.VISIBLE);
            itemChildMode.setVisibility(View.VISIBLE);
            itemChildMode.setLock();
            itemChildMode.setEnabled(false);
            itemChildMode.setRootBackgroundColor(R.color.transparent);

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            setGroupVisible();

        } else if (currentDevice instanceof WindowCover) {

            llFunction.setVisibility(View.VISIBLE);
            itemAutoCalibration.setVisibility(View.VISIBLE);
            itemDirection.setVisibility(View.VISIBLE);
            // "normal" maps to true and "reversed" to false. Any other value, including null,
            // leaves currentItemDirection unchanged, which is false on the first call.
            if (TextUtils.equals(((WindowCover) currentDevice).motorDirectionEnum, "normal")) {
                currentItemDirection = true;
            } else if (TextUtils.equals(((WindowCover) currentDevice).motorDirectionEnum, "reversed")) {
                currentItemDirection = false;
            }
            setItemDirection(currentItemDirection);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());
            belongSmartLayout.setVisibility(View.VISIBLE);
            setGroupVisible();

        } else if (currentDevice instanceof RgbCw) {

            llFunction.setVisibility(View.VISIBLE);
            itemChildMode.setVisibility(View.VISIBLE);
            itemChildMode.setLock();
            itemChildMode.setEnabled(false);
            itemChildMode.setRootBackgroundColor(R.color.transparent);

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            setGroupVisible();

        } else if (currentDevice instanceof AirConditioning) {

            llFunction.setVisibility(View.VISIBLE);
            // The match is exact and case-sensitive. Only "AirConditioning" shows child mode, so
            // other air-conditioning types hide the row.
            if (currentDevice.getZigbeeTypeEnum().equals("AirConditioning")) {
                itemChildMode.setVisibility(View.VISIBLE);
            } else {
                itemChildMode.setVisibility(View.GONE);
            }
            itemChildMode.setEnabled(false);
            itemChildMode.setSwitchMode(true);
            itemChildMode.setRootBackgroundColor(R.color.transparent);
            itemChildMode.setContent(getString(R.string.air_conditioner_child_mode));

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            fedb_rl_countdown.setVisibility(View.VISIBLE);
            // 初始化开关状态
            itemChildMode.getSwitchMode().setChecked(((AirConditioning) currentDevice).isChildMode());

            // A click fires only for user taps, not for the programmatic setChecked calls in this
            // method.
            itemChildMode.getSwitchMode().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMeManual = true;
                }
            });
            itemChildMode.getSwitchMode().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.e(TAG, "onCheckedChanged: " + isChecked);
                    // The command is sent only when the device is both online and switched on.
                    // Otherwise a tip dialog is shown and the switch is put back to its previous
                    // state.
                    if (currentDevice.isOnline() && currentDevice.isSwitchOn()) {
                        operateEndpointZigbeeZclChildMode(isChecked ? AirConditioningManagerImpl.AIRCONDITIONING_OPEN_CHILD_MODE : AirConditioningManagerImpl.AIRCONDITIONING_CLOSE_CHILD_MODE, null, isChecked);
                    } else {
                        boolean wifiOnline = currentDevice.isOnline();
                        initTipDialog(wifiOnline, currentDevice.getStatus());
                        itemChildMode.getSwitchMode().setChecked(!isChecked);
                    }

                }
            });

            startCountDown();

            // 温控器：去除儿童模式
            if (TextUtils.equals("TemperatureController", currentDevice.getZigbeeTypeEnum())) {
                itemChildMode.setVisibility(View.GONE);
            }
        } else if (currentDevice instanceof Gateway) {

            addToActiveLayout.setVisibility(View.GONE);
            // Gateways get an unbind label on the delete button. They are also left out of
            // initDynamicItem further down.
            btnDelete.setText("解绑网关");
            // 初始化网关底部Sheet
            initGatewayBottomSheet();
            if ("RC03".equals(currentDevice.zigbeeTypeEnum)) {
                setRC03Content();
            }
            belongSmartLayout.setVisibility(View.GONE);

        } else if (currentDevice instanceof Screen) {
            addToActiveLayout.setVisibility(View.GONE);
            llFunction.setVisibility(View.VISIBLE);
            itemResidenceName.setVisibility(View.VISIBLE);
            itemResidenceName.setContent(((Screen) currentDevice).houseName);
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            fedb_rl_firm.setVisibility(View.VISIBLE);

            // The cast requires the version text's parent to be a RelativeLayout. The text is
            // aligned to the parent end with a 12dp right margin, the same as in the P1s, P3, P1
            // and P6 branches.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof P1sDevice) {
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);

            // The relay switches only show a toast with the new state, and their rows are hidden
            // just above.
            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if(currentDevice instanceof MultifunctionDevice) {
            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_choose_device.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);
            fedb_rl_signal_detection.setVisibility(View.GONE);
            fedb_rl_trip_recorder.setVisibility(View.GONE);
            refreshMotorDirectionAndAutoCloseDoor();
        } else if (currentDevice instanceof FloorHeater) {
            llFunction.setVisibility(View.GONE);
        } else if (currentDevice instanceof NewWindDevice){
            // 新风设备无额外设置项
        } else if (currentDevice instanceof P3Device) {
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else
        if (currentDevice instanceof OutletDevice) {
            llFunction.setVisibility(View.VISIBLE);

            itemChildMode.setVisibility(View.GONE);
            itemChildMode.setRootBackgroundColor(R.color.transparent);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemChildMode.getLayoutParams();
            layoutParams.topMargin = 0;
            itemChildMode.setLayoutParams(layoutParams);

            fedb_rl_overload.setVisibility(View.GONE);
            // The overload row is hidden just above, but the listener is still attached. An
            // offline device shows a tip and returns without reverting the switch, unlike the
            // child-mode switch.
            fedb_switch_overload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean wifiOnline = currentDevice.isOnline();
                    // 先判断是否在线
                    if (!wifiOnline) {
                        initTipDialog(wifiOnline, currentDevice.getStatus());
                        return;
                    }
                    // isPressed() tells a user touch apart from a programmatic setChecked, so only
                    // real taps produce the toast.
                    if (buttonView.isPressed()) {
                        showShortToast("过载保护通知" + isChecked);
                    } else {
                        return;
                    }
                }
            });
            fedb_rl_outlet_light.setVisibility(View.VISIBLE);
            resetOutletLightText();
            // The button countdown row is added only for "WallSocket". Every outlet gets the
            // general countdown row.
            if (TextUtils.equals("WallSocket", currentDevice.getZigbeeTypeEnum())) {
                fedb_rl_button_countdown.setVisibility(View.VISIBLE);
            }
            fedb_rl_countdown.setVisibility(View.VISIBLE);
            fedb_tv_name.setText(getString(R.string.timing_close));
            fedb_tv_countdown.setText(getString(R.string.timing_setting));

        } else if (currentDevice instanceof P1Device) {
            // An empty version is replaced with "". A null passed to the format would otherwise
            // print as "null", for example "V null" instead of "V ".
            fedb_tv_firm_version.setText(getString(R.string.version_code, TextUtils.isEmpty(currentDevice.getFirmwareVersion()) ? "" : currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);

            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof P6Device) {
            fedb_tv_firm_version.setText(getString(R.string.version_code, TextUtils.isEmpty(currentDevice.getFirmwareVersion()) ? "" : currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);
            fedb_rl_manager_devices.setVisibility(View.VISIBLE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            // The firmware row is hidden for P6, although its text is still filled above.
            fedb_rl_firm.setVisibility(View.GONE);

            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof SceneBoard) {
            addToActiveLayout.setVisibility(View.GONE);
        } else if (currentDevice instanceof SensorDevice) {

                addToActiveLayout.setVisibility(View.GONE);
                belongSmartLayout.setVisibility(View.VISIBLE);
                fedb_rl_electric.setVisibility(View.VISIBLE);
                fedb_tv_electric_value.setText(getResources().getString(R.string.percent, ((SensorDevice) currentDevice).getElectricValue()));
                int type = -1;
                String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
                // A switch on a String throws if zigbeeTypeEnum is null. Unlisted types leave type
                // at -1 and fall to default, so only the battery row set above remains.
                switch (zigbeeTypeEnum) {
                    case "KeyFob":
                        type = 2;
                        break;
                    case "AVAlarm":
                        type = 0;
                        break;
                    case "WaterSensor":
                        type = 3;
                        break;
                    case "CGasSensor":
                        type = 4;
                        break;
                    case "HumanSensor":
                        type = 1;
                        break;
                    case "SmokeSensor":
                        type = 5;
                        break;

                }
                // The numbers are local codes used only by this second switch. Each case is named
                // by the comment beside it.
                switch (type) {
                    case 0://AVAlarm
                        llFunction.setVisibility(View.VISIBLE);
                        fedb_rl_alarm_duration.setVisibility(View.VISIBLE);
                        // The alarm duration is fixed display text, not read from the device.
                        fedb_tv_alarm_duration.setText("60s");
                        fedb_rl_electric.setVisibility(View.GONE);
                        break;
                    case 1://HumanSensor
                        llFunction.setVisibility(View.VISIBLE);
                        fedb_rl_lux.setVisibility(View.VISIBLE);
                        fedb_rl_sensing_distance.setVisibility(View.VISIBLE);
                        fedb_rl_electric.setVisibility(View.GONE);
                        refreshLuxMutation();
                        refreshSensingDistance();

                        break;
                    case 2://KeyFob
                    case 3://WaterSensor
                        break;
                    case 4://CGasSensor
                        fedb_rl_electric.setVisibility(View.GONE);
                        break;
                    case 5://SmokeSensor
                        break;
                    default:
                        break;
                }

        }
         else if (currentDevice instanceof AllLightDevice) {
            llFunction.setVisibility(View.VISIBLE);

            // The top margin of the create-group item is set to zero for lights before
            // setGroupVisible runs.
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) itemCreateGroup.getLayoutParams();
            marginLayoutParams2.topMargin = 0;
            itemCreateGroup.setLayoutParams(marginLayoutParams2);

            fedb_rl_light_status.setVisibility(View.VISIBLE);
            setGroupVisible();

            if (TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "DimmingLamp") ||
                    TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RGB")) {

                itemChildMode.setVisibility(View.GONE);

            } else if (TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "CW")
                    || TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RGBCW2")) {

                itemChildMode.setVisibility(View.VISIBLE);
                itemChildMode.setRootBackgroundColor(R.color.transparent);
                // 逻辑组
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                    itemChildMode.setLock();
                    itemChildMode.setEnabled(false);
                }

            }
        } else if (currentDevice instanceof RC03Device ) {

            // An RC03Device whose zigbee type is "RC03" is laid out like an RC03 gateway. Any
            // other RC03Device gets a reduced layout with the delete button moved to the bottom.
            if ("RC03".equals(currentDevice.zigbeeTypeEnum)) {
                setRC03Content();
            } else {
                llFunction.setVisibility(View.GONE);
                belongSmartLayout.setVisibility(View.VISIBLE);
                addToActiveLayout.setVisibility(View.GONE);
                fedbrl_feedback.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnDelete.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW);
                btnDelete.setLayoutParams(params);

                setMargins(tvdevicePosition,0,0,DimenUtil.dp2px(FenlevexSmart.getAppContext(),20),0);
                ivArrowPosition.setVisibility(View.GONE);
                // Only the "INFRARED_USER_DEFINE" model shows the update-control item.
                if (TextUtils.equals("INFRARED_USER_DEFINE", currentDevice.getModelType())) {
                    itemUpdateControl.setVisibility(View.VISIBLE);
                }
            }

        } else if (currentDevice instanceof WDDevice) {
            rlParentMac.setVisibility(View.GONE);
        }
        // This only ever shows the row. If a device is not groupable, the row keeps whatever
        // visibility the layout or an earlier branch gave it.
        if (currentDevice.getIfGroupAble()) {
            itemCreateGroup.setVisibility(View.VISIBLE);
        }

        // 基本信息
        itemDeviceName.setContent(currentDevice.getName());
        // An empty room name is replaced with "未分配房间" only for RC03Device types other than "RC03".
        // Other devices show the value as it is.
        tvdevicePosition.setText(currentDevice.getControllerParentRoomName());
        if (currentDevice instanceof RC03Device) {
            if (!"RC03".equals(currentDevice.zigbeeTypeEnum) && TextUtils.isEmpty(currentDevice.getControllerParentRoomName())) {
                tvdevicePosition.setText("未分配房间");
            }
        }

        // With zero linked smart entries, the text reads "none", the arrow is hidden and a 20dp
        // margin is added in its place.
        if (currentDevice.getBelongSmartCount() == 0) {
            tvbelongSmart.setText(getResources().getString(R.string.none));
            setMargins(tvbelongSmart,0,0,DimenUtil.dp2px(FenlevexSmart.getAppContext(),20),0);
            ivArrowSmart.setVisibility(View.GONE);
        } else {
            tvbelongSmart.setText(getResources().getString(R.string.belong_smart_numbers, String.valueOf(currentDevice.getBelongSmartCount())));
        }

        modelTv.setText(currentDevice.getModelType());
        macAddressTv.setText(currentDevice.getMacAddress());
        gatewayTv.setText(currentDevice.getGatewayMacAddress());
        serialNumberTv.setText(currentDevice.getSerialNumber());

        // OTA2 devices read their version from versionNewAppVo, which must then be non-null. Other
        // devices use softVersion. The red dot needs a new version, an upgradable device and a
        // non-P-series type.
        if (currentDevice.isOTA2) {
            softVersionTv.setText(getString(R.string.version_code, currentDevice.versionNewAppVo.getCurrentVersionName()));
            if (currentDevice.versionNewAppVo.hasNewVersion() && currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                fedb_soft_dot.setVisibility(View.VISIBLE);
            }
        } else {
            softVersionTv.setText(getString(R.string.version_code, currentDevice.softVersion));
            if (currentDevice.hasNewVersion && currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                fedb_soft_dot.setVisibility(View.VISIBLE);
            }
        }
        // The upgrade arrow uses the same rule without the new-version check. Without the arrow,
        // the version text moves to the parent end with a 12dp right margin.
        if (currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
            fedb_arrow0.setVisibility(View.VISIBLE);
        } else {
            fedb_arrow0.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) softVersionTv.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }



        // The lists are rebuilt on every call and filled before initTimerBottomSheet. Hours hold
        // "0" to "23" (24 entries), and minutes and seconds hold "0" to "59" with no zero padding,
        // so five is "5", not "05".
        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        seconds = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            seconds.add(String.valueOf(i));
        }
        Log.e(TAG, "initView:selectedHour " + selectedHour + ":" + selectedMinute);
        initTimerBottomSheet();

        if (!(currentDevice instanceof Gateway)) {
            initDynamicItem();
        }
        // The udid row is visible in both cases. A null or empty bindUdid shows "--".
        if (TextUtils.isEmpty(currentDevice.bindUdid)) {
            fedb_ll_udid.setVisibility(View.VISIBLE);
            fedb_tv_udid.setText("--");
        } else {
            fedb_ll_udid.setVisibility(View.VISIBLE);
            fedb_tv_udid.setText(currentDevice.bindUdid);
        }
    }
}
