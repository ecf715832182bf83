/*
 * Drives a set-top-box remote screen: on creation it loads an infrared code library for the
 * device's remote id through KookongSDK, keeps the first returned IrData, and indexes its keys by
 * function name in keyMap while enabling each on-screen control whose key exists. Taps on the
 * round menu, the buttons and the number keyboard dialog are mapped to function key names and
 * looked up in keyMap. Each key found is turned into a hex pulse plus hex remote params, wrapped
 * in JSON and sent to the RC03 device through RC03ManagerImpl. Every tap is first gated on the
 * device being online and on ClickUtils fast-click filtering. The device listener keeps the held
 * RC03Device's attributes current so the online checks see fresh status, and it is removed when
 * the view is destroyed.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.fenlevex.winhome.dialog.ChooseKeyboardDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.DLRoundMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 机顶盒控制
 */
public class EditStbFragment extends BaseFragment implements IDeviceListener, DLRoundMenuView.OnMenuListener {
    private static final String TAG = EditStbFragment.class.getSimpleName();
    private Unbinder unbinder;
    /**
     * Bound by EditStbFragment_ViewBinding when ButterKnife.bind runs in onCreateView and set back
     * to null by unbind in onDestroyView; the same holds for the other view fields below.
     */
    DLRoundMenuView menuView;
    Button btnMenu;
    Button btnToggle;
    Button btnVolume;
    RelativeLayout fes_ll_volume;
    Button btnBack;
    Button btnNum;
    RelativeLayout fes_ll_channel;
    LinearLayout fes_btn_volume_plus;
    LinearLayout fes_btn_volume_minus;
    LinearLayout fes_btn_channel_plus;
    LinearLayout fes_btn_channel_minus;
    /**
     * Created on the first number-keyboard tap and reused afterwards, so its chosen-key listener
     * is attached only once.
     */
    private ChooseKeyboardDialog keyboardDialog;

    private DeviceManager deviceManager;
    /**
     * Held device whose id, MAC, online status and remote id are read throughout; only the second
     * constructor sets it, so it must be non-null before onCreateView runs.
     */
    private RC03Device device;
    /**
     * Full list returned by the infrared library request; only its first entry is used.
     */
    private List<IrData> irDatas;
    /**
     * Maps a function key name (fkey) to its key data, filled from the first IrData on a
     * successful load; a tap whose key name is absent here sends nothing, and a repeated fkey
     * keeps the last entry.
     */
    HashMap<String, IrData.IrKey> keyMap = new HashMap<>();
    /**
     * Created from the first IrData before keyMap is filled, so any key found in keyMap has a
     * manager to encode its pulse and params.
     */
    private KKNonACManager2 mKKNonAcManager;

    public EditStbFragment() {
    }

