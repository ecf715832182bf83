/*
 * Shows a TV remote for an RC03 device and turns each key press into an infrared command sent
 * through that device. When the view is created, the fragment binds its widgets and registers as a
 * device listener. It then downloads the code library for the device's rid from KookongSDK, and
 * the first entry's keys fill keyMap and enable the matching buttons. Taps on the round menu, the
 * buttons or the number keyboard all pass a key name to sendInfraredVal, which looks it up, builds
 * a JSON payload from the pulse and the remote parameters, and posts it to the device. Device
 * updates with the same MAC refresh the held device, which gates menu and button presses by its
 * online state.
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
import android.widget.TextView;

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
 * 编辑RC03添加的电视
 */

public class EditTvFragment extends BaseFragment implements IDeviceListener, DLRoundMenuView.OnMenuListener {
    private static final String TAG = EditTvFragment.class.getSimpleName();
    /**
     * Widget fields are package-private so the binding class can assign them; they are null again
     * after unbind.
     */
    DLRoundMenuView menuView;

    Button btnTv;
    Button btnBack;
    Button btnChanneList;
    TextView tvVolume;
    Button btnMenu;
    Button btnToggle;
    Button btnVolume;
    Button btnHome;
    Button btnVolumeMinus;
    Button btnVolumeAdd;
    Button btnNum;
    private Unbinder unbinder;
    /**
     * Decoder built from the first downloaded code entry. It is set in the same success branch
     * that fills keyMap, so it is non-null whenever keyMap has a hit.
     */
    private KKNonACManager2 mKKNonAcManager;
    private List<IrData> irDatas;
    /**
     * Maps each key's fkey to its key data. It is empty until the code library arrives, so earlier
     * presses send nothing; a repeated fkey keeps the last entry.
     */
    HashMap<String, IrData.IrKey> keyMap = new HashMap<>();
    /**
     * The remote being edited. It must come through the one-argument constructor, since initView
     * and every key press read it.
     */
    private RC03Device device;
    private DeviceManager deviceManager;

    /**
     * Created on the first number-key tap and reused afterwards, so only one listener is ever
     * attached.
     */
    private ChooseKeyboardDialog keyboardDialog;


    public EditTvFragment() {
    }

