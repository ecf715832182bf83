/*
 * Shows and drives one RGB and color-temperature light (or light group): a power button, a
 * brightness half-circle for each of two panels, a color wheel, a temperature disc and two focus
 * switches. Finished gestures send commands through operateEndpointZigbeeZcl, while pushes from
 * DeviceManager arrive in OnDeviceUpdated and are mapped back onto the widgets by setViewValue and
 * the per-widget setters. Touch flags and release timestamps are shared between the two paths, so
 * a widget the user is dragging, or released less than 4000 ms ago, ignores pushed values until
 * mqttDelayRun replays the newest one. onCreateView binds the views before wiring listeners and
 * deferring the first fill to layout, and onDestroyView unregisters and clears the handler.
 */
package com.fenlevex.winhome.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseRgbLightModeActivity;
import com.fenlevex.winhome.colorlight.BaseColorLightManager;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.RgbCw;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IBindListener;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.DeviceUpgradeDialog;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.ColorPickerView;
import com.fenlevex.winhome.widget.ColorTemperatureDiscView;
import com.fenlevex.winhome.widget.HalfCircleSeekbarView;

import retrofit2.Call;

/**
 * Serves as the focus-switch listener, as the BaseColorLightManager target for power, mode and
 * command calls, and as the bind and device listener registered with DeviceManager.
 */
public class EditRgbLightFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BaseColorLightManager, IBindListener, IDeviceListener {

    private static final String TAG = EditRgbLightFragment.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult when the mode chooser is opened from
     * ivLightMode.
     */
    private static final int LIGHT_MODE_CODE = 1;
    public static final String LIGHT_MODE_ENTITY = "LIGHT_MODE_ENTITY";

    //温度/亮度
    @BindView(R.id.colorTempCsbar)
    HalfCircleSeekbarView colorTempCsbar;
    //彩色面板
    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    //色温面板
    @BindView(R.id.colorTempDiscView)
    ColorTemperatureDiscView colorTempDiscView;
    //全彩/冷暖 亮暗调节
    @BindView(R.id.colorBaseCsbar)
    HalfCircleSeekbarView colorBaseCsbar;
    @BindView(R.id.ivWork)
    ImageView ivWork;
    @BindView(R.id.ivRest)
    ImageView ivRest;
    @BindView(R.id.tvWork)
    TextView tvWork;
    @BindView(R.id.tvRest)
    TextView tvRest;

    //模式选择
    @BindView(R.id.ivLightMode)
    ImageView ivLightMode;

    //灯开/关
    @BindView(R.id.tgbLight)
    ImageView tgbLight;

    //专注色温/专注颜色
    @BindView(R.id.tgbRgbTemp)
    Switch tgbRgbTemp;
    @BindView(R.id.tgbRgbColor)
    Switch tgbRgbColor;

    //实时变化的 调色温/调颜色
    @BindView(R.id.tvColorOrTemp)
    TextView tvColorOrTemp;
    @BindView(R.id.tvBright)
    TextView tvBright;

    @BindView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Rotation animators given only an end value, so the color picker turns from its current angle
     * to 180 or back to 0.
     */
    private ObjectAnimator colorPickerViewAnim1, colorPickerViewAnim2;
    /**
     * colorAnimationSet fades the temperature disc in while the picker turns to 180 and then hides
     * the picker, so it reveals the temperature panel; colorTempAnimationSet does the reverse and
     * reveals the color picker.
     */
    private AnimatorSet colorAnimationSet, colorTempAnimationSet;
    private ObjectAnimator colorTempDiscViewAnim0, colorTempDiscViewAnim1;
    private ObjectAnimator llTopAnimator;

    //参数
    private RgbCw currentDevice;
    /**
     * DeviceManagerImpl singleton fetched in initListener; both listeners registered on it are
     * removed in onDestroyView.
     */
    private DeviceManager deviceManager;
    private Unbinder unbinder;

    /**
     * Set when a push shows the light going from off to on, so turnOnLight redraws the disc and
     * picker once without the equal-value skip.
     */
    private boolean needInit;
    /**
     * Throttle times for the drag logging in the listeners, letting at most one log line through
     * per 300 ms; initLastActionUpTime sets them back to 0.
     */
    private long lastUploadBrightTime, lastUploadCbBrightTime, lastUploadTempTime, lastUploadColorTime;

    //保存灯光开/关 状态
    private boolean curLightOnStatus;
    //保存设备在线/离线 状态
    private boolean deviceState;

    private DeviceUpgradeDialog deviceUpgradeDialog;

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    private String modeCode;

    //记录TG状态
    private boolean tgbRgbTempState, tgbRgbColorState;

