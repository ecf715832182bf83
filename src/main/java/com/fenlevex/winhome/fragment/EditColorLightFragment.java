/*
 * Drives the upper control panel of a colour‑temperature light's edit page: a power button, a
 * colour‑temperature slider, a brightness slider and work/relax mode buttons. Views are filled
 * from the held ColorTempLight by initView and, after the first layout, by initColorAndLightValue.
 * Slider drags update the labels as the finger moves, and the value is sent through
 * ColorTempLightImpl only on release. Device updates from DeviceManager move the sliders back to
 * reported values only after a 4 s hold‑off, so the device's state does not make a slider jump
 * during or right after a drag. onCreateView must run initValue before initListener, because
 * initValue is where deviceManager is assigned.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.youngkaaa.yviewpager.YViewPager;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.colorlight.BaseColorLightManager;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.ColorTempLight;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IBindListener;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.LightView;

import retrofit2.Call;

/**
 * Acts as the UI side of the light manager and as a DeviceManager listener; it registers itself in
 * initListener and unregisters in onDestroyView.
 */
public class EditColorLightFragment extends BaseFragment implements BaseColorLightManager, IBindListener,IDeviceListener {
    public static int REQUEST_CODE_UNLOCKNUM = 10;
    /**
     * Hold‑off in ms after a slider is released: device‑reported values are not applied before it
     * ends, and the delayed runnables restore the reported value when it does.
     */
    private static final int MQTT_UPDATE_INTERVAL_MIN = 4000;
    /**
     * Minimum ms between two in‑drag bookkeeping passes for the same slider.
     */
    private static final int UPLOAD_INTERVAL_MIN = 300;
    private static final String TAG = EditColorLightFragment.class.getSimpleName();
    @BindView(R.id.colorView)
    LightView colorView;
    @BindView(R.id.brightnessView)
    LightView brightnessView;
    @BindView(R.id.tvColorNum)
    TextView tvColorNum;
    @BindView(R.id.tvLightNum)
    TextView tvLightNum;
    @BindView(R.id.tvWork)
    TextView tvWork;
    @BindView(R.id.ivWork)
    ImageView ivWork;
    @BindView(R.id.llWork)
    LinearLayout llWork;
    @BindView(R.id.llRest)
    LinearLayout llRest;
    @BindView(R.id.tvRest)
    TextView tvRest;
    @BindView(R.id.ivRest)
    ImageView ivRest;
    @BindView(R.id.ivLight)
    ImageView ivLight;
    @BindView(R.id.tgbLight)
    ImageView tgbLight;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;

    @BindView(R.id.llView)
    LinearLayout llView;
    /**
     * Null when built with the no‑arg constructor; initView, initColorAndLightValue and
     * OnDeviceUpdated check for that, the click handlers do not.
     */
    private ColorTempLight currentDevice;
    private String operatePwd;
    /**
     * Local copy of the switch state; the power button sends its inverse and flips it on success.
     */
    private boolean curLightOnStatus;
    /**
     * True while the work mode is shown as selected, so a second tap does not resend it; cleared
     * by a drag or a tap on relax.
     */
    private boolean lastTgbWork;
    private boolean lastTgbRest;
    private Unbinder unbinder;
    private String modeCode;
    private boolean needRetry = true;
    private long lastCheckModeTime;
    private DeviceManager deviceManager;
    private String deviceStateEnum = "offline";
    private boolean deviceState;
    private long lastUploadColorTime;
    private long lastUploadLightTime;
    private long lastActionUpColorTime;
    private long lastActionUpLightTime;
    /**
     * Last reported colour temperature as an offset in kelvin above 2700 (range 0..3800), or -1
     * before any device value was read.
     */
    private int lastMqttColorValue;
    /**
     * Last reported brightness as a slider fraction in 0..1, or -1 before any device value was
     * read.
     */
    private float lastMqttBrightnessValue;
    /**
     * True while the finger is moving the colour slider; device updates then leave that slider
     * alone.
     */
    private boolean isColorViewOnTouch;
    private boolean isBrightnessViewOnTouch;
    /**
     * Set in onDestroyView so slider callbacks that arrive after the views were unbound return
     * early.
     */
    private boolean isDestroy;

    private Handler handler = new Handler();

    /**
     * Last colour/brightness label handled in a drag, so an unchanged value does not trigger the
     * bookkeeping again.
     */
    private String lastUploadColorValue;
    private  String lastUploadLightValue;
    private float tempColorValue;