    public EditTvFragment(RC03Device mCurrentRc03Device) {
        this.device = mCurrentRc03Device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_tv, container, false);
        // Binding must come first, because initView touches the bound widgets right away.
        unbinder = ButterKnife.bind(this, v);
        initView();
        // Starts the asynchronous code download; the progress dialog shown there is dismissed in
        // both callbacks.
        doOperate();
        return v;
    }

    private void initView() {
        btnTv.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnChanneList.setVisibility(View.GONE);

        tvVolume.setVisibility(View.VISIBLE);

        menuView.setOnMenuTouchListener(this);

        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        // An offline device shows the tip at once, but the code library is still requested
        // afterwards.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        }
    }


    private void doOperate() {
        // The code library is looked up by the rid stored in the device's attributes, with
        // category fixed at 2.
        String rid = device.deviceAttributeValueVoList.rid;
        int category = 2;
        getIRDataById(rid, category);
    }

    @Override
    public void onMenuClick(int position) {
        // The online check runs before the fast-click check, so an offline tap shows the tip and
        // sends nothing.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }
        if (ClickUtils.isFastClick()) return;
        // 微小的震动
        WindowUtils.vibrate(getActivity(), 30L);

        Log.d(TAG, "onMenuClick " + position);
        // -1 为中间的确认键，0~3 依次为上、右、下、左
        switch (position) {
            case 0:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_NAVIGATE_UP);
                break;
            case 1:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_NAVIGATE_RIGHT);
                break;
            case 2:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_NAVIGATE_DOWN);
                break;
            case 3:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_NAVIGATE_LEFT);
                break;
            case -1:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_OK);
                break;
        }
    }

    @Override
    public void onMenuLongClick(int position) {

    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * Receives clicks from the eight buttons wired in the binding class. Like onMenuClick, it
     * requires the device to be online and the click not to be too fast before it sends anything.
     */
    public void onViewClicked(View view) {
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            return;
        }
        if (ClickUtils.isFastClick()) return;
        // 微小的震动
        WindowUtils.vibrate(getActivity(), 30L);

        switch (view.getId()) {
            case R.id.btnBack:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_BACK);
                break;
            case R.id.btnHome:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_HOMEPAGE);
                break;
            case R.id.btnMenu:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_MENU);
                break;
            case R.id.btnNum:
                // The key name chosen in the dialog is sent as is, after the dialog's own
                // fast-click check.
                if (keyboardDialog == null) {
                    keyboardDialog = new ChooseKeyboardDialog(getContext());
                    keyboardDialog.setOnChooseListener(new ChooseKeyboardDialog.OnChooseListener() {
                        @Override
                        public void onChoose(String key) {
                            if (ClickUtils.isFastClick()) return;
                            Log.e(TAG, "onChoose: " + key);
                            sendInfraredVal(key);
                        }
                    });
                }
                keyboardDialog.show();
                keyboardDialog.setCanceledOnTouchOutside(true);
                // Window tweaks are applied after show(), once the dialog's window and its
                // bottom-sheet view exist; the sheet background becomes transparent.
                View bottomSheet = keyboardDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(R.color.transparent);
                keyboardDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                break;
            case R.id.btnToggle:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_POWER);
                break;
            case R.id.btnVolume:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_MUTE);
                break;
            case R.id.btnVolumeAdd:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_VOLUME_UP);
                break;
            case R.id.btnVolumeMinus:
                sendInfraredVal(RC03ManagerImpl.TV_KEY_VOLUME_DOWN);
                break;
        }
    }


    /**
     * 根据按键启用对应的按钮
     *
     * @param itemKey
     */
    private void initView(IrData.IrKey itemKey) {
        // Matches one key name per call. Either volume key enables the label and both volume
        // buttons, and the presence of key 1 enables the number-pad button; keys with no button
        // are ignored.
        if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_MENU)) {
            setViewEnable(btnMenu);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_POWER)) {
            setViewEnable(btnToggle);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_MUTE)) {
            setViewEnable(btnVolume);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_HOMEPAGE)) {
            setViewEnable(btnHome);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_BACK)) {
            setViewEnable(btnBack);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_VOLUME_UP) || TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_VOLUME_DOWN)) {
            setViewEnable(tvVolume);
            setViewEnable(btnVolumeMinus);
            setViewEnable(btnVolumeAdd);
        } else if (TextUtils.equals(itemKey.fkey, RC03ManagerImpl.TV_KEY_1)) {
            setViewEnable(btnNum);
        }
    }

    private void setViewEnable(View view) {
        // Full opacity goes with enabling, so the button looks active as well as responding.
        view.setAlpha(1.0f);
        view.setEnabled(true);
    }

    /**
     * 根据id/类型 获取电视码数据
     *
     * @param bid      遥控器id
     * @param category 类型
     */
    private void getIRDataById(String bid, Integer category) {
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDlg();

        // The two boolean flags are passed to KookongSDK as they stand, and the result arrives in
        // one of the callbacks below.
        KookongSDK.getIRDataById(bid, category, true, false, new IRequestResult<IrDataList>() {

            @Override
            public void onSuccess(String s, IrDataList indexIds) {
                disProgressDlg();

                // Only the first entry is used. An empty or null list leaves keyMap empty, and
                // every key press then only logs.
                irDatas = indexIds.getIrDataList();
                if (irDatas != null && irDatas.size() > 0) {
                    /**
                     * 取第一条码库数据
                     */
                    mKKNonAcManager = new KKNonACManager2(irDatas.get(0));
                    int mRemoteId = mKKNonAcManager.getRemoteId();
                    byte[] mRCParams = mKKNonAcManager.getParams();
                    Log.e(TAG, "remote (" + mRemoteId + ") params is " + StringUtil.byte2Hexstr(mRCParams));
                    /**
                     * 记录每个按键，并启用对应的按钮
                     */
                    ArrayList<IrData.IrKey> keys = irDatas.get(0).keys;
                    // Each key is recorded even when the view is gone. A null getView() means the
                    // callback came after onDestroyView, so button updates are skipped; otherwise,
                    // for example, keys MENU and POWER enable btnMenu and btnToggle.
                    for (int i = 0; i < keys.size(); i++) {
                        keyMap.put(keys.get(i).fkey, keys.get(i));
                        if (getView() != null) {
                            initView(keys.get(i));
                        }
                    }
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                disProgressDlg();

                // Codes -3 and -2 get fixed messages about quota limits; any other code shows the
                // SDK's own message.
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
     * @param key 按键名，如 RC03ManagerImpl.TV_KEY_1
     */
    private void sendInfraredVal(String key) {
        // Example: pressing btnMenu looks up TV_KEY_MENU. If it is found, its pulse is decoded to
        // bytes, hex-encoded, wrapped by getJsonStrVal and posted; if it is absent, only a log
        // line is written.
        IrData.IrKey irKey = keyMap.get(key);
        if (irKey != null) {
            String hexStr = StringUtil.byte2Hexstr(mKKNonAcManager.getKeyIr(irKey.pulse));
            String jsonStrVal = getJsonStrVal(hexStr);
            operateEndpointZigbeeZcl(jsonStrVal);
            Log.e(TAG, "sendInfraredVal" + irKey.fname + ": " + jsonStrVal);
        } else {
            Log.e(TAG, "sendInfraredVal: 不存在<" + key + ">功能");
        }

    }


    private String getJsonStrVal(String hexStr) {
        // Payload shape: {"zipType":"1","param1":remote params as hex,"pluse":key pulse as hex}.
        // The params are read again on every press.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        jsonObject.addProperty("param1", StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
        jsonObject.addProperty("pluse", hexStr);
        return jsonObject.toString();
    }


    private void operateEndpointZigbeeZcl(String jsonStrVal) {
        // Addressed by the device id. Only errors reach the user, as a toast with the server
        // message, while success and raw responses go only to the base callback.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(jsonStrVal, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(String error_code, String msg) {
                super.onError(error_code, msg);
                ToastUtils.showToast(msg);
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
        // Unbinding nulls the widget fields, and removing the listener stops device updates from
        // reaching a fragment with no view.
        if (unbinder != null)
            unbinder.unbind();
        if (deviceManager != null)
            deviceManager.removeOnDeviceListener(this);
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Updates are matched by MAC and copied into the held device, so the online checks on
        // later presses use the updated object.
        if (TextUtils.equals(newDevice.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(newDevice);
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String str) {
    }


}
