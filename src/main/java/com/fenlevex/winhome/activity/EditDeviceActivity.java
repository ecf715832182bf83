/*
 * Shows the detail screen for one smart-home device and switches between that device's own control
 * fragment and a shared settings fragment. Each resume fetches the device detail by id and type
 * from the intent. The reply's type string picks one Device model, and any fragments that already
 * exist are refreshed with it. The first reply for most types builds the control fragment in
 * initView. Sockets and air fresher devices first load their timing-task list, and that callback
 * builds the view. The toolbar buttons and the back key then toggle between the control fragment
 * and the lazily built settings fragment inside the same FrameLayout.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.youngkaaa.yviewpager.YViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.av.AppConfig;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.base.ScreenManager;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.ColorTempLight;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.FloorHeater;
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
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.data.model.WDDevice;
import com.fenlevex.winhome.data.model.WifiLock;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.CategoryIdToNullEvent;
import com.fenlevex.winhome.eventbus.HeaderDescEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.fragment.EditAirConditioningFragment;
import com.fenlevex.winhome.fragment.EditAllLightFragment;
import com.fenlevex.winhome.fragment.EditColorLightFragment;
import com.fenlevex.winhome.fragment.EditCustomControlFragment;
import com.fenlevex.winhome.fragment.EditDeviceBottomFragment;
import com.fenlevex.winhome.fragment.EditFloorHeaterFragment;
import com.fenlevex.winhome.fragment.EditInfraredAirConditionFragment;
import com.fenlevex.winhome.fragment.EditInfraredAirFanFragment;
import com.fenlevex.winhome.fragment.EditMultifunctionControlV2Fragment;
import com.fenlevex.winhome.fragment.EditNewWindFragment;
import com.fenlevex.winhome.fragment.EditOutletFragment;
import com.fenlevex.winhome.fragment.EditP1Fragment;
import com.fenlevex.winhome.fragment.EditP1MiniFragment;
import com.fenlevex.winhome.fragment.EditP1sFragment;
import com.fenlevex.winhome.fragment.EditP2ScreenFragment;
import com.fenlevex.winhome.fragment.EditP3Fragment;
import com.fenlevex.winhome.fragment.EditRC03Fragment;
import com.fenlevex.winhome.fragment.EditRgbLightFragment;
import com.fenlevex.winhome.fragment.EditSceneBoardFragment;
import com.fenlevex.winhome.fragment.EditSensorFragment;
import com.fenlevex.winhome.fragment.EditStbFragment;
import com.fenlevex.winhome.fragment.EditSwitcherFragment;
import com.fenlevex.winhome.fragment.EditTvFragment;
import com.fenlevex.winhome.fragment.EditWDFragment;
import com.fenlevex.winhome.fragment.EditWifiLockFragment;
import com.fenlevex.winhome.fragment.EditWindowCoverFragment;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The activity owns currentDevice, and its fragments read and refresh it. The public refresh
 * methods lower down let fragments push changes into the settings fragment or into their siblings.
 * Each one does nothing if its target fragment has not been built yet.
 */
