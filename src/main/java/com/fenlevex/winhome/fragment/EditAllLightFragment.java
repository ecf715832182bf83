/*
 * Shows and controls one lighting device. It is either an AllLightDevice with brightness,
 * colour-temperature, colour and light-mode controls, or a Switcher that is a plain on/off relay
 * or is bound to a scene. onCreateView binds the views, registers the fragment as the
 * DeviceManager listener, draws the screen from the device's type and state, and fetches the
 * light-mode list. User actions go to ColorTempLightImpl as timestamped commands, while
 * device-update callbacks change the shared device object and redraw it. A Handler redraw lets the
 * UI fall back to the device's reported state when no update arrives, and the three popups reshape
 * the brightness container while they are shown.
 */
package com.fenlevex.winhome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChildrenModeActivity;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.colorlight.BaseColorLightManager;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.ChooseFullColorPop;
import com.fenlevex.winhome.dialog.ChooseLightModePop;
import com.fenlevex.winhome.dialog.ChooseTemperaturePop;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.LightModeListResponse;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.FullColorUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.BrightnessAdjustBar;
import com.fenlevex.winhome.widget.FullLightPreView;
import com.fenlevex.winhome.widget.SceneControlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements three roles: BaseColorLightManager for the outgoing command methods, IDeviceListener
 * for incoming device updates, and the brightness bar listener for slider moves.
 */
public class EditAllLightFragment extends BaseFragment implements BaseColorLightManager, IDeviceListener, BrightnessAdjustBar.OnBrightnessAdjustListener {

