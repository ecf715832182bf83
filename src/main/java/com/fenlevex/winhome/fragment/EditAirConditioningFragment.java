/*
 * Drives an air-conditioner control screen. It loads one AirConditioning record into the status,
 * mode, temperature and fan-speed widgets, turns widget gestures into commands sent through
 * AirConditioningManagerImpl, and applies pushed device updates back to the widgets. Views must be
 * bound and initValue must run before any initListener callback fires, because the callbacks use
 * the handler that initValue creates. Each widget command schedules message 1001 four seconds
 * later. If no matching device update cancels that message first, MyHandler replays
 * currentDevice's stored attributes through setMqttAttrValue, so the widgets return to the last
 * state the device reported.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.widget.AirConditionStatuView;
import com.fenlevex.winhome.widget.ModeView;
import com.fenlevex.winhome.widget.TemperatureView;
import com.fenlevex.winhome.widget.WindSpeedView;
import com.fenlevex.winhome.widget.WindSpeedView4;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the device listener and the status view's switch listener. Both are registered in
 * initListener; the device registration is removed in onDestroyView.
 */
public class EditAirConditioningFragment extends BaseFragment implements IDeviceListener, AirConditionStatuView.OnSwitchListener {
    private static final String TAG = EditAirConditioningFragment.class.getSimpleName();
    private Unbinder unbinder;