public class EditDeviceActivity extends BaseActivity {
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.toolbarTitleTv)
    TextView toolbarTitleTv;
    @BindView(R.id.toolbarLayout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.lotavSetting)
    LottieAnimationView lotavSetting;
    /**
     * Holds the device's control fragment. initView adds exactly one entry per device, so only
     * index 0 is ever shown or hidden.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EditSceneBoardFragment editSceneBoardFragment;
    private EditSwitcherFragment editSwitcherFragment;
    private EditWifiLockFragment editWifiLockFragment;
    private EditColorLightFragment editColorLightFragment;
    private EditCustomControlFragment editCustomControlFragment;
    private EditStbFragment editStbFragment;
    private EditInfraredAirFanFragment editAirFanFragment;
    private EditInfraredAirConditionFragment editInfraredAirConditionFragment;
    private EditTvFragment editTvFragment;
    private EditWindowCoverFragment editWindowCoverFragment;
    private EditRgbLightFragment editRgbLightFragment;
    private EditAirConditioningFragment editAirConditioningFragment;
    private EditP2ScreenFragment editP2ScreenFragment;
    private EditP1sFragment editP1sFragment;
    private EditP1Fragment editP1Fragment;
    private EditMultifunctionControlV2Fragment editMultifunctionControlFragment;
    private EditP3Fragment editP3Fragment;
    private EditOutletFragment editOutletFragment;
    private EditP1MiniFragment editP1MiniFragment;
    private EditSensorFragment editSensorFragment;
    private EditFloorHeaterFragment floorHeaterFragment;
    private EditNewWindFragment editNewWindFragment;
    private EditAllLightFragment editAllLightFragment;
    private EditRC03Fragment editRC03Fragment;
    private EditWDFragment editWDFragment;
    /**
     * The settings fragment. It is created on the first switch to settings and then kept, so later
     * switches only hide and show it.
     */
    private EditDeviceBottomFragment bottomFragment;
    /**
     * Reassigned to a fresh transaction before each use, because a committed transaction cannot be
     * reused. initBottomFragment adds to whichever transaction is currently stored here.
     */
    private FragmentTransaction fragmentTransaction;
    private String deviceId;
    private String deviceType;
    private String modeCode;
    /**
     * Server clock minus local clock at the moment the reply arrived. It is computed only for
     * colour-temperature and RGB lights.
     */
    private long differenceTime;
    /**
     * Round-trip time of the last detail request for light devices. It is saved to ConfigService
     * next to differenceTime.
     */
    private long localDiffTime;
    /**
     * Set once initView has run, so later detail replies only refresh existing fragments and do
     * not add a second control fragment.
     */
    private boolean isInited;
    /**
     * True while the device control fragment is shown. False while the settings fragment is shown.
     * The back icon and switchFragment branch on it.
     */
    private boolean setViewPagerVisibility = true;
    private Device currentDevice;
    private boolean needAdd;
    /**
     * Filled by scheduleTaskList for sockets and air fresher devices. It is public so other code
     * can read the loaded tasks.
     */
    public List<TimingTaskBean> timingTaskBeanList = new ArrayList<>();
    public boolean isDeletedRC03 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: the system would rebuild each without its device, and initView
        // builds them again once the device detail arrives.
        super.onCreate(null);
        setContentView(R.layout.activity_edit_device);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ButterKnife.bind(this);
        setStatusBar(false, true);
        EventBus.getDefault().register(this);
        initValue();
        requestSDPermission();
    }

    private void requestSDPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> aBoolean.booleanValue());
    }

    /**
     * The first detail fetch happens here, not in onCreate, so it also re-runs each time the user
     * comes back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Once an RC03-family device is loaded, returning to this screen does not fetch it again.
        // Every other device, or a device not loaded yet, is fetched on each resume.
        if (currentDevice == null || !TextUtils.equals("RC03", currentDevice.zigbeeTypeEnum))
            getDeviceDetail();
        ScreenManager.getScreenManager().popActivity(AuthorManageActivity.class);
        ScreenManager.getScreenManager().popActivity(AuthorAdminActivity.class);
        ScreenManager.getScreenManager().popActivity(TempPasswordActivity.class);
        ScreenManager.getScreenManager().popActivity(ShareTempPwdActivity.class);
        // Resumes audio for a P2 screen only if its stream was started and the volume was on. This
        // mirrors the stopAudio call in onPause.
        if (currentDevice != null && currentDevice instanceof Screen && editP2ScreenFragment != null
                && editP2ScreenFragment.startP2 && editP2ScreenFragment.openVolume) {
            editP2ScreenFragment.mP2PManager.startAudio(AppConfig.AUDIO_MODE);
            Log.e(TAG, "onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops P2 audio while the activity is in the background, under the same
        // started-and-volume-on condition that onResume uses to restart it.
        if (currentDevice instanceof Screen) {
            if (editP2ScreenFragment != null && editP2ScreenFragment.startP2 && editP2ScreenFragment.openVolume) {
                editP2ScreenFragment.mP2PManager.stopAudio();
                Log.e(TAG, "onPause");
            }
        }
    }

    /**
     * The device_id and device_type extras are required by every getDeviceDetail call, so they
     * must be read before the first onResume.
     */
    private void initValue() {
        deviceId = getIntent().getStringExtra("device_id");
        deviceType = getIntent().getStringExtra("device_type");
        lotavSetting.addAnimatorUpdateListener(animation -> {
            animation.getAnimatedValue().toString();
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isGotoWDControl = intent.getBooleanExtra("const_wd_control", false);
        Log.e(TAG, "onNewIntent isGotoWDControl: " + isGotoWDControl);
        // The const_wd_control extra is only logged. Any new intent moves a loaded VDMPlayer
        // device's fragment to its control page, and does nothing for other devices or before
        // initView has built editWDFragment.
        if (currentDevice instanceof WDDevice && editWDFragment != null) {
            editWDFragment.gotoWDControl();
        }
    }

    private long localTime1;
    private long localTime2;

    /**
     * Asks the server for the device and turns the reply's zigbeeTypeEnum into a Device subclass.
     * Any unknown type becomes a Switcher. The request start time is stored so the light branches
     * can measure the round trip.
     */
    public void getDeviceDetail() {
        localTime1 = System.currentTimeMillis();
        NetworkManager.getDeviceDetail(deviceId, deviceType, new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                // The callback can arrive after the activity has closed. Stop here so no fragment
                // or view of a destroyed activity is touched.
                if (isDestroyed()) return;
                localTime2 = System.currentTimeMillis();
                // Branches that test isInited call their fragment directly. They rely on initView
                // having built that type's fragment from the first reply, which holds while the
                // device keeps the same type.
                if ("SceneSelector".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new SceneBoard(deviceResponse);
                    if (isInited)
                        editSceneBoardFragment.refreshData((SceneBoard) currentDevice);
                } else if ("DoorLock".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new WifiLock(deviceResponse);
                    ConfigService.getInstance().setHxjPointId(currentDevice.getDeviceId());
                    DeviceManagerImpl.electricNum = ((WifiLock) currentDevice).electricNum;
                    DeviceManagerImpl.wifiLockStateEnum = ((WifiLock) currentDevice).deviceStateEnum;
                    if (isInited)
                        editWifiLockFragment.refreshData((WifiLock) currentDevice);
                } else if ("ColorTempLight".equals(deviceResponse.zigbeeTypeEnum)) {
                    // Example: request sent at 1000 ms and reply at 1300 ms gives localDiffTime
                    // 300. A serverTimeMs of 5000 then gives differenceTime 5000 - 1300 = 3700.
                    // Both values are saved to ConfigService before the model and modeCode are
                    // taken from colorLight.
                    localDiffTime = localTime2 - localTime1;
                    ConfigService.getInstance().setLightLocalDiffTime(localDiffTime);
                    currentDevice = new ColorTempLight(deviceResponse);
                    long serverTimeMs = deviceResponse.colorLight.serverTimeMs;
                    differenceTime = serverTimeMs - localTime2;
                    ConfigService.getInstance().setLightDiffTime(differenceTime);
                    modeCode = deviceResponse.colorLight.modeCode;
                    if (editColorLightFragment != null)
                        editColorLightFragment.refreshData2(currentDevice);
                } else if ("WindowCover".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new WindowCover(deviceResponse);
                    if (isInited)
                        editWindowCoverFragment.refreshData((WindowCover) currentDevice);
                } else if ("RgbCw".equals(deviceResponse.zigbeeTypeEnum)) {
                    localDiffTime = localTime2 - localTime1;
                    ConfigService.getInstance().setLightLocalDiffTime(localDiffTime);
                    currentDevice = new RgbCw(deviceResponse);
                    long serverTimeMs = deviceResponse.colorLight.serverTimeMs;
                    differenceTime = serverTimeMs - localTime2;
                    ConfigService.getInstance().setLightDiffTime(differenceTime);
                    modeCode = deviceResponse.colorLight.modeCode;
                    if (editRgbLightFragment != null)
                        editRgbLightFragment.refreshData(currentDevice);
                } else if ("AirConditioning".equals(deviceResponse.zigbeeTypeEnum) || "TemperatureController".equals(deviceResponse.zigbeeTypeEnum) || "VRV2".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new AirConditioning(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshCountDown(currentDevice);
                    if (editAirConditioningFragment != null)
                        editAirConditioningFragment.refreshData(currentDevice);
                } else if ("P2".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new Screen(deviceResponse);
                    if (editP2ScreenFragment != null)
                        editP2ScreenFragment.refreshData2(currentDevice);
                } else if ("P1S".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new P1sDevice(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                    if (editP1sFragment != null)
                        editP1sFragment.refreshData(currentDevice);
                } else if ("P1".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new P1Device(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                    if (editP1Fragment != null)
                        editP1Fragment.refreshData(currentDevice);
                } else if ("MFC".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new MultifunctionDevice(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                    if (editMultifunctionControlFragment != null)
                        editMultifunctionControlFragment.refreshData(currentDevice);
                } else if ("FloorHeater".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new FloorHeater(deviceResponse);
                    if (floorHeaterFragment != null)
                        floorHeaterFragment.refreshData(currentDevice);
                } else if ("AirFresher".equals(deviceResponse.zigbeeTypeEnum)) {
                    // No fragment refresh here: for air fresher devices the refresh runs in
                    // scheduleTaskList once the task list has loaded. The socket branch below
                    // works the same way.
                    currentDevice = new NewWindDevice(deviceResponse);
                } else if ("P3".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new P3Device(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                    if (editP3Fragment != null)
                        editP3Fragment.refreshData(currentDevice);
                } else if ("WallSocket".equals(deviceResponse.zigbeeTypeEnum) || "PortableSocket1".equals(deviceResponse.zigbeeTypeEnum) || "PortableSocket2".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new OutletDevice(deviceResponse);
                } else if ("P6".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new P6Device(deviceResponse);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                    if (editP1MiniFragment != null)
                        editP1MiniFragment.refreshData(currentDevice);
                } else if ("DoorSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "LivingSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "WaterSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "HumanSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "THSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "SmokeSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "CGasSensor".equals(deviceResponse.zigbeeTypeEnum) ||
                        "KeyFob".equals(deviceResponse.zigbeeTypeEnum) ||
                        "AVAlarm".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new SensorDevice(deviceResponse);
                    if (editSensorFragment != null)
                        editSensorFragment.refreshData(currentDevice);
                } else if ("RGBCW2".equals(deviceResponse.zigbeeTypeEnum)
                        || "RGB".equals(deviceResponse.zigbeeTypeEnum)
                        || "CW".equals(deviceResponse.zigbeeTypeEnum)
                        || "DimmingLamp".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new AllLightDevice(deviceResponse);
                } else if ("RC03".equals(deviceResponse.zigbeeTypeEnum)
                        || "AC".equals(deviceResponse.zigbeeTypeEnum)
                        || "AF".equals(deviceResponse.zigbeeTypeEnum)
                        || "STB".equals(deviceResponse.zigbeeTypeEnum)
                        || "TV".equals(deviceResponse.zigbeeTypeEnum)
                        || "InfraredRemote".equals(deviceResponse.zigbeeTypeEnum)) {
                    // Several infrared remote types share one model. initView later picks the
                    // fragment from the model type, so only the custom-control, generic RC03 and
                    // settings fragments are refreshed here.
                    currentDevice = new RC03Device(deviceResponse);
                    if (editCustomControlFragment != null)
                        editCustomControlFragment.refreshData(currentDevice);
                    if (editRC03Fragment != null)
                        editRC03Fragment.refreshData(currentDevice);
                    if (bottomFragment != null)
                        bottomFragment.refreshData(currentDevice);
                } else if ("VDMPlayer".equals(deviceResponse.zigbeeTypeEnum)) {
                    currentDevice = new WDDevice(deviceResponse);
                    // isDeviceDetail is true while the control fragment is shown. The search
                    // button therefore appears only outside settings, matching switchFragment and
                    // showTopFragment.
                    if (isDeviceDetail()) {
                        setSearchVisible(true);
                    }
                } else {
                    // The fallback for any type not matched above, including a null type, is
                    // Switcher. Its settings refresh uses refreshSwitchData, not refreshData.
                    currentDevice = new Switcher(deviceResponse);
                    if (editSwitcherFragment != null)
                        editSwitcherFragment.refreshData(currentDevice);
                    if (bottomFragment != null)
                        bottomFragment.refreshSwitchData(currentDevice);
                }
                // A switch on a null String would throw, so a null type is mapped to the empty
                // string, which falls into default. Socket and air fresher devices load their
                // timing tasks first, and scheduleTaskList then calls initView. Every other type
                // builds its view here on the first reply only.
                switch (currentDevice.getZigbeeTypeEnum() == null ? "" : currentDevice.getZigbeeTypeEnum()) {
                    case "PortableSocket1":
                    case "PortableSocket2":
                    case "WallSocket":
                    case "AirFresher":
                        scheduleTaskList(currentDevice.getDeviceId());
                        break;
                    default:
                        if (!isInited)
                            initView();
                        break;
                }
            }

            // Only server code 801 closes the screen, after posting two events so listeners can
            // reset their category state. Any other error just shows the message and keeps the
            // current data.
            @Override
            public void onError(String code, final String message) {
                NotificationManagerImpl.getInstance().showTopNotification(message);
                if (TextUtils.equals("801", code)) {
                    EventBus.getDefault().post(new CategoryIdToNullEvent());
                    EventBus.getDefault().post(new ProductCategoryListEvent());
                    finish();
                }
            }
        });
    }

    /**
     * Builds the single control fragment that matches currentDevice and shows it. The instanceof
     * chain covers every model that getDeviceDetail creates, so fragments gets an entry before
     * initTopFragment reads index 0. isInited is set first so a later reply cannot enter here
     * again.
     */
    private void initView() {
        isInited = true;
        if (currentDevice instanceof SceneBoard) {
            editSceneBoardFragment = new EditSceneBoardFragment((SceneBoard) currentDevice);
            fragments.add(editSceneBoardFragment);
        } else if (currentDevice instanceof Switcher) {
            editSwitcherFragment = new EditSwitcherFragment((Switcher) currentDevice);
            fragments.add(editSwitcherFragment);
        } else if (currentDevice instanceof WifiLock) {
            editWifiLockFragment = new EditWifiLockFragment((WifiLock) currentDevice);
            ConfigService.getInstance().setHxjPointId(currentDevice.getDeviceId());
            fragments.add(editWifiLockFragment);
        } else if (currentDevice instanceof ColorTempLight) {
            editColorLightFragment = new EditColorLightFragment((ColorTempLight) currentDevice);
            editColorLightFragment.setModeCode(modeCode);
            fragments.add(editColorLightFragment);
        } else if (currentDevice instanceof WindowCover) {
            editWindowCoverFragment = new EditWindowCoverFragment((WindowCover) currentDevice);
            fragments.add(editWindowCoverFragment);
        } else if (currentDevice instanceof RgbCw) {
            editRgbLightFragment = new EditRgbLightFragment((RgbCw) currentDevice);
            editRgbLightFragment.setModeCode(modeCode);
            fragments.add(editRgbLightFragment);
        } else if (currentDevice instanceof AirConditioning) {
            editAirConditioningFragment = new EditAirConditioningFragment((AirConditioning) currentDevice);
            fragments.add(editAirConditioningFragment);
        } else if (currentDevice instanceof Screen) {
            editP2ScreenFragment = new EditP2ScreenFragment((Screen) currentDevice);
            fragments.add(editP2ScreenFragment);
        } else if (currentDevice instanceof P1sDevice) {
            editP1sFragment = new EditP1sFragment((P1sDevice) currentDevice);
            fragments.add(editP1sFragment);
        } else if (currentDevice instanceof P1Device) {
            editP1Fragment = new EditP1Fragment((P1Device) currentDevice);
            fragments.add(editP1Fragment);
        } else if (currentDevice instanceof MultifunctionDevice) {
            editMultifunctionControlFragment = new EditMultifunctionControlV2Fragment((MultifunctionDevice) currentDevice);
            fragments.add(editMultifunctionControlFragment);
        } else if (currentDevice instanceof P3Device) {
            editP3Fragment = new EditP3Fragment((P3Device) currentDevice);
            fragments.add(editP3Fragment);
        } else if (currentDevice instanceof OutletDevice) {
            editOutletFragment = new EditOutletFragment((OutletDevice) currentDevice);
            fragments.add(editOutletFragment);
        } else if (currentDevice instanceof P6Device) {
            editP1MiniFragment = new EditP1MiniFragment((P6Device) currentDevice);
            fragments.add(editP1MiniFragment);
        } else if (currentDevice instanceof SensorDevice) {
            editSensorFragment = new EditSensorFragment((SensorDevice) currentDevice);
            fragments.add(editSensorFragment);
        } else if (currentDevice instanceof FloorHeater) {
            floorHeaterFragment = new EditFloorHeaterFragment((FloorHeater) currentDevice);
            fragments.add(floorHeaterFragment);
        } else if (currentDevice instanceof NewWindDevice) {
            editNewWindFragment = new EditNewWindFragment((NewWindDevice) currentDevice);
            fragments.add(editNewWindFragment);
        } else if (currentDevice instanceof AllLightDevice) {
            editAllLightFragment = new EditAllLightFragment((AllLightDevice) currentDevice);
            fragments.add(editAllLightFragment);
        } else if (currentDevice instanceof RC03Device) {
            // For RC03 models the model type, not the class, picks the fragment. A missing or
            // unlisted model type falls back to the generic EditRC03Fragment. Example:
            // "INFRARED_TV" gives EditTvFragment.
            if (!TextUtils.isEmpty(currentDevice.getModelType())) {
                switch (currentDevice.getModelType()) {
                    case "INFRARED_AC":
                        editInfraredAirConditionFragment = new EditInfraredAirConditionFragment((RC03Device) currentDevice);
                        fragments.add(editInfraredAirConditionFragment);
                        break;
                    case "INFRARED_FAN":
                        editAirFanFragment = new EditInfraredAirFanFragment((RC03Device) currentDevice);
                        fragments.add(editAirFanFragment);
                        break;
                    case "INFRARED_TV":
                        editTvFragment = new EditTvFragment((RC03Device) currentDevice);
                        fragments.add(editTvFragment);
                        break;
                    case "INFRARED_STB":
                        editStbFragment = new EditStbFragment((RC03Device) currentDevice);
                        fragments.add(editStbFragment);
                        break;
                    case "INFRARED_USER_DEFINE":
                        editCustomControlFragment = new EditCustomControlFragment((RC03Device) currentDevice);
                        fragments.add(editCustomControlFragment);
                        break;
                    default:
                        editRC03Fragment = new EditRC03Fragment((RC03Device) currentDevice);
                        fragments.add(editRC03Fragment);
                        break;
                }
            } else {
                editRC03Fragment = new EditRC03Fragment((RC03Device) currentDevice);
                fragments.add(editRC03Fragment);
            }
        } else if (currentDevice instanceof WDDevice) {
            editWDFragment = new EditWDFragment((WDDevice) currentDevice);
            fragments.add(editWDFragment);
        }
        // The title is set after the fragment is committed. It is the same name that
        // showTopFragment restores when leaving settings.
        initTopFragment();
        setTvTitle(currentDevice.getName());
    }

    private void setTvTitle(String title) {
        toolbarTitleTv.setText(title);
    }

    /**
     * left is in dp and is converted to pixels. Settings uses 20 and the device view uses 0.
     */
    private void setTvTitleLayoutParam(float left) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarTitleTv.getLayoutParams();
        layoutParams.leftMargin = DimenUtil.dp2px(this, left);
        toolbarTitleTv.setLayoutParams(layoutParams);
    }

    public void refreshAirConditionTemperatureChildMode(boolean isChildMode) {
        if (editAirConditioningFragment != null)
            editAirConditioningFragment.setChildMode(isChildMode);
    }

    public void stopAndRefreshCountdown() {
        if (bottomFragment != null)
            bottomFragment.stopAndRefreshCountdown();
    }

    public void refreshChildMode(boolean isChildMode) {
        if (bottomFragment != null)
            bottomFragment.refreshChildMode(isChildMode);
    }

    public void refreshCountdown(String hour, String minute) {
    }

    public void refreshOutletLight(Device currentDevice) {
        if (bottomFragment != null) {
            bottomFragment.refreshOutletLight(currentDevice);
        }
    }

    /**
     * Adds only the control fragment. The settings fragment is added later into the same container
     * by initBottomFragment.
     */
    private void initTopFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl, fragments.get(0)).show(fragments.get(0));
        fragmentTransaction.commit();
    }

    /**
     * Only works inside an open transaction: the caller must begin fragmentTransaction first, and
     * this adds to it without committing. When bottomFragment already exists, nothing is added and
     * the caller's hide/show still applies.
     */
    private void initBottomFragment() {
        if (bottomFragment == null) {
            bottomFragment = new EditDeviceBottomFragment(currentDevice);
            bottomFragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.slide_from_right));
            fragmentTransaction.add(R.id.fl, bottomFragment);
        }
    }

    public void refreshLuxMutation() {
        if (bottomFragment != null) {
            bottomFragment.refreshLuxMutation();
        }
    }

    public void refreshSensingDistance() {
        if (bottomFragment != null) {
            bottomFragment.refreshSensingDistance();
        }
    }

    public void refreshSwitchToScene() {
        if (bottomFragment != null)
            bottomFragment.refreshSwitchToScene();
    }

    public void refreshRC03Romm(String roomName) {
        if (editRC03Fragment != null)
            editRC03Fragment.refreshRoom(roomName);
    }

    private FragmentSkipInterface fragmentSkipInterface;

    public interface FragmentSkipInterface {
        void gotoFragment(YViewPager v2FragmentContainer);
    }

    public void setFragmentSkipInterface(FragmentSkipInterface f) {
        this.fragmentSkipInterface = f;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHeaderDescriptEvent(HeaderDescEvent event) {

    }

    /**
     * Lets a fragment open the settings view with tips turned off, the same as pressing the
     * settings button while the control view is shown.
     */
    public void skipToFragment() {
        switchFragment(false);
    }

    /**
     * The back icon and the settings buttons both depend on setViewPagerVisibility. The all-light
     * fragment's popup gets the first chance to consume each click.
     */
    @OnClick({R.id.backIv, R.id.tv_right, R.id.lotavSetting, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                // From the control view, back leaves the activity. From settings, back only
                // returns to the control view.
                if (setViewPagerVisibility) {
                    // closePopupWindow returns true when it closed an open popup. In that case the
                    // click only dismisses the popup and the activity stays open.
                    if (editAllLightFragment != null) {
                        if (!editAllLightFragment.closePopupWindow())
                            finish();
                    } else {
                        // RESULT_OK is set only when the RC03 fragment flagged backRefresh, so the
                        // caller learns that the remote changed.
                        if (currentDevice instanceof RC03Device && editRC03Fragment != null && editRC03Fragment.backRefresh) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                } else
                    showTopFragment(false);
                break;
            case R.id.tv_right:
            case R.id.lotavSetting:
                // Both the text button and the animation toggle the view. With an all-light
                // device, an open popup is closed first and the toggle is skipped.
                if (editAllLightFragment != null) {
                    if (!editAllLightFragment.closePopupWindow()) {
                        switchFragment(false);
                    }
                } else {
                    switchFragment(false);
                    // This runs after the toggle on every press, whichever direction the toggle
                    // went.
                    if (editRC03Fragment != null) {
                        editRC03Fragment.switchToManager();
                    }
                }
                break;
            case R.id.tv_search:
                if (currentDevice instanceof WDDevice) {
                    startActivity(new Intent(this, WDSearchActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between the two views. From the control view it opens settings. From settings it
     * calls showTopFragment, passing needShowTips on.
     */
    public void switchFragment(boolean needShowTips) {
        if (setViewPagerVisibility) {
            tv_right.setVisibility(View.INVISIBLE);
            setTvTitle("设置");
            setTvTitleLayoutParam(20);
            // A new transaction is begun before initBottomFragment, because that method adds the
            // settings fragment into this transaction on first use.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            initBottomFragment();
            setViewPagerVisibility = false;
            if (fragments.size() > 0)
                fragmentTransaction.hide(fragments.get(0)).show(bottomFragment).commit();
            // Runs even when fragments is empty and the transaction was never committed.
            // bottomFragment is non-null here because initBottomFragment created it.
            bottomFragment.visible();
            // The search button is hidden in settings for VDMPlayer devices. showTopFragment shows
            // it again.
            if (currentDevice != null && TextUtils.equals("VDMPlayer", currentDevice.zigbeeTypeEnum)) {
                setSearchVisible(false);
            }
        } else {
            showTopFragment(needShowTips);
        }
    }

    /**
     * Restores the control view's toolbar and fragment. It assumes the settings fragment was
     * already created by switchFragment, since it is hidden here without a null check.
     */
    public void showTopFragment(boolean needShowTips) {
        tv_right.setVisibility(View.VISIBLE);
        if (currentDevice != null)
            setTvTitle(currentDevice.getName());
        setTvTitleLayoutParam(0);
        setViewPagerVisibility = true;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragments.size() > 0) {
            fragmentTransaction.hide(bottomFragment).show(fragments.get(0)).commit();
            // Only the multifunction controller fragment uses the tips flag. Other control
            // fragments ignore it.
            if (fragments.get(0) != null && fragments.get(0) instanceof EditMultifunctionControlV2Fragment) {
                ((EditMultifunctionControlV2Fragment) fragments.get(0)).switchShowTips(needShowTips);
            }
        }
        if (currentDevice != null && TextUtils.equals("VDMPlayer", currentDevice.zigbeeTypeEnum))
            setSearchVisible(true);
    }

    public void setTitlebarVisible(boolean visible) {
        toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isNeedAdd() {
        return needAdd;
    }

    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, so no event is delivered to
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (lotavSetting.isAnimating())
            lotavSetting.clearAnimation();
    }

    /**
     * Loads the timing tasks for a socket or air fresher device, then builds or refreshes its
     * views. A progress dialog is shown, and it is dismissed on success, on a server error and on
     * a network failure.
     */
    private void scheduleTaskList(String id) {
        showProgressDlg();
        // The device id is parsed as an integer. A non-numeric id is logged and -1 is sent
        // instead.
        int zigbeeDeviceId = -1;
        try {
            zigbeeDeviceId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        OutletManagerImpl.get().scheduleTaskList(zigbeeDeviceId, new NetworkManager.ApiCallback<List<TimingTaskBean>>() {
            @Override
            public void onSuccess(List<TimingTaskBean> timingTaskBeans) {
                super.onSuccess(timingTaskBeans);
                disProgressDlg();
                // The list is cleared before filling, so the loads on repeated resumes replace the
                // tasks and never append duplicates.
                timingTaskBeanList.clear();
                timingTaskBeanList.addAll(timingTaskBeans);
                // On the first load the view is built here, after the tasks exist, so the outlet
                // or fresh-air fragment starts with the task list already filled.
                if (!isInited)
                    initView();
                if (editOutletFragment != null)
                    editOutletFragment.refreshData(currentDevice);
                if (bottomFragment != null) {
                    bottomFragment.refreshData(currentDevice);
                    bottomFragment.refreshCountDown();
                }
                if (editNewWindFragment != null) {
                    editNewWindFragment.refreshData(currentDevice);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * For the hardware back key, an open all-light popup is closed first. An RC03 change is
     * reported with RESULT_OK. Any other case goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the popup closes and the activity stays open.
            if (editAllLightFragment != null && editAllLightFragment.closePopupWindow())
                return true;
            if (currentDevice instanceof RC03Device && editRC03Fragment != null && editRC03Fragment.backRefresh) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setSearchVisible(boolean visible) {
        tv_search.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * tv_right is made invisible only while settings is shown, so its visibility tells which view
     * is current.
     */
    private boolean isDeviceDetail() {
        return tv_right.getVisibility() == View.VISIBLE;
    }
}