    /**
     * Created with the constructing thread's looper; only mqttDelayRun is posted to it, and
     * onDestroyView drops everything still queued.
     */
    private Handler handler = new Handler();
    private static final int UPLOAD_INTERVAL_MIN = 300;
    /**
     * Serves as the window after a release during which pushed values for that widget are ignored,
     * and as the delay before mqttDelayRun replays the last pushed state.
     */
    private static final int MQTT_UPDATE_INTERVAL_MIN = 4000;
    /**
     * Release times stamped in each onLast; a setter skips while now minus its stamp is under 4000
     * and zeroes the stamp once it applies a value, so later pushes pass at once.
     */
    private long lastActionUpBrightTime, lastActionUpCbOnTouchTime, lastActionUpTempTime, lastActionUpColorTime;
    /**
     * Last shown values: both brightness numbers are put back into tvBright on a panel switch, and
     * the temperature and color index let the setters skip a redraw when an in-time value has not
     * changed.
     */
    private int lastcbBrightnessValue, lastBrightnessValue, lastTempValue, lastColorValue;
    /**
     * Newest RgbCw given to setViewValue; mqttDelayRun and a click on llRest replay it, so it
     * stays null until the first setViewValue call.
     */
    private RgbCw lastMqttDeviceValue;
    /**
     * Each flag is true from the first drag callback until onLast, and while it is true the
     * matching setter ignores pushed values.
     */
    private boolean isHalfCircleSeekbarViewOnTouch, isColorBaseCsbarOnTouch, isColorTemperatureDiscViewOnTouch, isColorPickerViewOnTouch;
    public static final String ZIGBEE_TYPE_ENUM = "zigbeeTypeEnum";
    /**
     * Clears the drag-log throttles and reapplies the last pushed state to all four widgets; every
     * setter still checks its own touch flag and release window, so only idle widgets are
     * overwritten.
     */
    private Runnable mqttDelayRun = new Runnable() {
        @Override
        public void run() {
            initLastActionUpTime();
            setHalfCircleSeekbarViewValue(lastMqttDeviceValue);
            setColorBaseValue(lastMqttDeviceValue);
            setColorTempDiscViewValue(lastMqttDeviceValue);
            setColorPickerViewValue(lastMqttDeviceValue);
        }
    };


    public EditRgbLightFragment() {
    }

