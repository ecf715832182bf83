/*
 * Shows a fresh-air unit's readings and controls, and sends the user's on/off, fan-speed,
 * work-mode and timed-shutdown choices to the device. Every command goes out through
 * operateEndpointZigbeeZcl. State comes back through the DeviceManagerImpl listener:
 * OnDeviceUpdated2 merges the report into the device and setMqttAttrValue redraws the screen with
 * setOnOrOffLine and setWidgetValue. Timed shutdown is read from the hosting activity's
 * timingTaskBeanList, which drives a CountDownTimer on the clock label. Tasks are added or
 * disabled over the network, and afterwards the activity is asked to reload the device detail.
 * After each user command, handler message 1001 redraws the screen from the stored device if no
 * matching report arrives within 4 seconds.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.airfresher.AirFresherManager;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.NewWindDevice;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.NewWindSpeedView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Must be hosted by EditDeviceActivity, because several paths cast getActivity() or mContext to it
 * and read its timingTaskBeanList.
 */
public class EditNewWindFragment extends BaseFragment implements IDeviceListener {
    /**
     * Current device snapshot. updateAttrs changes it in place on each matching report, and
     * refreshData replaces it.
     */
    private NewWindDevice device;
    @BindView(R.id.fenw_iv_quality)
    ImageView fenw_iv_quality;
    @BindView(R.id.fenw_tv_pm2_5)
    TextView fenw_tv_pm2_5;
    @BindView(R.id.fenw_tv_co2)
    TextView fenw_tv_co2;
    @BindView(R.id.fenw_tv_temperature)
    TextView fenw_tv_temperature;
    @BindView(R.id.fenw_tv_clock)
    TextView fenw_tv_clock;
    @BindView(R.id.fenw_iv_switch)
    ImageView fenw_iv_switch;
    @BindView(R.id.fenw_tv_menu)
    TextView fenw_tv_menu;
    @BindView(R.id.newWindSpeedView)
    NewWindSpeedView newWindSpeedView;
    private CommonDialog hintDialog;
    /**
     * Gates the clock and menu clicks and picks the open/close command. It is set true here only
     * when the device is online and switched on, and each report resets it from
     * device.isSwitchOn().
     */
    private boolean curSwitchStatus;
    private CountDownTimer countdownTimer;
    /**
     * Last non-empty countdown attribute seen in a report. It starts empty, so the first non-empty
     * report always triggers a detail reload.
     */
    private String lastCountdownValue = "";
    /**
     * Posts message 1001 four seconds after a user command. A matching device report removes it
     * before it fires.
     */
    private MyHandler mHandler;
    private BottomSheetDialog chooseMenuDialog;
    private BottomSheetDialog mTimeBottomSheetDialog;
    private Unbinder unbinder;

    /**
     * device is read in onCreateView (initValue, initView), so it must be set before the view is
     * created.
     */
    public EditNewWindFragment(NewWindDevice device) {
        this.device = device;
    }

    /**
     * Leaves device null. Creating the view then dereferences device in initValue.
     */
    public EditNewWindFragment() {
    }

    private void doOperate() {

    }

    /**
     * Hours picked on the shutdown wheel, from 1 to 12. initBottomSheet sets it to 6, and
     * scheduleTaskAdd reads it.
     */
    private int tempSelectedTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_new_wind, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // initValue must run before initView because it creates mHandler, which the speed and mode
        // listeners use. Its setOnOrOffLine call runs before the menu dialog exists, so the dialog
        // check in that method skips the checkbox reset.
        initValue();
        initView();
        doOperate();

