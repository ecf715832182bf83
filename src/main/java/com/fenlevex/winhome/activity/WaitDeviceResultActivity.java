/*
 * Runs the screen shown while a newly added device is being bound, and picks one binding path in
 * onCreate from the product that ProductManagerImpl is binding. The paths are a BLE exchange, a
 * gateway UDP broadcast, an AP configuration flow started from an intent extra, or checkboxes
 * ticked on a timer. Success can come from a bind reply, a BLE message callback, a single server
 * check shortly before the timeout, or the AP-path registration loop, and each of these ends in
 * notifySucceed. notifySucceed sets the shared success flag and then routes to room selection, the
 * room dialog or home. All timed work goes through mHandler, which onDestroy clears before it
 * unregisters the listeners and releases the socket, the AP configuration and the binding info.
 */
package com.fenlevex.winhome.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravefen.apconfiglib.ApDeviceInfo;
import com.dravefen.apconfiglib.ApConfigCallback;
import com.clj.fastble.data.BleDevice;
import com.nordatec.smart.SmartConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.bluetooth.BluetoothManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IBindListener;
import com.fenlevex.winhome.dialog.ChooseRoomsDialogV2;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.product.IBleMessageListener;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.socket.listener.OnMessageReceiveListener;
import com.fenlevex.winhome.socket.manager.SocketManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WiFiUtil;
import com.fenlevex.winhome.widget.CustomCircleProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered as the AP configuration callback when the wifi-lock extra is present, and with
 * DeviceManagerImpl as a bind listener on every path. It is registered with ProductManagerImpl as
 * a BLE message listener only on the paths that call addOnBleMessageListener.
 */