    private Runnable mqttDelayColorRun=new Runnable() {
        @Override
        public void run() {
            // Before any device value is known there is nothing to restore, so the slider stays
            // where it was released.
            if (lastMqttColorValue < 0) {
                return;
            }
            // Maps the kelvin offset back to a slider fraction, e.g. 2000 / 3800 ≈ 0.526.
            tempColorValue = lastMqttColorValue / 3800f;
            colorView.setValues(tempColorValue);
        }
    };

    private Runnable mqttDelayBrightnessRun = new Runnable() {
        @Override
        public void run() {
            // -1 until a device value has been read; the slider then stays where it was released.
            if (lastMqttBrightnessValue >= 0) {
                brightnessView.setValues(lastMqttBrightnessValue);
            }
            // The brightness touch flag is cleared only here, 4 s after release, so
            // OnDeviceUpdated cannot move this slider during that window.
            isBrightnessViewOnTouch = false;
        }
    };
    private JgNotifDialog jgNotifDialog;


    public EditColorLightFragment() {
    }

    /**
     * Lets the caller hand in the device before the views exist; the views read it in
     * onCreateView.
     */
    public EditColorLightFragment(ColorTempLight currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Swaps the device and reapplies only the power/online state; slider values are not refreshed
     * here.
     */
    public void refreshData(ColorTempLight currentDevice) {
        this.currentDevice = currentDevice;
        initView();
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_light_device_top, container, false);
        // Binding must happen before initValue and initListener, which touch the bound views.
        unbinder = ButterKnife.bind(this, root);
        isDestroy = false;
        initValue();
        initListener();
        initView();
        showDeviceUpgradeDialog(getActivity(),currentDevice);
        return root;
    }

