/*
 * Shows a remote-control panel for an infrared fan sent through an RC03 device. On view creation
 * it binds views, registers for device updates, builds an hours picker sheet, and fetches IR data
 * asynchronously for the device's rid with type 8. When the fetch succeeds, the first IrData
 * becomes the KKNonACManager2 used for encoding, and each of its keys is stored in keyMap by fkey
 * and its button enabled. A click looks up its key name in keyMap, encodes the key's pulse, wraps
 * the hex string and the manager's params in JSON, and sends it to the device id through
 * RC03ManagerImpl. Clicks that land before the fetch completes find no key and only log.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.fenlevex.winhome.R;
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
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EditInfraredAirFanFragment extends BaseFragment implements IDeviceListener {
    private static final String TAG = EditInfraredAirFanFragment.class.getSimpleName();
    /**
     * Filled only by the IR data callback, keyed by each IrKey's fkey, so a duplicate fkey keeps
     * the last key seen. The names looked up in sendInfraredVal are the same ones initView(IrKey)
     * tests.
     */
    HashMap<String, IrData.IrKey> keyMap = new HashMap<>();
    /**
     * Null until the IR fetch succeeds with a non-empty list. sendInfraredVal reaches it only
     * after a keyMap hit, and keyMap is filled in that same callback, so the manager is set by
     * then.
     */
    private KKNonACManager2 mKKNonAcManager;
    private BottomSheetDialog mTimeBottomSheetDialog;
    /**
     * Hour picked on the wheel, from 1 to 12. It is set to 6 when the sheet is built and updated
     * on each wheel change.
     */
    private int tempSelectedTime;

    @BindView(R.id.feaf_tv_wind_speed)
    TextView feaf_tv_wind_speed;
    @BindView(R.id.feaf_wind_speed)
    TextView feaf_wind_speed;

    @BindView(R.id.feaf_ll_bottom)
    LinearLayout feaf_ll_bottom;
    @BindView(R.id.feaf_switch)
    TextView feaf_switch;
    @BindView(R.id.feaf_wind_sweep)
    TextView feaf_wind_sweep;
    @BindView(R.id.feaf_timing)
    TextView feaf_timing;
    @BindView(R.id.feaf_wind_class)
    TextView feaf_wind_class;
    @BindView(R.id.feaf_mute)
    TextView feaf_mute;
    @BindView(R.id.feaf_plus)
    TextView feaf_plus;
    @BindView(R.id.feaf_minus)
    TextView feaf_minus;


    private Unbinder unbinder;
    /**
     * Supplies the rid, online status, device id and MAC. OnDeviceUpdated2 updates it in place.
     */
    private RC03Device device;
    private DeviceManager deviceManager;
    private List<IrData> irDatas;

    public EditInfraredAirFanFragment() {
    }

    public EditInfraredAirFanFragment(RC03Device device) {
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views must be bound before initValue can show a dialog and before the fetch callback
        // started in doOperate touches the button fields.
        View v = inflater.inflate(R.layout.fragment_edit_air_fan, container, false);
        unbinder = ButterKnife.bind(this, v);
        initValue();
        initView();
        doOperate();
        return v;
    }


    private void doOperate() {
        // rid selects the remote code set to download. The type id is passed to the SDK unchanged.
        String kkId = device.deviceAttributeValueVoList.rid;
        getIRDataById(kkId, 8);
    }

    private void initView() {
        initBottomSheet();
    }


    private void initValue() {
        // An offline device gets the tip dialog, but setup still continues, so the panel and its
        // keys load anyway.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        }
        deviceManager = DeviceManagerImpl.getInstance();
        // Registers this fragment for device changes. onDestroy removes it again.
        deviceManager.setOnDeviceListener(this);
    }

    @OnClick({R.id.feaf_wind_speed,R.id.feaf_switch,R.id.feaf_wind_sweep,R.id.feaf_timing,
            R.id.feaf_wind_class,R.id.feaf_mute,R.id.feaf_plus,R.id.feaf_minus})
    void clickView(View view){

        // The online check runs on every click, before the fast-click filter, so the tip appears
        // even on rapid taps.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }
        // This filter drops taps that come too close together, on top of the debouncing added by
        // the generated binding.
        if ( ClickUtils.isFastClick()){
            return;
        }
        // Each button sends the fkey name used in the IR data. The plus/minus pair and the single
        // wind-speed button are the two fan-speed layouts that initView(IrKey) switches between.
        switch (view.getId()) {
            case R.id.feaf_switch:
                sendInfraredVal("power");
                break;

            case R.id.feaf_wind_speed:
                sendInfraredVal("fan_speed");
                break;

            case R.id.feaf_wind_sweep:
                sendInfraredVal("swing");
                break;

            case R.id.feaf_timing:
                sendInfraredVal("timing");
                break;

            case R.id.feaf_wind_class:
                sendInfraredVal("swing_mode");
                break;

            case R.id.feaf_mute:
                sendInfraredVal("mute");
                break;

            case R.id.feaf_plus:
                sendInfraredVal("fan_speed_up");
                break;

            case R.id.feaf_minus:
                sendInfraredVal("fan_speed_down");
                break;
            default:
                break;
        }
    }

    private void sendInfraredVal(String keyName) {
        // The vibration happens before the lookup, so it fires even when the key is missing.
        WindowUtils.vibrate((Activity) mContext, 100L);
        IrData.IrKey key = keyMap.get(keyName);
        if (key != null) {
            // The manager turns the key's pulse into IR bytes, which are then hex-encoded for the
            // JSON payload.
            byte[] ktValues = mKKNonAcManager.getKeyIr(key.pulse);
            String hexStr = StringUtil.byte2Hexstr(ktValues);

            String jsonStrVal = getJsonStrVal(hexStr);
            operateEndpointZigbeeZcl(jsonStrVal);
            Log.e("gem", "sendInfraredVal" + key.fname + ": " + jsonStrVal);
        } else {
            Log.e("gem", "sendInfraredVal: 不存在<" + keyName + ">功能");
        }
    }


    /**
     * Builds a JSON object with zipType "1", param1 set to the hex form of the manager's params,
     * and pluse set to the hex pulse passed in.
     */
    private String getJsonStrVal(String pluse) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        jsonObject.addProperty("param1", StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
        jsonObject.addProperty("pluse", pluse);
        return jsonObject.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
    }

    private void initBottomSheet() {
        List<String> entries = new ArrayList<>();
        // The wheel entries are the strings "1" through "12".
        for (int i = 1; i <= 12; i++) {
            entries.add(String.valueOf(i));
        }
        mTimeBottomSheetDialog = new BottomSheetDialog(mContext);
        mTimeBottomSheetDialog.setContentView(R.layout.choose_date__bottom_sheet);
        // The sheet can't be cancelled and ignores outside touches, so only the cancel button
        // dismisses it.
        mTimeBottomSheetDialog.setCancelable(false);
        mTimeBottomSheetDialog.setCanceledOnTouchOutside(false);
        Wheel3DView dayWheel = (Wheel3DView) mTimeBottomSheetDialog.findViewById(R.id.cdbs_day_wheel);
        TextView bottomSheetUnitTv = (TextView) mTimeBottomSheetDialog.findViewById(R.id.cdbs_tv_day_unit);
        bottomSheetUnitTv.setText("      时");
        TextView cancelTv = (TextView) mTimeBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTv = (TextView) mTimeBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
        // Only the day wheel is used, relabelled for hours. The month and year columns are hidden.
        mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_month).setVisibility(View.GONE);
        mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_year).setVisibility(View.GONE);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bottomSheetConfirmTv:
                        Log.e(TAG, "onClick tempSelectedTime: " + tempSelectedTime);
                        break;
                    case R.id.bottomSheetCancelTv:
                        mTimeBottomSheetDialog.dismiss();
                        break;
                }
            }
        };
        // All wheel and button wiring is skipped if the layout lacks any of these three views.
        if (dayWheel != null && cancelTv != null && confirmTv != null) {
            dayWheel.setEntries(entries);
            dayWheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                CharSequence text;
                @Override
                public void onChanged(WheelView view, int oldIndex, int newIndex) {
                    Log.e("gem", oldIndex + "onChanged: --------------------" + newIndex);
                    text = view.getItem(newIndex);
                    // Every entry is a numeric string, so parseInt succeeds here; for example,
                    // index 5 yields 6.
                    tempSelectedTime = Integer.parseInt(text.toString());
                }
            });
            // The default of 6 matches index 5 selected on the next line, because the entries
            // start at 1.
            tempSelectedTime = 6;
            dayWheel.setCurrentIndex(5);
            cancelTv.setOnClickListener(clickListener);
            confirmTv.setOnClickListener(clickListener);
        }
    }

    private void getIRDataById(final String rid, final Integer typeId) {
        showProgressDlg();
        // The result comes back through IRequestResult, and both branches dismiss the progress
        // dialog first.
        KookongSDK.getIRDataById(rid, typeId, true, false, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                disProgressDlg();
                // unbind sets feaf_switch to null in onDestroy, so this returns when the response
                // arrives after the view is gone.
                if (feaf_switch == null) { return; }
                irDatas = irDataList.getIrDataList();
                if (irDatas != null && irDatas.size() > 0) {
                    // Only the first IrData in the list is used. Its remote id and params are
                    // logged.
                    mKKNonAcManager = new KKNonACManager2(irDatas.get(0));
                    int remoteId = mKKNonAcManager.getRemoteId();
                    byte[] params = mKKNonAcManager.getParams();
                    Log.e(TAG, "remote (" + remoteId + ") params is " + StringUtil.byte2Hexstr(params));
                    ArrayList<IrData.IrKey> keys = irDatas.get(0).keys;
                    // Each key is registered and its button enabled. Buttons with no matching key
                    // stay as the layout left them.
                    for (int i = 0; i < keys.size(); i++) {
                        IrData.IrKey irKey = keys.get(i);
                        keyMap.put(irKey.fkey, irKey);
                        initView(irKey);
                    }
                }
            }

            @Override
            public void onFail(final Integer integer, final String s) {
                disProgressDlg();
                String tips = s;
                // For codes -3 and -2 the SDK message is replaced by fixed texts about the set and
                // device quotas. Any other code shows the SDK's own message.
                if (integer == -3) {
                    tips = "下载的遥控器超过了套数限制";
                } else if (integer == -2) {
                    tips = "设备总数超过了授权的额度";
                }
                showShortToast(tips);

            }
        });
    }

    /**
     * Enables the button for a known fkey and ignores any other fkey. The two fan-speed layouts
     * exclude each other: fan_speed_down shows the bottom plus/minus row and hides the single
     * button, while fan_speed does the reverse. If the list has both keys, whichever comes later
     * decides the layout.
     */
    private void initView(IrData.IrKey irKey) {
        if (TextUtils.equals(irKey.fkey,"swing")){
            setViewEnable(feaf_wind_sweep);
        }else if (TextUtils.equals(irKey.fkey,"power")){
            setViewEnable(feaf_switch);
        }else if (TextUtils.equals(irKey.fkey,"timing")){
            setViewEnable(feaf_timing);
        }else if (TextUtils.equals(irKey.fkey,"mute")){
            setViewEnable(feaf_mute);
        }else if (TextUtils.equals(irKey.fkey,"fan_speed_down")){
            setViewEnable(feaf_minus);
            feaf_wind_speed.setVisibility(View.GONE);
            feaf_ll_bottom.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(irKey.fkey,"fan_speed_up")){
            setViewEnable(feaf_plus);
        }else if (TextUtils.equals(irKey.fkey,"swing_mode")){
            setViewEnable(feaf_wind_class);
        }else if (TextUtils.equals(irKey.fkey,"fan_speed")){
            setViewEnable(feaf_wind_speed);
            feaf_wind_speed.setVisibility(View.VISIBLE);
            feaf_ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Sets full opacity and allows clicks. Nothing in this class dims or disables a view again.
     */
    private void setViewEnable(View view){
        view.setAlpha(1.0f);
        view.setEnabled(true);
    }

    /**
     * Sends the JSON for this device's id. Only errors reach the user, as a toast of the returned
     * message.
     */
    private void operateEndpointZigbeeZcl(String jsonStr) {
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(jsonStr,
                device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                    }
                });
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {


    }

    @Override
    public void OnDeviceUpdatedJson(String jsonStr) {
    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Updates for other devices arrive on the same listener, so the MAC match limits this to
        // the held device, the same instance whose online status every click checks.
        if (TextUtils.equals(newDevice.getDeviceMac(),device.getDeviceMac())){
            this.device.updateAttrs(newDevice);
        }
    }
}