public class WaitDeviceResultActivity extends BaseActivity implements ApConfigCallback,
        IBindListener, IBleMessageListener {

    /**
     * Intent extra key; any non-empty string value starts the AP configuration flow in initValue.
     */
    public static final String FROM_WIFI_LOCK = "from_wifi_lock";
    @BindView(R.id.bindIndicatorTv)
    TextView bindIndicatorTv;
    @BindView(R.id.indicatorLayout)
    RelativeLayout indicatorLayout;
    @BindView(R.id.circlePb)
    CustomCircleProgressBar circlePb;
    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.toolbarTitleTv)
    TextView toolbarTitleTv;
    @BindView(R.id.backIv)
    ImageView backIv;

    @BindView(R.id.wifiCb)
    CheckBox wifiCb;
    @BindView(R.id.internetCb)
    CheckBox internetCb;
    @BindView(R.id.searchCb)
    CheckBox searchCb;

    private final String TAG = WaitDeviceResultActivity.class.getSimpleName();
    private DeviceList deviceList;
    private boolean isFromHome;

    private ChooseRoomsDialogV2 roomsDialogV2;
    private List<Room> roomControls = new ArrayList<>();

    private String deviceMac;
    /**
     * Serial list from the "const_param0" extra; deviceOffNetwork sends it only when pauseGateway
     * succeeds and the list is non-empty.
     */
    private ArrayList<String> sns;

    /**
     * Lets OnBindReplied handle just its first call; every later reply is ignored.
     */
    private boolean isFirst = true;
    /**
     * Registers the device whose MAC the AP flow reported. While the phone has no network it
     * re-posts itself every 2 s without calling the server, and after an error or failure it
     * retries every 2 s until the activity is destroyed.
     */
    private Runnable addWifiLockRun = new Runnable() {
        @Override
        public void run() {
            if (!WiFiUtil.isNetConnected(WaitDeviceResultActivity.this)) {
                mHandler.postDelayed(addWifiLockRun, 2000);
                return;
            }
            productManager.addwifiLock(deviceMac, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // Drops any retry that is still queued, so a success does not trigger a second
                    // registration.
                    mHandler.removeCallbacks(addWifiLockRun);
                    ConfigService.getInstance().setBindingId(data.toString());
                    notifySucceed();
                }

                @Override
                public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                    super.onResponse(call, response);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    // Checking isDestroyed stops the loop once the screen is gone, because
                    // onDestroy's clearing of mHandler cannot cancel a post made afterwards.
                    if (!isDestroyed()) mHandler.postDelayed(addWifiLockRun, 2000);
                    Log.e(TAG, "onError " + errorCode + " " + errorMsg);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    if (!isDestroyed()) mHandler.postDelayed(addWifiLockRun, 2000);
                }
            });
        }
    };

    /**
     * Lets requestPauseGateway run only for the first successful work-mode reply.
     */
    private boolean rcvWorkModeReply = true;

    private ProductManager productManager;

    private String protocolTypeEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_device_result);
        ButterKnife.bind(this);
        initValue();
        // A new binding starts without the last one's success, which routing home or through the
        // room dialog leaves set; a recreated screen keeps its own for onResume.
        if (savedInstanceState == null) {
            ProductManagerImpl.getInstance().setSuccess(false);
        }

        // Snapshot of the product being bound; null sends the screen down the plain BLE path
        // further on.
        deviceList = productManager.getCurrentBindingProduct();
        if (deviceList != null) {
            protocolTypeEnum = deviceList.protocolTypeEnum;
            // These products keep gateway mode on. Optional-gateway products set to use one
            // ("choice"/"yes") start a non-gateway BLE binding, and every other product pauses the
            // default gateway first.
            if (deviceList.isGatewayProduct() || deviceList.isWifiProduct() || deviceList.isPScanProduct()
                    || deviceList.isBle02Product() ||
                    (deviceList.isBleProduct() && TextUtils.equals(deviceList.ifDependGatewayEnum, "choice")
                            && TextUtils.equals(deviceList.selectDependGatewayEnum, "no"))
                    || (deviceList.isBleProduct() && TextUtils.equals(deviceList.ifDependGatewayEnum, "no") && TextUtils.equals(deviceList.ifLocationRoomEnum, "yes") && TextUtils.equals(deviceList.ifPartRoomEnum, "no"))) {
                productManager.setGatewayMode(true);
            } else if (TextUtils.equals(deviceList.ifDependGatewayEnum, "choice") && TextUtils.equals(deviceList.selectDependGatewayEnum, "yes")) {
                productManager.addOnBleMessageListener(this);
                productManager.setGatewayMode(false);
                productManager.startBindingProgress(false);
            } else {
                requestPauseGateway(); //暂停网关连接
            }

            // Java precedence groups this as (BLE and select "no" and depend not "yes") or PScan,
            // so PScan products always take this branch.
            if (deviceList.isBleProduct() && TextUtils.equals(deviceList.selectDependGatewayEnum, "no") && !TextUtils.equals(deviceList.ifDependGatewayEnum, "yes") || deviceList.isPScanProduct()) {
                productManager.addOnBleMessageListener(this);
                productManager.startBindingProgress(false);
            } else if (deviceList.isBle02Product()) {
                productManager.addOnBleMessageListener(this);
                productManager.startBindingProgress(true);
                // initView reads this name back to pick the longer 100 s timeout, so it must be
                // set before initView runs.
                productManager.setBleConnectName("wt_g2");
            } else if (deviceList.isGatewayProduct()) {
                initListener();
                DeviceManagerImpl.getInstance().startBindingProgress();
            } else {
                // Fallback with no device feedback: internet is ticked after 3 s and search after
                // 8 s, while wifi waits for notifySucceed.
                setInternetCbChecked(3);
                setSearchCbChecked(8);
            }
        } else {
            productManager.addOnBleMessageListener(this);
            productManager.startBindingProgress(false);
        }

        // initView runs after the path setup because its timeout length depends on the BLE connect
        // name set above.
        initView();
        DeviceManagerImpl.getInstance().setOnBindListener(this);
    }

    private void initValue() {
        productManager = ProductManagerImpl.getInstance();
        String isWifiLock = getIntent().getStringExtra(FROM_WIFI_LOCK);
        // Only a non-empty extra value starts AP configuration, with this activity receiving its
        // callbacks (getApDeviceInfo, onSetWifiResult).
        if (!TextUtils.isEmpty(isWifiLock)) {
            SmartConfig.startApConfig(this, this);
        }

        isFromHome = getIntent().getBooleanExtra("const_param2", false);
        sns = getIntent().getStringArrayListExtra("const_param0");
        Log.e(TAG, "initValue: " + sns);
    }

    private void initListener() {
        socketManager = SocketManager.getInstance(FenlevexSmart.getAppContext());
        socketManager.startUdpConnection();
        socketManager.startBroadcast("AADR", 60, 1);
        // Device replies arrive on the socket's own thread, so the handler hops to the UI thread
        // before it touches the checkboxes.
        socketManager.getUdpSocket().addOnMessageReceiveListener(new OnMessageReceiveListener() {

            @Override
            public void onMessageReceived(final String message, String ip, String port) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "GADR" ticks only internet; any other message ticks search, which also
                        // ticks internet through the fall-through in setCheckBoxChecked.
                        if ("GADR".equals(message)) {
                            setCheckBoxChecked(internetCb);
                        } else {
                            setCheckBoxChecked(searchCb);
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        // With "wt_g2" the ring counts from 100 and times out after 100 s, with the server check
        // at 95 s; otherwise it is 90, 90 s and 85 s. Each time the check runs 5 s before the
        // timeout.
        if (TextUtils.equals("wt_g2", ProductManagerImpl.getInstance().getBleConnectName())) {
            circlePb.setMaxProgress(100);
            circlePb.setProgress(100,false);
            mHandler.postDelayed(mRunnable, 100 * 1000);
            mHandler.postDelayed(mDelayRequestRun, 95 * 1000);
        } else {
            circlePb.setMaxProgress(90);
            circlePb.setProgress(90,false);
            mHandler.postDelayed(mRunnable, 90 * 1000);
            mHandler.postDelayed(mDelayRequestRun, 85 * 1000);
        }

        toolbarTitleTv.setText(getResources().getString(R.string.add_devices));
    }

    /**
     * Puts the screen into its failed state: the ring is emptied and marked as an error, the step
     * indicators are hidden, and the message and retry button are shown.
     */
    private void setRetry(String msg) {
        circlePb.setProgress(0,false);
        circlePb.setError();
        indicatorLayout.setVisibility(View.INVISIBLE);
        bindIndicatorTv.setVisibility(View.VISIBLE);
        bindIndicatorTv.setText(msg);
        btnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Timeout. It also removes recycleRun in case the server check posted 5 s earlier is still
     * queued, and picks the message from the only-update-wifi flag.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(recycleRun);//停止定时请求
            setRetry(productManager.getOnlyUpdateWifi() ? "配网失败" : getResources().getString(R.string.bind_timeout));
        }
    };

    /**
     * Posts recycleRun once; nothing re-posts it, so the server is asked a single time per screen.
     */
    private Runnable mDelayRequestRun = new Runnable() {
        @Override
        public void run() {
            mHandler.post(recycleRun);
        }
    };

    /**
     * Created on the main thread with the activity, so every delayed step here runs on the UI
     * thread. onDestroy and onError clear it completely.
     */
    private Handler mHandler = new Handler();
    private SocketManager socketManager;
    /**
     * Asks the server whether the device with the current BLE MAC has been bound, and treats a
     * returned id as success.
     */
    private Runnable recycleRun = new Runnable() {
        @Override
        public void run() {
            String bleMac = productManager.getBleConnectMac();
            // Without a BLE MAC no request is sent and the screen waits for the timeout.
            if (TextUtils.isEmpty(bleMac))
                return;
            NetworkManager.validateBindDevice(bleMac, new NetworkManager.ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    mHandler.removeCallbacks(recycleRun);//停止定时请求
                    notifySucceed();
                    // The id is stored after notifySucceed, but the routing that may need it
                    // (bindManyRoom) runs at least 2 s later, so it is set in time.
                    ConfigService.getInstance().setBindingId(data);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                }

                @Override
                public void onFailure(Call<CommonResponse<String>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume----------------------: " + ProductManagerImpl.getInstance().isSuccess());
        // The success flag may have been set while another screen was on top. Each resume with it
        // still set routes again.
        if (ProductManagerImpl.getInstance().isSuccess()) {
            popSelectRoomActivity();
            Log.e(TAG, "OnBindReplied id2: " + ConfigService.getInstance().getBindingId());
        }
    }

    /**
     * Products with a location go to SelectRoomActivity, products with part-room "yes" or "one"
     * get the room dialog, and anything else goes straight home. So does a binding without a
     * current product (the screen restored after the app's process ended, as onCreate allows).
     */
    private void popSelectRoomActivity() {
        DeviceList product = productManager.getCurrentBindingProduct();
        if (product != null && TextUtils.equals("yes", product.ifLocationRoomEnum)) {
            Intent intent = new Intent(this, SelectRoomActivity.class);
            intent.putExtra("const_param0", SelectRoomActivity.TYPE_BIND_ROOM_IN);
            // Request code 10001 is the one onActivityResult checks before it opens the room
            // dialog.
            startActivityForResult(intent, 10001);
            // The flag is cleared only when the app is in the foreground; otherwise it stays set,
            // so the next onResume opens the room screen again.
            if (isRunningForeground(this)) {
                ProductManagerImpl.getInstance().setSuccess(false);
            }
        } else if (product != null && (TextUtils.equals("yes", product.ifPartRoomEnum) || TextUtils.equals("one", product.ifPartRoomEnum))) {
            areaAndRoomList(ConfigService.getInstance().getFamilyId());
        } else {
            EventBus.getDefault().post(new ProductCategoryListEvent());
            ToastUtils.showToast(getString(R.string.bind_succeed));
            Intent intent = new Intent(this, MainActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void OnBindReplied(BindProductReply replied) {
        // Bind callbacks can arrive after the screen is gone; they must not touch views or start
        // navigation then.
        if (isDestroyed()) {
            return;
        }

        // The flag is spent even on a null reply, so only the very first callback can succeed or
        // fail the binding here.
        if (isFirst) {
            isFirst = false;
            if (replied != null) {
                Log.d(TAG, ConfigService.getInstance().getBindingId() + "OnBindReplied: " + replied.cmd);
                ConfigService mConfigService = ConfigService.getInstance();
                if (replied.success) {
                    switch (replied.cmd) {
                        case 2000:
                            // For cmd 2000 the token must match the account's access token, unless
                            // the product's protocol is "qrcode", and the family id must match. A
                            // mismatch is silently ignored.
                            if ((mConfigService.getAccessToken().equals(replied.token) || TextUtils.equals(protocolTypeEnum, "qrcode"))
                                    && mConfigService.getFamilyId() == replied.familyId) {
                                Log.e(TAG, "OnBindReplied id0: " + replied.id);
                                ConfigService.getInstance().setBindingId(replied.id);
                                notifySucceed();
                            }
                            break;
                        // These commands need only a matching family id; any other cmd on a
                        // successful reply does nothing.
                        case 2017:
                        case 2003:
                            if (mConfigService.getFamilyId() == replied.familyId) {
                                Log.e(TAG, "OnBindReplied id1: " + replied.id);
                                ConfigService.getInstance().setBindingId(replied.id);
                                notifySucceed();
                            }
                            break;
                    }
                } else {
                    // A failed reply ends the binding at once with the device's own error message.
                    setRetry(replied.errorMsg);
                }
            }
        }
    }

    /**
     * Common success path. It cancels the timeout and the pending server check before it changes
     * the UI, so neither can turn the success into a retry.
     */
    private void notifySucceed() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mDelayRequestRun);

        // Ticking wifi falls through to search and internet, so all three steps show as done.
        setCheckBoxChecked(wifiCb);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBindSucceed();
            }
        }, 1000);
        // Set before the delayed routing so that onResume can still route if the screen was paused
        // during the 2 s wait.
        ProductManagerImpl.getInstance().setSuccess(true);
        Log.e(TAG, "notifySucceed: " + productManager.getOnlyUpdateWifi());
        // A Wi-Fi-only update stays on this screen; a full binding routes onward after 2 s.
        if (!productManager.getOnlyUpdateWifi()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popSelectRoomActivity();
                }
            }, 2000);
        }
        // The flag is read above and then cleared, so the next binding starts with it off.
        productManager.setOnlyUpdateWifi(false);
    }

    @Override
    public void onOnlyUpdateWifi(boolean onlyUpdateWifi) {
        Log.e(TAG, "onOnlyUpdateWifi: "+onlyUpdateWifi);
        if(mHandler!=null){
            mHandler.removeCallbacks(mDelayRequestRun);
        }
        bindIndicatorTv.setText("配网成功！");
    }

    /**
     * Returns to product selection; CLEAR_TOP removes the screens above it, this one included.
     */
    private void stopBinding() {
        Intent intent = new Intent(this, ChooseProductActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The posted event is sent before MainActivity2 is reached with CLEAR_TOP, the same way as in
     * popSelectRoomActivity and the dialog's cancel.
     */
    private void goMainActivity() {
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void setBindSucceed() {
        circlePb.setProgress(0,false);
        indicatorLayout.setVisibility(View.INVISIBLE);
        bindIndicatorTv.setVisibility(View.VISIBLE);
    }

    private void setInternetCbChecked(int second) {
        setCheckBoxCheckedWithDelay(internetCb, second);
    }

    private void setSearchCbChecked(int second) {
        setCheckBoxCheckedWithDelay(searchCb, second);
    }

    private void setWifiCbChecked(int second) {
        setCheckBoxCheckedWithDelay(wifiCb, second);
    }

    /**
     * Posts on a fresh Handler rather than mHandler, so onDestroy and onError do not cancel these
     * timed ticks.
     */
    private void setCheckBoxCheckedWithDelay(final CheckBox checkBox, int second) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCheckBoxChecked(checkBox);
            }
        }, second * 1000);
    }

    // Checking a later step also checks every earlier one
    private void setCheckBoxChecked(CheckBox checkBox) {
        // Order of the steps is wifi, search, internet. For example, searchCb ticks search and
        // internet but leaves wifi, and internetCb ticks internet alone.
        switch (checkBox.getId()) {
            case R.id.wifiCb:
                wifiCb.setChecked(true);
            case R.id.searchCb:
                searchCb.setChecked(true);
            case R.id.internetCb:
                internetCb.setChecked(true);
        }
    }

    @OnClick({R.id.backIv, R.id.btnRetry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.btnRetry:
                // Opened from home, retry just closes this screen; otherwise it goes back to
                // product selection.
                if (isFromHome) {
                    finish();
                } else {
                    stopBinding();
                }
                break;
        }
    }


    @Override
    public void getApDeviceInfo(ApDeviceInfo apDeviceInfo) {
        Log.e(TAG, "getApDeviceInfo " + apDeviceInfo.toString());
        SmartConfig.startApConfigWith(ConfigService.getInstance().getWifiSsid(), ConfigService.getInstance().getWifiPassword(), this);
        deviceMac = apDeviceInfo.getMac();
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onSetWifiResult(int status, String desc) {
        Log.e(TAG, "onSetWifiResult " + status + " " + desc);
        // Only status 0 with a known MAC starts addWifiLockRun, after 5 s; other statuses only
        // log.
        if (status == 0) {
            if (!TextUtils.isEmpty(deviceMac))
                mHandler.postDelayed(addWifiLockRun, 5000);
        }
    }

    @Override
    public void onSendFail() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        DeviceManagerImpl.getInstance().removeOnBindListener(this);
        productManager.removeOnBleMessageListener(this);
        if (socketManager != null)
            socketManager.stopSocket();
        // Clears the binding info in ConfigService, including the id stored by the success paths;
        // anything that needs it has to use it before this screen is destroyed.
        ConfigService.getInstance().clearBindingInfo();
        SmartConfig.stopApConfig();
        // The device is disconnected only when the Bluetooth manager reports state 4.
        if (BluetoothManagerImpl.getInstance().getCurrentState() == 4)
            productManager.disconnectDevice();
    }

    @Override
    public void onDeviceDiscovered(BleDevice device, boolean isFound) {
        Log.d(TAG, "发现设备");
    }

    @Override
    public void onWorkModeReply(boolean flag) {
        Log.d(TAG, "设置工作模式: " + flag);
        if (deviceList != null && TextUtils.equals(deviceList.ifDependGatewayEnum, "choice") && TextUtils.equals(deviceList.selectDependGatewayEnum, "yes") && flag && rcvWorkModeReply) {
            rcvWorkModeReply = false;
            requestPauseGateway();
        }
    }

    @Override
    public void onWifiInfoReply(boolean flag) {
        Log.d(TAG, "设置WiFi信息: " + flag);
        if (flag) {
            // A false reply in this or the family-info handler ends the binding through onError.
            setCheckBoxChecked(internetCb);
        } else {
            onError("0", "WiFi连接失败");
        }
    }

    @Override
    public void onFamilyInfoReply(boolean flag) {
        Log.d(TAG, "设置家庭信息: " + flag);
        if (flag) {
            setCheckBoxChecked(searchCb);
        } else {
            onError("0", "设置家庭信息失败");
        }
    }

    @Override
    public void onError(String code, String errMsg) {
        Log.d(TAG, "设备验证: " + errMsg);
        mHandler.removeCallbacksAndMessages(null);
        setRetry(getResources().getString(R.string.bind_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 10001) {
                boolean result = data.getBooleanExtra("const_param0", false);
                if (result) {
                    areaAndRoomList(ConfigService.getInstance().getFamilyId());
                }
            }
        }
    }

    //-----gateway step----------
    private void requestPauseGateway() {
        ConfigService mConfigService = ConfigService.getInstance();

        String deviceId = mConfigService.getDefaultGatewayId();
        Log.e(TAG, "getDefaultGatewayId " + deviceId);
        pauseGateway(deviceId);
    }

    /**
     * On success the serials are sent next; an error shows a toast and stops here, so
     * deviceOffNetwork never runs.
     */
    private void pauseGateway(String deviceId) {
        NetworkManager.pauseGateway(deviceId, null, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (sns != null && sns.size() > 0)
                    deviceOffNetwork();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Body is {"deviceId": default gateway id, "qrcodeList": [each serial from sns]}.
     */
    private void deviceOffNetwork() {
        JsonObject params = new JsonObject();
        params.addProperty("deviceId", ConfigService.getInstance().getDefaultGatewayId());
        JsonArray array = new JsonArray();
        for (int i = 0; i < sns.size(); i++) {
            array.add(sns.get(i));
        }

        params.add("qrcodeList", array);

        NetworkManager.deviceOffNetwork(params, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Builds the flat list that the dialog shows and that bindManyRoom's "all rooms" case reads
     * back.
     */
    private void areaAndRoomList(Integer defualtFamilyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, defualtFamilyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> data) {
                super.onSuccess(data);
                disProgressDlg();
                roomControls.clear();
                if (data != null && data.size() > 0) {
                    // Multi-select products get a leading "all rooms" entry with id -1, so areas A
                    // (rooms 1, 2) and B (room 3) give [all, A, 1, 2, B, 3]. Single-select ("one")
                    // products get no such entry.
                    if (!TextUtils.equals("one", productManager.getCurrentBindingProduct().ifPartRoomEnum))
                        roomControls.add(new Room("全部房间", -1, true, false));
                    for (int i = 0; i < data.size(); i++) {
                        Area area = data.get(i);
                        if (area != null) {
                            Room toAdd = new Room(area.name, area.id, true);
                            roomControls.add(toAdd);
                            if (area.roomVoList != null && area.roomVoList.size() > 0) {
                                for (int j = 0; j < area.roomVoList.size(); j++) {
                                    Room room = area.roomVoList.get(j);
                                    // For single-select products the first room of the first area
                                    // starts checked.
                                    if (TextUtils.equals("one", productManager.getCurrentBindingProduct().ifPartRoomEnum) && i == 0 && j == 0) {
                                        room.isCheck = true;
                                    }
                                    room.areaId = area.id;
                                    roomControls.add(room);
                                }
                            }
                        }
                    }
                }
                showDialogV2(roomControls);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * The dialog and its listener are created on the first call and reused, so repeated calls only
     * refresh its room list.
     */
    private void showDialogV2(List<Room> roomList) {
        if (roomsDialogV2 == null) {
            roomsDialogV2 = new ChooseRoomsDialogV2(this, R.style.dialog);
            roomsDialogV2.setOnChooseRoomListener(new ChooseRoomsDialogV2.OnChooseRoomListener() {
                @Override
                public void onChoose(List<Room> selectList) {
                    bindManyRoom(selectList);
                }

                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new ProductCategoryListEvent());
                    ToastUtils.showToast(getString(R.string.bind_succeed));
                    Intent intent = new Intent(WaitDeviceResultActivity.this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }
        roomsDialogV2.show();
        // The boolean argument is true only for "one" products.
        roomsDialogV2.setRoomList(roomList, TextUtils.equals("one", productManager.getCurrentBindingProduct().ifPartRoomEnum));
    }

    /**
     * An empty selection stops here with a toast and sends no request.
     */
    private void bindManyRoom(List<Room> selectList) {
        if (selectList == null || selectList.size() < 1) {
            ToastUtils.showToast("您未选择任何房间");
            return;
        }
        showProgressDlg();
        List<Integer> roomIdList = new ArrayList<>();
        // A lone "all rooms" pick sends every non-area id in roomControls; with the list [all, A,
        // 1, 2, B, 3] that is the ids of rooms 1, 2 and 3. Otherwise the chosen ids are sent with
        // -1 dropped.
        if (selectList.size() == 1 && -1 == selectList.get(0).id) {//选择全部房间
            for (int i = 0; i < roomControls.size(); i++) {
                if (-1 != roomControls.get(i).id && !roomControls.get(i).isArea) {
                    roomIdList.add(roomControls.get(i).id);
                }
            }
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                if (-1 != selectList.get(i).id)
                    roomIdList.add(selectList.get(i).id);
            }
        }
        Log.e(TAG, "onChoose: " + Arrays.toString(roomIdList.toArray()));
        NetworkManager.deviceUserCtrlRoom(ConfigService.getInstance().getBindingId(), roomIdList,
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The room binding uses the id stored in ConfigService by whichever
                        // success path fired.
                        goMainActivity();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        disProgressDlg();
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    /**
     * 判断程序是否在前台运行
     */
    public boolean isRunningForeground(Context context) {
        // Scans the running processes for one whose importance is IMPORTANCE_FOREGROUND and whose
        // name equals this app's process name.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