    /**
     * Keeps the given device; with the no-argument constructor currentDevice stays null and
     * initValue returns at once.
     */
    public EditRgbLightFragment(RgbCw device) {
        currentDevice = device;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initView and the listeners touch the views, and
        // initListener must run before initValue so pushes and gestures are wired when the first
        // layout pass fills the widgets.
        View view = inflater.inflate(R.layout.fragment_edit_rgb_light_device_top, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        initValue();
        showDeviceUpgradeDialog(getActivity(), currentDevice);
        return view;
    }

    /**
     * Besides the labels and animators, sizes the power button square at a quarter of the display
     * width plus 30 px, e.g. a 1080 px wide display gives 1080 / 4 + 30 = 300 px.
     */
    private void initView() {
        tvWork.setText(getResources().getString(R.string.color_temperature));
        tvRest.setText(getResources().getString(R.string.color));
        initAnimation();
        Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = tgbLight.getLayoutParams();
        params.width = params.height = mDisplay.getWidth() / 4 + 30;
        tgbLight.setLayoutParams(params);
    }

    private void initAnimation() {
        // Slides the top row 25 dp left and back over 300 ms; it runs once here and again on each
        // panel switch when it is not already running.
        llTopAnimator = ObjectAnimator.ofFloat(llTop, "TranslationX", 0f, -DimenUtil.dp2px(getContext(), 25), 0f);
        llTopAnimator.setDuration(300);
        llTopAnimator.start();
        colorTempDiscViewAnim0 = ObjectAnimator.ofFloat(colorTempDiscView, "alpha", 1, 0);
        colorTempDiscViewAnim1 = ObjectAnimator.ofFloat(colorTempDiscView, "alpha", 0, 1);
        colorPickerViewAnim1 = ObjectAnimator.ofFloat(colorPickerView, "rotation", 180);
        colorPickerViewAnim2 = ObjectAnimator.ofFloat(colorPickerView, "rotation", 0);
        colorAnimationSet = new AnimatorSet();
        colorAnimationSet.playTogether(colorPickerViewAnim1, colorTempDiscViewAnim1);
        colorAnimationSet.setDuration(300);
        // The disc is made visible at start so its fade-in can be seen, and the picker becomes
        // INVISIBLE at the end, keeping its space in the layout; the null checks cover callbacks
        // that fire after unbind has cleared the fields.
        colorAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (colorTempDiscView != null)
                    colorTempDiscView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (colorPickerView != null)
                    colorPickerView.setVisibility(View.INVISIBLE);
            }
        });
        colorTempAnimationSet = new AnimatorSet();
        colorTempAnimationSet.playTogether(colorTempDiscViewAnim0, colorPickerViewAnim2);
        colorTempAnimationSet.setDuration(300);
        // Mirror of the set above: the picker is shown at start and the disc becomes GONE at the
        // end, so it no longer takes layout space.
        colorTempAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (colorPickerView != null)
                    colorPickerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (colorTempDiscView != null)
                    colorTempDiscView.setVisibility(View.GONE);
            }
        });
    }

    private void initListener() {
        // Registering here is what routes device pushes into OnDeviceUpdated and OnDeviceUpdated2
        // for this fragment.
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        deviceManager.setOnBindListener(this);

        tgbRgbTemp.setOnCheckedChangeListener(this);
        tgbRgbColor.setOnCheckedChangeListener(this);

        // During a drag only tvBright changes; the brightness command goes out once from onLast
        // with the final percent, followed by the delayed replay.
        colorTempCsbar.setOnColorListener(new HalfCircleSeekbarView.OnColorListener() {
            @Override
            public void onProgress(int process) {
                isHalfCircleSeekbarViewOnTouch = true;
                if (System.currentTimeMillis() - lastUploadBrightTime >= UPLOAD_INTERVAL_MIN) {
                    Log.e(TAG, "progress " + process);
                    lastUploadBrightTime = System.currentTimeMillis();
                }
                tvBright.setText(String.valueOf(process));
            }

            @Override
            public void onShowDialog() {
                showTipDialog();
            }

            @Override
            public void onLast(int process) {
                isHalfCircleSeekbarViewOnTouch = false;
                lastActionUpBrightTime = System.currentTimeMillis();
                operateEndpointZigbeeZcl("color_temp_brightness_set_percent", String.valueOf(process));
                postMqttDelayRun();
            }
        });

        // Same flow as the temperature brightness bar, but with its own touch flag, timestamps and
        // command type, so the two bars never block each other.
        colorBaseCsbar.setOnColorListener(new HalfCircleSeekbarView.OnColorListener() {
            @Override
            public void onProgress(int process) {
                isColorBaseCsbarOnTouch = true;
                if (System.currentTimeMillis() - lastUploadCbBrightTime >= UPLOAD_INTERVAL_MIN) {
                    Log.e(TAG, "progress " + process);
                    lastUploadCbBrightTime = System.currentTimeMillis();
                }
                tvBright.setText(String.valueOf(process));
            }

            @Override
            public void onShowDialog() {
                showTipDialog();
            }

            @Override
            public void onLast(int process) {
                isColorBaseCsbarOnTouch = false;
                lastActionUpCbOnTouchTime = System.currentTimeMillis();
                operateEndpointZigbeeZcl("color_base_brightness_set_percent", String.valueOf(process));
                postMqttDelayRun();
            }
        });

        // The argb value reported by the picker is used as an index into
        // ColorUtils.getXyValueArrays(); during a drag the looked-up string is only logged, under
        // the 300 ms throttle.
        colorPickerView.setOnColorListener(new ColorPickerView.OnColorListener() {
            @Override
            public void onColor(int argb) {
                isColorPickerViewOnTouch = true;
                if (System.currentTimeMillis() - lastUploadColorTime >= UPLOAD_INTERVAL_MIN) {
                    String xyValue;
                    try {
                        xyValue = ColorUtils.getXyValueArrays()[argb];
                        Log.e(TAG, "picXy " + xyValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lastUploadColorTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onShowDialog() {
                showTipDialog();
            }

            @Override
            public void onLast(int argb) {
                isColorPickerViewOnTouch = false;
                lastActionUpColorTime = System.currentTimeMillis();
                try {
                    // An index outside the xy table throws, and the catch skips the command, yet
                    // lastColorValue and the delayed replay below are still updated.
                    String xyValue = ColorUtils.getXyValueArrays()[argb];
                    Log.e(TAG, "picXy " + xyValue);
                    operateEndpointZigbeeZcl("colorValue_set_xyY", xyValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recording the index lets setCpvColorValue skip the redraw when a later push maps
                // to the same entry.
                lastColorValue = argb;
                postMqttDelayRun();
            }
        });

        // Drag changes only log under the throttle; onLast sends the released value with type
        // colorTemp_set_k and keeps it raw in lastTempValue, while setCtvTempValue compares
        // against values rounded to hundreds.
        colorTempDiscView.setOnColorTemperatureDiscListener(new ColorTemperatureDiscView.OnColorTemperatureDiscListener() {
            @Override
            public void onShowDialog() {
                showTipDialog();
            }

            @Override
            public void onGlobalLayoutFinish() {
            }

            @Override
            public void onColorTemperatureChange(int colorTemperature, float alpha) {
                isColorTemperatureDiscViewOnTouch = true;
                if (System.currentTimeMillis() - lastUploadTempTime >= UPLOAD_INTERVAL_MIN) {
                    Log.e(TAG, alpha + "ColorTemperature " + colorTemperature);
                    lastUploadTempTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onLast(int colorTemperature) {
                isColorTemperatureDiscViewOnTouch = false;
                lastActionUpTempTime = System.currentTimeMillis();
                operateEndpointZigbeeZcl("colorTemp_set_k", String.valueOf(colorTemperature));
                lastTempValue = colorTemperature;
                postMqttDelayRun();
            }
        });
    }

    /**
     * Logic groups always pass true as the online flag to initTipDialog, and single devices pass
     * the last known deviceState.
     */
    private void showTipDialog() {
        if (TextUtils.equals(currentDevice.getIfLogicGroupEnum(), "yes")) {
            initTipDialog(true, currentDevice.getStatus());
        } else {
            initTipDialog(deviceState, currentDevice.getStatus());
        }
    }

    /**
     * Resets the four drag-log throttle times, not the release times, so the next drag logs
     * straight away.
     */
    private void initLastActionUpTime() {
        lastUploadBrightTime = 0;
        lastUploadCbBrightTime = 0;
        lastUploadTempTime = 0;
        lastUploadColorTime = 0;
    }

    /**
     * Removing before posting means a burst of releases yields one replay, 4000 ms after the last
     * of them.
     */
    private void postMqttDelayRun() {
        handler.removeCallbacks(mqttDelayRun);
        handler.postDelayed(mqttDelayRun, MQTT_UPDATE_INTERVAL_MIN);
    }

    /**
     * Filling is deferred to the first global layout of colorPickerView, and the listener removes
     * itself after running, so this happens once per view creation.
     */
    private void initValue() {
        if (currentDevice == null) {
            return;
        }

        deviceState = currentDevice.isOnline();
        curLightOnStatus = currentDevice.isSwitchOn();
        colorPickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A single device that is offline is drawn switched off and the tip dialog is
                // shown; groups and online devices follow the stored switch state.
                if (!TextUtils.equals(currentDevice.getIfLogicGroupEnum(), "yes") && !deviceState) {
                    turnOffLight();
                    showTipDialog();
                } else {
                    //这里先判断开关灯状态
                    if (!curLightOnStatus) {
                        turnOffLight();
                    } else {
                        turnOnLight();
                    }
                }

                // When the device is offline or switched off and its focus value is "1", the color
                // picker is put in its off state again before values are filled.
                if (!deviceState || (deviceState && !curLightOnStatus)) {
                    if (TextUtils.equals("1", currentDevice.absorbedValue())) {
                        colorPickerView.setOnOrOffState(false);
                    }
                }
                initColorAndLightValue();
                colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Configures the panels with isOnDeviceUpdated false, then refreshes the brightness bar
     * matching the stored focus value.
     */
    private void initColorAndLightValue() {
        if (currentDevice == null) {
            return;
        }
        setViewValue(currentDevice, false);
        if (TextUtils.equals("1", currentDevice.absorbedValue())) {
            setColorBaseValue(currentDevice);
        } else {
            setHalfCircleSeekbarViewValue(currentDevice);
        }
    }

    /**
     * Maps a device state onto the UI, where focus value "0" shows the temperature panel, "1" the
     * color panel and "2" neither focus. Pushes (isOnDeviceUpdated true) that report the light off
     * are skipped, and they only toggle bar visibility instead of running setCheckWork or
     * setCheckRest.
     */
    private void setViewValue(RgbCw controlDevice, boolean isOnDeviceUpdated) {

        //当为整体控制一个组且组状态为全关时,不改变小组及单灯UI/初始化
        if (isOnDeviceUpdated) {
            if (!controlDevice.isSwitchOn()) {
                return;
            }
        }

        // These fields are null after onDestroyView unbinds, so a late push does nothing.
        if (tvColorOrTemp == null || tgbRgbTemp == null || tgbRgbColor == null) {
            return;
        }

        // Focus "2" clears both focus flags; on the first fill the temperature button is
        // highlighted.
        if (TextUtils.equals("2", controlDevice.absorbedValue())) {
            tgbRgbTempState = false;
            tgbRgbColorState = false;
            if (!isOnDeviceUpdated) {
                setCheckWorkBg();
            }
        } else if (TextUtils.equals("0", controlDevice.absorbedValue())) {
            tvColorOrTemp.setText(getResources().getString(R.string.focus_on_color_temperature));
            // Only a change into temperature focus swaps the switches and runs the reveal,
            // cancelling the reverse set first, so repeated pushes with the same focus do not
            // restart animations.
            if (!tgbRgbTempState) {
                tgbRgbTempState = true;
                tgbRgbColorState = false;
                setSwitchTempColorVisible(true, false);
                if (colorTempAnimationSet.isRunning()) {
                    colorTempAnimationSet.cancel();
                }
                colorAnimationSet.start();
            }

            // First fill runs the full temperature panel switch without sending a command; a push
            // only swaps which brightness bar is visible.
            if (!isOnDeviceUpdated) {
                setCheckWork(false);
            } else {
                colorBaseCsbar.setVisibility(View.GONE);
                colorTempCsbar.setVisibility(View.VISIBLE);
            }
            setCheckWorkBg();
        } else if (TextUtils.equals("1", controlDevice.absorbedValue())) {
            tvColorOrTemp.setText(getResources().getString(R.string.focus_on_color));
            // Mirror of the temperature branch: entering color focus shows only the color switch
            // and runs colorTempAnimationSet after cancelling its counterpart.
            if (!tgbRgbColorState) {
                tgbRgbTempState = false;
                tgbRgbColorState = true;
                setSwitchTempColorVisible(false, true);
                if (colorAnimationSet.isRunning()) {
                    colorAnimationSet.cancel();
                }
                colorTempAnimationSet.start();
            }

            if (!isOnDeviceUpdated) {
                setCheckRest(false);
            } else {
                colorTempCsbar.setVisibility(View.GONE);
                colorBaseCsbar.setVisibility(View.VISIBLE);
            }
            setCheckRestBg();
        }

        //啟動/关闭 灯光总开关控制状态栏
        if (deviceState && curLightOnStatus && tgbRgbTemp != null) {
            // The focus switches are set quietly through initTgbRgb*, and only while the device is
            // online and on, so this never sends focusType_set.
            initTgbRgbTemp(tgbRgbTempState);
        }
        if (deviceState && curLightOnStatus && tgbRgbColor != null) {
            initTgbRgbColor(tgbRgbColorState);
        }

        // Stored before the setters run so the replay uses this state; each setter then applies it
        // unless its widget is touched or inside its release window.
        lastMqttDeviceValue = controlDevice;
        setHalfCircleSeekbarViewValue(controlDevice);
        setColorBaseValue(controlDevice);
        setColorTempDiscViewValue(controlDevice);
        setColorPickerViewValue(controlDevice);
    }

    /**
     * Brightness is the ct value divided by 2.54 and rounded, e.g. "127" gives 50 and "254" gives
     * 100; the string must parse as a float or parseFloat throws.
     */
    private void setHalfCircleSeekbarViewValue(RgbCw controlDevice) {
        if (isHalfCircleSeekbarViewOnTouch) {
            return;
        }

        if (System.currentTimeMillis() - lastActionUpBrightTime < MQTT_UPDATE_INTERVAL_MIN) {
            return;
        }
        lastActionUpBrightTime = 0;

        //刷新完亮度设置最后的亮度值
        int brightnessValue = (int) Math.round((Float.parseFloat(controlDevice.ctBrightnessValue())) / 2.54);
        lastBrightnessValue = brightnessValue;
        // The number is written to tvBright only while the label reads the temperature focus text,
        // so the color panel's number is not overwritten.
        if (TextUtils.equals(getResources().getString(R.string.focus_on_color_temperature), tvColorOrTemp.getText().toString())) {
            tvBright.setText(String.valueOf(brightnessValue));
        }
        colorTempCsbar.setProgress(brightnessValue);
    }

    /**
     * Same conversion as the other bar but from cbBrightnessValue, e.g. "63.5" gives 63.5 / 2.54 =
     * 25.
     */
    private void setColorBaseValue(RgbCw controlDevice) {
        if (isColorBaseCsbarOnTouch) {
            return;
        }

        if (System.currentTimeMillis() - lastActionUpCbOnTouchTime < MQTT_UPDATE_INTERVAL_MIN) {
            return;
        }
        lastActionUpCbOnTouchTime = 0;
        //刷新完亮度设置最后的亮度值
        int cbBrightnessValue = (int) Math.round((Float.parseFloat(controlDevice.cbBrightnessValue())) / 2.54);
        lastcbBrightnessValue = cbBrightnessValue;
        if (TextUtils.equals(getResources().getString(R.string.focus_on_color), tvColorOrTemp.getText().toString())) {
            tvBright.setText(String.valueOf(cbBrightnessValue));
        }
        colorBaseCsbar.setProgress(cbBrightnessValue);
    }

    /**
     * Gated like the other setters and then calls setCtvTempValue with isIntimeUpdate true, so an
     * unchanged rounded temperature is not redrawn.
     */
    private void setColorTempDiscViewValue(RgbCw controlDevice) {
        if (isColorTemperatureDiscViewOnTouch) {
            return;
        }

        if (System.currentTimeMillis() - lastActionUpTempTime < MQTT_UPDATE_INTERVAL_MIN) {
            return;
        }
        lastActionUpTempTime = 0;
        setCtvTempValue(controlDevice, true);
    }

    private void setCtvTempValue(RgbCw controlDevice, boolean isIntimeUpdate) {
        if (colorTempDiscView == null) {
            return;
        }

        // Rounds to the nearest hundred, e.g. "4560" gives round(45.6) = 46, then 4600; with
        // isIntimeUpdate true an equal lastTempValue stops here.
        int temp = (Math.round(Float.parseFloat(controlDevice.colorTempValue()) / 100)) * 100;
        if (isIntimeUpdate && (temp == lastTempValue)) {
            return;
        }
        lastTempValue = temp;
        colorTempDiscView.setColorTemperature(temp);
    }

    private void setColorPickerViewValue(RgbCw controlDevice) {
        if (isColorPickerViewOnTouch) {
            return;
        }

        if (System.currentTimeMillis() - lastActionUpColorTime < MQTT_UPDATE_INTERVAL_MIN) {
            return;
        }
        lastActionUpColorTime = 0;
        setCpvColorValue(controlDevice, true);
    }

    /**
     * The pushed xy string is looked up in the xy table, and the same index picks the entry in the
     * RGB list, so the two ColorUtils tables are read in parallel; an unknown string (index -1)
     * leaves the picker as it is.
     */
    private void setCpvColorValue(RgbCw controlDevice, boolean isIntimeUpdate) {
        if (colorPickerView == null) {
            return;
        }
        List<ColorUtils.RgbEntity> rgbEntities = ColorUtils.getRgbValueArrays();
        if (rgbEntities == null) {
            return;
        }
        int index = ColorUtils.getXyValueArraysIndex(controlDevice.colorRgbXyValue());
        if (index == -1) {
            return;
        }

        if (isIntimeUpdate && (index == lastColorValue)) {
            return;
        }

        lastColorValue = index;
        ColorUtils.RgbEntity rgb = rgbEntities.get(index);
        colorPickerView.setRgb2Point(rgb);
    }

    /**
     * Switches every control widget and the mode icon between on and off looks; if any widget is
     * unbound nothing changes.
     */
    private void setWidgetState(boolean on) {
        if (colorTempCsbar == null || colorPickerView == null || colorTempDiscView == null || colorBaseCsbar == null) {
            return;
        }
        colorTempCsbar.setColor(on);
        colorBaseCsbar.setColor(on);
        colorPickerView.setOnOrOffState(on);
        //colorTempDiscView原节点状态为关
        colorTempDiscView.setOnOrOff(!on);
        if (on) {
            ivLightMode.setImageResource(R.mipmap.icon_light_mode);
        } else {
            ivLightMode.setImageResource(R.mipmap.icon_light_mode_off);
        }
    }

    @OnClick({R.id.ivLightMode, R.id.llWork, R.id.llRest, R.id.tgbLight})
    public void onViewClicked(View view) {
        // Drops clicks that ClickUtils.isFastClick flags; otherwise any button but power is
        // refused with the tip dialog when a single device is offline or the light is off.
        if (ClickUtils.isFastClick()) {
            return;
        }

        //关灯状态下,只允许开灯
        if (view.getId() != R.id.tgbLight && ((!TextUtils.equals(currentDevice.getIfLogicGroupEnum(), "yes") && !deviceState) || !curLightOnStatus)) {
            showTipDialog();
            return;
        }

        switch (view.getId()) {
            case R.id.tgbLight:
                // The progress dialog is closed by the command callback on success, error or
                // failure.
                showProgressDlg();
                // Groups get an explicit open/close based on their stored switch state, and that
                // state is flipped locally only on success. Single devices are toggled. The on/off
                // value is the opposite of the same state: the stored one for groups, the current
                // local one for single devices.
                boolean isGroup = TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum());
                boolean isOn = isGroup ? currentDevice.isSwitchOn() : curLightOnStatus;
                // Example: a group whose stored state is on sends "close" with "off"; a single
                // device with curLightOnStatus false sends "toggle" with "on".
                operateEndpointZigbeeZcl(isGroup ? (isOn ? "close" : "open") : "toggle", !isOn ? "on" : "off");
                break;
            case R.id.ivLightMode:
                // Opens the mode chooser for this device id with the extras it reads, and waits
                // for a result under LIGHT_MODE_CODE.
                Intent intent = new Intent(getContext(), ChooseRgbLightModeActivity.class);
                intent.putExtra(ZIGBEE_TYPE_ENUM, "RgbCw");
                intent.putExtra("DESC_INVISIBLE", true);
                intent.putExtra("IS_PROGRESSBAR_VISIBLE", true);
                intent.putExtra("device_id", currentDevice.getDeviceId());
                startActivityForResult(intent, LIGHT_MODE_CODE);
                break;
            case R.id.llWork:
                // The check drawable marks the active panel, so tapping the already selected
                // button does nothing.
                if (ivWork.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.shape_oval_light_style_check).getConstantState())) {
                    break;
                }

                // With color focus on, switching to temperature needs confirmation, and the
                // confirm path calls setCheckWork(true), which also sends focusType_set "02".
                if (tgbRgbColorState) {
                    initChildModeDialog(R.id.llWork, "您已开启【专注颜色】，确定要调节色温吗", getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
                    break;
                }
                setCheckWork(false);
                break;
            case R.id.llRest:
                if (ivRest.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.shape_oval_light_style_check).getConstantState())) {
                    break;
                }

                if (tgbRgbTempState) {
                    initChildModeDialog(R.id.llRest, "您已开启【专注色温】，确定要调节灯光颜色吗", getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
                    break;
                }
                setCheckRest(false);
                // After showing the color picker, reapplies the last pushed color, still under the
                // usual touch and release checks.
                setColorPickerViewValue(lastMqttDeviceValue);
                break;
            default:
                break;
        }
    }

    /**
     * When the device is offline or the light is off, both switches are unchecked quietly so this
     * listener is not re-entered, and nothing is sent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //关灯状态下,只允许开灯
        if (!(deviceState && curLightOnStatus)) {
            showTipDialog();
            //专注色温
            tgbRgbTempState = false;
            initTgbRgbTemp(tgbRgbTempState);
            //专注颜色
            tgbRgbColorState = false;
            initTgbRgbColor(tgbRgbColorState);
            return;
        }

        switch (buttonView.getId()) {
            //专注色温
            case R.id.tgbRgbTemp:
                // Checking sends "00" and unchecking "02"; the local flag follows the switch
                // before the command is sent.
                tgbRgbTempState = isChecked;
                String valueTemp = "02";
                if (isChecked) {
                    valueTemp = "00";
                    setCheckWorkBg();
                }
                operateEndpointZigbeeZcl("focusType_set", valueTemp);
                break;
            //专注颜色
            case R.id.tgbRgbColor:
                // Checking sends "01" and unchecking "02", and a check also highlights the color
                // button.
                tgbRgbColorState = isChecked;
                String valueColor = "02";
                if (isChecked) {
                    valueColor = "01";
                    setCheckRestBg();
                }
                operateEndpointZigbeeZcl("focusType_set", valueColor);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the temperature panel and restores its last brightness number; isExecuteCmd is true
     * only from the confirm dialog, which clears focus with "02".
     */
    private void setCheckWork(boolean isExecuteCmd) {
        if (!colorAnimationSet.isRunning()) {
            colorAnimationSet.start();
        }

        if (!llTopAnimator.isRunning()) {
            llTopAnimator.start();
        }
        tvColorOrTemp.setText(getResources().getString(R.string.focus_on_color_temperature));

        setSwitchTempColorVisible(true, false);
        setCheckWorkBg();
        if (isExecuteCmd)
            operateEndpointZigbeeZcl("focusType_set", "02");
        colorBaseCsbar.setVisibility(View.GONE);
        colorTempCsbar.setVisibility(View.VISIBLE);
        tvBright.setText(String.valueOf(lastBrightnessValue));
    }

    /**
     * Marks temperature as selected; onViewClicked compares against this check drawable to ignore
     * a repeat tap.
     */
    private void setCheckWorkBg() {
        ivWork.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_check));
        tvWork.setTextColor(getResources().getColor(R.color.black));
        ivRest.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvRest.setTextColor(getResources().getColor(R.color.color_979797));
    }

    /**
     * Mirror of setCheckWork for the color panel, restoring the color brightness number to
     * tvBright.
     */
    private void setCheckRest(boolean isExecuteCmd) {
        if (!colorTempAnimationSet.isRunning()) {
            colorTempAnimationSet.start();
        }

        if (!llTopAnimator.isRunning()) {
            llTopAnimator.start();
        }
        tvColorOrTemp.setText(getResources().getString(R.string.focus_on_color));
        setSwitchTempColorVisible(false, true);
        setCheckRestBg();
        if (isExecuteCmd)
            operateEndpointZigbeeZcl("focusType_set", "02");
        colorTempCsbar.setVisibility(View.GONE);
        colorBaseCsbar.setVisibility(View.VISIBLE);
        tvBright.setText(String.valueOf(lastcbBrightnessValue));
    }

    private void setCheckRestBg() {
        ivWork.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_normal));
        tvWork.setTextColor(getResources().getColor(R.color.color_979797));
        ivRest.setBackground(getResources().getDrawable(R.drawable.shape_oval_light_style_check));
        tvRest.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * In a focus mode only the switch for the shown panel is visible.
     */
    private void setSwitchTempColorVisible(boolean isTempVisible, boolean isColorVisible) {
        tgbRgbTemp.setVisibility(isTempVisible ? View.VISIBLE : View.GONE);
        tgbRgbColor.setVisibility(isColorVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * With needInit set, the disc and picker are redrawn from currentDevice with the equal-value
     * skip off, then the flag is cleared.
     */
    @Override
    public void turnOnLight() {
        if (tgbLight != null) {
            tgbLight.setBackground(getResources().getDrawable(R.mipmap.icon_light_on));
        }
        setWidgetState(true);
        if (needInit) {
            needInit = false;
            setCtvTempValue(currentDevice, false);
            setCpvColorValue(currentDevice, false);
        }
    }

    /**
     * Besides the off look, clears any active focus and unchecks its switch quietly, so no command
     * is sent.
     */
    @Override
    public void turnOffLight() {
        if (tgbLight != null) {
            tgbLight.setBackground(getResources().getDrawable(R.mipmap.icon_light_off));
        }
        setWidgetState(false);
        if (tgbRgbTempState) {
            tgbRgbTempState = false;
            initTgbRgbTemp(tgbRgbTempState);
        }
        if (tgbRgbColorState) {
            tgbRgbColorState = false;
            initTgbRgbColor(tgbRgbColorState);
        }
    }

    /**
     * A toast shows the message only from onError; every outcome closes the progress dialog.
     */
    @Override
    public void operateEndpointLightMode(String mode) {
        showProgressDlg();
        ColorTempLightImpl.getInstance().operateEndpointLightMode(currentDevice.getDeviceId(), mode, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                disProgressDlg();

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();

            }
        });

    }

    @Override
    public void operateEndpointZigbeeZcl(String type, String value) {
        // The command time is now plus the light diff minus the local diff from ConfigService,
        // e.g. 1000 + 50 - 20 = 1030 ms.
        long timestamp = System.currentTimeMillis() + ConfigService.getInstance().getLightDiffTime() - ConfigService.getInstance().getLightLocalDiffTime();
        ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(type, value, currentDevice.getDeviceId(), timestamp, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The flipped group state is what the next power click reads, so a failed request
                // leaves it unchanged and the same open or close is sent again.
                super.onSuccess(response);
                //群组开/关成功后翻转本地开关状态
                if ((TextUtils.equals("close", type) || TextUtils.equals("open", type)) && TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum()))
                    currentDevice.setSwitchOn(!currentDevice.isSwitchOn());
                disProgressDlg();

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    /**
     * Cancel does nothing; confirm, if not a fast click, switches to the panel named by viewId and
     * sends the focus clear.
     */
    private void initChildModeDialog(final int viewId, String mode, String cancelStr, String sureStr) {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.init("温馨提示", mode, "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (viewId == R.id.llWork) {
                    setCheckWork(true);
                } else {
                    setCheckRest(true);
                }
            }

            @Override
            public void cancelClicked() {
            }
        });

        commonDialog.setCancelAndConfirmStr(cancelStr, sureStr);
        commonDialog.show();
    }

    /**
     * The listener is detached around setChecked so a programmatic change does not reach
     * onCheckedChanged and send a command.
     */
    private void initTgbRgbTemp(boolean check) {
        tgbRgbTemp.setOnCheckedChangeListener(null);
        tgbRgbTemp.setChecked(check);
        tgbRgbTemp.setOnCheckedChangeListener(this);
    }

    private void initTgbRgbColor(boolean check) {
        tgbRgbColor.setOnCheckedChangeListener(null);
        tgbRgbColor.setChecked(check);
        tgbRgbColor.setOnCheckedChangeListener(this);
    }

    @Override
    public void OnBindReplied(BindProductReply bind) {

    }

    /**
     * Only pushes whose MAC matches currentDevice count; a single device that went offline is only
     * drawn off.
     */
    @Override
    public void OnDeviceUpdated(Device device) {
        if (currentDevice != null && TextUtils.equals(device.getDeviceMac(), currentDevice.getDeviceMac())) {
            RgbCw controlDevice = new RgbCw(device);
            deviceState = device.isOnline();

            if (!TextUtils.equals(currentDevice.getIfLogicGroupEnum(), "yes") && !deviceState) {
                turnOffLight();
                return;
            }

            if (!TextUtils.isEmpty(controlDevice.ctBrightnessValue()) && colorTempCsbar != null) {
                Log.e(TAG, "colorTempLight.brightnessValue() " + controlDevice.ctBrightnessValue());
            }

            // An off-to-on change sets needInit, and curLightOnStatus is updated before
            // turnOnLight and setViewValue because both read it.
            boolean mqttLightOnStatus = controlDevice.isSwitchOn();
            if (!curLightOnStatus && mqttLightOnStatus) {
                needInit = true;
            }
            curLightOnStatus = mqttLightOnStatus;

            if (curLightOnStatus) {
                turnOnLight();
                setViewValue(controlDevice, true);
            } else {
                turnOffLight();
                // While the light is off the UI is not refilled, but the pushed attributes are
                // kept in currentDevice for the next fill.
                currentDevice.setAttrs(controlDevice.getAttrs());
            }

        }
    }

    @Override
    public void OnDeviceUpdated2(Device device, Device device2) {
        // Merges the second device's attributes into currentDevice when its MAC matches, without
        // refreshing any widget.
        if (currentDevice != null && TextUtils.equals(device2.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(device2);
            if (device2.getAttrs() != null && !device2.getAttrs().isEmpty()) {
                device2.isOnline();
            }
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    /**
     * Clearing the handler stops a pending mqttDelayRun from touching views that unbind has just
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deviceManager.removeOnDeviceListener(this);
        deviceManager.removeOnBindListener(this);
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The device must be an RgbCw or the cast throws; the widgets are not redrawn here.
     */
    public void refreshData(Device device) {
        currentDevice = (RgbCw) device;
        dismissDeviceUpgradeDialog(device);
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }
}