        return rootView;
    }

    /**
     * These two flags mirror the auto and sleep checkboxes. resetWorkMode and the menu clicks
     * leave at most one of them true.
     */
    private boolean isAutoChecked = false;
    private boolean isSleepChecked = false;

    private void initView() {
        initChooseMenuDialog();
        initBottomSheet();

        // Default position only. setWidgetValue below overwrites it with the device's reported
        // speed.
        newWindSpeedView.setPosition("01");
        newWindSpeedView.setOnWindSpedViewListener(new NewWindSpeedView.OnWindSpedViewListener() {
            @Override
            public void onCheckedChange(String data) {
                Log.e("gem", "onCheckedChange: " + data);
                operateEndpointZigbeeZcl(AirFresherManager.AIR_FRESHER_SET_FAN_SPEED, data);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 4000);
            }

            @Override
            public void showTipDialog() {
                // Raised when the speed view is used while disabled. It shows the offline or
                // switched-off tip.
                initTipDialog(device.isOnline(), device.getStatus());
            }
        });

        // 赋值 界面上的 PM2.5、CO2、TVOC、温度、风速、工作模式的图片
        setWidgetValue(device);

        // Builds the shutdown countdown from the activity's task list, then offers the upgrade
        // dialog for this device.
        checkTimingHome();
        showDeviceUpgradeDialog(getActivity(), device);
    }

    /**
     * Every empty reading is shown as "-". For example, an empty PM value and a CO2 value of 500
     * display "-" and 500 in their format strings.
     */
    private void setWidgetValue(NewWindDevice device_) {
        // The quality icon is chosen from getTv0c, not from the PM or CO2 values.
        fenw_iv_quality.setBackgroundResource(AirFresherManager.getQualityId(device_.getTv0c()));
        final String indoorPm = device_.getIndoorPm();
        String indoorPmTemp = indoorPm;
        if (TextUtils.isEmpty(indoorPm)) {
            indoorPmTemp = "-";
        }
        fenw_tv_pm2_5.setText(getResources().getString(R.string.new_wind_pm_num, indoorPmTemp));

        String indoorCo2 = device_.getEco2();
        if (TextUtils.isEmpty(indoorCo2)) {
            indoorCo2 = "-";
        }
        fenw_tv_co2.setText(getResources().getString(R.string.new_wind_co2_num, indoorCo2));

        final String indoorTemperature = device_.getIndoorTemperature();
        String indoorTemp = indoorTemperature;
        if (TextUtils.isEmpty(indoorTemperature)) {
            indoorTemp = "-";
        }

        final String indoorHumidity = device_.getIndoorHumidity();
        String indoorHum = indoorHumidity;
        if (TextUtils.isEmpty(indoorHumidity)) {
            indoorHum = "-";
        }
        // Temperature and humidity share one label through a two-argument format string.
        fenw_tv_temperature.setText(getResources().getString(R.string.new_wind_temp_num, indoorTemp, indoorHum));

        final String workMode = device_.getWorkMode();
        //赋值 工作模式
        String workMode1 = AirFresherManager.getWorkMode(workMode);
        fenw_tv_menu.setText(workMode1);

        //赋值 风速
        Log.e("gem", "setWidgetValue: setPosition:" + device_.getWindSpeed());
        // setPosition receives the raw reported speed string, the same form the speed listener
        // sends back.
        this.newWindSpeedView.setPosition(device_.getWindSpeed());
    }

    /**
     * There are three cases. Offline gives disabled controls and the offline tip. Online and on
     * sets curSwitchStatus and enables the controls. Online and off shows the switched-off tip and
     * disables the controls. curSwitchStatus stays false in both non-enabled cases.
     */
    private void initValue() {
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        if (!device.isOnline()) {
            setOnOrOffLine(false);
            initTipDialog(false, device.getStatus());
        } else {
            if (device.isSwitchOn()) {
                curSwitchStatus = true;
                setOnOrOffLine(true);
            } else {

                initTipDialog(true, device.getStatus());
                setOnOrOffLine(false);
            }
        }
        // Created after setOnOrOffLine, which does not use it. It holds only weak references to
        // the context and fragment.
        mHandler = new MyHandler(mContext, EditNewWindFragment.this);
    }

    /**
     * 设为离线和开关关闭状态
     *
     * @param isOnline true 在线且开启状态，false 离线或开关关闭
     */
    private void setOnOrOffLine(boolean isOnline) {
        // true means online and switched on, and enables the speed view, switch icon, mode icon
        // and clock icon. false greys them all.
        newWindSpeedView.setOnline(isOnline);
        // 开关开启与否
        fenw_iv_switch.setBackgroundResource(isOnline ? R.mipmap.icon_light_on : R.mipmap.icon_light_off);
        // 工作模式旁边的图标
        AirFresherManager.setMenuIcon(fenw_tv_menu, isOnline, device.getWorkMode());
        //弹窗工作模式复选框
        // 工作模式初始化CheckBox
        if (chooseMenuDialog != null && chooseMenuDialog.isShowing())
            resetWorkMode(inwm_cb_auto_bg, inwm_cb_auto_content, inwm_cb_sleep_bg, inwm_cb_sleep_content);
        // Only the top drawable changes, so the clock icon turns grey while offline or off.
        fenw_tv_clock.setCompoundDrawablesWithIntrinsicBounds(0, isOnline ? R.mipmap.ic_new_win_clock_black : R.mipmap.ic_new_win_clock_gray, 0, 0);
    }


    @OnClick({R.id.fenw_iv_switch, R.id.fenw_tv_clock, R.id.fenw_tv_menu})
    void clickView(View v) {
        // A fast repeat click is dropped before any state is read.
        if (ClickUtils.isFastClick()) {
            return;
        }

        final boolean isOnLine = device.isOnline();

        switch (v.getId()) {


            case R.id.fenw_tv_clock:
                // If the device is offline or off, only the tip is shown. Otherwise, an enabled
                // shutdown task leads to a confirm-to-cancel dialog, and no task opens the hours
                // picker.
                if (!isOnLine || !curSwitchStatus) {
                    initTipDialog(isOnLine, device.getStatus());
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    EditDeviceActivity editDeviceActivity = (EditDeviceActivity) getActivity();
                    // Whether a task is enabled is judged from the activity's shared list, which
                    // checkTimingHome clears while the switch is off.
                    if (OutletManagerImpl.get().isTimingEnable(editDeviceActivity.timingTaskBeanList)) {
                        initHintDialog();
                    } else {
                        if (mTimeBottomSheetDialog != null) {
                            mTimeBottomSheetDialog.show();
                        }
                    }
                }
                break;


            case R.id.fenw_tv_menu:
                //未开启状态不能点击弹框
                if (!isOnLine || !curSwitchStatus) {
                    initTipDialog(isOnLine, device.getStatus());
                } else {
                    // 工作模式初始化CheckBox
                    resetWorkMode(inwm_cb_auto_bg, inwm_cb_auto_content, inwm_cb_sleep_bg, inwm_cb_sleep_content);
                    // The checkboxes were re-synced from the device just above, so the sheet
                    // always opens showing the reported mode.
                    if (chooseMenuDialog != null) {
                        chooseMenuDialog.show();
                    }
                }

                break;

            case R.id.fenw_iv_switch:
                // Sends "close" when on and "open" when off. The icon and curSwitchStatus only
                // change when the device's report arrives through setMqttAttrValue.
                operateEndpointZigbeeZcl(curSwitchStatus ? "close" : "open", "yes");

                break;
        }

    }

    /**
     * Each call is tagged with the current time in milliseconds as its key ID. On success only the
     * fan-speed key updates the view. On error the server message is toasted.
     */
    public void operateEndpointZigbeeZcl(String key, String value) {
        long keyID = System.currentTimeMillis();
        ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(key, value, device.getDeviceId(), keyID, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (TextUtils.equals("open", key) || TextUtils.equals("close", key)) {

                } else if (TextUtils.equals(AirConditioningManagerImpl.AIRCONDITIONING_SET_FAN_SPEED, key)) {
                    newWindSpeedView.setPosition(value);
                }

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void OnDeviceInsert(Device device) {
    }

    @Override
    public void OnDeviceUpdated(Device device) {
    }

    /**
     * newDevice is wrapped only to compare MAC addresses, and reports for other devices are
     * ignored. A matching report cancels the pending fallback because real state has arrived.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        NewWindDevice tempDevice = new NewWindDevice(newDevice);
        if (TextUtils.equals(tempDevice.getDeviceMac(), device.getDeviceMac())) {
            if (mHandler != null) {
                mHandler.removeMessages(1001);
            }
            // Merges the reported attributes into the existing object, so later reads of device
            // see them.
            this.device.updateAttrs(newDevice);
            setMqttAttrValue();
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String id) {
    }

    // 显示数据
    // 如果mqtt 上报的属性里要显示为其他状态的属性值，则依样画葫芦在下面逻辑里添加。。。 否则忽略
    private void setMqttAttrValue() {
        // If offline or off, the screen is disabled and the activity reloads the detail.
        // setWidgetValue is skipped, so the readings keep their last values. If online and on,
        // everything is redrawn and the countdown attribute is compared with the last one.
        final boolean isOnline = device.isOnline();
        // Taken from the report before branching, so the clock, menu and switch clicks follow the
        // latest reported switch state.
        curSwitchStatus = device.isSwitchOn();
        if (!isOnline) {
            setOnOrOffLine(false);
            if (mContext != null) {
                ((EditDeviceActivity) mContext).getDeviceDetail();
            }
        } else {
            if (!device.isSwitchOn()) {
                setOnOrOffLine(false);
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
                return;
            }
            setOnOrOffLine(true);
            setWidgetValue(device);
            final String deviceCountdownValue = device.getDeviceCountdownValue();
            Log.e("gem", "setMqttAttrValue: e4-51 :" + deviceCountdownValue + "lastCountdownValue:" + lastCountdownValue);
            // 如果上一次更新的倒计时和 这次mqtt获取的倒计时不一致，说明被其他手机修改过。。此时应该请求服务器获取最新的倒计时
            if (!TextUtils.isEmpty(deviceCountdownValue)) {
                // For example, with stored value X: a report of X does nothing, while a report of
                // Y reloads the detail and stores Y. This lets a change made elsewhere refresh the
                // countdown.
                if (!deviceCountdownValue.equals(lastCountdownValue)) {
                    if (mContext != null) {
                        ((EditDeviceActivity) mContext).getDeviceDetail();
                    }
                }
            }
            // Empty reports never overwrite the stored value, so a later report equal to the
            // stored value causes no reload.
            if (!TextUtils.isEmpty(deviceCountdownValue)) {
                lastCountdownValue = deviceCountdownValue;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and pending messages are cleared before unbinding. This keeps
        // any later callback from reaching setMqttAttrValue with the bound views already cleared.
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        if (mHandler != null) {
            mHandler.removeMessages(1001);
        }
        super.onDestroyView();
        unbinder.unbind();
        // Stops the ticking so onTick stops writing to the clock label after the view is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }


    /**
     * These checkbox fields come from the menu dialog and are null until initChooseMenuDialog
     * runs. Each background/content pair is toggled together by setCheck.
     */
    private CheckBox inwm_cb_auto_bg;
    private CheckBox inwm_cb_auto_content;
    private CheckBox inwm_cb_sleep_bg;
    private CheckBox inwm_cb_sleep_content;

    /**
     * Builds the work-mode sheet once per view. Its background is made transparent and
     * setHideable(false) stops it from being dragged away.
     */
    private void initChooseMenuDialog() {
        chooseMenuDialog = new BottomSheetDialog(mContext);
        chooseMenuDialog.setContentView(R.layout.item_new_wind_menu);
        chooseMenuDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseMenuDialog.setCancelable(false);
        chooseMenuDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior.from(chooseMenuDialog.findViewById(R.id.design_bottom_sheet)).setHideable(false);

        final FrameLayout sleepLayout = (FrameLayout) chooseMenuDialog.findViewById(R.id.inwm_fl_sleep);
        final FrameLayout autoLayout = (FrameLayout) chooseMenuDialog.findViewById(R.id.inwm_fl_auto);

        inwm_cb_auto_bg = (CheckBox) chooseMenuDialog.findViewById(R.id.inwm_cb_auto_bg);
        inwm_cb_auto_content = (CheckBox) chooseMenuDialog.findViewById(R.id.inwm_cb_auto_content);
        inwm_cb_sleep_bg = (CheckBox) chooseMenuDialog.findViewById(R.id.inwm_cb_sleep_bg);
        inwm_cb_sleep_content = (CheckBox) chooseMenuDialog.findViewById(R.id.inwm_cb_sleep_content);

        // 工作模式初始化CheckBox
        resetWorkMode(inwm_cb_auto_bg, inwm_cb_auto_content, inwm_cb_sleep_bg, inwm_cb_sleep_content);

        // Clicking a mode that is not checked sends "01" for auto or "02" for sleep. Clicking the
        // checked mode sends "00" and clears it. The other mode is always cleared. The icon and
        // text then change right away, before any report arrives.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.inwm_fl_auto:
                        operateEndpointZigbeeZcl(AirFresherManager.AIR_FRESHE_SET_MODE_MANUAL, isAutoChecked ? "00" : "01");
                        isAutoChecked = !isAutoChecked;
                        setCheck(inwm_cb_auto_bg, inwm_cb_auto_content, isAutoChecked);

                        isSleepChecked = false;
                        setCheck(inwm_cb_sleep_bg, inwm_cb_sleep_content, isSleepChecked);

                        break;
                    case R.id.inwm_fl_sleep:
                        operateEndpointZigbeeZcl(AirFresherManager.AIR_FRESHE_SET_MODE_MANUAL, isSleepChecked ? "00" : "02");
                        isSleepChecked = !isSleepChecked;
                        setCheck(inwm_cb_sleep_bg, inwm_cb_sleep_content, isSleepChecked);

                        isAutoChecked = false;
                        setCheck(inwm_cb_auto_bg, inwm_cb_auto_content, isAutoChecked);

                        break;
                }
                // 工作模式设置旁的 图标相应改变
                String haoXiang = "0";
                // Maps the flags to the codes resetWorkMode reads: "1" for auto, "2" for sleep,
                // and "0" when neither is set.
                if (isAutoChecked) {
                    haoXiang = "1";
                } else if (isSleepChecked) {
                    haoXiang = "2";
                }

                AirFresherManager.setMenuIcon(fenw_tv_menu, device.isOnline(), haoXiang);

                //工作模式文本改变
                fenw_tv_menu.setText(AirFresherManager.getWorkMode(haoXiang));

                //防止断网
                mHandler.removeMessages(1001);
                // If no report arrives within 4 seconds, message 1001 redraws from the stored
                // device. This reverts the mode shown here to the reported one.
                mHandler.sendEmptyMessageDelayed(1001, 4000);
            }
        };

        // Listeners are attached only if both layouts exist in the inflated sheet.
        if (sleepLayout != null && autoLayout != null) {
            sleepLayout.setOnClickListener(listener);
            autoLayout.setOnClickListener(listener);
        }

    }

    /**
     * Work mode "1" checks auto, "2" checks sleep, and any other value clears both. The method
     * does nothing while any checkbox is null, for example before the sheet is built.
     */
    private void resetWorkMode(CheckBox autoCb, CheckBox autoTv, CheckBox sleepCb, CheckBox sleepTv) {
        if (autoCb == null || autoTv == null || sleepCb == null || sleepTv == null) {
            return;
        }

        switch (device.getWorkMode()) {
            case "1":
                isAutoChecked = true;
                isSleepChecked = false;
                setCheck(autoCb, autoTv, true);
                setCheck(sleepCb, sleepTv, false);
                break;

            case "2":
                isAutoChecked = false;
                isSleepChecked = true;
                setCheck(autoCb, autoTv, false);
                setCheck(sleepCb, sleepTv, true);
                break;

            default:
                isAutoChecked = false;
                isSleepChecked = false;
                setCheck(autoCb, autoTv, false);
                setCheck(sleepCb, sleepTv, false);
                break;
        }

    }


    /**
     * The background and text checkboxes are set to the same state so the pair never disagrees.
     */
    private void setCheck(CheckBox checkBox, CheckBox textView, boolean bool) {
        if (checkBox == null || textView == null) {
            return;
        }
        checkBox.setChecked(bool);
        textView.setChecked(bool);
    }

    /**
     * Builds the timed-shutdown sheet with a single wheel of hours "1" to "12". The month and year
     * rows are hidden.
     */
    private void initBottomSheet() {

        List<String> scheduleTimes = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            scheduleTimes.add(String.valueOf(i));
        }

        mTimeBottomSheetDialog = new BottomSheetDialog(mContext);
        mTimeBottomSheetDialog.setContentView(R.layout.choose_date__bottom_sheet);
        mTimeBottomSheetDialog.setCancelable(false);
        mTimeBottomSheetDialog.setCanceledOnTouchOutside(false);

        Wheel3DView wheelView = (Wheel3DView) mTimeBottomSheetDialog.findViewById(R.id.cdbs_day_wheel);
        TextView tv_day_unit = (TextView) mTimeBottomSheetDialog.findViewById(R.id.cdbs_tv_day_unit);
        // The label reads "hours until shutdown", so the wheel value is a number of hours.
        tv_day_unit.setText("小时后关机");
        TextView cancelTv = (TextView) mTimeBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTv = (TextView) mTimeBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);

        mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_month).setVisibility(View.GONE);
        mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_year).setVisibility(View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.bottomSheetCancelTv:
                        mTimeBottomSheetDialog.dismiss();
                        break;
                    case R.id.bottomSheetConfirmTv:
                        // Only confirm starts the request. The sheet is dismissed on success only,
                        // so an error leaves it open for a retry.
                        scheduleTaskAdd(device.getDeviceId());
                        break;
                }
            }
        };

        // If any of these views is missing, the wheel gets no entries and neither button gets a
        // listener.
        if (wheelView != null && cancelTv != null && confirmTv != null) {
            wheelView.setEntries(scheduleTimes);
            wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
                CharSequence text;
                @Override
                public void onChanged(WheelView parent, int oldPos, int newPos) {
                    Log.e("gem", oldPos + "onChanged: --------------------" + newPos);
                    text = parent.getItem(newPos);
                    // Each entry is a digit string from 1 to 12, so the parse yields the chosen
                    // hours.
                    tempSelectedTime = Integer.parseInt(text.toString());
                }
            });
            // Index 5 holds "6", so the field and the wheel agree before the user scrolls.
            tempSelectedTime = 6;
            wheelView.setCurrentIndex(5);

            cancelTv.setOnClickListener(click);
            confirmTv.setOnClickListener(click);
        }
    }

    /**
     * Replaces the snapshot, which must be a NewWindDevice given the cast, and then rebuilds the
     * countdown from the activity's current list.
     */
    public void refreshData(Device device) {
        this.device = (NewWindDevice) device;
        checkTimingHome();
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * Resets the label and stops any running timer. It clears the list if switched off, then
     * starts a countdown for each enabled "off" task that still has time left.
     */
    private void checkTimingHome() {
        if (fenw_tv_clock != null) {
            fenw_tv_clock.setText(getString(R.string.timing));
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
        if (getActivity() != null) {
            EditDeviceActivity editDeviceActivity = (EditDeviceActivity) getActivity();

            resetTimingStatus(editDeviceActivity);

            if (fenw_tv_clock != null && editDeviceActivity.timingTaskBeanList != null && editDeviceActivity.timingTaskBeanList.size() > 0) {
                for (int i = 0; i < editDeviceActivity.timingTaskBeanList.size(); i++) {
                    TimingTaskBean timingTaskBean = editDeviceActivity.timingTaskBeanList.get(i);
                    if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals("yes")) {
                        if (!TextUtils.isEmpty(timingTaskBean.taskTypeEnum)) {
                            if (timingTaskBean.taskTypeEnum.equals("off")) {
                                if (timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null) {
                                    long cur = System.currentTimeMillis();
                                    Integer minutes = timingTaskBean.minutes;
                                    // The task's start time plus its minutes gives the shutdown
                                    // time. For example, a 360-minute task started 10 minutes ago
                                    // leaves 350 minutes, or 21,000,000 ms.
                                    final long remianTime = timingTaskBean.startTimeMs + minutes * 60 * 1000 - cur;
                                    if (remianTime > 0) {
                                        countdownTimer = new CountDownTimer(remianTime, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // hour counts whole hours in the full remainder. For
                                                // 21,000,000 ms that gives day 0, hour 5, rest
                                                // 3,000,000, min 50, and s 0.
                                                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                                                long hour = (millisUntilFinished / (60 * 60 * 1000));
                                                long rest = millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000;
                                                long min = rest / (60 * 1000);
                                                long s = ((rest - min * 60 * 1000) / 1000);


                                                // If the view is gone, the timer stops itself
                                                // instead of writing to a null label.
                                                if (fenw_tv_clock != null) {
                                                    fenw_tv_clock.setText(getString(R.string.not_disturb_1, DateUtil.getFormatNumber(hour), DateUtil.getFormatNumber(min)));
                                                } else {
                                                    countdownTimer.cancel();
                                                }
                                            }

                                            @Override
                                            public void onFinish() {
                                                Log.e("gem", "onFinish: refreshCountDown editoutletFragment");
                                                if (mContext != null) {
                                                    ((EditDeviceActivity) mContext).getDeviceDetail();
                                                }
                                                if (countdownTimer != null) {
                                                    countdownTimer.cancel();
                                                }
                                                if (fenw_tv_clock != null) {
                                                    fenw_tv_clock.setText(getString(R.string.timing));
                                                }
                                            }
                                        };
                                        countdownTimer.start();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 一旦开关关闭了，取消定时
     *
     * @param editDeviceActivity editDeviceActivity
     */
    private void resetTimingStatus(EditDeviceActivity editDeviceActivity) {
        // Switched off means no shutdown is pending, so the activity's shared list is emptied.
        // This also makes isTimingEnable see no task on the next clock click.
        if (!curSwitchStatus) {
            editDeviceActivity.timingTaskBeanList.clear();
            fenw_tv_clock.setText(getString(R.string.timing));
        }
    }

    /**
     * 创建定时关闭（添加定时关闭任务）
     *
     * @param deviceId 设备ID
     */
    private void scheduleTaskAdd(String deviceId) {
        // A device ID that is not numeric is sent as -1.
        showProgressDlg();
        int usedDeviceId;

        try {
            usedDeviceId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            usedDeviceId = -1;
        }

        // Converts the chosen hours to minutes, the unit checkTimingHome reads back from minutes.
        // For example, 6 hours gives 360.
        int duration = tempSelectedTime * 60;
        Log.e("gem", "scheduleTaskAdd: " + duration);
        // 创建定时关闭（添加定时关闭任务）
        OutletManagerImpl.get().scheduleTaskAdd(usedDeviceId, duration, "off", new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                if (mTimeBottomSheetDialog != null) {
                    mTimeBottomSheetDialog.dismiss();
                }

                // Drops the old countdown and asks the activity to reload, so the new task comes
                // back through refreshData.
                stopAndRefreshCountdown();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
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
     * Cancels the timer. Only while the clock label exists, it then asks the activity to reload
     * and resets the label.
     */
    public void stopAndRefreshCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (fenw_tv_clock != null) {
            if (mContext != null) {
                ((EditDeviceActivity) mContext).getDeviceDetail();
            }
            fenw_tv_clock.setText(getString(R.string.timing));
        }
    }

    /**
     * The dialog is built once and reused. Its text is set again on every show.
     */
    private void initHintDialog() {
        if (hintDialog == null) {
            hintDialog = new CommonDialog(getContext());
            String title = "定时关闭";
            String content = "您已开启新风机定时关闭，确定要现在取消吗";
            String tips = "";
            hintDialog.init(title, content, tips, new CommonDialog.OnDialogClickListener() {

                @Override
                public void confirmClicked() {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    deleteTimedClose();
                }

                @Override
                public void cancelClicked() {
                }

            });
            hintDialog.setCancelAndConfirmStr("取消", "确定");
        }
        hintDialog.setTvContent1("您已开启新风机定时关闭，确定要现在取消吗");
        hintDialog.show();
    }

    /**
     * 取消定时关闭（删除定时关闭任务）
     */
    private void deleteTimedClose() {
        // The task to disable is looked up from the same activity list that isTimingEnable checked
        // before this dialog was shown.
        if (getActivity() == null) {
            return;
        }
        EditDeviceActivity editDeviceActivity = (EditDeviceActivity) getActivity();
        Integer timingTaskId = OutletManagerImpl.get().getTimingTaskId(editDeviceActivity.timingTaskBeanList);
        showProgressDlg();
        // 取消定时关闭（删除定时关闭任务）
        OutletManagerImpl.get().scheduleTaskDisable(timingTaskId, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                stopAndRefreshCountdown();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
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
     * Holds the fragment weakly so a pending delayed message does not keep a destroyed fragment
     * alive. If the fragment has already been collected, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> mContext;
        private WeakReference<EditNewWindFragment> fragmentWeakReference;

        public MyHandler(Context context, EditNewWindFragment fragment) {
            mContext = new WeakReference<>(context);
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditNewWindFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                // Redraws from the stored device and then re-syncs the mode checkboxes, undoing
                // any change that was shown but not reported.
                fragment.setMqttAttrValue();
                fragment.resetWorkMode(fragment.inwm_cb_auto_bg, fragment.inwm_cb_auto_content, fragment.inwm_cb_sleep_bg, fragment.inwm_cb_sleep_content);
            }
        }
    }

}