    private void initListener() {
        deviceManager.setOnDeviceListener(this);
        deviceManager.setOnBindListener(this);
        colorView.setOnValueChangeListener(new LightView.OnValueChangeListener() {
            private String colorValue;

            @Override
            public void onValueChanged(boolean isTouchMove,double value) {
                if (isDestroy){
                    return;
                }
                // Converts the slider fraction to kelvin rounded down to 100 K: for value 0.5,
                // (int)(0.5025*3800)=1909, plus 2700 gives 4609, /100 gives 46, so the label reads
                // 4600k; value 0 gives 2700 and value 1 gives 6500.
                int num = ((int) ((value + 0.0025) * 3800) + 2700) / 100;
                colorValue=String.valueOf(getColorLimitValue(num*100));
                Log.e(TAG, "value " + value + " colorValue " + colorValue);
                tvColorNum.setText(colorValue + "k");
                ColorTempLightImpl.getInstance().setIvLightImage(ivLight, value);
                isColorViewOnTouch = isTouchMove;
                if (isTouchMove) {
                    // Runs at most once per 300 ms while dragging; an unchanged label returns
                    // without moving the timestamp, so the next move is checked again.
                    if (System.currentTimeMillis() - lastUploadColorTime >= UPLOAD_INTERVAL_MIN) {
                        initTgbStatus();
                        if (TextUtils.equals(lastUploadColorValue, colorValue)) {
                            return;
                        }
                        lastUploadColorValue = colorValue;
                        // A manual drag clears the work/relax highlight and the selected flags
                        // (initTgbStatus above), since the light no longer matches a preset; no
                        // command is sent from here.
                        noCheckWorkOrRest();
                        lastUploadColorTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onShowDialog() {
                initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
            }

            @Override
            public void onLast() {
                // Unlike brightness, the colour touch flag is cleared right on release; the colour
                // slider is still protected from device updates by startSet's 4 s check on
                // lastActionUpColorTime.
                isColorViewOnTouch = false;
                lastActionUpColorTime = System.currentTimeMillis();
                // The only point where a colour change reaches the device: the last label computed
                // during the drag, as a kelvin string.
                operateEndpointZigbeeZcl("colorTemp_set_k", colorValue);
                handler.removeCallbacks(mqttDelayColorRun);
                // Removing first keeps a single pending restore; after 4 s the slider snaps to the
                // last device‑reported colour.
                handler.postDelayed(mqttDelayColorRun,MQTT_UPDATE_INTERVAL_MIN);
            }
        });

        brightnessView.setOnValueChangeListener(new LightView.OnValueChangeListener() {
            private String lightValue;

            @Override
            public void onValueChanged(boolean isTouch, double value) {
                if (isDestroy){
                    return;
                }
                // Values below the threshold read as 0%; above it the percentage is rounded up and
                // capped: 0.004 gives 1, 0.5 gives 50 and 1.2 gives 100.
                if (value < 0.003937){
                    lightValue="0";
                }else {
                    lightValue = String.valueOf((int)Math.ceil((value>1?1:value) * 100.0));
                }
                Log.e(TAG, "value " + value +"lightValue "+lightValue);
                tvLightNum.setText(lightValue + "%");
                // Dims the lamp image in step with the brightness fraction.
                ivLight.setAlpha((float) value);
                isBrightnessViewOnTouch = isTouch;
                if (isTouch) {
                    if (System.currentTimeMillis() - lastUploadLightTime >= UPLOAD_INTERVAL_MIN) {
                        initTgbStatus();
                        if (TextUtils.equals(lastUploadLightValue, lightValue)) {
                            return;
                        }
                        lastUploadLightValue = lightValue;
                        noCheckWorkOrRest();
                        lastUploadLightTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onShowDialog() {
                initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
            }

            @Override
            public void onLast() {
                lastActionUpLightTime = System.currentTimeMillis();
                // Sends the brightness as a whole‑percent string; the delayed runnable then
                // restores the reported value after 4 s.
                operateEndpointZigbeeZcl("brightness_set_percent", lightValue);
                handler.removeCallbacks(mqttDelayBrightnessRun);
                handler.postDelayed(mqttDelayBrightnessRun,MQTT_UPDATE_INTERVAL_MIN);
            }
        });

        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = tgbLight.getLayoutParams();
        // Makes the power button square, a quarter of the display width plus 30 px; on a 1080 px
        // wide display that is 300 px.
        layoutParams.height = layoutParams.width = defaultDisplay.getWidth() / 4 + 30;
        tgbLight.setLayoutParams(layoutParams);
        // Slider values need measured views, so they are set once on the first layout pass and the
        // listener then removes itself.
        brightnessView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initColorAndLightValue();
                brightnessView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void initValue() {
        // Marks both reported values as unknown (-1) until a device snapshot is read.
        initLastMqttValue();
        jgNotifDialog = new JgNotifDialog(getContext());
        deviceManager=DeviceManagerImpl.getInstance();
        // Posted so the heights are measured: on a screen where the colour slider is under 180 dp,
        // the panel is compacted with negative margins, hidden spacers and 70 dp wide sliders.
        colorView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "colorView.getHeight " + colorView.getHeight());
                if (colorView.getHeight()<DimenUtil.dp2px(getContext(),180)){
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
                    params1.topMargin=-50;
                    rlLayout.setLayoutParams(params1);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) llView.getLayoutParams();
                    params2.topMargin=DimenUtil.dp2px(getContext(),-30);
                    params2.bottomMargin=DimenUtil.dp2px(getContext(),-20);
                    llView.setLayoutParams(params2);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    // Both sliders receive the same LayoutParams object, so later changes to it
                    // affect both.
                    ViewGroup.LayoutParams layoutParams = colorView.getLayoutParams();
                    layoutParams.width=DimenUtil.dp2px(getContext(),70);
                    colorView.setLayoutParams(layoutParams);
                    brightnessView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * With no device both sliders go to zero; otherwise the snapshot is applied and the stored
     * mode is highlighted without sending a command.
     */
    private void initColorAndLightValue() {
        if (currentDevice == null) {
            colorView.setValues(0);
            brightnessView.setValues(0);
            return;
        }
        setViewValue(currentDevice, false);
        //进入fragment后根据mode status 来显示选中的工作模式
        if (TextUtils.equals(modeCode, "work")) {
            setCheckWork(false);
        } else if (TextUtils.equals(modeCode, "relax")) {
            setCheckRest(false);
        }
        // Sets brightness again from the snapshot 800 ms later, bypassing the touch and hold‑off
        // checks in setViewValue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                brightnessView.setValues((float)(Float.parseFloat(currentDevice.brightnessValue()) / 2.54 / 100f));
            }
        },800);
    }

    /**
     * With needSwitch true, a switched‑off light leaves the sliders untouched; each slider is
     * updated only when it is not being dragged and either its hold‑off has passed or
     * isTouchEventInit reports true.
     */
    private void setViewValue(ColorTempLight newLight, boolean needSwitch) {
        if (needSwitch) {
            if (!newLight.isSwitchOn()) {
                return;
            }
        }

        // Both attribute strings must parse as numbers; Float.parseFloat throws on null or
        // non‑numeric text.
        float colorTempValue = Float.parseFloat(newLight.colorTempValue());
        float colorTempK = getColorLimitValue((int) colorTempValue);
        // Clamps to 2700..6500, rounds to the nearest 100 K and stores the offset: 4650 gives
        // Math.round(46.5f)=47, so 4700 and an offset of 2000.
        int colorTemp = Math.round(colorTempK / 100f) * 100 - 2700;
        // Raw brightness is scaled by 254 to a fraction: 254 gives 1.0 and 127 gives 0.5; results
        // outside 0..1 are clamped below.
        float brightnessValue = (float) (Float.parseFloat(newLight.brightnessValue()) / 2.54 / 100f);
        lastMqttColorValue = colorTemp;
        if (brightnessValue>1){
            brightnessValue=1;
        }else if (brightnessValue<0){
            brightnessValue=0;
        }
        lastMqttBrightnessValue = brightnessValue;
        if (!isColorViewOnTouch && (startSet(colorView,lastActionUpColorTime)||colorView.isTouchEventInit( ))) {
            colorView.setTouchEvent(-1);
            // Zeroing the release time lets the next colour update through startSet at once.
            lastActionUpColorTime = 0l;
            tempColorValue = colorTemp / 3800f;
            colorView.setValues(tempColorValue);
        }
        if (!isBrightnessViewOnTouch && (startSet(brightnessView,lastActionUpLightTime)||brightnessView.isTouchEventInit())) {
            brightnessView.setTouchEvent(-1);
            // Brightness instead records the current time, so startSet will hold back brightness
            // updates for another 4 s unless isTouchEventInit is true.
            lastActionUpLightTime = System.currentTimeMillis();
            Log.e(TAG, "brightnessValue " +brightnessValue);
            brightnessView.setValues(brightnessValue);
        }
    }

    private void initLastMqttValue() {
        lastMqttColorValue = -1;
        lastMqttBrightnessValue = -1;
    }

    /**
     * True only when the slider reports its finger lifted and at least 4000 ms have passed since
     * the given release time.
     */
    private boolean startSet(LightView view,long lastActionUpTime) {
        return view.getTouchUp() && System.currentTimeMillis() - lastActionUpTime >= MQTT_UPDATE_INTERVAL_MIN;
    }

    /**
     * 初始化ui
     */
    private void initView() {
        if (currentDevice==null){
            return;
        }
        curLightOnStatus = currentDevice.isSwitchOn();
        // Logic groups are driven by their switch state alone; a single device that is offline is
        // drawn switched off and the offline tip is shown.
        if (!TextUtils.equals(currentDevice.getIfLogicGroupEnum(), "yes")){
            if (currentDevice.isOnline()){
                if (curLightOnStatus) {
                    turnOnLight();
                } else {
                    turnOffLight();
                }
            }else {
                turnOffLight();
                initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
            }
        } else {
            if (curLightOnStatus) {
                turnOnLight();
            } else {
                turnOffLight();
            }
        }

    }

    @Override
    public void turnOnLight() {
        // The views are null once ButterKnife is unbound, so late callbacks return here.
        if (tgbLight==null || colorView==null){
            return;
        }
        tgbLight.setBackground(getResources().getDrawable(R.mipmap.icon_light_on));
        disProgressDlg();
        initColorAndLight(true);
    }

    @Override
    public void turnOffLight() {
        if (tgbLight==null || colorView==null){
            return;
        }
        // Switching off greys both sliders and clears the mode highlight, but keeps the
        // lastTgbWork/lastTgbRest flags.
        initTgbLight();
        disProgressDlg();
        //黑白
        initColorAndLight(false);
        noCheckWorkOrRest();

    }

    @Override
    public void operateEndpointZigbeeZcl(String controlCode, String propertyValue) {
        // The command timestamp is the local time corrected by the two offsets kept in
        // ConfigService: plus getLightDiffTime minus getLightLocalDiffTime.
        long timeStamp = System.currentTimeMillis() + ConfigService.getInstance().getLightDiffTime() - ConfigService.getInstance().getLightLocalDiffTime();
        // The result callbacks only forward to the base callback, so a failed slider command
        // leaves the UI showing the sent value until the 4 s restore.
        ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(controlCode, propertyValue, currentDevice.getDeviceId(), timeStamp, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(String errcode, String errMsg) {
                super.onError(errcode, errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void initChildModeDialog() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.init("温馨提示", "您已开启【儿童模式】，色温不可高于4000k", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                // Confirming moves the colour slider to a fixed fraction.
                colorView.setValues(0.61538464f);
            }

            @Override
            public void cancelClicked() {

            }
        });
        commonDialog.setCancelAndConfirmStr("我知道了", "前往设置");
        commonDialog.show();
    }

    @OnClick({R.id.moreIv, R.id.tgbLight, R.id.llWork, R.id.llRest})
    public void onViewClicked(View view) {
        // Taps that come too soon after the last one are dropped for all four buttons.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.moreIv:
                EditDeviceActivity editDeviceActivity = (EditDeviceActivity) getActivity();
                // Sets which ViewPager page to open (index 1) before asking the activity to
                // switch.
                editDeviceActivity.setFragmentSkipInterface(new EditDeviceActivity.FragmentSkipInterface() {
                    @Override
                    public void gotoFragment(YViewPager yViewPager) {
                        yViewPager.setCurrentItem(1);
                    }
                });
                editDeviceActivity.skipToFragment();

                break;
            case R.id.tgbLight:
                // When offline, the tip is shown and the icon is forced back to off, and no
                // command is sent.
                if (!currentDevice.isOnline()){
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    initTgbLight();
                    return;
                }
                showProgressDlg();
                long timeStamp = System.currentTimeMillis() + ConfigService.getInstance().getLightDiffTime() - ConfigService.getInstance().getLightLocalDiffTime();
                Log.e(TAG, "!curLightOnStatus " + !curLightOnStatus);
                String controlCode;
                //控制灯组
                if (TextUtils.equals("yes",currentDevice.getIfLogicGroupEnum())){
                    boolean switchOn = currentDevice.isSwitchOn();
                    controlCode=switchOn?"close":"open";
                }else {
                    controlCode="toggle";
                }
                ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(controlCode, !curLightOnStatus ? "on" : "off", currentDevice.getDeviceId(), timeStamp, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The local state flips only on success; for single devices the icon is
                        // then redrawn by OnDeviceUpdated, for groups it is redrawn right here.
                        curLightOnStatus = !curLightOnStatus;
                        if (TextUtils.equals("yes",currentDevice.getIfLogicGroupEnum())){
                            // Groups update the held device too, so the next tap picks the
                            // opposite of open/close.
                            currentDevice.setSwitchOn(!currentDevice.isSwitchOn());
                            if (curLightOnStatus) {
                                turnOnLight();
                            } else {
                                turnOffLight();
                            }
                            initColorAndLight(curLightOnStatus);
                        }
                        disProgressDlg();
                    }

                    @Override
                    public void onError(String errcode, String errMsg) {
                        super.onError(errcode, errMsg);
                        disProgressDlg();
                        showShortToast(errMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
                break;
            case R.id.llWork:
                // Tapping one mode first clears the other mode's selected flag, even when the tap
                // is then refused.
                lastTgbRest = false;
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()){
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                // The mode is already shown as selected, so nothing is resent.
                if (lastTgbWork) {
                    return;
                }
                setCheckWork(true);
                break;
            case R.id.llRest:
                lastTgbWork = false;
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()){
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                if (lastTgbRest) {
                    return;
                }
                setCheckRest(true);
                break;
        }

    }

    /**
     * Highlights work and greys relax; isNeedSend false is used when restoring the mode on entry,
     * so no command goes out.
     */
    private void setCheckWork(boolean isNeedSend) {
        lastTgbWork = true;
        ivWork.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_check));
        tvWork.setTextColor(getResources().getColor(R.color.black));
        ivRest.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvRest.setTextColor(getResources().getColor(R.color.color_979797));
        if (isNeedSend) {
            operateEndpointLightMode("work");
        }
    }

    private void setCheckRest(boolean isNeedSend) {
        lastTgbRest = true;
        ivWork.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvWork.setTextColor(getResources().getColor(R.color.color_979797));
        ivRest.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_check));
        tvRest.setTextColor(getResources().getColor(R.color.black));
        if (isNeedSend) {
            operateEndpointLightMode("relax");
        }
    }

    @Override
    public void operateEndpointLightMode(String controlMode) {
        showProgressDlg();
        ColorTempLightImpl.getInstance().operateEndpointLightMode(currentDevice.getDeviceId(), controlMode, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                lastCheckModeTime = System.currentTimeMillis();
                disProgressDlg();
            }

            @Override
            public void onError(String errcode, String errMsg) {
                super.onError(errcode, errMsg);
                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    /**
     * Greys both mode buttons without touching the selected flags.
     */
    private void noCheckWorkOrRest() {
        ivWork.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvWork.setTextColor(getResources().getColor(R.color.color_979797));
        ivRest.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvRest.setTextColor(getResources().getColor(R.color.color_979797));
    }

    private void initTgbLight() {
        tgbLight.setBackground(getResources().getDrawable(R.mipmap.icon_light_off));
    }

    /**
     * Clears both selected flags so the next tap on either mode is sent again.
     */
    private void initTgbStatus() {
        lastTgbWork = false;
        lastTgbRest = false;
    }

    /**
     * On uses warm/white slider colours and shows the lamp image; off greys both sliders and hides
     * the image.
     */
    private void initColorAndLight(boolean isOn) {
        colorView.setLightOn(isOn);
        brightnessView.setLightOn(isOn);
        ivLight.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
        colorView.setColor(isOn ? getResources().getColor(R.color.color_F5E1A9) : getResources().getColor(R.color.color_DFDFDF));
        brightnessView.setColor(isOn ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_DFDFDF));

    }

    @Override
    public void OnBindReplied(BindProductReply reply) {
        Log.e(TAG,"Mqtt "+reply.toString());
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public void OnDeviceInsert(Device device) {}

    @Override
    public void OnDeviceUpdated(Device device) {
        // Updates for other devices are matched out by MAC address below.
        if (isDestroy || currentDevice == null){
            return;
        }
        if (TextUtils.equals(device.getDeviceMac(), currentDevice.getDeviceMac())) {
            ColorTempLight colorTempLight = new ColorTempLight(device);
            // An offline single device is drawn switched off and the sliders are left as they are;
            // logic groups skip this check.
            if (!TextUtils.equals(currentDevice.getIfLogicGroupEnum(),"yes")){
                if (!device.isOnline()){
                    turnOffLight();
                    return;
                }
            }
            // Brightness here skips the 4 s hold‑off used by setViewValue and is blocked only by
            // the touch flag.
            if (!isBrightnessViewOnTouch && !TextUtils.isEmpty(colorTempLight.brightnessValue()) && brightnessView!=null){
                Log.e(TAG, "colorTempLight.brightnessValue() "+colorTempLight.brightnessValue());
                brightnessView.setValues((float) (Float.parseFloat(colorTempLight.brightnessValue()) / 2.54 / 100f));
            }
            curLightOnStatus = colorTempLight.isSwitchOn();
            // Only a switched‑on light refreshes the sliders, through setViewValue with needSwitch
            // true.
            if (colorTempLight.isSwitchOn()) {
                turnOnLight();
                refreshIndicator(colorTempLight);
            } else {
                turnOffLight();
            }
        }
    }


    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        if (currentDevice != null && TextUtils.equals(newDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            // Merges the new attributes into the held device in place, without redrawing.
            currentDevice.updateAttrs(newDevice);
            if (newDevice.getAttrs() != null && !newDevice.getAttrs().isEmpty()) {
                newDevice.isOnline();
            }
        }

    }


    /**
     * Does nothing once the views are unbound; otherwise applies the snapshot with the switch
     * check.
     */
    private void refreshIndicator(ColorTempLight newColorTempLight) {
        if (colorView == null || brightnessView == null) {
            return;
        }
        setViewValue(newColorTempLight, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first so no new device callbacks arrive, then drops every pending runnable
        // (null token) so none touches the unbound views.
        deviceManager.removeOnDeviceListener(this);
        deviceManager.removeOnBindListener(this);
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        isDestroy=true;
    }

    public void refreshData2(Device currentDevice) {
        // The passed Device must be a ColorTempLight or the cast throws ClassCastException; the
        // views are not redrawn here.
        this.currentDevice = (ColorTempLight) currentDevice;
        dismissDeviceUpgradeDialog(currentDevice);
    }

    /**
     * Clamps to 2700..6500 K: 2000 gives 2700 and 7000 gives 6500.
     */
    private int getColorLimitValue(int colorValue){

        if (colorValue<2700){
            colorValue=2700;
        }else if (colorValue>6500){
            colorValue=6500;
        }
        return colorValue;
    }
}