    private static final String TAG = EditAllLightFragment.class.getSimpleName();
    /**
     * Request code for both ways of opening ChooseManualSceneActivity; onActivityResult handles no
     * other code.
     */
    private static final int REQUEST_SMART = 1001;

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.feal_tv_model)
    TextView feal_tv_model;
    @BindView(R.id.feal_cb_model)
    CheckBox feal_cb_model;
    @BindView(R.id.feal_tv_temperature)
    TextView feal_tv_temperature;
    @BindView(R.id.feal_cb_temperature)
    CheckBox feal_cb_temperature;
    @BindView(R.id.feal_tv_color)
    TextView feal_tv_color;
    @BindView(R.id.feal_cb_color)
    CheckBox feal_cb_color;
    @BindView(R.id.feal_rl_brightness_container)
    RelativeLayout feal_rl_brightness_container;
    @BindView(R.id.feal_ll_model)
    LinearLayout feal_ll_model;
    @BindView(R.id.feal_ll_temperature)
    LinearLayout feal_ll_temperature;
    @BindView(R.id.feal_ll_color)
    LinearLayout feal_ll_color;
    @BindView(R.id.feal_brightness_adjust_bar)
    BrightnessAdjustBar feal_brightness_adjust_bar;
    @BindView(R.id.feal_view_scale)
    View feal_view_scale;
    @BindView(R.id.feal_tv_brightness)
    TextView feal_tv_brightness;
    @BindView(R.id.digitalGroupView)
    TextView digitalGroupView;
    @BindView(R.id.feal_ll_bottom_all_light)
    LinearLayout feal_ll_bottom_all_light;
    @BindView(R.id.feal_sceneControlView)
    SceneControlView feal_sceneControlView;
    @BindView(R.id.feal_tv_on_off_status)
    TextView feal_tv_on_off_status;
    @BindView(R.id.fenw_iv_switch)
    ImageView fenw_iv_switch;
    @BindView(R.id.fenw_iv_switch_single_light)
    ImageView fenw_iv_switch_single_light;
    @BindView(R.id.fenw_iv_switch_on_off)
    ImageView fenw_iv_switch_on_off;
    @BindView(R.id.feal_tv_scene_name)
    TextView feal_tv_scene_name;
    @BindView(R.id.feal_tv_scene_desc)
    TextView feal_tv_scene_desc;
    @BindView(R.id.feal_tv_bind_scene)
    TextView feal_tv_bind_scene;
    @BindView(R.id.feal_rl_bottom_on_off)
    RelativeLayout feal_rl_bottom_on_off;
    @BindView(R.id.feal_scene_click)
    View feal_scene_click;
    @BindView(R.id.fullLightPreView)
    FullLightPreView fullLightPreView;

    private BottomSheetDialog mBottomSheetDialog;
    private ChooseTemperaturePop mPopupWindow;
    private ChooseFullColorPop mColorPopupWindow;
    private ChooseLightModePop lightModePop;
    /**
     * Light modes returned by getModeList; cleared and refilled in place on every successful
     * fetch, then handed to the mode popup.
     */
    private List<LightModeListResponse> list = new ArrayList<>();
    /**
     * Last brightness shown, so setdigitalViewsDigits skips redrawing when a move repeats the same
     * position.
     */
    private int lastPosition = -1;
    /**
     * The single device this screen edits, replaced by refreshData and getDeviceDetail and changed
     * in place by update callbacks; many methods cast it to AllLightDevice or Switcher according
     * to the screen's branch.
     */
    public Device device;

    private DeviceManager deviceManager;
    private MyHandler mHandler;
    /**
     * Set false in onCreateView and true in onDestroyView, so callbacks that arrive after the
     * views are unbound can return early.
     */
    private boolean isOndestroy;


    private Unbinder unbinder;
    /**
     * Colour temperature of the last shortcut tap, -1 until one is tapped; setOnOrOffLine compares
     * it with the reported temperature to decide when to restore the shortcut highlight.
     */
    private int lastClickTemp = -1;
    /**
     * Id of the shortcut tapped last, given back to the temperature popup when that shortcut's
     * value is confirmed by the device.
     */
    private int lastClickId = -1;
    /**
     * Set by a shortcut tap or cancelled edit, and cleared once the reported temperature matches
     * lastClickTemp and the shortcut check has been restored.
     */
    private boolean isRecover = false;
    /**
     * One-shot flag so that, in editing mode, the temperature view is reset only once after the
     * device confirms the tapped value.
     */
    private boolean isRecoverTemp = false;
    /**
     * Last xy string picked in the colour popup; in edit mode the picker is moved to the device's
     * value only when the device echoes this string, then it is emptied.
     */
    private String lastXyValue;
    /**
     * Container height saved when a popup is first built, and restored by
     * adjustBrightnessBarHeight(false) when a popup closes.
     */
    private int brightness_container_height;
    private String curCmdKey;//逻辑组广播时决定按RGB还是色温刷新


    /**
     * Any message on this Handler only triggers refreshAllLightStatus; callers queue what 1001
     * through sendMessageDelayed, and that message is also removed when a matching device update
     * arrives.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Context> mContext;
        private WeakReference<EditAllLightFragment> fragmentWeakReference;

        public MyHandler(Context mContext, EditAllLightFragment fragment) {
            this.mContext = new WeakReference<>(mContext);
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Holding the fragment weakly means a pending delayed message doesn't keep a destroyed
            // fragment alive; a cleared reference just drops the redraw.
            EditAllLightFragment lightFragment = fragmentWeakReference.get();

            if (lightFragment != null) {
                lightFragment.refreshAllLightStatus();
            }
        }
    }

    /**
     * The device must be supplied before onCreateView, since initValue and initView read it at
     * once; the no-arg constructor below leaves it null.
     */
    @SuppressLint("ValidFragment")
    public EditAllLightFragment(Device device) {
        super();
        this.device = device;
    }

    public EditAllLightFragment() {
        super();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_all_light, container, false);

        // Views must be bound before initView and the other UI steps run, and the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Reset here so a recreated view accepts updates again after an earlier onDestroyView set
        // the flag.
        isOndestroy = false;

        initValue();

        initView();

        doOperate();

        showDeviceUpgradeDialog(getActivity(), device);

        return view;
    }

    private void doOperate() {
        getModeList();
    }

    private void initView() {
        Log.e("gem","initView----------------------: ");
        // Switchers get the on/off layout, either the scene-converted variant or the plain relay
        // one; AllLightDevice gets the full light controls; any other device type only has its
        // mode list fetched.
        if (device instanceof Switcher) {

            // Scene-converted switches hide the light preview and show the scene control; whether
            // a scene is bound decides between showing its name and showing the bind button.
            if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")) {
                // 情景转化设备
                setViewsVisibility(true, true);

                String bindSceneId = device.getBindSceneId();
                if (!TextUtils.isEmpty(bindSceneId)) {
                    // 绑定的场景是默认值-1 或者已被删除
                    if (TextUtils.equals(bindSceneId, "-1") || device.isBindSceneIfDelete()) {
                        setIsBindScene(false);
                    } else {
                        setIsBindScene(true);
                        feal_tv_scene_name.setText(device.getBindSceneName());
                    }
                } else {
                    setIsBindScene(false);
                }
                feal_sceneControlView.setOnSceneControlListener(new SceneControlView.OnSceneControlListener() {
                    @Override
                    public void onSceneControlClick() {
                        // Debounces taps so a quick double tap doesn't run the bound scene twice.
                        if (ClickUtils.isFastClick()) return;
                        DeviceManagerImpl.getInstance().switchScene(device, new SubDeviceListAdapter.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }

                    @Override
                    public void onSceneControlLongClick() {
                        // Changing the bound scene is only offered while the device is still
                        // scene-converted and has a bind id, which is passed as smart_id so the
                        // chooser can preselect it.
                        if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")
                                && !TextUtils.isEmpty(device.getBindSceneId())) {
                            Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                            intent.putExtra("smart_id", device.getBindSceneId());
                            startActivityForResult(intent, REQUEST_SMART);
                        }
                    }
                });

                // Same rule as the long press on the scene control, applied to the overlay view;
                // returning true consumes the long press.
                feal_scene_click.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")
                                && !TextUtils.isEmpty(device.getBindSceneId())) {
                            Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                            intent.putExtra("smart_id", device.getBindSceneId());
                            startActivityForResult(intent, REQUEST_SMART);
                        }
                        return true;
                    }
                });

            } else {
                // 普通开关
                setViewsVisibility(true, false);

                // Plain relays show the big on/off icon and ON/OFF text, drawn from the device's
                // current switch state.
                refreshSwitchOnOff();

            }

        } else if (device instanceof AllLightDevice) {
            setViewsVisibility(false, false);
            // The brightness bar starts at the integer parsed from getBrightnessValue2, so that
            // string must hold a whole number.
            feal_brightness_adjust_bar.setPosition(Integer.parseInt(((AllLightDevice) device).getBrightnessValue2()));
            feal_brightness_adjust_bar.setOnBrightnessAdjustListener(this);
            refreshAllLightStatus();
        }

    }

    /**
     * When the device is off, the preview gets a fixed colour and alpha 0; when on, it shows the
     * light's colour-temperature colour and brightness alpha, or a fixed colour at alpha 255 for
     * switches.
     */
    private void refreshSwitchOnOff() {
        fenw_iv_switch_on_off.setBackgroundResource(device.isSwitchOn() ? R.mipmap.icon_light_on : R.mipmap.icon_light_off);
        feal_tv_on_off_status.setText(device.isSwitchOn() ? "ON" : "OFF");
        feal_tv_on_off_status.setTextColor(device.isSwitchOn() ? this.getResources().getColor(R.color.black) : this.getResources().getColor(R.color.black60));


        if (device instanceof AllLightDevice) {
            setLightColorStr(device.isSwitchOn() ? ((AllLightDevice) device).getColorTempColor() : "#FFC584");
            fullLightPreView.setLightColorAlpha(device.isSwitchOn() ? Integer.parseInt(((AllLightDevice) device).getBrightnessValue()) : 0);
        } else {
            setLightColorStr(device.isSwitchOn() ? "#FFC584" : "#BDE0FE");
            fullLightPreView.setLightColorAlpha(device.isSwitchOn() ? 255 : 0);
        }
    }

    /**
     * Registers for device updates before anything else, so changes reported while the screen is
     * built are not missed; the Handler is created here on the thread running onCreateView.
     */
    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        mHandler = new MyHandler(mContext, this);

        // An offline device shows its status tip as soon as the screen opens.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        }

    }


    /**
     * An offline device is drawn exactly like a switched-off one, whatever its stored switch state
     * says.
     */
    private void refreshAllLightStatus() {
        if (device.isOnline()) {
            setOnOrOffLine(device.isSwitchOn());
        } else {
            setOnOrOffLine(false);
        }

    }


    /**
     * Redraws every AllLightDevice control from the device object: the checkboxes, the switch
     * icon, the brightness bar and digits, the temperature and colour popups if they exist, and
     * the light preview colour.
     */
    private void setOnOrOffLine(boolean onlineSwitchOn) {
        feal_cb_model.setChecked(onlineSwitchOn);
        feal_cb_temperature.setChecked(onlineSwitchOn);
        feal_cb_color.setChecked(onlineSwitchOn);

        // DimmingLamp devices use their own switch icon, which setViewsVisibility shows only for
        // that type.
        if (TextUtils.equals(device.getZigbeeTypeEnum(), "DimmingLamp")) {
            fenw_iv_switch_single_light.setBackgroundResource(onlineSwitchOn ? R.mipmap.icon_light_on : R.mipmap.icon_light_off);
        } else {
            fenw_iv_switch.setBackgroundResource(onlineSwitchOn ? R.mipmap.icon_light_on : R.mipmap.icon_light_off);
        }

        feal_view_scale.setBackgroundColor(getResources().getColor(onlineSwitchOn ? R.color.color_d80200 : R.color.color_979797));
        // The brightness bar and digits are resynced to getBrightnessValue2 only when isContainer
        // returns false for that value; otherwise the bar keeps its current position.
        feal_brightness_adjust_bar.seXEnable(onlineSwitchOn);
        boolean container = feal_brightness_adjust_bar.isContainer(Integer.parseInt(((AllLightDevice) device).getBrightnessValue2()));
        Log.e(TAG,"setOnOrOffLine-------isContainer----------: " + container);

        if (!container) {
            feal_brightness_adjust_bar.setPosition(Integer.parseInt(((AllLightDevice) device).getBrightnessValue2()));
            digitalGroupView.setText(((AllLightDevice) device).getBrightnessValue2());
        }

        digitalGroupView.setTextColor(onlineSwitchOn ? this.getResources().getColor(R.color.black) : this.getResources().getColor(R.color.black60));
        feal_tv_brightness.setTextColor(onlineSwitchOn ? this.getResources().getColor(R.color.black) : this.getResources().getColor(R.color.black60));

        Log.e("gem", "setOnOrOffLine---------------: " + Integer.parseInt(((AllLightDevice) device).getBrightnessValue2()));


        //色温
        if (mPopupWindow != null && !mPopupWindow.isEditingMode()) {

            // After a shortcut tap, the shortcut stays checked once the device reports the tapped
            // value; any other reported value clears the shortcut checks for that temperature.
            if (isRecover && Integer.parseInt(((AllLightDevice) device).getColorTempValue()) == lastClickTemp) {
                mPopupWindow.setShortcutCheck(lastClickId);
                isRecover = false;
            } else {
                mPopupWindow.cancelShortcutCheck(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
            }

            mPopupWindow.getColorTemperatureView().setColorTemperature(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
        }

        // In editing mode the slider is moved only once, when the device confirms the last tapped
        // temperature, so a user's dragging is not overwritten by every update.
        if (mPopupWindow != null && mPopupWindow.isEditingMode() && lastClickTemp == Integer.parseInt(((AllLightDevice) device).getColorTempValue())) {

            if (isRecoverTemp) {
                mPopupWindow.getColorTemperatureView().setColorTemperature(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
                isRecoverTemp = false;
            }

        }


        //rgb
        String colorRgbXyValue = ((AllLightDevice) device).getColorRgbXyValue();
        // Looks up the reported xy value in the FullColorUtils map; a value missing from the map
        // gives null, and setLightColorStr2 then leaves the preview unchanged.
        String rgbHexStr = FullColorUtils.getInstance().getXy2RgbMap().get(colorRgbXyValue);
        setPopuRgb(colorRgbXyValue);


        // Preview opacity follows the raw getBrightnessValue when on and drops to 0 when off or
        // offline.
        fullLightPreView.setLightColorAlpha(onlineSwitchOn ? Integer.parseInt(((AllLightDevice) device).getBrightnessValue()) : 0);
        String colorMode = ((AllLightDevice) device).getColorMode();

        // Color mode "2" paints the colour-temperature colour and "1" paints the RGB colour; any
        // other value leaves the preview colour unchanged.
        if (colorMode.equals("2")) {
            setLightColorStr(onlineSwitchOn);
        } else if (colorMode.equals("1")) {
            //RGB
            setLightColorStr2(onlineSwitchOn, rgbHexStr);
        }

        // For logic groups the last broadcast's command key chooses the colour source and
        // overrides the colorMode choice above; an empty key skips this block.
        if (!TextUtils.isEmpty(curCmdKey) && TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
            if (TextUtils.equals("colorValue_set_xyY", curCmdKey)) {
                // rgb
                setLightColorStr2(onlineSwitchOn, rgbHexStr);
            } else {
                //color_temp
                setLightColorStr(onlineSwitchOn);
            }
        }
    }

    /**
     * Turns a comma-separated RGB string into a hex colour string; for example "255.0,128.0,0.0"
     * becomes the ints 255, 128 and 0, each passed through intToHexStr and joined after "#".
     */
    private void setLightColorStr2(boolean onlineSwitchOn, String rgbHexStr) {
        if (rgbHexStr == null) {
            return;
        }

        // Each part is parsed as a double and truncated, so decimal values such as "127.9" become
        // 127.
        String[] split = rgbHexStr.split(",");
        String hexStr = "#" +
                ColorUtils.intToHexStr((int) Double.parseDouble(split[0]))
                + ColorUtils.intToHexStr((int) Double.parseDouble(split[1]))
                + ColorUtils.intToHexStr((int) Double.parseDouble(split[2]));
        // When the device is off, a fixed colour string is shown instead of the computed one.
        setLightColorStr(onlineSwitchOn ? hexStr : "#00FF00");
    }

    /**
     * Casting and reading the colour-temperature colour may throw; any exception is printed and
     * the preview is left as it was.
     */
    private void setLightColorStr(boolean onlineSwitchOn) {
        try {
            Log.e("gem", "setOnOrOffLine-- getColorTempColor: " + ((AllLightDevice) device).getColorTempColor());
            setLightColorStr(onlineSwitchOn ? ((AllLightDevice) device).getColorTempColor() : "#FFC584");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the colour popup in step with the device's reported xy colour: it syncs the checked
     * preset's state and moves the picker, unless the user is in edit mode.
     */
    private void setPopuRgb(String colorRgbXyValue) {

        // The preset comparison runs only for a checked preset outside edit mode; a match keeps it
        // checked and editable, and a mismatch clears both flags.
        if (mColorPopupWindow != null && mColorPopupWindow.currentCheckCcv != null && colorRgbXyValue != null && mColorPopupWindow.currentCheckCcv.isChecked()) {

            // 非点击编辑
            if (!mColorPopupWindow.isCheckCcvEdit()) {
                String selectCcvValue = mColorPopupWindow.getSelectCcvValue();

                //校验选中的颜色与设备当前颜色 是否是同一个
                if (TextUtils.equals(colorRgbXyValue, selectCcvValue)) {
                    mColorPopupWindow.currentCheckCcv.setChecked(true);
                    mColorPopupWindow.currentCheckCcv.setEdit(true);
                } else {
                    mColorPopupWindow.currentCheckCcv.setChecked(false);
                    mColorPopupWindow.currentCheckCcv.setEdit(false);
                }
            }
        }


        if (mColorPopupWindow != null && colorRgbXyValue != null) {

            // In edit mode the picker moves only when the device echoes the value the user last
            // picked, and lastXyValue is then emptied so later updates don't move it.
            if (mColorPopupWindow.isCheckCcvEdit()) {
                //点击编辑
                if (TextUtils.equals(lastXyValue, colorRgbXyValue)) {
                    mColorPopupWindow.getFullColorPickerView().setRgb2Point(colorRgbXyValue);
                    lastXyValue = "";
                }
            } else {
                // 非点击编辑
                mColorPopupWindow.getFullColorPickerView().setRgb2Point(colorRgbXyValue);
            }
        }
    }

    /**
     * Handles taps on every bound control through a single debounced entry point.
     */
    @OnClick({R.id.feal_ll_model, R.id.feal_ll_temperature, R.id.feal_ll_color, R.id.rootView,
            R.id.fenw_iv_switch, R.id.feal_tv_bind_scene, R.id.fenw_iv_switch_on_off,
            R.id.feal_scene_click, R.id.fenw_iv_switch_single_light})
    void clickView(View view) {
        // Taps closer together than ClickUtils allows are ignored for every view in the list.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            default:
                break;
            case R.id.feal_scene_click:
                feal_sceneControlView.click();
                break;
            // The relay toggle is sent through Switcher; when it completes, only RelayOnOff
            // devices flip their local state at once and redraw.
            case R.id.fenw_iv_switch_on_off:
                ((Switcher) device).toggle(new SubDeviceListAdapter.DismissListener() {
                    @Override
                    public void onDismiss() {
                        if (TextUtils.equals("RelayOnOff", device.getZigbeeTypeEnum())) {
                            device.setSwitchOn(!device.isSwitchOn());
                            refreshSwitchOnOff();
                        }

                    }
                });
                break;
            // Tapping the background leaves any edit mode and closes one open popup.
            case R.id.rootView:
                closePopupWindow();
                break;
            case R.id.fenw_iv_switch_single_light:
            case R.id.fenw_iv_switch:

                showProgressDlg();

                // The command value is the opposite of the current state, "off" when on and "on"
                // when off; logic groups send explicit "close" or "open" keys instead of "toggle",
                // and only those keys flip the local state in the success callback.
                boolean isSwitchOn = device.isSwitchOn();
                String modeKey = "toggle";
                boolean logicGroupEnum = TextUtils.equals("yes", device.getIfLogicGroupEnum());

                if (logicGroupEnum) {
                    modeKey = isSwitchOn ? "close" : "open";
                }


                operateEndpointZigbeeZcl(modeKey, isSwitchOn ? "off" : "on");
                break;
            case R.id.feal_ll_model:
                // The mode, colour and temperature popups open only for an online device that is
                // on; otherwise the status tip explains why.
                if (device.isOnline() && device.isSwitchOn()) {
                    showLightModePop();
                } else {
                    initTipDialog(device.isOnline(), device.getStatus());
                }

                break;
            case R.id.feal_ll_color:
                if (device.isOnline() && device.isSwitchOn()) {
                    showColorPopup();
                } else {
                    initTipDialog(device.isOnline(), device.getStatus());
                }
                break;
            case R.id.feal_ll_temperature:
                if (device.isOnline() && device.isSwitchOn()) {
                    showColorTemperaturePopup();
                } else {
                    initTipDialog(device.isOnline(), device.getStatus());
                }

                break;
            // Binding from this button opens the chooser without smart_id, because there is no
            // bound scene to preselect.
            case R.id.feal_tv_bind_scene:
                Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                startActivityForResult(intent, REQUEST_SMART);
                break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending redraws so the Handler never touches views after they are unbound.
        mHandler.removeCallbacksAndMessages(null);

        if (unbinder != null)
            //解绑
            unbinder.unbind();

        // Unregistering and setting the flag stop later device callbacks from using the unbound
        // views.
        deviceManager.removeOnDeviceListener(this);
        this.isOndestroy = true;
    }

    @Override
    public void turnOffLight() {

    }

    @Override
    public void turnOnLight() {

    }

    /**
     * On release the bar records the position, the digits and preview update,
     * brightness_set_percent is sent, and a redraw is scheduled 4 seconds later so the bar falls
     * back to the device's reported value if no update comes.
     */
    @Override
    public void onEndMove(int position) {
        Log.e("gem", "onEndMove: ----------------------------" + "position:" + position);
        feal_brightness_adjust_bar.addMove(position);
        setdigitalViewsDigits(position);
        operateEndpointZigbeeZcl("brightness_set_percent", String.valueOf(position));
        sendMessageDelayed(4000L);
    }

    private void setdigitalViewsDigits(int position) {

        if (lastPosition != position) {
            // Maps 0–100 onto an alpha of 40% to 100% of 255; for example position 50 gives
            // (0.5*0.6+0.4)*255 = 178.5, truncated to 178, position 0 gives 102, and 100 gives
            // 255.
            int alpha = (int) ((position / 100f * 0.6 + 0.4) * 255);
            fullLightPreView.setLightColorAlpha(alpha);
            digitalGroupView.setText(String.valueOf(position));
        }
        lastPosition = position;
    }

    @Override
    public void onStartMove() {
        Log.e("gem", "onStartMove: ----------------------------");

    }

    @Override
    public void onMoving(int position) {
        Log.e("gem", "onMoving: ----------------------------" + "position:" + position);
        setdigitalViewsDigits(position);
    }

    @Override
    public void onShowHint() {
        showHint();
    }


    /**
     * Called when the bar is touched while disabled: an offline or switched-off device shows its
     * status tip.
     */
    private void showHint() {
        if (!device.isOnline() || !device.isSwitchOn()) {
            initTipDialog(device.isOnline(), device.getStatus());
        }

    }


    /**
     * 添加模式
     */
    private void showLightModePop() {
        // The mode popup is built once and reused; the container height is saved before the first
        // showing can shrink it.
        if (lightModePop == null) {
            brightness_container_height = feal_rl_brightness_container.getLayoutParams().height;
            lightModePop = new ChooseLightModePop(mContext, list);
            lightModePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.6 window dimming applied on show and restores the brightness
                    // container height.
                    WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                    params.alpha = 1f;
                    ((Activity) mContext).getWindow().setAttributes(params);
                    adjustBrightnessBarHeight(false);
                    lightModePop.notifyDataSetChanged();
                }
            });
            lightModePop.setOnItemClickListener(new ChooseLightModePop.OnItemClickListener() {
                @Override
                public void click(LightModeListResponse itemData) {
                    if (ClickUtils.isFastClick()) return;

                    // A mode tap sends that mode's modeCode to the device, debounced like the
                    // other taps.
                    operateEndpointLightMode(itemData.modeCode);
                }
            });
        }
        lightModePop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Dims the whole window behind the popup; the dismiss listener restores alpha 1.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(params);

        adjustBrightnessBarHeight(true);
    }

    /**
     * true shrinks the brightness container so it ends at half the screen height, and false
     * restores the saved height; for example a 1920 px screen with the bar's top at 400 gives
     * 1920/2 - 400 = 560 px.
     */
    private void adjustBrightnessBarHeight(boolean isCorner) {
        if (isCorner) {
            feal_brightness_adjust_bar.setIntervalVal(true);
            ViewGroup.LayoutParams layoutParams = feal_rl_brightness_container.getLayoutParams();
            int[] location = new int[2];
            // The bar's on-screen top is read now, so the shrunk height depends on where the bar
            // is laid out at that moment.
            feal_brightness_adjust_bar.getLocationOnScreen(location);

            int left = location[0];
            int top = location[1];
            layoutParams.height = DimenUtil.getScreenHeight(mContext) / 2 - top;

            feal_rl_brightness_container.setLayoutParams(layoutParams);
        } else {
            feal_brightness_adjust_bar.setIntervalVal(false);
            ViewGroup.LayoutParams layoutParams = feal_rl_brightness_container.getLayoutParams();
            layoutParams.height = brightness_container_height;
            feal_rl_brightness_container.setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加色温popup
     */
    private void showColorTemperaturePopup() {
        // The temperature popup is built once for this device's MAC and reused; its listener holds
        // the child-mode rules and the shortcut recovery state.
        if (mPopupWindow == null) {
            brightness_container_height = feal_rl_brightness_container.getLayoutParams().height;
            mPopupWindow = new ChooseTemperaturePop(mContext,device.getDeviceMac());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    adjustBrightnessBarHeight(false);
                }
            });

            mPopupWindow.setOnViewGlobalLayoutListener(new ChooseTemperaturePop.OnViewGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once the popup is laid out, its default temperature is set from the device's
                    // reported value.
                    mPopupWindow.getColorTemperatureView().setDefaultColorTemperature(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
                }

                @Override
                public void onTemperatureEndMove(int colorTemperatureVal, String hexStr) {
                    setLightColorStr(hexStr);
                    Log.e("gem", "onTemperatureEndMove colorTemperatureVal: " + colorTemperatureVal);
                    // With child mode on, a drag ending above 4500 K sends 4500 instead and
                    // explains the limit, while the preview keeps the dragged colour.
                    if (((AllLightDevice) device).isChildModeOpen() && colorTemperatureVal > 4500) {
                        operateEndpointZigbeeZcl("colorTemp_set_k", String.valueOf(4500));
                        showDialogForChildMode();
                    } else {
                        operateEndpointZigbeeZcl("colorTemp_set_k", String.valueOf(colorTemperatureVal));
                    }
                }

                @Override
                public void onTemperatureStartMove(int colorTemperatureVal, String hexStr) {
                    setLightColorStr(hexStr);
                }


                @Override
                public void onTemperatureMoving(int colorTemperatureVal, String hexStr) {
                    setLightColorStr(hexStr);
                }

                @Override
                public void onClickShortcut(int colorTempVal, String hexStr, int clickId) {

                    // A shortcut above 4500 K in child mode sends nothing and only shows the
                    // dialog, unlike a drag, which is clamped.
                    if (ClickUtils.isFastClick()) return;
                    //儿童模式开启时 色温不可高于4500k
                    if (((AllLightDevice) device).isChildModeOpen() && colorTempVal > 4500) {
                        showDialogForChildMode();
                    } else {
                        setLightColorStr(hexStr);
                        // These values let setOnOrOffLine restore the shortcut check and the
                        // slider once the device reports this temperature.
                        lastClickTemp = colorTempVal;
                        isRecover = true;
                        isRecoverTemp = true;
                        lastClickId = clickId;
                        operateEndpointZigbeeZcl("colorTemp_set_k", String.valueOf(colorTempVal));
                    }

                }

                @Override
                public boolean isChildMode() {
                    return ((AllLightDevice) device).isChildModeOpen();
                }

                @Override
                public void onCancelEdit() {

                    if (ClickUtils.isFastClick()) return;
                    // Cancelling an edit resends the last tapped shortcut temperature, if one was
                    // ever tapped, and arms the shortcut recovery.
                    if (mPopupWindow != null && lastClickTemp != -1) {
                        operateEndpointZigbeeZcl("colorTemp_set_k", String.valueOf(lastClickTemp));
                        isRecover = true;
                    }
                }

                @Override
                public void dismissPop() {
                    temperatureExitEdit();
                }

                @Override
                public void onRestoreCurrentVal() {
                    // Moves the slider back to the device's reported temperature.
                    if (mPopupWindow != null) {
                        mPopupWindow.getColorTemperatureView().setColorTemperature(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
                    }
                }
            });
        }
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Each showing first resets the slider to the device's current temperature.
        mPopupWindow.getColorTemperatureView().setColorTemperature(Integer.parseInt(((AllLightDevice) device).getColorTempValue()));
        adjustBrightnessBarHeight(true);


    }

    private void setLightColorStr(String hexStr) {
        fullLightPreView.setLightColorStr(hexStr);
    }

    /**
     * Explains the 4500 K child-mode limit; confirming opens the children-mode settings for an
     * online device and closes the popups, or shows the offline tip.
     */
    private void showDialogForChildMode() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.init("温馨提示", "您已开启【儿童模式】，色温不可高于4500k", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                //跳转儿童模式
                if (!device.isOnline()) {
                    initTipDialog(false, device.getStatus());
                } else {
                    Intent intent = new Intent(getActivity(), ChildrenModeActivity.class);
                    intent.putExtra("const_param1", device);
                    startActivityForResult(intent, 106);
                    closePopupWindow();
                }
            }

            @Override
            public void cancelClicked() {

            }
        });
        dialog.setCancelAndConfirmStr("我知道了", "前往设置");
        dialog.show();
    }

    /**
     * 添加颜色popup
     */
    private void showColorPopup() {
        // The colour popup is built once for this device's MAC; picked colours go to the device,
        // and lastXyValue records them for setPopuRgb.
        if (mColorPopupWindow == null) {
            brightness_container_height = feal_rl_brightness_container.getLayoutParams().height;
            mColorPopupWindow = new ChooseFullColorPop(mContext,device.getDeviceMac());
            mColorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    adjustBrightnessBarHeight(false);
                }
            });
            mColorPopupWindow.setOnViewGlobalLayoutListener(new ChooseFullColorPop.OnViewGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mColorPopupWindow.getFullColorPickerView().setRgb2Point(((AllLightDevice) device).getColorRgbXyValue());
                }

                @Override
                public void onColor(String rgb2pointString, String hexStr, boolean isFromUser) {
                    // Kept even when the change is not from the user, so a later device echo of
                    // this value can be recognised in edit mode.
                    lastXyValue = rgb2pointString;
                    setLightColorStr(hexStr);
                    // Only user picks with an xy value are sent; programmatic picker moves only
                    // repaint the preview.
                    if (isFromUser && rgb2pointString != null) {
                        operateEndpointZigbeeZcl("colorValue_set_xyY", rgb2pointString);
                    }
                }

                @Override
                public void resetMqttVal() {
                    // A zero delay queues an immediate redraw from the device's stored values,
                    // replacing any pending one.
                    sendMessageDelayed(0);
                }

                @Override
                public void dismissPop() {
                    colorExitEdit();
                }
            });

        }
        mColorPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Outside edit mode the picker jumps to the device's colour on every showing; in edit mode
        // the user's point is kept.
        if (!mColorPopupWindow.isCheckCcvEdit()) {
            mColorPopupWindow.getFullColorPickerView().setRgb2Point(((AllLightDevice) device).getColorRgbXyValue());
        }

        adjustBrightnessBarHeight(true);
    }

    /**
     * 获取灯的模式列表
     */
    private void getModeList() {
        // The mode-list type depends on the Zigbee type: RGBCW2 asks for "rgbcw2Mode", RGB for
        // "rgb2Mode", CW for "colorMode", and any other type passes null.
        NetworkManager.getModeList(null, TextUtils.equals("RGBCW2", device.getZigbeeTypeEnum()) ? "rgbcw2Mode" :
                        TextUtils.equals("RGB", device.getZigbeeTypeEnum()) ? "rgb2Mode" :
                                TextUtils.equals("CW", device.getZigbeeTypeEnum()) ? "colorMode" : null,
                new NetworkManager.ApiCallback<List<LightModeListResponse>>() {
                    @Override
                    public void onSuccess(List<LightModeListResponse> lightModeListResponses) {
                        super.onSuccess(lightModeListResponses);

                        if (lightModeListResponses != null) {
                            // A null response leaves the current list untouched; otherwise its
                            // items replace the old ones, and an existing popup is told to redraw.
                            if (list == null) return;
                            list.clear();
                            list.addAll(lightModeListResponses);

                            if (lightModePop != null) {
                                lightModePop.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<LightModeListResponse>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Leaves edit mode in both editing popups first, so their cancel logic runs, then dismisses at
     * most one popup; returns whether one was showing.
     */
    public boolean closePopupWindow() {
        temperatureExitEdit();
        colorExitEdit();
        return dismissPops(mPopupWindow, lightModePop, mColorPopupWindow);
    }

    private void temperatureExitEdit() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isEditingMode()) {
                mPopupWindow.cancelClick();

            }
        }
    }

    private void colorExitEdit() {
        if (mColorPopupWindow != null) {
            if (mColorPopupWindow.isEditingMode()) {
                mColorPopupWindow.cancelClick();
            }
        }
    }

    /**
     * Checks the popups in argument order, dismisses only the first one showing and returns true,
     * or false when none is showing or all are null.
     */
    private boolean dismissPops(PopupWindow... popupWindow) {
        for (int i = 0; i < popupWindow.length; i++) {
            if (popupWindow[i] != null && popupWindow[i].isShowing()) {
                popupWindow[i].dismiss();
                return true;
            }
        }
        return false;
    }


    @Override
    public void operateEndpointZigbeeZcl(String modeKey, String modeVal) {
        // The command timestamp is local time plus getLightDiffTime minus getLightLocalDiffTime;
        // for example 1,000,000 + 200 - 50 gives 1,000,150.
        long currentTimeMillis = System.currentTimeMillis();
        long serverTimeMillis = currentTimeMillis + ConfigService.getInstance().getLightDiffTime();
        long timeStamp = serverTimeMillis - ConfigService.getInstance().getLightLocalDiffTime();

        ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(modeKey, modeVal, device.getDeviceId(), timeStamp, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                // Only logic-group open/close commands flip the local switch state on success;
                // every path closes the progress dialog.
                if ((TextUtils.equals("close", modeKey) || TextUtils.equals("open", modeKey))
                        && TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                    device.setSwitchOn(!device.isSwitchOn());
                }

                disProgressDlg();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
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
     * Sends a light mode behind a progress dialog, which is closed on success, error and failure;
     * errors are also shown as a toast.
     */
    @Override
    public void operateEndpointLightMode(String modeVal) {
        showProgressDlg();
        ColorTempLightImpl.getInstance().operateEndpointLightMode(device.getDeviceId(), modeVal, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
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
     * Replaces the device, closes its upgrade dialog and rebuilds the views; the argument is cast
     * to Switcher, so it must be one.
     */
    public void refreshData(Device device) {
        this.device = (Switcher) device;
        dismissDeviceUpgradeDialog(device);
        initView();
    }


    /**
     * isSwitch picks the switch layout over the light layout; INVISIBLE keeps the brightness
     * container's space, while the other hidden views collapse. The scene views start hidden and
     * are then set by isSceneConverted and setIsBindScene.
     */
    private void setViewsVisibility(boolean isSwitch, boolean isSceneConverted) {
        feal_rl_brightness_container.setVisibility(isSwitch ? View.INVISIBLE : View.VISIBLE);
        digitalGroupView.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        feal_tv_brightness.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        feal_ll_bottom_all_light.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        feal_rl_bottom_on_off.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        feal_tv_scene_name.setVisibility(View.GONE);
        feal_tv_scene_desc.setVisibility(View.GONE);
        feal_tv_bind_scene.setVisibility(View.GONE);
        fenw_iv_switch_on_off.setVisibility(View.GONE);
        fenw_iv_switch_single_light.setVisibility(View.GONE);
        feal_scene_click.setVisibility(View.GONE);
        if (isSceneConverted) {
            feal_sceneControlView.setVisibility(View.VISIBLE);
            fullLightPreView.setVisibility(View.GONE);
            feal_tv_on_off_status.setVisibility(View.GONE);
            feal_scene_click.setVisibility(View.VISIBLE);
            fenw_iv_switch_on_off.setVisibility(View.GONE);
        } else {
            feal_sceneControlView.setVisibility(View.GONE);
            fullLightPreView.setVisibility(View.VISIBLE);
            feal_tv_on_off_status.setVisibility(View.VISIBLE);
            fenw_iv_switch_on_off.setVisibility(View.VISIBLE);
        }


        // Device type removes controls it lacks: RGB has no temperature entry, CW has no colour
        // entry, and DimmingLamp loses the bottom bar and shows its own switch icon.
        if (TextUtils.equals(device.getZigbeeTypeEnum(), "RGB")) {
            feal_ll_temperature.setVisibility(View.GONE);
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "CW")) {
            feal_ll_color.setVisibility(View.GONE);
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "DimmingLamp")) {
            feal_ll_bottom_all_light.setVisibility(View.GONE);
            // Zero height with weight 1 lets the brightness container fill the space the bottom
            // bar leaves for DimmingLamp.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) feal_rl_brightness_container.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.weight = 1f;
            feal_rl_brightness_container.setLayoutParams(layoutParams);
            fenw_iv_switch_single_light.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Bound scenes show the scene name and description; unbound ones show only the bind button.
     */
    private void setIsBindScene(boolean isBind) {
        feal_tv_scene_name.setVisibility(isBind ? View.VISIBLE : View.GONE);
        feal_tv_scene_desc.setVisibility(isBind ? View.VISIBLE : View.GONE);
        feal_tv_bind_scene.setVisibility(isBind ? View.GONE : View.VISIBLE);

    }


    @Override
    public void OnDeviceUpdated(Device device) {

        // After onDestroyView the bound views are gone, so updates are ignored.
        if(isOndestroy){
            return ;
        }

        // Applies an update only when the endpoint index, the device id (ignoring case) and the
        // MAC all match this device.
        if (device.getEndpointIndex() == this.device.getEndpointIndex()
                && device.getDeviceId().equalsIgnoreCase(this.device.getDeviceId())
                && TextUtils.equals( device.getDeviceMac(),this.device.getDeviceMac())
                ) {
            if (mHandler != null) {
                // A fresh update makes the pending fallback redraw unnecessary.
                mHandler.removeMessages(1001);
            }
            // Read before updateAttrs overwrites it, so the relay check below can tell whether the
            // switch state really changed.
            boolean wasSwitchOn = this.device.isSwitchOn();
            this.device.updateAttrs(device);
            if (this.device instanceof Switcher) {
                if (device.isSwitchScene()) {
                    Log.e("gem", "// 情景");
                    initView();
                } else {

                    // RelayOnOff 在线且开关状态未变时不刷新界面
                    boolean isSendOnAutoSwitchOn = TextUtils.equals("RelayOnOff", this.device.getZigbeeTypeEnum())
                            && device.isOnline() && this.device.isOnline()
                            && device.isSwitchOn() == wasSwitchOn;
                    // An online RelayOnOff whose switch state is unchanged returns early, which
                    // keeps a locally flipped state from being redrawn.
                    if (isSendOnAutoSwitchOn) {
                        return;
                    }

                    initView();
                    refreshSwitchOnOff();

                }

            } else if (this.device instanceof AllLightDevice) {
                refreshAllLightStatus();
            }
        }


    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device remoteDevice, Device localDevice) {
        // Logic-group updates are matched only by MAC and use the local copy's attributes;
        // non-group devices are ignored here.
        if (TextUtils.equals(localDevice.getDeviceMac(), device.getDeviceMac())) {
            if (TextUtils.equals("yes", remoteDevice.getIfLogicGroupEnum())) {
                device.updateAttrs(localDevice);

                // A non-empty RGB xy value marks the update as a colour command, so setOnOrOffLine
                // repaints from RGB; an empty one clears the key.
                curCmdKey = TextUtils.isEmpty(ColorTempLightImpl.getColorRgbXyValue(localDevice)) ? "" : "colorValue_set_xyY";
                refreshAllLightStatus();
            }
        }

    }

    @Override
    public void OnDeviceUpdatedJson(String deviceMac) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful REQUEST_SMART results with data are handled; the chosen scene comes from
        // the type_param0 extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SMART:

                    if (data != null) {
                        Smart smart = (Smart) data.getSerializableExtra("type_param0");

                        // The device id is parsed as an int for the bind call, so it must be
                        // numeric.
                        NetworkManager.sceneSelectorBindScene(Integer.parseInt(device.getDeviceId()), smart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // When the device had no valid bound scene before, the device is
                                // fetched again to refresh its scene fields; otherwise the new id
                                // and name are stored locally and shown.
                                super.onSuccess(o);
                                // 原绑定为默认值或已被删除 => 联网查询详情 更新值

                                if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")
                                        && (TextUtils.equals(device.getBindSceneId(), "-1")
                                        || device.isBindSceneIfDelete())) {
                                    getDeviceDetail();
                                } else {
                                    device.setBindSceneId(String.valueOf(smart.getSceneId()));
                                    device.setBindSceneName(smart.getSceneName());
                                    feal_tv_scene_name.setText(smart.getSceneName());
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                ToastUtils.showToast(errorMsg);
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void getDeviceDetail() {
        // Rebuilds the device as a Switcher from the server response, skipping this if the view
        // was destroyed meanwhile, and redraws.
        NetworkManager.getDeviceDetail(device.getDeviceId(), device.getDataTypeEnum(), new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse device) {

                if (isOndestroy) return;

                EditAllLightFragment.this.device = new Switcher(device);
                initView();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Removes any pending 1001 message before queuing a new one, so only the latest scheduled
     * redraw runs.
     */
    private void sendMessageDelayed(long timeOut) {
        mHandler.removeMessages(1001);
        mHandler.sendEmptyMessageDelayed(1001, timeOut);
    }
}
