/*
 * Shows and controls one floor heater: power, target temperature, mode and a timed switch-off,
 * drawn from the FloorHeater held in currentDevice. Local changes go out through
 * operateEndpointZigbeeZcl and are shown at once; device updates arrive through OnDeviceUpdated
 * and overwrite lastTemp and lastMode. If no matching update arrives, delayed runnables on the
 * shared Handler put the display back to those values after MQTT_UPDATE_INTERVAL_MIN. Timed
 * switch-off works through the schedule task API: a task is listed, added or disabled, and a
 * per-minute countdown runnable updates tvTime. isOndestroy, set in onDestroyView, makes late
 * network callbacks return without touching views.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.FloorHeater;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.ChooseFhModeDialog;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg;
import com.fenlevex.winhome.floorheater.FloorHeaterManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.HorizontalWheelView;
import com.fenlevex.winhome.widget.NumberFlipView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class EditFloorHeaterFragment extends BaseFragment implements IDeviceListener, ChooseFhModeDialog.OnChooseListener {
    private static final String TAG = EditFloorHeaterFragment.class.getSimpleName();
    @BindView(R.id.tvTemp)
    TextView tvTemp;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.ivDn)
    ImageView ivDn;
    @BindView(R.id.numberFilpView)
    NumberFlipView numberFilpView;
    @BindView(R.id.wheelView)
    HorizontalWheelView hWheelView;
    @BindView(R.id.viewNumbg)
    View viewNumbg;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvMode)
    TextView tvMode;
    private Unbinder unbinder;
    private DeviceManager deviceManager;
    private FloorHeater currentDevice;
    /**
     * True while the user is dragging the wheel, so setViewValue does not move it under their
     * finger when a device update arrives.
     */
    private boolean ishWheelViewOnTouch;
    /**
     * Online flag of the device; together with curSwitchStatus it gates almost every control and
     * label in this fragment.
     */
    private boolean deviceState;
    private boolean curSwitchStatus;
    /**
     * Last temperature and mode reported by the device, not the ones chosen locally; the revert
     * runnables restore the display to these.
     */
    private int lastTemp, lastMode;
    private Handler handler;
    private boolean isOndestroy;
    // Delay before restoring the last reported value after a local change
    private static final int MQTT_UPDATE_INTERVAL_MIN = 4000;
    /**
     * Countdown attribute seen in the previous update, so the task list is fetched again only when
     * this value changes.
     */
    private String lastCountdownValue;
    private ChooseFhModeDialog chooseFhModeDialog;
    private CommonDialog hintDialog;
    private WeatherBottomSheetDlg mBottomSheetDialog;
    /**
     * Id of the first scheduled task from the last list fetch; deleteTimedClose disables this
     * task.
     */
    private Integer taskId;

    public EditFloorHeaterFragment(FloorHeater device) {
        currentDevice = device;
    }

    /**
     * Keeps an open mode dialog's selection in line with the reported mode; a closed or
     * never-built dialog is left alone.
     */
    private void setFhModeDlg() {
        if (chooseFhModeDialog != null && chooseFhModeDialog.isShowing()) {
            chooseFhModeDialog.setDefaultChoose(FloorHeaterManagerImpl.getDialogModeIndex(lastMode));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_edit_floor_heater_top, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Order matters: initView fixes deviceState and curSwitchStatus before initValue draws
        // values, which reads those flags, and the listener is attached only once the views hold
        // data.
        initView();
        initValue();
        initListener();
        return mView;
    }

    /**
     * Offline devices are greyed and get a tip dialog; online devices are enabled only when
     * switched on. The upgrade dialog check runs in every case.
     */
    private void initView() {
        deviceState = currentDevice.isOnline();
        curSwitchStatus = currentDevice.isSwitchOn();
        if (!deviceState) {
            setOnOrOffLine(false);
            initTipDialog(false, currentDevice.getStatus());
        } else {
            if (curSwitchStatus) {
                setOnOrOffLine(true);
            } else {
                setOnOrOffLine(false);
            }
        }
        showDeviceUpgradeDialog(getActivity(),currentDevice);
    }

    /**
     * Enables or greys all controls through the manager, then sets the room temperature label,
     * which shows "--" when the device is offline, off, or reports no indoor temperature.
     */
    private void setOnOrOffLine(boolean online) {
        FloorHeaterManagerImpl.getInstance().setOnOrOffLine(getContext(), tvTemp, tvUnit, ivDn, numberFilpView, hWheelView,
                viewNumbg, ivSwitch, ivTime, ivMode, ivGuide, ivArrow, tvTime, tvMode, online);
        if (!deviceState || !curSwitchStatus) {
            tvTemp.setText(getResources().getString(R.string.room_tempterature, "--"));
        } else {
            String indoorTemperature = currentDevice.getIndoorTemperature();
            tvTemp.setText(getResources().getString(R.string.room_tempterature,
                    (!TextUtils.isEmpty(indoorTemperature)) ? indoorTemperature : "--"));
        }
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        handler = new Handler();
        setViewValue(currentDevice);
        initHorizontalWheelView();
    }

    /**
     * Applies one device state to the views. The target temperature is clamped to 5..37, so 3
     * becomes 5 and 40 becomes 37. The wheel and flip number move only when the device is online
     * and on, the user is not dragging, and the value differs. lastTemp and the mode are always
     * recorded so the revert runnables have the reported values.
     */
    private void setViewValue(FloorHeater device) {
        String indoorTemperature = device.getIndoorTemperature();
        if (deviceState && curSwitchStatus) {
            tvTemp.setText(getResources().getString(R.string.room_tempterature,
                    (!TextUtils.isEmpty(indoorTemperature)) ? indoorTemperature : "--"));
        }
        int temperatureValue = Integer.parseInt(device.getTemperatureValue());
        int tempValue = temperatureValue < 5 ? 5 : temperatureValue > 37 ? 37 : temperatureValue;
        Log.e(TAG, "temperatureValue " + numberFilpView.getmFlipNumber()
                + " tempValue " + tempValue);
        if (deviceState && curSwitchStatus && !ishWheelViewOnTouch &&
                numberFilpView.getmFlipNumber() != tempValue) {
            hWheelView.selectIndex(tempValue - 5);
            numberFilpView.setNumber(tempValue == 0 ? 5 : tempValue, true);
        }
        lastTemp = tempValue;
        String deviceModeValue = device.getDeviceModeValue();
        if (!TextUtils.isEmpty(deviceModeValue)) {
            int modeValue = Integer.parseInt(deviceModeValue);
            // Any negative mode collapses to -1, the "no mode" value that setIvModeBg draws as
            // manual.
            modeValue = modeValue < 0 ? -1 : modeValue;
            setIvModeBg(modeValue);
            chooseItem = modeValue;
            lastMode = chooseItem;
            setFhModeDlg();
        }
        String countdownValue = device.getDeviceCountdownValue();
        Log.e(TAG, "countdownValue " + countdownValue + " last " + lastCountdownValue);
        // A new non-empty countdown value means the timer changed on the device, so the task list
        // is fetched again with startTiming true to restart the local countdown.
        if (deviceState && curSwitchStatus && !TextUtils.isEmpty(countdownValue) &&
                !TextUtils.equals(countdownValue, lastCountdownValue)) {
            scheduleTaskList(Integer.valueOf(currentDevice.getDeviceId()), true);
        }

        if (!TextUtils.isEmpty(countdownValue)) {
            lastCountdownValue = countdownValue;
        }

    }

    /**
     * With startTiming true, an active task starts the countdown and an expired or disabled one
     * stops it. With startTiming false, the call comes from tapping the time row: an active task
     * opens the cancel prompt, while no task or an expired one opens the hour picker. Only the
     * first task in the list is looked at.
     */
    private void scheduleTaskList(final Integer deviceId, final boolean startTiming) {
        if (!deviceState || !curSwitchStatus) {
            return;
        }
        FloorHeaterManagerImpl.getInstance().scheduleTaskList(deviceId,
                new NetworkManager.ApiCallback<List<TimingTaskBean>>() {
                    @Override
                    public void onSuccess(List<TimingTaskBean> response) {
                        super.onSuccess(response);
                        if (isOndestroy) {
                            return;
                        }
                        if (response != null && response.size() > 0) {
                            TimingTaskBean timingTaskBean = response.get(0);
                            String taskType = timingTaskBean.taskTypeEnum;
                            taskId = timingTaskBean.taskId;
                            Calendar calendar = Calendar.getInstance();
                            // A task without a start time is ignored completely, and the view is
                            // left as it is.
                            if(timingTaskBean.startTimeMs == null){
                                return;
                            }
                            int curMint = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                            calendar.setTimeInMillis(timingTaskBean.startTimeMs);
                            int startMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                            if(timingTaskBean.minutes == null){
                                timingTaskBean.minutes = 0;
                            }
                            // Task end is start plus minutes; a task disabled with "no" or already
                            // past its end counts as no timer.
                            if (TextUtils.equals("no", timingTaskBean.ifEnableEnum) ||
                                    System.currentTimeMillis() > timingTaskBean.startTimeMs + timingTaskBean.minutes * 60000) {
                                if(!startTiming){
                                    showTimeBottomDlg(3);
                                }else {
                                    stopCountdown();
                                }
                                return;
                            }
                            if(!startTiming){
                                initHintDialog();
                                return;
                            }
                            // Remaining minutes come from the task's end time in milliseconds:
                            // start 14:00 plus 120 minutes at 15:30 gives 30.
                            minuteTime = (int) ((timingTaskBean.startTimeMs + timingTaskBean.minutes * 60000L
                                    - System.currentTimeMillis()) / 60000);
                            // Removing before posting keeps only one countdown chain running when
                            // the list is fetched again.
                            handler.removeCallbacks(cutdownRun);
                            handler.post(cutdownRun);
                        } else {
                            if(!startTiming){
                                showTimeBottomDlg(3);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        showShortToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<TimingTaskBean>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Builds 33 entries, "05" through "37", so wheel index i stands for i + 5 degrees; 22 is index
     * 17.
     */
    private void initHorizontalWheelView() {
        List<String> items = new ArrayList<>();
        for (int i = 5; i <= 37; i++) {
            if (i > 9) {
                items.add(String.valueOf(i));
            } else {
                items.add("0" + i);
            }
        }
        hWheelView.setItems(items);
        int temperatureValue = Integer.parseInt(currentDevice.getTemperatureValue());
        // Values below 5 leave the wheel at its default position; values above 37 select 37.
        if (temperatureValue >= 5) {
            hWheelView.selectIndex(Math.min(temperatureValue, 37) - 5);
        }
        hWheelView.setOnWheelItemSelectedListener(new HorizontalWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(HorizontalWheelView wheelView, int position) {
                Log.e(TAG, "onWheelItemChanged " + position);
                ishWheelViewOnTouch = true;
            }

            @Override
            public void onWheelItemSelected(HorizontalWheelView wheelView, int position) {
                ishWheelViewOnTouch = false;
                int tempValue = position + 5;
                Log.e(TAG, "onWheelItemSelected " + tempValue);
                if (numberFilpView.getmFlipNumber() == tempValue) {
                    return;
                }
                numberFilpView.setNumber(tempValue, numberFilpView.getmFlipNumber() > tempValue);
                operateEndpointZigbeeZcl(AirConditioningManagerImpl.AIRCONDITIONING_SET_TEMPERATURE, String.valueOf(tempValue * 10));
                handler.removeCallbacks(setLastTempRun);
                handler.postDelayed(setLastTempRun, MQTT_UPDATE_INTERVAL_MIN);
            }

            @Override
            public void showTipDialog() {
                initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
            }
        });
    }

    private void initListener() {
        deviceManager.setOnDeviceListener(this);
    }

    /**
     * Remaining minutes of the timed switch-off, shared by the countdown runnable and the hour
     * picker's confirm handler.
     */
    private int minuteTime = 0;
    /**
     * Each run takes one minute off before showing it, so a start of 30 first shows 29. Once the
     * value falls below zero the label goes back to the timing text and the chain stops; otherwise
     * the next run is one minute later.
     */
    private Runnable cutdownRun = new Runnable() {
        @Override
        public void run() {
            minuteTime--;
            tvTime.setText(DateUtil.formatMin(minuteTime));
            if (minuteTime < 0) {
                stopCountdown();
                return;
            }
            handler.postDelayed(cutdownRun, 1 * 60000);
        }
    };
    /**
     * Runs MQTT_UPDATE_INTERVAL_MIN after a wheel change; if the device has not reported the
     * chosen value by then, the flip number and wheel go back to lastTemp.
     */
    private Runnable setLastTempRun = new Runnable() {
        @Override
        public void run() {
            if (lastTemp != numberFilpView.getmFlipNumber()) {
                numberFilpView.setNumber(lastTemp, true);
                hWheelView.selectIndex(lastTemp - 5);
            }
        }
    };
    /**
     * Mode counterpart of setLastModeRun's temperature revert: an unconfirmed choice is replaced
     * by lastMode in the icon, label and any open dialog.
     */
    private Runnable setLastModeRun = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "lastMode " + lastMode + " chooseItem " + chooseItem);
            if (lastMode != chooseItem) {
                setFhModeDlg();
                setIvModeBg(lastMode);
                chooseItem = lastMode;
            }
        }
    };

    /**
     * The picker is built once and reused; later calls only show it again and refresh its wheels
     * with wheelType. It offers 1 to 12 hours.
     */
    private void showTimeBottomDlg(final int wheelType) {
        if (mBottomSheetDialog == null) {
            List<String> datas = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    datas.add(String.valueOf(i));
                }
            mBottomSheetDialog = new WeatherBottomSheetDlg(getContext());
            mBottomSheetDialog.init(datas, "小时后关机", new WeatherBottomSheetDlg.OnDialogClickListener() {
                @Override
                public void confirmClicked(String item) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Log.e(TAG, "item " + item);
                    // Hours become minutes before the request, so choosing 3 schedules 180
                    // minutes.
                    minuteTime = Integer.parseInt(item) * 60;
                    scheduleTaskAdd(minuteTime);
                }

                @Override
                public void cancelClicked() {

                }
            });
            mBottomSheetDialog.setTextStance("00");
        }

        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
        mBottomSheetDialog.refreshWheels(wheelType);
    }

    /**
     * Disables the task whose id came from the last list fetch; the countdown stops only after the
     * server accepts.
     */
    private void deleteTimedClose() {
        FloorHeaterManagerImpl.getInstance().scheduleTaskDisable(taskId, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (isOndestroy) {
                    return;
                }
                stopCountdown();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Clears the label and cancels the pending countdown run, but leaves minuteTime unchanged.
     */
    private void stopCountdown() {
        tvTime.setText(getContext().getResources().getText(R.string.timing));
        handler.removeCallbacks(cutdownRun);
    }

    /**
     * Adds a switch-off ("off") task for the given minutes. On success the list is fetched again
     * with startTiming true, so the countdown comes from the server's start time rather than local
     * values.
     */
    private void scheduleTaskAdd(int minuteTime) {
        FloorHeaterManagerImpl.getInstance().scheduleTaskAdd(Integer.valueOf(currentDevice.getDeviceId()), minuteTime, "off",
                new NetworkManager.ApiCallback<TimingTaskBean>() {
                    @Override
                    public void onSuccess(TimingTaskBean response) {
                        super.onSuccess(response);
                        if(isOndestroy){
                            return;
                        }
                        scheduleTaskList(Integer.valueOf(currentDevice.getDeviceId()), true);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        showShortToast(msg);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    @OnClick({R.id.tgbSwit, R.id.llTime, R.id.llMode})
    public void onViewClicked(View view) {
        // Time and mode rows need the device online and switched on; the power button has its own
        // online check below, so it still works while the device is off.
        if (view.getId() != R.id.tgbSwit) {
            if (!deviceState || !curSwitchStatus) {
                initTipDialog(deviceState, currentDevice.getStatus());
                return;
            }
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tgbSwit:
                if (!deviceState) {
                    initTipDialog(deviceState, currentDevice.getStatus());
                } else {
                    showProgressDlg();
                    // Sends "open" when currently off and "close" when on. The progress dialog
                    // shown here is closed by disProgressDlg when the call ends.
                    operateEndpointZigbeeZcl(!curSwitchStatus ? "open" : "close", "yes");
                }
                break;
            case R.id.llTime:
                scheduleTaskList(Integer.valueOf(currentDevice.getDeviceId()), false);
                break;
            case R.id.llMode:
                initChooseFhModeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one command key and value for this device with the current time as timestamp. Every
     * outcome, success, error or failure, closes the progress dialog for power commands, and
     * errors are also shown as a toast.
     */
    public void operateEndpointZigbeeZcl(final String cmdKey, String cmdValue) {
        long timeStamp = System.currentTimeMillis();
        ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(cmdKey, cmdValue, currentDevice.getDeviceId(),timeStamp, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (isOndestroy) {
                    return;
                }
                disProgressDlg(cmdKey);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg(cmdKey);
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg(cmdKey);
            }
        });
    }

    /**
     * Only power commands open a progress dialog, so other keys such as temperature or mode must
     * not close one.
     */
    private void disProgressDlg(String cmdKey) {
        if (TextUtils.equals("open", cmdKey) || TextUtils.equals("close", cmdKey)) {
            disProgressDlg();
        }
    }

    /**
     * Built once and reused. Confirming disables the running timer through deleteTimedClose, and
     * cancelling does nothing.
     */
    private void initHintDialog() {
        if (hintDialog == null) {
            hintDialog = new CommonDialog(getContext());
            hintDialog.init("定时关闭", "您已开启地暖定时关闭，确定要现在取消吗",
                    "", new CommonDialog.OnDialogClickListener() {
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
        hintDialog.setTvContent1("您已开启地暖定时关闭，确定要现在取消吗");
        hintDialog.show();
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setCancelable(true);
    }

    /**
     * A new dialog is built on each open. The bottom sheet cannot be swiped away, and because
     * outside touches do not cancel it, the outside area gets its own dismiss listener.
     */
    private void initChooseFhModeDialog() {
        chooseFhModeDialog = new ChooseFhModeDialog(getContext());
        chooseFhModeDialog.setOnChooseListener(this);
        View view = chooseFhModeDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setHideable(false);
        chooseFhModeDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        chooseFhModeDialog.getWindow().findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFhModeDialog.dismiss();
            }
        });
        chooseFhModeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        chooseFhModeDialog.show();
        // -1 means no choice yet, so the dialog starts from the device's reported mode if it has
        // one.
        if (chooseItem == -1 && !TextUtils.isEmpty(currentDevice.getDeviceModeValue())) {
            chooseItem = Integer.parseInt(currentDevice.getDeviceModeValue());
        }
        chooseFhModeDialog.setDefaultChoose(FloorHeaterManagerImpl.getDialogModeIndex(chooseItem));
        chooseFhModeDialog.setCanceledOnTouchOutside(false);
        chooseFhModeDialog.setCancelable(true);
    }

    /**
     * Mode shown locally: -1 means unset, -2 means cleared by choosing the same mode again, and 1
     * to 4 pick the matching icons in setIvModeBg.
     */
    private int chooseItem = -1;

    @Override
    public void onChoose(int position, String keyStr) {
        String modeValue = FloorHeaterManagerImpl.getAttrValue(keyStr);
        int chooseMode = FloorHeaterManagerImpl.getModeIndex(keyStr);
        Log.e(TAG, "onChoose " + chooseMode + " chooseItem " + chooseItem);
        // Choosing the current mode again clears it
        if (chooseItem == chooseMode) {
            chooseItem = -2;
        } else {
            chooseItem = chooseMode;
        }
        setIvModeBg(chooseItem);
        // A cleared mode is sent as "00"; otherwise the value mapped from the chosen key is sent.
        // A revert to lastMode is then scheduled.
        operateEndpointZigbeeZcl("floor_heater_set_mode_manual", chooseItem == -2 ? "00" :
                modeValue);
        handler.removeCallbacks(setLastModeRun);
        handler.postDelayed(setLastModeRun, MQTT_UPDATE_INTERVAL_MIN);
    }

    /**
     * An offline or switched-off device always gets the grey icon. Otherwise modes 1 to 4 get
     * their own icon and label, and any other value, including -1 and -2, shows the black icon
     * with the manual label.
     */
    private void setIvModeBg(int chooseItem) {
        String tvModeStr = getResources().getString(R.string.manual);
        int bgResId = 0;
        if (!deviceState || !curSwitchStatus) {
            bgResId = R.mipmap.icon_mode_grey;
        } else {
            switch (chooseItem) {
                default:
                    bgResId = R.mipmap.icon_mode_black;
                    break;
                case 1:
                    bgResId = R.mipmap.icon_eco_normal;
                    tvModeStr = getResources().getString(R.string.energy_conservation);
                    break;
                case 2:
                    bgResId = R.mipmap.icon_comfortable_normal;
                    tvModeStr = getResources().getString(R.string.comfortable);
                    break;
                case 3:
                    bgResId = R.mipmap.icon_sleep_normal;
                    tvModeStr = getResources().getString(R.string.sleep);
                    break;
                case 4:
                    bgResId = R.mipmap.icon_out_normal;
                    tvModeStr = getResources().getString(R.string.go_out);
                    break;
            }
        }
        ivMode.setBackground(getResources().getDrawable(bgResId));
        setTvMode(tvModeStr);
    }

    private void setTvMode(String tvModeStr) {
        tvMode.setText(tvModeStr);
    }

    @Override
    public void OnDeviceUpdated(Device device) {
        if(isOndestroy){
            return;
        }
        if (device.getDeviceMac().equals(currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(device);
            deviceState = device.isOnline();
            if (!deviceState) {
                stopCountdown();
                setOnOrOffLine(false);
                return;
            }
            curSwitchStatus = currentDevice.isSwitchOn();
            setOnOrOffLine(curSwitchStatus);
            if (!curSwitchStatus) {
                stopCountdown();
                return;
            }
            setViewValue(currentDevice);
        }
    }

    @Override
    public void onDestroyView() {
        deviceManager.removeOnDeviceListener(this);
        super.onDestroyView();
        isOndestroy = true;
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device device, Device device2) {

    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJsonStr) {

    }

    /**
     * Only swaps the held device object and closes the upgrade dialog; the views keep their
     * current values until the next OnDeviceUpdated.
     */
    public void refreshData(Device device) {
        currentDevice = (FloorHeater)device;
        dismissDeviceUpgradeDialog(device);
    }
}
