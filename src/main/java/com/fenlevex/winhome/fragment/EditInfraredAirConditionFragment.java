/*
 * Shows a remote-control panel for an infrared air conditioner that sits behind an RC03 device,
 * and sends the chosen key as infrared data through that device. When the view is created, the
 * remote data for the device's rid is fetched, and the first entry's type picks one of two
 * layouts. Type 1 uses a fixed key table held in keyMap and keys, played through KKNonACManager2.
 * Otherwise the code uses a stateful KKACZipManagerV2 whose power, mode, wind and temperature
 * state is rebuilt from a string saved under the rid, and saved again in onStop. Every control
 * checks the device is online and filters fast clicks. It then changes state or picks a key,
 * refreshes the panel, and sends a JSON payload through RC03ManagerImpl.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.NoStatusACMoreAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.KKNonACManager2;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TemperatureAdjustBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also registers itself with DeviceManagerImpl as an IDeviceListener, so the shared RC03Device
 * stays current while the panel is open.
 */
public class EditInfraredAirConditionFragment extends BaseFragment implements IDeviceListener {
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.feaf_switch)
    TextView feaf_switch;
    @BindView(R.id.feiac_iv_temp_minus)
    ImageView feiac_iv_temp_minus;
    @BindView(R.id.feiac_iv_temp_plus)
    ImageView feiac_iv_temp_plus;
    @BindView(R.id.feiac_tv_temp)
    TextView feiac_tv_temp;
    @BindView(R.id.feiac_tv_temperature)
    TextView feiac_tv_temperature;
    @BindView(R.id.feiac_temperature_adjust_bar)
    TemperatureAdjustBar feiac_temperature_adjust_bar;
    @BindView(R.id.feiac_view_scale)
    View feiac_view_scale;
    @BindView(R.id.feiac_tv_status)
    TextView feiac_tv_status;
    @BindView(R.id.feiac_ll_wind_speed)
    LinearLayout feiac_ll_wind_speed;
    @BindView(R.id.feiac_ll_wind_sweep)
    LinearLayout feiac_ll_wind_sweep;
    /**
     * Panel for the stateful remote. setLayoutVisible shows exactly one of this and
     * feiac_rl_no_status.
     */
    @BindView(R.id.feiac_rl_status)
    RelativeLayout feiac_rl_status;
    @BindView(R.id.feiac_rl_no_status)
    RelativeLayout feiac_rl_no_status;
    /*选择模式半屏dialog*/
    private BottomSheetDialog chooseModeDialog;
    /**
     * Each bottom sheet is built once in initView and only shown or hidden after that, so its
     * option views stay valid for the life of the fragment.
     */
    private BottomSheetDialog chooseWindSpeedDialog;
    private BottomSheetDialog chooseNoStatusMoreDialog;


    /**
     * Option rows inside chooseModeDialog. They stay null until initChooseModeDialog runs, which
     * is why updateACDisplay checks them for null before use.
     */
    private LinearLayout inwm_fl_make_cool;
    private LinearLayout inwm_fl_make_hot;
    private LinearLayout inwm_fl_remove_wet;
    private LinearLayout inwm_fl_send_wind;

    /**
     * Option rows inside chooseWindSpeedDialog. updateWindSpeedDisplay checks them for null for
     * the same reason.
     */
    private LinearLayout inwm_fl_ws_auto;
    private LinearLayout inwm_fl_ws_small;
    private LinearLayout inwm_fl_ws_middle;
    private LinearLayout inwm_fl_ws_high;

    /**
     * Result list from the remote-data request; only its first entry is used.
     */
    private List<IrData> irDatas;
    /**
     * Null until the request succeeds. clickView returns early while it is null, and isNoStatus
     * and getJsonStrVal read its type.
     */
    private IrData mIrData;
    /**
     * Mode label set by updatePanelDisplay and reused by updateWindSpeedDisplay to build the
     * status text, so the panel update must run first.
     */
    private String modelInfo;

    /*快控的空调工具类*/
    private KKACZipManagerV2 mKKACManager = new KKACZipManagerV2();

    private int currentPosition;


    @BindView(R.id.feaf_switch_no_status)
    TextView feaf_switch_no_status;
    @BindView(R.id.feiac_ll_mode_no_status)
    LinearLayout feiac_ll_mode_no_status;
    @BindView(R.id.feiac_tv_mode_no_status)
    TextView feiac_tv_mode_no_status;
    @BindView(R.id.feiac_ll_wind_speed_no_status)
    LinearLayout feiac_ll_wind_speed_no_status;
    @BindView(R.id.feiac_tv_wind_speed_no_status)
    TextView feiac_tv_wind_speed_no_status;
    @BindView(R.id.feiac_ll_wind_sweep_no_status)
    LinearLayout feiac_ll_wind_sweep_no_status;
    @BindView(R.id.feiac_tv_wind_sweep_no_status)
    TextView feiac_tv_wind_sweep_no_status;
    @BindView(R.id.feiac_ll_more_no_status)
    LinearLayout feiac_ll_more_no_status;
    @BindView(R.id.feiac_tv_mode_desc_no_status)
    TextView feiac_tv_mode_desc_no_status;
    @BindView(R.id.feiac_tv_wind_speed_desc_no_status)
    TextView feiac_tv_wind_speed_desc_no_status;
    @BindView(R.id.feiac_tv_wind_sweep_desc_no_status)
    TextView feiac_tv_wind_sweep_desc_no_status;
    @BindView(R.id.feiac_tv_more_desc_no_status)
    TextView feiac_tv_more_desc_no_status;
    boolean isNoStatus = true;
    /**
     * Every key of a type 1 remote, keyed by fkey. sendInfraredVal looks keys up here, so a name
     * missing from this map only produces a log line.
     */
    HashMap<String, IrData.IrKey> keyMap = new HashMap<>();
    /**
     * Keys of a type 1 remote other than the six main ones. This is the same list handed to the
     * "more" grid adapter, and item positions index into it.
     */
    private ArrayList<IrData.IrKey> keys = new ArrayList<>();
    /**
     * Built only for type 1 data in the load callback. sendInfraredVal and getJsonStrVal use it on
     * that path.
     */
    private KKNonACManager2 mKKNonAcManager;
    private DeviceManager deviceManager;
    /**
     * Holds the device's rid, online status and id. Every click, send and save reads it, and
     * OnDeviceUpdated2 updates it in place.
     */
    private RC03Device device;

    public EditInfraredAirConditionFragment() {
    }

    /**
     * The device must be passed here: onCreateView, initValue and doOperate read it without a null
     * check.
     */
    public EditInfraredAirConditionFragment(RC03Device device) {
        this.device = device;
    }

    /**
     * The order matters. ButterKnife must bind the views before initValue and initView touch them,
     * and the dialogs must exist before doOperate starts the asynchronous load whose callback
     * refreshes them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_infrared_air_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        initValue();
        initView();
        doOperate();
        return view;
    }


    /**
     * Starts the remote-data request for the device's rid. The callback decides which layout to
     * show.
     */
    private void doOperate() {

        getIRDataById(device.deviceAttributeValueVoList.rid, 5);

    }


    /**
     * Builds the three bottom sheets up front so the display updates after loading can set their
     * rows. It also wires the temperature bar, whose drag end is the only path that sets a target
     * temperature.
     */
    private void initView() {

        initChooseModeDialog();
        initChooseWindSpeedDialog();
        initChooseNoStatusMoreDialog();

        feiac_temperature_adjust_bar.setOnBrightnessAdjustListener(new TemperatureAdjustBar.OnBrightnessAdjustListener() {
            @Override
            public void onShowHint() {
            }

            @Override
            public void onStartMove() {
            }

            @Override
            public void onMoving(int temp) {
            }

            @Override
            public void onEndMove(int temper) {
                // An offline device gets the tip dialog and no change, the same guard clickView
                // uses.
                if (!device.isOnline()) {
                    initTipDialog(false, device.getStatus());
                    return;
                }
                Log.e("gem", "onEndMove-----------: " + temper);
                // A false result from setTargetTemp means the current mode does not allow that
                // temperature or it is out of range. The state is then left as it was and nothing
                // is sent.
                if (!mKKACManager.setTargetTemp(temper)) {
                    showShortToast("该模式下温度不可调节或不在温度范围内");
                    return;
                }
                // Turns the unit on before the panel refresh, so updatePanelDisplay takes its
                // power-on branch and shows the new temperature. The refresh passes false because
                // the bar is already at the dragged position.
                openAc(); // 开启空调
                feiac_tv_temperature.setText(String.valueOf(temper)); // 显示当前温度
                updatePanelDisplay(false); // 刷新显示面板
                sendIr();
            }
        });
    }

    /**
     * Shows the tip dialog at once when the device is offline, but still registers the listener. A
     * later status change reaches the shared device object through OnDeviceUpdated2.
     */
    private void initValue() {
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        }
        // 获取设备管理的实例
        deviceManager = DeviceManagerImpl.getInstance();
        // 绑定设备的回调函数
        deviceManager.setOnDeviceListener(this);
    }

    // 显示提示框
    private boolean showHint() {
        // Returns false only when the device is online and the power state is 0, the value openAc
        // sets. In every other case it shows the tip dialog, with the online flag and status, and
        // returns true.
        if (device.isOnline()) {
            if (mKKACManager.getPowerState() == 0) {
                return false;
            }
        }
        initTipDialog(device.isOnline(), device.getStatus());
        return true;
    }


    /**
     * One handler serves both layouts. An id from the hidden layout never fires because its views
     * are GONE.
     */
    @OnClick({R.id.feaf_switch, R.id.feaf_switch_no_status, R.id.feiac_iv_temp_minus, R.id.feiac_iv_temp_plus,
            R.id.feiac_ll_mode, R.id.feiac_ll_mode_no_status, R.id.feiac_ll_wind_speed,
            R.id.feiac_ll_wind_speed_no_status, R.id.feiac_ll_wind_sweep, R.id.feiac_ll_wind_sweep_no_status, R.id.feiac_ll_more_no_status})
    void clickView(View view) {
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }

        // A rapid repeat is dropped before any state change, so a single press cannot toggle
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // && binds tighter than ||. Clicks are ignored while no data has loaded, and also when the
        // data is type 2 but the manager holds no state.
        if (mIrData == null || mIrData.type == 2 && mKKACManager.stateIsEmpty()) {
            return;
        }
        //点击后跟新数据并发送红外信号
        switch (view.getId()) {
            // Uses updateACDisplay rather than only the panel refresh, so the mode rows' enabled
            // state is also brought up to date after a power toggle.
            case R.id.feaf_switch:
                mKKACManager.changePowerState();
                updateACDisplay();
                sendIr();
                break;
            // The temperature buttons go through the key table. On a remote whose keyMap was never
            // filled, sendInfraredVal only logs that the key is missing.
            case R.id.feiac_iv_temp_minus:
                sendInfraredVal("temperature_up");
                break;
            case R.id.feiac_iv_temp_plus:
                sendInfraredVal("temperature_down");
                break;
            case R.id.feiac_ll_mode:
                if (chooseModeDialog != null) {
                    chooseModeDialog.show();
                }
                break;

            case R.id.feiac_ll_wind_speed:
                if (chooseWindSpeedDialog != null) {
                    chooseWindSpeedDialog.show();
                }
                break;
            case R.id.feiac_ll_wind_sweep:
                // A remote whose up-down wind type is only-swing or only-fix gets a toast and no
                // change. This matches the buttons that updateUDWindDirectDisplay greys out.
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                    showShortToast("没有风向可调节");
                    return;
                }
                if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                    showShortToast("扫风键不可用");
                    return;
                }
                // Sends the swing key to the manager, then powers on, refreshes with the bar
                // repositioned, and sends the new state.
                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                openAc();
                updatePanelDisplay(true);
                sendIr();
                break;
            case R.id.feaf_switch_no_status:
                sendInfraredVal("power");
                break;
            case R.id.feiac_ll_mode_no_status:
                sendInfraredVal("mode");
                break;
            case R.id.feiac_ll_wind_speed_no_status:
                sendInfraredVal("wind_speed");
                break;
            case R.id.feiac_ll_wind_sweep_no_status:
                sendInfraredVal("swing");
                break;
            case R.id.feiac_ll_more_no_status:
                // The "more" sheet opens only when refreshNoStatusData left at least one extra
                // key.
                if (keys.size() < 1) {
                    return;
                }
                if (chooseNoStatusMoreDialog != null) {
                    chooseNoStatusMoreDialog.show();
                }
                break;
        }
    }

    /**
     * Vibrates for 100 ms, takes the manager's infrared bytes for the current state, hex-encodes
     * them, wraps them in the JSON payload and sends it to the device. The payload is built a
     * second time just for the log line.
     */
    private void sendIr() {
        WindowUtils.vibrate((Activity) mContext, 100);
        int remoteId = mKKACManager.getRemoteId();
        byte[] keyIr = mKKACManager.getACKeyIr();
        Log.e("gem", "remote(" + remoteId + ") key ir data is " + StringUtil.byte2Hexstr(keyIr));
        operateEndpointZigbeeZcl(getJsonStrVal(StringUtil.byte2Hexstr(keyIr)));
        Log.e("gem", "sendIr:" + getJsonStrVal(StringUtil.byte2Hexstr(keyIr)));
    }

    /**
     * The payload has a fixed zipType of "1", param1 holding the hex parameter block of whichever
     * manager matches the data type, and the hex pulse. isNoStatus needs mIrData to be loaded
     * before this runs.
     */
    private String getJsonStrVal(String pulse) {
        JsonObject json = new JsonObject();
        json.addProperty("zipType", "1");
        json.addProperty("param1",isNoStatus() ? StringUtil.byte2Hexstr(mKKNonAcManager.getParams()) : StringUtil.byte2Hexstr(mKKACManager.getAcParams()));
        json.addProperty("pluse", pulse);
        return json.toString();
    }

    /**
     * Unbinds the views and detaches the listener, so device updates no longer reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (deviceManager != null) {

            deviceManager.removeOnDeviceListener(this);
        }
    }

    /**
     * Only logs. A mode object with neither "speed" nor "temperature" is logged as unsupported;
     * otherwise both values are logged.
     */
    private void acMode(JSONObject json, String modeName) throws JSONException
    {
        String windSpeedStr = json.optString("speed");
        String temperatureStr = json.optString("temperature");

        if (TextUtils.isEmpty(windSpeedStr) && TextUtils.isEmpty(temperatureStr))
        {
            Log.e("gem","不具备" + modeName);
        }
        else
        {
            Log.e("gem", modeName + "支持的可调风速：" + windSpeedStr + "，支持的可调温度：" + temperatureStr);
        }
    }

    /**
     * Power state 0 is treated as on. Any other value is toggled once, so after this call a
     * two-state power value reads 0.
     */
    private void openAc() {
        if (mKKACManager.getPowerState() != 0) {
            mKKACManager.changePowerState();
        }
        Log.e("tag", "openAc: mKKACManager.getPowerState():" + mKKACManager.getPowerState());
    }


    /**
     * setCanceledOnTouchOutside(true) after setCancelable(false) makes the platform Dialog
     * cancelable again, so an outside touch or back press closes the sheet. Reversing the two
     * calls would change that.
     */
    private void initChooseModeDialog() {
        chooseModeDialog = new BottomSheetDialog(mContext);
        chooseModeDialog.setContentView(R.layout.item_ac_mode);
        // 设置 bottomSheet 背景为透明
        chooseModeDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseModeDialog.setCancelable(false);
        chooseModeDialog.setCanceledOnTouchOutside(true);
        // With hideable off, dragging down cannot hide the sheet, so closing it goes through
        // cancel.
        BottomSheetBehavior.from(chooseModeDialog.findViewById(R.id.design_bottom_sheet)).setHideable(false);//是否允许隐藏

        inwm_fl_make_cool = chooseModeDialog.findViewById(R.id.inwm_fl_make_cool);
        inwm_fl_make_hot = chooseModeDialog.findViewById(R.id.inwm_fl_make_hot);
        inwm_fl_remove_wet = chooseModeDialog.findViewById(R.id.inwm_fl_remove_wet);
        inwm_fl_send_wind = chooseModeDialog.findViewById(R.id.inwm_fl_send_wind);


        // Mode codes follow the labels in updatePanelDisplay: 0 cool, 1 heat, 4 dehumidify, 3 fan.
        // A mode the remote lacks gets a toast and returns before anything is changed or sent.
        final View.OnClickListener modeBtnOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.inwm_fl_make_cool:
                        if (!mKKACManager.isContainsTargetModel(0)) {
                            showShortToast("该空调不具备制冷模式");
                            return;
                        }
                        mKKACManager.changeACTargetModel(0);
                        break;
                    case R.id.inwm_fl_make_hot:
                        if (!mKKACManager.isContainsTargetModel(1)) {
                            showShortToast("该空调不具备制热模式");
                            return;
                        }
                        mKKACManager.changeACTargetModel(1);
                        break;
                    case R.id.inwm_fl_remove_wet:
                        if (!mKKACManager.isContainsTargetModel(4)) {
                            showShortToast("该空调不具备除湿模式");
                            return;
                        }
                        mKKACManager.changeACTargetModel(4);
                        break;
                    case R.id.inwm_fl_send_wind:
                        if (!mKKACManager.isContainsTargetModel(3)) {
                            showShortToast("该空调不具备送风模式");
                            return;
                        }
                        mKKACManager.changeACTargetModel(3);
                        break;
                }

                // Power on comes after the mode change, so the refresh and the sent state both
                // show the new mode while on.
                openAc(); // 开启空调
                updateACDisplay(); // 更新空调上下两部分的显示
                sendIr();

            }
        };
        // findViewById returns null when the inflated layout lacks the id, so each row is wired
        // only if it exists.
        if (inwm_fl_make_cool != null) {
            inwm_fl_make_cool.setOnClickListener(modeBtnOnClickListener);
        }
        if (inwm_fl_make_hot != null) {
            inwm_fl_make_hot.setOnClickListener(modeBtnOnClickListener);
        }
        if (inwm_fl_remove_wet != null) {
            inwm_fl_remove_wet.setOnClickListener(modeBtnOnClickListener);
        }
        if (inwm_fl_send_wind != null) {
            inwm_fl_send_wind.setOnClickListener(modeBtnOnClickListener);
        }
    }

    /**
     * Same sheet setup as the mode dialog, for the four wind-speed rows.
     */
    private void initChooseWindSpeedDialog() {
        chooseWindSpeedDialog = new BottomSheetDialog(mContext);
        chooseWindSpeedDialog.setContentView(R.layout.item_ac_wind_speed);
        // 设置 bottomSheet 背景为透明
        chooseWindSpeedDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseWindSpeedDialog.setCancelable(false);
        chooseWindSpeedDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior.from(chooseWindSpeedDialog.findViewById(R.id.design_bottom_sheet)).setHideable(false);//是否允许隐藏

        inwm_fl_ws_auto = chooseWindSpeedDialog.findViewById(R.id.inwm_fl_ws_auto);
        inwm_fl_ws_small = chooseWindSpeedDialog.findViewById(R.id.inwm_fl_ws_small);
        inwm_fl_ws_middle = chooseWindSpeedDialog.findViewById(R.id.inwm_fl_ws_middle);
        inwm_fl_ws_high = chooseWindSpeedDialog.findViewById(R.id.inwm_fl_ws_high);

        // Wind speed codes follow updateWindSpeedDisplay: 0 auto, 1 low, 2 mid, 3 high. A false
        // result from setTargetWindSpeed means the speed is not allowed in this mode, so the state
        // stays unchanged and nothing is sent.
        final View.OnClickListener windSpeedBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.inwm_fl_ws_auto:
                        if (!mKKACManager.setTargetWindSpeed(0)) {
                            showShortToast("该模式下风量不可调节或不具备该风量");
                            return;
                        }
                        break;
                    case R.id.inwm_fl_ws_small:
                        if (!mKKACManager.setTargetWindSpeed(1)) {
                            showShortToast("该模式下风量不可调节或不具备该风量");
                            return;
                        }
                        break;
                    case R.id.inwm_fl_ws_middle:
                        if (!mKKACManager.setTargetWindSpeed(2)) {
                            showShortToast("该模式下风量不可调节或不具备该风量");
                            return;
                        }
                        break;
                    case R.id.inwm_fl_ws_high:
                        if (!mKKACManager.setTargetWindSpeed(3)) {
                            showShortToast("该模式下风量不可调节或不具备该风量");
                            return;
                        }
                        break;
                }
                openAc();
                updatePanelDisplay(true);
                sendIr();
            }
        };
        if (inwm_fl_ws_auto != null) {
            inwm_fl_ws_auto.setOnClickListener(windSpeedBtnListener);
        }
        if (inwm_fl_ws_small != null) {
            inwm_fl_ws_small.setOnClickListener(windSpeedBtnListener);
        }
        if (inwm_fl_ws_middle != null) {
            inwm_fl_ws_middle.setOnClickListener(windSpeedBtnListener);
        }
        if (inwm_fl_ws_high != null) {
            inwm_fl_ws_high.setOnClickListener(windSpeedBtnListener);
        }
    }

    /**
     * Grid sheet of the extra keys of a type 1 remote. Tapping an item sends that key through the
     * key table.
     */
    private void initChooseNoStatusMoreDialog() {
        chooseNoStatusMoreDialog = new BottomSheetDialog(mContext);
        chooseNoStatusMoreDialog.setContentView(R.layout.item_ac_more);
        // 设置 bottomSheet 背景为透明
        chooseNoStatusMoreDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseNoStatusMoreDialog.setCancelable(false);
        chooseNoStatusMoreDialog.setCanceledOnTouchOutside(true);

        BottomSheetBehavior.from(chooseNoStatusMoreDialog.findViewById(R.id.design_bottom_sheet)).setHideable(false);//是否允许隐藏
        // 设置半屏
        int screenHeight = DimenUtil.getScreenHeight(mContext);
        RecyclerView mRecyclerView = chooseNoStatusMoreDialog.findViewById(R.id.iam_rv);
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        TypedValue tv = new TypedValue();
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
            params.height = screenHeight / 2 - actionBarHeight;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter gets the keys list that refreshNoStatusData clears and refills once data
        // arrives.
        NoStatusACMoreAdapter noStatusACMoreAdapter = new NoStatusACMoreAdapter(keys);
        mRecyclerView.setAdapter(noStatusACMoreAdapter);
        noStatusACMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // position indexes keys, the list shown by the adapter.
                Log.e("gem", "onItemClick: " + position + ":" + keys.get(position).fkey);
                sendInfraredVal(keys.get(position).fkey);
            }
        });

    }

    /**
     * Restores full opacity and enabled state. refreshNoStatusData dims a control with alpha 0.4
     * and no click.
     */
    private void setViewEnable(View view) {
        view.setAlpha(1f);
        view.setEnabled(true);
    }

    /**
     * Re-enables the type 1 control that matches one key name. The load callback calls it for each
     * key of the first remote, so only controls backed by a key are turned back on. Names other
     * than these six change nothing.
     */
    private void initView(IrData.IrKey key) {
        if (TextUtils.equals(key.fkey, "temperature_up")) {
            setViewEnable(feiac_iv_temp_minus);
            setViewEnable(feiac_tv_temp);
            return;
        }
        if (TextUtils.equals(key.fkey, "temperature_down")) {
            setViewEnable(feiac_iv_temp_plus);
            setViewEnable(feiac_tv_temp);
            return;
        }
        if (TextUtils.equals(key.fkey, "mode")) {
            setViewEnable(feiac_ll_mode_no_status);
            return;
        }
        if (TextUtils.equals(key.fkey, "wind_speed")) {
            setViewEnable(feiac_ll_wind_speed_no_status);
            return;
        }
        if (TextUtils.equals(key.fkey, "swing")) {
            setViewEnable(feiac_ll_wind_sweep_no_status);
            return;
        }
        if (TextUtils.equals(key.fkey, "power")) {
            setViewEnable(feaf_switch_no_status);
        }
    }

    /**
     * Shows the progress dialog until either callback dismisses it.
     */
    private void getIRDataById(final String rid, Integer num) {
        showProgressDlg();
        KookongSDK.getIRDataById(rid, num, true, false, new IRequestResult<IrDataList>() {
            /**
             * 成功回调
             * @param msg   成功信息
             * @param irDataList   红外遥控器数据内容
             */
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                disProgressDlg();
                // Once the fragment's view is gone, the bound views can't be touched, so the
                // result is dropped.
                if (getView() == null) {
                    return;
                }
                irDatas = irDataList.getIrDataList();
                // An empty list leaves mIrData null, so clickView keeps ignoring every click.
                if (irDatas.size() <= 0) {
                    showShortToast("遥控码"+rid+"不存在");
                    return;
                }
                mIrData = irDatas.get(0);
                // The layout is chosen before the branch, so the matching panel is visible while
                // its controls are filled.
                setLayoutVisible(isNoStatus());
                if (isNoStatus()) {
                    // Fills keyMap and keys before KKNonACManager2 is built and the controls are
                    // enabled. sendInfraredVal needs both the table and the manager.
                    refreshNoStatusData();
                    mKKNonAcManager = new KKNonACManager2(mIrData);
                    Log.e("gem", "remote (" + mKKNonAcManager.getRemoteId() + ") params is " + StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
                    ArrayList<IrData.IrKey> slist = irDatas.get(0).keys;
                    for (int i = 0; i < slist.size(); i++) {
                        IrData.IrKey key = slist.get(i);
                        initView(key);
                    }
                    return;
                }
                // Restores the state saved by onStop under the same rid, falling back to "" when
                // nothing was saved. The display is refreshed only after that, so it shows the
                // restored power, mode and temperature.
                mIrData.keys = null;
                mKKACManager.initIRData(mIrData);
                int remoteId = mKKACManager.getRemoteId();
                byte[] params = mKKACManager.getAcParams();
                String aci = DataStoreUtil.getInstance().getString(rid, "");
                mKKACManager.setACStateV2FromString(aci);
                Log.e("gem", "remote(" + remoteId + ") params is " + StringUtil.byte2Hexstr(params) + "/n acState:" + aci + "____PowerState::::" + mKKACManager.getPowerState());

                updateACDisplay();
                updateUDWindDirectDisplay();
            }

            /**
             * 失败回调
             * @param code  失败code
             * @param msg   失败信息
             */
            @Override
            public void onFail(Integer code, String msg) {
                disProgressDlg();
                // Maps two SDK error codes to fixed quota messages. Any other code shows the SDK's
                // own message.
                if (code == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (code == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                showShortToast(msg);
            }
        });
    }

    /**
     * Type 1 picks the key-table path. Any other type uses the stateful manager.
     */
    private boolean isNoStatus() {
        return mIrData.type == 1;
    }

    /**
     * Example: keys power, mode and sleep give a keyMap with all three and a keys list of just
     * [sleep]. wind_speed and swing have no entry, so their rows go to alpha 0.4 and stop taking
     * clicks, while "more" stays at full alpha. keyMap is not cleared here, only added to.
     */
    public void refreshNoStatusData() {
        keys.clear();
        // 无状态 - 解析
        for (int i = 0; i < mIrData.keys.size(); i++) {
            keyMap.put(mIrData.keys.get(i).fkey, mIrData.keys.get(i));

            if (TextUtils.equals(mIrData.keys.get(i).fkey, "power") ||
                    TextUtils.equals(mIrData.keys.get(i).fkey, "mode") ||
                    TextUtils.equals(mIrData.keys.get(i).fkey, "wind_speed") ||
                    TextUtils.equals(mIrData.keys.get(i).fkey, "swing") ||
                    TextUtils.equals(mIrData.keys.get(i).fkey, "temperature_up") ||
                    TextUtils.equals(mIrData.keys.get(i).fkey, "temperature_down")) {
                continue;
            }
            keys.add(mIrData.keys.get(i));
        }

        if (keyMap.get("mode") == null) {
            feiac_ll_mode_no_status.setClickable(false);
            feiac_ll_mode_no_status.setAlpha(0.4f);
        }
        if (keyMap.get("wind_speed") == null) {
            feiac_ll_wind_speed_no_status.setClickable(false);
            feiac_ll_wind_speed_no_status.setAlpha(0.4f);
        }
        if (keyMap.get("swing") == null) {
            feiac_ll_wind_sweep_no_status.setClickable(false);
            feiac_ll_wind_sweep_no_status.setAlpha(0.4f);
        }
        if (keys.size() < 1) {
            feiac_ll_more_no_status.setAlpha(0.4f);
        } else {
            feiac_ll_more_no_status.setAlpha(1.0f);
        }
    }

    /**
     * Shows exactly one of the two panels.
     */
    private void setLayoutVisible(boolean isNoStatus) {
        feiac_rl_status.setVisibility(isNoStatus ? View.GONE : View.VISIBLE);
        feiac_rl_no_status.setVisibility(isNoStatus ? View.VISIBLE : View.GONE);
    }


    //更新空调上下两部分的显示
    private void updateACDisplay() {

        updatePanelDisplay(true);// 更新上半部分面板的显示

        if (inwm_fl_make_cool != null && inwm_fl_make_hot != null && inwm_fl_remove_wet != null && inwm_fl_send_wind != null) {
            inwm_fl_make_cool.setClickable(mKKACManager.isContainsTargetModel(0));
            inwm_fl_make_cool.setAlpha(mKKACManager.isContainsTargetModel(0) ? 1.0f : 0.3f);
            inwm_fl_make_hot.setClickable(mKKACManager.isContainsTargetModel(1));
            inwm_fl_make_hot.setAlpha(mKKACManager.isContainsTargetModel(1) ? 1.0f : 0.3f);
            inwm_fl_remove_wet.setClickable(mKKACManager.isContainsTargetModel(4));
            inwm_fl_remove_wet.setAlpha(mKKACManager.isContainsTargetModel(4) ? 1.0f : 0.3f);
            inwm_fl_send_wind.setClickable(mKKACManager.isContainsTargetModel(3));
            inwm_fl_send_wind.setAlpha(mKKACManager.isContainsTargetModel(3) ? 1.0f : 0.3f);

        }
    }

    // 更新上半部分面板的显示
    private void updatePanelDisplay(boolean needSetPosition) {
        if (mKKACManager.getPowerState() == 1) {// 当空调关闭时
            feiac_tv_temperature.setText("_ _");
            feiac_tv_status.setText("_/_，℃");
            if (mKKACManager.getCurTemp() != -1) {
                feiac_temperature_adjust_bar.setPosition(mKKACManager.getCurTemp());
            }
        } else {
            // 模式
            int curModelType = mKKACManager.getCurModelType();
            modelInfo = "";

            // Codes outside 0 to 4 leave the label empty.
            switch (curModelType) {
                case 0:
                    modelInfo = "制冷";
                    break;
                case 1:
                    modelInfo = "制热";
                    break;
                case 2:
                    modelInfo = "自动";
                    break;
                case 4:
                    modelInfo = "除湿";
                    break;
                case 3:
                    modelInfo = "送风";
                    break;
            }

            // Writes the status without wind speed first. updateWindSpeedDisplay, called below,
            // rewrites it with the speed when speed is controllable.
            feiac_tv_status.setText(getString(R.string.infrared_ac_desc, modelInfo, ""));
            if (mKKACManager.getMinTemp() != -1) {
                feiac_temperature_adjust_bar.setMinTemp(mKKACManager.getMinTemp());
                feiac_temperature_adjust_bar.setScaleTotal(mKKACManager.getMaxTemp() - mKKACManager.getMinTemp() + 1);
                feiac_temperature_adjust_bar.requestLayout();
            }

            updateWindSpeedDisplay(mKKACManager.isWindSpeedCanControl());// 更新风速显示和使能控件
            updateTmpDisplay(needSetPosition);
            updateUDWindDirectDisplay();
        }
    }

    // 更新UD风向显示和使能控件
    private void updateUDWindDirectDisplay() {
        if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING ||
                mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
            //出风口按钮不可用
            feiac_ll_wind_sweep.setClickable(false);
            feiac_ll_wind_sweep.setAlpha(0.3f);
        } else {
            feiac_ll_wind_sweep.setClickable(true);
            feiac_ll_wind_sweep.setAlpha(1.0f);
        }

        // 上下风向
        switch (mKKACManager.getCurUDDirectType()) {
            case UDDIRECT_FULL: // 全功能
                mKKACManager.getCurUDDirect();

                break;
        }
    }


    // 更新温度显示
    private void updateTmpDisplay(boolean needSetPosition) {
        boolean tempCanControl = mKKACManager.isTempCanControl();
        if (mKKACManager.isTempCanControl()) {
            if (needSetPosition) {
                feiac_temperature_adjust_bar.setPosition(mKKACManager.getCurTemp());
            }
        }

        feiac_tv_temperature.setText(tempCanControl ? String.valueOf(mKKACManager.getCurTemp()) : "_ _");
        feiac_temperature_adjust_bar.seXEnable(tempCanControl);
        feiac_view_scale.setBackgroundColor(tempCanControl ? getResources().getColor(R.color.color_d80200) : getResources().getColor(R.color.color_979797));
    }

    // 更新风速/摆风显示 并按风速可控情况使能控件
    private void updateWindSpeedDisplay(boolean canControl) {
        boolean hasAuto = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(0);
        boolean hasLow = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(1);
        boolean hasMid = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(2);
        boolean hasHigh = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(3);

        if (inwm_fl_ws_auto != null && inwm_fl_ws_small != null && inwm_fl_ws_middle != null && inwm_fl_ws_high != null) {
            inwm_fl_ws_auto.setClickable(canControl && hasAuto);
            inwm_fl_ws_auto.setAlpha(canControl && hasAuto ? 1.0f : 0.3f);
            inwm_fl_ws_small.setClickable(canControl && hasLow);
            inwm_fl_ws_small.setAlpha(canControl && hasLow ? 1.0f : 0.3f);
            inwm_fl_ws_middle.setClickable(canControl && hasMid);
            inwm_fl_ws_middle.setAlpha(canControl && hasMid ? 1.0f : 0.3f);
            inwm_fl_ws_high.setClickable(canControl && hasHigh);
            inwm_fl_ws_high.setAlpha(canControl && hasHigh ? 1.0f : 0.3f);
        }

        if (feiac_ll_wind_speed != null) {
            if (canControl) {
                if (hasAuto || hasLow || hasMid || hasHigh) {
                    feiac_ll_wind_speed.setClickable(true);
                    feiac_ll_wind_speed.setAlpha(1.0f);
                } else { // 不可点击
                    feiac_ll_wind_speed.setClickable(false);
                    feiac_ll_wind_speed.setAlpha(0.3f);
                }
            }else{ // 不可点击
                feiac_ll_wind_speed.setClickable(false);
                feiac_ll_wind_speed.setAlpha(0.3f);
            }
        }

        // Appends "/" and the speed label to the mode label from updatePanelDisplay. A speed code
        // outside 0 to 3 leaves only the slash.
        boolean windSpeedCanControl = mKKACManager.isWindSpeedCanControl();
        if (windSpeedCanControl) {
            int curWindSpeed = mKKACManager.getCurWindSpeed();
            String speed = "";
            switch (curWindSpeed) {
                case 0:
                    speed = "自动";
                    break;
                case 1:
                    speed = "小风";
                    break;
                case 2:
                    speed = "中风";
                    break;
                case 3:
                    speed = "大风";
                    break;
            }
            feiac_tv_status.setText(getString(R.string.infrared_ac_desc, modelInfo, "/" + speed));
        } else {
            feiac_tv_status.setText(getString(R.string.infrared_ac_desc, modelInfo, ""));
        }
    }

    /**
     * Fetches type 1 remote data by id and only logs it. For each entry it parses the first ext
     * value as a JSON array of five mode objects (cool, heat, auto, fan, dehumidify), and logs the
     * first, second and last key pulses.
     */
    private void getNoStateIRDataById(String id, Integer size) {
        KookongSDK.getNoStateIRDataById(id, size, new IRequestResult<IrDataList>() {

            @Override
            public void onSuccess(String msg, IrDataList irData) {

                List<IrData> list = irData.getIrDataList();
                for (int i = 0; i < list.size(); i++) {
                    IrData ir = list.get(i);
                    Log.e("gem", "空调：" + ir.rid);

                    //解析日志
                    HashMap<Integer, String> exts = ir.exts;

                    // A bad or short array throws JSONException and is logged. The key logging
                    // below still runs for that entry.
                    try {
                        JSONArray jsonArray = new JSONArray(exts.get(0));
                        acMode(jsonArray.getJSONObject(0), "制冷模式");
                        acMode(jsonArray.getJSONObject(1), "制热模式");
                        acMode(jsonArray.getJSONObject(2), "自动模式");
                        acMode(jsonArray.getJSONObject(3), "送风模式");
                        acMode(jsonArray.getJSONObject(4), "除湿模式");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ArrayList<IrData.IrKey> keys = ir.keys;
                    Log.e("gem", ir.rid + "的组合按键个数：" + (keys == null ? "0" : keys.size()) + "\n");

                    if (keys != null) {
                        IrData.IrKey irKey = keys.get(0);
                        Log.e("gem", "红外时间码：" + irKey.fkey + "=" + irKey.pulse);

                        irKey = keys.get(1);
                        Log.e("gem", "红外时间码：" + irKey.fkey + "=" + irKey.pulse);

                        irKey = keys.get(keys.size() - 1);
                        Log.e("gem", "红外时间码：" + irKey.fkey + "=" + irKey.pulse);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (code == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (code == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                showShortToast(msg);
            }

        });
    }

    /**
     * Saves the manager's state as a string under the device's rid. getIRDataById reads it back on
     * the next load, so the panel resumes with the last power, mode and temperature.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("gem", "onStop ------infraredAC-----------------: ");
        //把空调状态存储下
        String aci = mKKACManager.getACStateV2InString();
        if (device!=null){
            DataStoreUtil.getInstance().putString(device.deviceAttributeValueVoList.rid,aci);
            Log.e("gem", "onStop ------DataStoreUtil----------------rid: "+device.deviceAttributeValueVoList.rid +" /n ::"+aci);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("gem", "onPause ------infraredAC---------------------: ");
    }


    /**
     * Looks the key up by name in keyMap and sends its pulse, expanded by KKNonACManager2, in the
     * standard JSON payload. A key name that isn't present is only logged. The vibration happens
     * either way.
     */
    private void sendInfraredVal(String keyStr) {
        WindowUtils.vibrate((Activity) mContext, 100);
        IrData.IrKey key = keyMap.get(keyStr);
        if (key != null) {
            String infrared = StringUtil.byte2Hexstr(mKKNonAcManager.getKeyIr(key.pulse));
            operateEndpointZigbeeZcl(getJsonStrVal(infrared));
            Log.e("gem", "sendInfraredVal" + key.fname + ": " + getJsonStrVal(infrared));
            return;
        }
        Log.e("gem", "sendInfraredVal: 不存在<" + keyStr + ">功能");
    }

//-----------------------------------------------具体操作

//	设置节点zigbee设备zcl命令
    private void operateEndpointZigbeeZcl(String jsonStr) {
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(jsonStr,
                device.getDeviceId(),
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onError(String errno, String msg) {
                        super.onError(errno, msg);
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object entity) {
                        super.onSuccess(entity);

                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call,
                                           Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);

                    }
                });
    }

    @Override
    public void OnDeviceUpdatedJson(String deviceFresh) {

    }

    @Override
    public void OnDeviceUpdated(Device deviceFresh) {


    }

    /**
     * Updates the shared device only when the MAC addresses match, so the isOnline checks in the
     * click handlers see the latest status.
     */
    @Override
    public void OnDeviceUpdated2(Device deviceOld, Device deviceFresh) {

        if (TextUtils.equals(deviceFresh.getDeviceMac(), device.getDeviceMac())) {

            device.updateAttrs(deviceFresh);

        }
    }

    @Override
    public void OnDeviceInsert(Device deviceOld) {

    }
}