    public EditStbFragment(RC03Device device) {
        super();
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initView, which sets a listener on menuView, a field only
        // ButterKnife assigns.
        View view = inflater.inflate(R.layout.fragment_edit_stb, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        doOperate();
        return view;
    }

    private void initView() {
        menuView.setOnMenuTouchListener(this);
        // Registers this fragment for device updates so OnDeviceUpdated2 can refresh the held
        // device; paired with the removal in onDestroyView.
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        // An offline device shows the tip dialog at once, but the library load in doOperate still
        // starts.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        }
    }

    private void doOperate() {
        // The remote id comes from the device's attributes; the second argument is passed through
        // to KookongSDK unchanged.
        getIRDataById(device.deviceAttributeValueVoList.rid, 1);
    }


    @Override
    public void onMenuClick(int which) {
        // Offline taps show the status tip and send nothing, and ClickUtils drops rapid repeats
        // before the short vibration; onViewClicked uses the same gate.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }
        if (ClickUtils.isFastClick()) return;
        WindowUtils.vibrate(getActivity(), 30L);
        Log.d(TAG, "onMenuClick " + which);
        // -1 is the centre key, 0..3 go clockwise from the top
        switch (which) {
            case 0:
                sendInfraredVal(RC03ManagerImpl.STB_KEY_NAVIGATE_UP);
                break;
            case 2:
                sendInfraredVal(RC03ManagerImpl.STB_KEY_NAVIGATE_DOWN);
                break;
            case 3:
                sendInfraredVal(RC03ManagerImpl.STB_KEY_NAVIGATE_LEFT);
                break;
            case 1:
                sendInfraredVal(RC03ManagerImpl.STB_KEY_NAVIGATE_RIGHT);
                break;
            case -1:
                sendInfraredVal(RC03ManagerImpl.STB_KEY_OK);
                break;
            // Values outside -1..3 are ignored; for example which = 1 resolves to
            // STB_KEY_NAVIGATE_RIGHT in the case above.
            default:
                break;
        }
    }


    /**
     * Long presses and raw touches on the round menu are accepted but do nothing.
     */
    @Override
    public void onMenuLongClick(int which) {

    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * Receives clicks for every button bound in EditStbFragment_ViewBinding and maps each view id
     * to a function key name; back and volume use the TV key names, the rest the set-top-box ones,
     * so those names must exist in keyMap for a tap to send.
     */
    public void onViewClicked(View view) {
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }
        if (ClickUtils.isFastClick()) return;
        WindowUtils.vibrate(getActivity(), 30L);
        switch (view.getId()) {
            case R.id.btnMenu://菜单
                sendInfraredVal(RC03ManagerImpl.STB_KEY_MENU);
                break;
            case R.id.btnToggle://电源
                sendInfraredVal(RC03ManagerImpl.STB_KEY_POWER);
                break;
            case R.id.btnVolume://静音
                sendInfraredVal(RC03ManagerImpl.STB_KEY_MUTE);
                break;
            case R.id.btnBack://返回
                sendInfraredVal(RC03ManagerImpl.TV_KEY_BACK);
                break;
            case R.id.btnNum://键盘
                // Lazy creation keeps one dialog and one listener; later taps just show it again.
                if (keyboardDialog == null) {
                    keyboardDialog = new ChooseKeyboardDialog(getContext());
                    keyboardDialog.setOnChooseListener(new ChooseKeyboardDialog.OnChooseListener() {
                        @Override
                        public void onChoose(String key) {
                            // The keyboard emits raw key names, which go straight to the keyMap
                            // lookup, so each must match an fkey from the loaded library.
                            if (ClickUtils.isFastClick()) return;
                            Log.e(TAG, "onChoose: " + key);
                            sendInfraredVal(key);
                        }
                    });
                }
                keyboardDialog.show();
                // These window settings are reapplied on every opening, not only when the dialog
                // is created.
                keyboardDialog.setCanceledOnTouchOutside(true);
                keyboardDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
                keyboardDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                break;
            case R.id.fes_btn_volume_plus://音量加
                sendInfraredVal(RC03ManagerImpl.TV_KEY_VOLUME_UP);
                break;
            case R.id.fes_btn_volume_minus://音量减
                sendInfraredVal(RC03ManagerImpl.TV_KEY_VOLUME_DOWN);
                break;
            case R.id.fes_btn_channel_plus://频道加
                sendInfraredVal(RC03ManagerImpl.STB_KEY_CHANNEL_UP);
                break;
            case R.id.fes_btn_channel_minus://频道减
                sendInfraredVal(RC03ManagerImpl.STB_KEY_CHANNEL_DOWN);
                break;
        }
    }

    /**
     * 根据IrKey更新控件状态
     */
    private void initView(IrData.IrKey irKey) {
        if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.STB_KEY_MENU)) {
            setViewEnable(btnMenu);//菜单
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.STB_KEY_POWER)) {
            setViewEnable(btnToggle);//电源
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.STB_KEY_MUTE)) {
            setViewEnable(btnVolume);//静音
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.TV_KEY_BACK)) {
            setViewEnable(btnBack);//返回
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.TV_KEY_VOLUME_UP)//音量加
                || TextUtils.equals(irKey.fkey, RC03ManagerImpl.TV_KEY_VOLUME_DOWN)) {//音量减
            setViewEnable(fes_ll_volume);
            setViewEnable(fes_btn_volume_plus);
            setViewEnable(fes_btn_volume_minus);
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.STB_KEY_CHANNEL_UP)//频道加
                || TextUtils.equals(irKey.fkey, RC03ManagerImpl.STB_KEY_CHANNEL_DOWN)) {//频道减
            setViewEnable(fes_ll_channel);
            setViewEnable(fes_btn_channel_plus);
            setViewEnable(fes_btn_channel_minus);
        } else if (TextUtils.equals(irKey.fkey, RC03ManagerImpl.TV_KEY_1)) {//数字键
            setViewEnable(btnNum);
        }
    }

    private void setViewEnable(View view) {
        view.setAlpha(1.0f);
        view.setEnabled(true);
    }

    /**
     * 根据遥控器id获取红外库
     */
    private void getIRDataById(String irId, Integer type) {
        // The progress dialog is dismissed first in both callbacks.
        showProgressDlg();
        KookongSDK.getIRDataById(irId, type.intValue(),true,false,new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String customData, IrDataList irDataList) {
                disProgressDlg();
                // If the fragment's view is gone by the time the result arrives, the bound view
                // fields may already be null, so nothing is stored or enabled.
                if (getView() == null) {
                    return;
                }
                irDatas = irDataList.getIrDataList();
                // A null or empty list leaves keyMap empty and mKKNonAcManager unset, so every
                // later tap only logs a missing key.
                if (irDatas != null && irDatas.size() > 0) {
                    mKKNonAcManager = new KKNonACManager2(irDatas.get(0));
                    int remoteId = mKKNonAcManager.getRemoteId();
                    byte[] params = mKKNonAcManager.getParams();
                    Log.e(TAG, "remote (" + remoteId + ") params is " + StringUtil.byte2Hexstr(params));
                    ArrayList<IrData.IrKey> keys = irDatas.get(0).keys;
                    for (int i = 0; i < keys.size(); i++) {
                        keyMap.put(keys.get(i).fkey, keys.get(i));
                        initView(keys.get(i));
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                disProgressDlg();
                // Codes -3 and -2 get local messages in place of the SDK's text; any other code
                // shows msg as received.
                if (errorCode.intValue() == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (errorCode.intValue() == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                showShortToast(msg);
            }
        });
    }

    /**
     * 取出IrData.IrKey值，拼接json串使用RC03发送
     */
    private void sendInfraredVal(String key) {
        // Flow: key name to IrKey, IrKey.pulse encoded by mKKNonAcManager.getKeyIr into bytes,
        // bytes to a hex string, then JSON, then the device call.
        IrData.IrKey irKey = keyMap.get(key);
        if (irKey != null) {
            byte[] bytes = mKKNonAcManager.getKeyIr(irKey.pulse);
            String pulse = StringUtil.byte2Hexstr(bytes);
            String strVal = getJsonStrVal(pulse);
            operateEndpointZigbeeZcl(strVal);
            Log.e(TAG, "sendInfraredVal" + irKey.fname + ": " + strVal);
        } else {
            Log.e(TAG, "sendInfraredVal: 不存在<" + key + ">功能");
        }
    }

    /**
     * 拼接json串
     */
    private String getJsonStrVal(String pulse) {
        // Every send carries the remote's params as hex param1, alongside the key's hex pulse
        // under the property name pluse and a fixed zipType of "1".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        jsonObject.addProperty("param1", StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
        jsonObject.addProperty("pluse", pulse);
        return jsonObject.toString();
    }

    //调用设备
    private void operateEndpointZigbeeZcl(String strVal) {
        // Sends the JSON to the held device's id; success needs no handling here, and only errors
        // surface, as a toast of errorMsg.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(strVal,
                device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only if binding never ran; unbind clears all bound view fields, which
        // is why the load callback checks getView().
        if (unbinder != null)
            unbinder.unbind();
        // Without removal the device manager would keep calling this fragment after its views are
        // gone.
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
    }

    /**
     * Only OnDeviceUpdated2 acts; the other listener callbacks are no-ops.
     */
    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Updates are matched to the held device by MAC and merged into it with updateAttrs, so
        // later isOnline checks see the new state.
        if (TextUtils.equals(newDevice.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(newDevice);
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdatedJson(String str) {

    }
}