    /**
     * Holds the device on screen and also the stored state that the delayed replay redraws, which
     * is why the update path writes new attribute values back into it.
     */
    private AirConditioning currentDevice;
    /**
     * Set in onAttach and cast to EditDeviceActivity in setMqttAttrValue, so the host context has
     * to be that activity.
     */
    private Context mContext;
    /**
     * Created at the end of initValue and stays null if currentDevice was null at that point.
     */
    private MyHandler mHandler;
    private DeviceManager deviceManager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.aircon_statu_view)
    AirConditionStatuView airConditionStatuView;
    @BindView(R.id.mode_view)
    ModeView modeView;
    @BindView(R.id.temperature_view)
    TemperatureView temperatureView;
    @BindView(R.id.wind_speed_view_4)
    WindSpeedView4 windSpeedView4;
    @BindView(R.id.wind_speed_view)
    WindSpeedView windSpeedView;
    /**
     * Online flag from the last status seen; it is copied into the status view and passed to the
     * tip dialog.
     */
    private boolean deviceState;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private JgNotifDialog jgNotifDialog;
    /**
     * Mode position, shared by the listeners, the update path and setDiscModeAndTemperature: 0, 1,
     * 2 and 3 send the COOL, HEAT, FAN and DEHUMIDIFICATION mode commands in the mode listener.
     */
    private int modeIndex;
    /**
     * Whole degrees. The device attribute carries tenths, so values are divided by 10 on receipt
     * and multiplied by 10 when sent.
     */
    private int currentTemperature;


    public EditAirConditioningFragment() {

    }

    public EditAirConditioningFragment(AirConditioning device) {
        currentDevice = device;
    }

    /**
     * Only swaps the device, because initView does nothing past its null check; the widgets change
     * on the next update or replay.
     */
    public void refreshData(AirConditioning device) {
        currentDevice = device;
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_airconditioning, container, false);
        unbinder = ButterKnife.bind(this, root);
        // initValue reads currentDevice into the freshly bound views and creates mHandler, which
        // every listener attached by initListener uses.
        initValue();
        initListener();
        initView();

        showDeviceUpgradeDialog(getActivity(), currentDevice );
        return root;
    }


    /**
     * Fills every widget from currentDevice without animation and without sending commands.
     * Example: windSpeedValue "2" gives the three-step widget index 1, the four-step widget index
     * 2 and speed rank 2.
     */
    private void initValue() {
        if (currentDevice == null) {
            return;
        }
        // TemperatureController devices use the four-step fan widget and cap the dial at 30; every
        // other type uses the three-step widget.
        if (TextUtils.equals("TemperatureController", currentDevice.getZigbeeTypeEnum())) {
            windSpeedView.setVisibility(View.GONE);
            windSpeedView4.setVisibility(View.VISIBLE);
            temperatureView.setHighTemperature(30);
        } else {
            windSpeedView.setVisibility(View.VISIBLE);
            windSpeedView4.setVisibility(View.GONE);
        }
        // Parsed before setChildMode, which may raise it to 25 and then draws it.
        currentTemperature = Integer.parseInt(currentDevice.temperatureValue());
        setChildMode(currentDevice.isChildMode());
        // An empty mode leaves modeIndex at its previous value (0 on first run) and the mode
        // widgets untouched.
        if (!TextUtils.isEmpty(currentDevice.modeValue())) {
            modeIndex = AirConditioningManagerImpl.getInstance().getModeIndex(currentDevice.modeValue());
            modeView.setDefaultCheck(modeIndex);
            temperatureView.setModeNoAnim(modeIndex);
            airConditionStatuView.setColor(getAirConditionStatuViewColor(modeIndex));
            // Mode 3 disables both fan-speed widgets; the same rule is applied in the mode
            // listener and the update path.
            windSpeedView.setEnableNoAnim(modeIndex != 3);
            windSpeedView4.setEnableNoAnim(modeIndex != 3);
            setDiscModeAndTemperature();
        }
        if (currentDevice.getZigbeeTypeEnum().equals("AirConditioning")) {
            modeView.setShowType(1);
        }
        // The three-step widget is zero-based over speeds 1 to 3, so it gets the value minus one;
        // the four-step widget takes 0 to 3 unchanged.
        windSpeedView.setDefaultCheck(Integer.parseInt(currentDevice.windSpeedValue()) - 1);
        windSpeedView4.setDefaultCheck(Integer.parseInt(currentDevice.windSpeedValue()));
        Log.e(TAG, "initValue: windSpeedValue" + currentDevice.windSpeedValue());
        airConditionStatuView.setSpeedRank(Integer.parseInt(currentDevice.windSpeedValue()));
        deviceState = currentDevice.isOnline();
        airConditionStatuView.isOnline = deviceState;
        // An offline device shows the tip dialog and is drawn switched off with the bottom
        // controls hidden, whatever isSwitchOn reports.
        if (deviceState) {
            if (!currentDevice.isSwitchOn()) {
                airConditionStatuView.switchOnOffNoAnim(false);
                rlBottom.setVisibility(View.INVISIBLE);
            } else {
                airConditionStatuView.switchOnOffNoAnim(true);
                rlBottom.setVisibility(View.VISIBLE);
            }
        } else {
            initTipDialog(deviceState, currentDevice.getStatus());
            airConditionStatuView.switchOnOffNoAnim(false);
            rlBottom.setVisibility(View.INVISIBLE);
        }
        mHandler = new MyHandler(mContext, this);
    }

    /**
     * Draws the mode label and temperature for modeIndex. Modes 2 and 3 and any unknown index show
     * "--" instead of a number, and an unknown index reuses the index-0 label.
     */
    private void setDiscModeAndTemperature() {
        switch (modeIndex) {
            case 0:
                airConditionStatuView.setTempNum(currentTemperature);
                airConditionStatuView.setDefaultMode("制冷模式");

                break;
            case 1:
                airConditionStatuView.setTempNum(currentTemperature);
                airConditionStatuView.setDefaultMode("制热模式");

                break;
            case 2:
                airConditionStatuView.setTempNum("--");
                airConditionStatuView.setDefaultMode("送风模式");
                break;
            case 3:
                airConditionStatuView.setTempNum("--");
                airConditionStatuView.setDefaultMode("除湿模式");
                break;
            default:
                airConditionStatuView.setTempNum("--");
                airConditionStatuView.setDefaultMode("制冷模式");
                break;
        }
    }

    private void initListener() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        windSpeedView.setOnWindSpeedViewListener(new WindSpeedView.OnWindSpeedViewListener() {
            @Override
            public void onCheckChange(int value) {
                Log.e(TAG, "setOnWindSpeedViewListener: " + value);
                // Positions 0 to 2 map to speed ranks 1 to 3 and the matching SPEED_ENUM. Any
                // other value sends nothing but still restarts the replay timer.
                switch (value) {
                    case 0:
                        airConditionStatuView.setSpeedRank(1);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_1);
                        break;
                    case 1:
                        airConditionStatuView.setSpeedRank(2);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_2);
                        break;
                    case 2:
                        airConditionStatuView.setSpeedRank(3);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_3);
                        break;
                    default:
                        break;
                }
                // Removing first keeps a single pending replay, timed four seconds after the
                // latest command, so rapid taps do not revert each other.
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000 * 4);
            }
        });
        windSpeedView4.setOnWindSpeedViewListener(new WindSpeedView4.OnWindSpeedViewListener() {
            @Override
            public void onCheckChange(int value) {
                Log.e(TAG, "setOnWindSpeedViewListener: " + value);
                // The four-step widget maps positions 0 to 3 straight to ranks and SPEED_ENUM_0 to
                // SPEED_ENUM_3.
                switch (value) {
                    case 0:
                        airConditionStatuView.setSpeedRank(0);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_0);
                        break;
                    case 1:
                        airConditionStatuView.setSpeedRank(1);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_1);
                        break;
                    case 2:
                        airConditionStatuView.setSpeedRank(2);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_2);
                        break;
                    case 3:
                        airConditionStatuView.setSpeedRank(3);
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, AirConditioningManagerImpl.SPEED_ENUM_3);
                        break;
                    default:
                        break;
                }

                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000 * 4);
            }
        });
        modeView.setOnModeViewClickChangeListener(new ModeView.OnModeViewClickChangeListener() {
            @Override
            public void onClickChange(int index) {
                // Rapid repeat clicks are dropped before any widget changes or command.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Widgets change locally before the device confirms; if no update arrives within
                // four seconds, the replay redraws the stored mode.
                temperatureView.setMode(index);
                Log.e(TAG, "setOnModeViewClickChangeListener: " + index);
                windSpeedView.setEnable(index != 3);
                windSpeedView4.setEnable(index != 3);
                switch (index) {
                    case 0:
                        airConditionStatuView.animTvModeAndTvSpeed("制冷模式");
                        airConditionStatuView.setColor("blue");
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_MODE_COOL, null);
                        // Cooling and heating show the temperature again; fan and dehumidify show
                        // "--", matching setDiscModeAndTemperature.
                        airConditionStatuView.setTempNum(currentTemperature);
                        break;
                    case 1:
                        airConditionStatuView.animTvModeAndTvSpeed("制热模式");
                        airConditionStatuView.setColor("orange");
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_MODE_HEAT, null);
                        airConditionStatuView.setTempNum(currentTemperature);
                        break;
                    case 2:
                        airConditionStatuView.animTvModeAndTvSpeed("送风模式");
                        airConditionStatuView.setColor("light_blue");
                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_MODE_FAN, null);
                        airConditionStatuView.setTempNum("--");
                        break;
                    case 3:
                        airConditionStatuView.animTvModeAndTvSpeed("除湿模式");
                        airConditionStatuView.setColor("green");

                        operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_MODE_DEHUMIDIFICATION, null);
                        airConditionStatuView.setTempNum("--");
                        break;
                    default:
                        break;
                }
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000 * 4);
            }
        });
        temperatureView.setOnTemperatureListener(new TemperatureView.OnTemperatureListener() {
            @Override
            public void onStartMove() {
                Log.e("gem", "onStartMove: -----");
                // Hides the speed text and switch button while the dial is dragged; onEndMove
                // shows them again.
                airConditionStatuView.animTvSpeedAndBtnOn(false);
            }

            @Override
            public void onEndMove(int temperature) {
                Log.e("gem", "onEndMove: -----" + temperature);
                airConditionStatuView.animTvSpeedAndBtnOn(true);
                // Sends tenths: releasing the dial at 26 sends "260".
                operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_TEMPERATURE, String.valueOf(temperature * 10));
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1000 * 4);
            }

            @Override
            public void onTemperatureChange(int temperature) {
                Log.e(TAG, "onTemperatureChange: " + temperature);
                // Tracks the value during the drag without sending anything, so only onEndMove
                // issues a command.
                currentTemperature = temperature;
                airConditionStatuView.setTempNum(temperature);
            }

            @Override
            public void onShowChildrenMode() {
                // The dialog is created once and reused; its text is set on every call after it is
                // shown.
                if (jgNotifDialog == null) {
                    jgNotifDialog = new JgNotifDialog(getContext());
                }
                if (!jgNotifDialog.isShowing()) {
                    jgNotifDialog.show();
                }
                jgNotifDialog.init("温馨提示", "您已开启【儿童模式】，如需调节温度至25℃以下，请前往设置。", "我知道了", null);
            }
        });
        airConditionStatuView.setOnSwitchListener(this);
    }

    private void initView() {
        if (currentDevice == null) {
            return;
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void setTopBackground(int topId) {
    }

    /**
     * Opens the progress dialog, which any of the three callbacks in operateEndpointZigbeeZcl
     * closes. Unlike the widget commands, no replay is scheduled here.
     */
    @Override
    public void onSwitch(boolean state) {
        showProgressDlg();
        if (state) {
            operateEndpointZigbeeZcl("open", null);
        } else {
            operateEndpointZigbeeZcl("close", null);
        }
    }

    @Override
    public void onShowDialog() {
        initTipDialog(deviceState, currentDevice.getStatus());
    }

    /**
     * Only the AirConditioning type passes child mode to the dial. With child mode on, a
     * temperature below 25 is raised to 25 before drawing: 22 becomes 25, 27 stays 27. The dial's
     * default value is then set to the result.
     */
    public void setChildMode(boolean isChildMode) {
        if (currentDevice.getZigbeeTypeEnum().equals("AirConditioning")) {
            temperatureView.setChildrenMode(isChildMode, currentTemperature);

        }
        Log.e(TAG, "initValue: temperatureValue" + currentTemperature);
        if (!isChildMode) {
            setDiscModeAndTemperature();
        } else {
            if (currentTemperature < 25) {
                currentTemperature = 25;
            }
            setDiscModeAndTemperature();
        }
        temperatureView.setDefaultTemperatureValue(currentTemperature);

    }

    /**
     * Sends one named command, with an optional value or null, for the current device id. Success,
     * error and the raw response all close the progress dialog, so the dialog from onSwitch ends
     * however the call finishes.
     */
    private void operateEndpointZigbeeZcl(String name, String value) {
        AirConditioningManagerImpl.getInstance().operateEndpointZigbeeZcl(name, value
                , currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        disProgressDlg();
                    }

                    @Override
                    public void onError(String code, String reason) {
                        super.onError(code, reason);
                        disProgressDlg();
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                        disProgressDlg();
                    }
                });
    }


    @Override
    public void OnDeviceInsert(Device newDevice) {

    }

    @Override
    public void OnDeviceUpdated(Device newDevice) {

    }

    @Override
    public void OnDeviceUpdatedJson(String applianceData) {

    }

    /**
     * Ignores updates for other devices, matched by id.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        Log.e(TAG, "EditAirConditioningFragment OnDeviceUpdated: " + newDevice);
        if (currentDevice != null && TextUtils.equals(newDevice.getId(), currentDevice.getId())) {
            AirConditioning airConditioning = new AirConditioning(newDevice);
            // Fresh state has arrived, so the pending replay is cancelled.
            if (mHandler != null) {
                mHandler.removeMessages(1001);
            }
            // Merges the new attributes into currentDevice before drawing, so a later replay draws
            // them and not the older values.
            currentDevice.updateAttrs(newDevice);
            setMqttAttrValue(newDevice, airConditioning);

        }
    }

    /**
     * Applies each attribute of airConditioning to the widgets; oldDevice supplies only the
     * status. The replay passes currentDevice for both arguments, so there the status check never
     * sees a change.
     */
    private void setMqttAttrValue(Device oldDevice, AirConditioning airConditioning) {{
        // With no attributes nothing is applied, not even a status change.
        if (airConditioning.getAttrs() == null||airConditioning.getAttrs().isEmpty()){
            return;
        }
        try {
            boolean currentOnOff;
            // Going offline forces the switch off and hides the bottom controls. Coming online
            // changes nothing here; the switch attribute decides.
            if (currentDevice.getStatus() != oldDevice.getStatus()) {
                currentDevice.setStatus(oldDevice.getStatus());
                deviceState=oldDevice.isOnline();
                airConditionStatuView.isOnline = deviceState;
                if (!deviceState) {
                    airConditionStatuView.switchOnOff(false);
                    rlBottom.setVisibility(View.INVISIBLE);
                }
            }
            for (Attribute attr : airConditioning.getAttrs()) {
                switch ((int) attr.getAttrHex()) {
                    case 393216://开关
                        // Only "1" counts as on; any other value is drawn as off.
                        if (attr.getAttrValue().equals("1")) {
                            airConditionStatuView.switchOnOff(true);
                            rlBottom.setVisibility(View.VISIBLE);
                            currentOnOff = true;
                        } else {
                            airConditionStatuView.switchOnOff(false);
                            rlBottom.setVisibility(View.INVISIBLE);
                            currentOnOff = false;
                        }
                        if (mContext != null) {
                            ((EditDeviceActivity) mContext).stopAndRefreshCountdown();
                        }
                        // Also stores the on/off value in currentDevice's matching attribute, so a
                        // later replay draws this state.
                        for (int i = 0; i < currentDevice.getAttrs().size(); i++) {
                            if (currentDevice.getAttrs().get(i).getAttrHex() == 393216) {
                                currentDevice.getAttrs().get(i).setAttrValue(currentOnOff ? "1" : "0");
                            }
                        }
                        break;
                    case 33619986://温度
                        // In modes 2 and 3 the temperature is ignored and currentTemperature is
                        // kept. The check uses modeIndex as it stands before this attribute, so a
                        // mode attribute later in the same list does not affect it. Example: "255"
                        // gives 25 after integer division.
                        if (modeIndex != 2 && modeIndex != 3) {
                            currentTemperature = Integer.parseInt(attr.getAttrValue()) / 10;
                            temperatureView.setTemperatureValue(currentTemperature);
                            airConditionStatuView.setTempNum(currentTemperature);
                        }
                        break;
                    case 33619989://儿童模式
                        // The stored value is divided by 10 before isChildMode judges it, and the
                        // host activity is told the result.
                        boolean isChildMode = AirConditioningManagerImpl.getInstance().isChildMode(Integer.parseInt(attr.getAttrValue()) / 10);
                        setChildMode(isChildMode);
                        if (mContext != null) {
                            ((EditDeviceActivity) mContext).refreshChildMode(isChildMode);
                        }
                        break;
                    case 33619996://模式
                        // Mode 3 disables fan speed, and modes 2 and 3 hide the temperature, as in
                        // the mode listener.
                        modeIndex = AirConditioningManagerImpl.getInstance().getModeIndex(attr.getAttrValue());
                        modeView.setCurrentCheckIndex(modeIndex);
                        temperatureView.setMode(modeIndex);
                        airConditionStatuView.setColor(getAirConditionStatuViewColor(modeIndex));
                        windSpeedView.setEnable(modeIndex != 3);
                        windSpeedView4.setEnable(modeIndex != 3);
                        if (modeIndex == 2 || modeIndex == 3) {
                            airConditionStatuView.setTempNum("--");
                        } else {
                            airConditionStatuView.setTempNum(currentTemperature);
                        }
                        break;
                    case 33685504://风速
                        // Same mapping as initValue: the three-step widget is zero-based and the
                        // four-step widget takes the value as is.
                        windSpeedView.setCurrentCheck(Integer.parseInt(attr.getAttrValue()) - 1);
                        windSpeedView4.setCurrentCheck(Integer.parseInt(attr.getAttrValue()));
                        airConditionStatuView.setSpeedRank(Integer.parseInt(attr.getAttrValue()));
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }


    /**
     * Unregisters from DeviceManagerImpl and releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deviceManager.removeOnDeviceListener(this);
        unbinder.unbind();
    }


    /**
     * The device is cast, so it has to be an AirConditioning. This overload leaves the views
     * alone; a caller passing an AirConditioning-typed argument gets the other overload instead.
     */
    public void refreshData(Device device) {
        currentDevice = (AirConditioning) device;
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * Holds the fragment weakly, so a pending replay does not keep it reachable; if it is gone,
     * the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> mContext;
        private WeakReference<EditAirConditioningFragment> fragmentWeakReference;

        public MyHandler(Context context, EditAirConditioningFragment fragment) {
            this.mContext = new WeakReference<>(context);
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditAirConditioningFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Treats every message as a replay of the stored state, whatever its id.
            fragment.setMqttAttrValue(fragment.currentDevice, fragment.currentDevice);
        }
    }

    /**
     * Same colours as the mode listener sets on a click; an unknown index falls back to index 0's
     * colour.
     */
    private String getAirConditionStatuViewColor(int modeIndex) {
        switch (modeIndex) {
            case 0:
                return "blue";

            case 1:
                return "orange";

            case 2:
                return "light_blue";

            case 3:
                return "green";

            default:
                return "blue";
        }
    }


}
