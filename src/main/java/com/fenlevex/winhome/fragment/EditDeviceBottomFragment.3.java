package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.activity.P1sDeviceSettingActivity;
import com.fenlevex.winhome.activity.SettingDeviceItemActivity;
import com.fenlevex.winhome.adapter.SettingDeviceListAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.CustomRecyclerView;
import com.fenlevex.winhome.widget.DeviceItem;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {
    Button btnDelete;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    LinearLayout rl_wifi_manager;
    @BindView(R.id.rl_add_to_active)
    LinearLayout addToActiveLayout;
    @BindView(R.id.rl_parent_mac)
    LinearLayout rlParentMac;
    TextView tvR3Wifi;

    @BindView(R.id.fedb_ll_container)
    LinearLayout fedb_ll_container;
    @BindView(R.id.fedb_rl_lamplight)
    LinearLayout fedb_rl_lamplight;
    @BindView(R.id.fedb_rl_sound)
    LinearLayout fedb_rl_sound;
    @BindView(R.id.fedb_rl_offline_voice)
    LinearLayout fedb_rl_offline_voice;

    @BindView(R.id.fedb_tv_countdown)
    TextView fedb_tv_countdown;
    @BindView(R.id.fedb_rl_light_status)
    LinearLayout fedb_rl_light_status;
    @BindView(R.id.fedb_switch_offline_voice)
    Switch fedb_switch_offline_voice;
    @BindView(R.id.fedb_tv_outlet_light)
    TextView fedb_tv_outlet_light;
    @BindView(R.id.fedb_tv_button_countdown)
    TextView fedb_tv_button_countdown;

    @BindView(R.id.fedbrl_feedback)
    LinearLayout fedbrl_feedback;
    @BindView(R.id.ll_msg)
    LinearLayout llMessage;


    DeviceItem itemCreateGroup;
    LinearLayout llDeviceMsg;
    @BindView(R.id.rcv)
    CustomRecyclerView rcv;
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    private Context mContext;
    private Unbinder unbinder;
    private Device currentDevice;
    private CountDownTimer timer;
    private List<String> mGroupList;
    private List<Device> mChildList;

    private List<String> minutes;
    private SettingDeviceListAdapter adapter;
    private boolean isOnDestroy;
    private CountDownTimer buttonCountdownTimer;
    private MyHandler mHandler;

    /**
     * Lays out the RC03 screen. The listener assumes currentDevice is non-null even though the
     * wifi-name line checks it.
     */
    private void setRC03Content() {
        llFunction.setVisibility(View.VISIBLE);
        rl_wifi_manager.setVisibility(View.VISIBLE);
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.wifiName)) {
            tvR3Wifi.setText(currentDevice.wifiName);
        }
        addToActiveLayout.setVisibility(View.GONE);
        rlParentMac.setVisibility(View.GONE);
        fedb_rl_lamplight.setVisibility(View.VISIBLE);
        fedb_rl_sound.setVisibility(View.VISIBLE);
        fedb_rl_offline_voice.setVisibility(View.VISIBLE);
        fedb_switch_offline_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//开关按钮
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Because of this guard, the setChecked revert below does not send a second
                // command.
                if (!buttonView.isPressed()) {//这个不会自动变化代码赋值等
                    return;
                }
                if (!currentDevice.isOnline()) {
                    initTipDialog(false,currentDevice.getStatus());
                    // Offline devices get the status tip, and the switch goes back to its previous
                    // state.
                    buttonView.setChecked(!isChecked);
                } else {
                    showDiscancelProgressDlg();
                    // The 5000 ms message 1001 is queued before the command is sent, so it is
                    // already pending whatever the request does.
                    mHandler.sendEmptyMessageDelayed(1001,5000);
                    // The switch state goes out as "1" when checked and "0" when unchecked, under
                    // the key "disabling_voice_switch".
                    operateEndpointZigbeeZcl("disabling_voice_switch", isChecked ? "1" : "0");
                }
            }
        });

        refreshRC03Setting();//刷新设备状态
    }


    //刷新群组页面数据
    private void setGroupVisible() {
        // Only logic groups ("yes") get the group manager UI. A group-able device that is not a
        // logic group shows just the create-group item.
        if (currentDevice.getIfGroupAble()){
            itemCreateGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                itemCreateGroup.setItemName(getResources().getString(R.string.light_group_manager));
                btnDelete.setText(R.string.dismiss_light_group);
                llMessage.setVisibility(View.GONE);
                llDeviceMsg.setVisibility(View.VISIBLE);
                initDeviceExpListView();
                fedb_rl_light_status.setVisibility(View.GONE);
                fedbrl_feedback.setVisibility(View.GONE);
            }
        }

    }

    private void resetOutletLightText() {
        if (currentDevice instanceof OutletDevice) {
            if (((OutletDevice) currentDevice).isLightOpen()) {
                // An open light shows 勿扰模式 in do-not-disturb and 开启 otherwise. Devices that are
                // not OutletDevice leave the text unchanged.
                fedb_tv_outlet_light.setText(currentDevice.isNotDisturb() ? "勿扰模式" : "开启");
            } else {
                fedb_tv_outlet_light.setText("关闭");
            }
        }
    }


    private void initDynamicItem() {
        // RC03 devices are built by setRC03Content, so they get no dynamic slot rows.
        if (currentDevice != null && currentDevice.deviceBindInfoVoList != null && fedb_ll_container != null && !TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RC03")) {
            // The rows are rebuilt from scratch so that repeated calls never duplicate them.
            fedb_ll_container.removeAllViews();
            for (int i = 0; i < currentDevice.deviceBindInfoVoList.size(); i++) {//按顺序显示
                final DeviceBindInfoVo vo = currentDevice.deviceBindInfoVoList.get(i);
                final DeviceItem item = new DeviceItem(mContext);
                item.setTitle(vo.slotName);
                if (vo.ifNeedBindEnum.equals("yes")) {
                    if (vo.bindDataList != null && vo.bindDataList.size() > 0 && vo.ifEnableEnum.equals("yes")) {
                        // Only the first bound entry is shown, and only while the slot is enabled.
                        item.setRightName(vo.bindDataList.get(0).name);

                    }
                    //绑定数据 或者开关
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!currentDevice.isOnline()) {
                                initTipDialog(currentDevice.getStatus());
                            } else {
                                // MFC opens the chooser with request 10002, and P1S/P3/P1/P6 open
                                // the settings screen with request 10003. For any other type the
                                // click does nothing.
                                if (currentDevice.getZigbeeTypeEnum().equals("MFC")) {
                                    Intent intent = new Intent(mContext, ChooseControlDeviceActivity.class);
                                    intent.putExtra("const_param0", currentDevice);
                                    intent.putExtra("const_param1", vo.slotIndex);
                                    if (vo.bindDataList != null && vo.bindDataList.size() > 0) {
                                        intent.putExtra("const_param2", vo.bindDataList.get(0));
                                    }
                                    intent.putExtra("const_param3",vo.externalCategoryId);
                                    startActivityForResult(intent, 10002);
                                } else if (currentDevice.getZigbeeTypeEnum().equals("P1S") || currentDevice.getZigbeeTypeEnum().equals("P3")
                                        || currentDevice.getZigbeeTypeEnum().equals("P1") || currentDevice.getZigbeeTypeEnum().equals("P6")) {
                                    Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                                    intent.putExtra("const_param0", true);
                                    intent.putExtra("const_param1", currentDevice);
                                    intent.putExtra("const_param2", vo.ifEnableEnum.equals("yes"));
                                    intent.putExtra("const_param3", vo.slotIndex);
                                    if (vo.bindDataList != null && vo.bindDataList.size() > 0) {
                                        intent.putExtra("const_param4", vo.bindDataList.get(0));
                                    }
                                    intent.putExtra("const_param5", vo.slotName);
                                    startActivityForResult(intent, 10003);
                                }
                            }
                        }
                    });
                } else {//直接点击开关
                    item.setSwitchMode(true);
                    item.setChecked(vo.ifEnableEnum.equals("yes"));
                    // Clearing the row listener leaves the switch as the only way to toggle this
                    // slot.
                    item.setOnClickListener(null);

                    item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // This ignores the programmatic setChecked calls made when the row is
                            // built and when a change is reverted.
                            if (!buttonView.isPressed()) {
                                return;
                            }
                            if (!currentDevice.isOnline()) {
                                initTipDialog(currentDevice.getStatus());
                                // While the device is offline the change is rolled back and no
                                // command is sent.
                                item.setChecked(!isChecked);
                            } else {
                                slotIndex(isChecked, vo.slotIndex);
                            }

                        }
                    });
                }

                fedb_ll_container.addView(item);
            }
        }

    }

    /**
     * The adapter and lists are created once; later calls reuse them and only reload the data.
     */
    private void initDeviceExpListView(){
        if (mGroupList == null){
            mGroupList = new ArrayList<>();
            adapter = new SettingDeviceListAdapter(getContext(),mGroupList, new SettingDeviceListAdapter.SelectItemListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(),SettingDeviceItemActivity.class);
                    intent.putExtra("device_id",mChildList.get(position).getDeviceId());
                    intent.putExtra("device_type",mChildList.get(position).getDataTypeEnum());
                    startActivity(intent);
                }
            });
            rcv.setAdapter(adapter);
            rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (mChildList == null){
            mChildList = new ArrayList<>();
        }
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(currentDevice.getDeviceId(),
                currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> response) {
                super.onSuccess(response);
                // The reply can arrive after onDestroyView; the adapter and views must not be
                // touched then.
                if (isOnDestroy){
                    return;
                }
                // A null or empty reply keeps the previous list on screen instead of clearing it.
                if (response != null && response.size() >0){
                    // Both lists are cleared and filled together so they stay index-aligned;
                    // onItemClick reads mChildList at the adapter position.
                    mGroupList.clear();
                    mChildList.clear();
                    for (int i = 0; i<response.size();i++){
                        Device device = new Device(response.get(i));
                        mGroupList.add(device.getName());
                        mChildList.add(device);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void checkTiming() {//倒计时显示
        // 检查原有定时任务
        if (getActivity() == null || getActivity() instanceof GatewayDetailActivity)
            return;
        // Any host other than GatewayDetailActivity must be an EditDeviceActivity, or this cast
        // throws.
        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
        if (fedb_tv_countdown != null && activity.timingTaskBeanList != null && activity.timingTaskBeanList.size() > 0) {
            // Both timers are cancelled before new ones start, so repeated calls never leave two
            // timers writing the same label.
            resetCountdown();
            resetCountdown2();
            for (int i = 0; i < activity.timingTaskBeanList.size(); i++) {
                final TimingTaskBean timingTaskBean = activity.timingTaskBeanList.get(i);//必须final
                String taskTypeEnum = timingTaskBean.taskTypeEnum;
                switch (taskTypeEnum) {
                    case "off":
                        if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals("yes")
                                && timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null) {
                            //结束时间
                            long endTimeMs = timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000;
                            //当前时间
                            long nowTimeMs = System.currentTimeMillis();
                            long diff = endTimeMs - nowTimeMs;
                            // A zero or negative diff means the off time has passed, so no timer
                            // is started.
                            if (diff > 0) {
                                timer = new CountDownTimer(diff, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                                        // hour is the total hours, not hours within the day.
                                        // Example: 5,430,000 ms gives hour 1 and minute (5,430,000
                                        // - 3,600,000) / 60,000 = 30. Seconds are not displayed.
                                        long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                                        long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                                        long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;
                                        if (fedb_tv_countdown != null) {
                                            if (hour > 0) {
                                                fedb_tv_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分钟后");
                                            } else {
                                                fedb_tv_countdown.setText(DateUtil.getFormatNumber(minute) + "分钟后");
                                            }
                                        } else if (timer != null) {
                                            timer.cancel();
                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        Log.e(TAG, "onFinish: refreshCountDown");
                                        // When the off-timer ends, the host reloads the device
                                        // detail, and then the label goes back to the
                                        // timing-setting text.
                                        if (mContext != null && mContext instanceof EditDeviceActivity) {
                                            ((EditDeviceActivity) mContext).getDeviceDetail();
                                        }
                                        resetCountdown();
                                    }
                                };
                                timer.start();
                            } else {
                                resetCountdown();
                            }
                        } else {
                            resetCountdown();
                        }
                        break;
                    // preOff drives the second label. If the task is disabled or already past, the
                    // label shows the configured duration instead of a live countdown.
                    case "preOff":
                        if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals("yes")) {
                            if (timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null) {
                                //结束时间
                                long endTimeMs = timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000;
                                //当前时间
                                long nowTimeMs = System.currentTimeMillis();
                                long diff = endTimeMs - nowTimeMs;
                                if (diff > 0) {
                                    buttonCountdownTimer = new CountDownTimer(diff, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                                            long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                                            long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                                            long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;

                                            if (fedb_tv_button_countdown != null) {
                                                if (hour > 0) {
                                                    fedb_tv_button_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分钟后");
                                                } else {
                                                    fedb_tv_button_countdown.setText(DateUtil.getFormatNumber(minute) + "分钟后");
                                                }
                                            } else {
                                                buttonCountdownTimer.cancel();
                                            }

                                        }

                                        @Override
                                        public void onFinish() {
                                            Log.e(TAG, "onFinish: refreshCountDown buttonCountdownTimer");
                                            if (mContext != null && mContext instanceof EditDeviceActivity) {
                                                ((EditDeviceActivity) mContext).getDeviceDetail();
                                            }
                                            if (buttonCountdownTimer != null) {
                                                buttonCountdownTimer.cancel();
                                            }
                                            // When the countdown ends, the label goes back to
                                            // showing the configured duration.
                                            setButtonCountdownText(timingTaskBean);
                                        }
                                    };
                                    buttonCountdownTimer.start();
                                } else {
                                    setButtonCountdownText(timingTaskBean);
                                }
                            }
                        } else {
                            setButtonCountdownText(timingTaskBean);
                        }
                        break;
                }
            }
        }
    }





    private void resetCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (fedb_tv_countdown != null) {
            // mContext must be set before this runs.
            fedb_tv_countdown.setText(mContext.getResources().getString(R.string.timing_setting));
        }
    }

    private void resetCountdown2() {//扩展的倒计时
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        if (getActivity() == null || getActivity() instanceof GatewayDetailActivity)
            return;
        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
        // The label shows whichever bean OutletManagerImpl picks from the host's task list.
        TimingTaskBean countdownBean = OutletManagerImpl.get().getCountdownBean(activity.timingTaskBeanList);
        setButtonCountdownText(countdownBean);
    }

    /**
     * Null bean or null minutes leaves the text unchanged. The label must still be bound. Example:
     * 135 gives 已设置2小时15分钟, 120 gives 已设置2小时, 45 gives 已设置45分钟.
     */
    private void setButtonCountdownText(TimingTaskBean countdownBean) {
        if (countdownBean != null && countdownBean.minutes != null) {
            int hours = countdownBean.minutes / 60;
            int last_minute = countdownBean.minutes % 60;
            if (hours > 0) {
                if (last_minute > 0)
                    fedb_tv_button_countdown.setText("已设置" + hours + "小时" + last_minute + "分钟");
                else
                    fedb_tv_button_countdown.setText("已设置" + hours + "小时");
            } else
                fedb_tv_button_countdown.setText("已设置" + last_minute + "分钟");
        }
    }

    private void startCountDown() {
        // Nothing is scheduled unless both closeTime and cloudTime are present.
        if (fedb_tv_countdown == null) return;
        if (currentDevice.airConditioning != null && !TextUtils.isEmpty(currentDevice.airConditioning.closeTime)
                && !TextUtils.isEmpty(currentDevice.airConditioning.cloudTime)) {//时间同步
            // Unlike checkTiming, this span comes from the server's cloudTime and closeTime, not
            // from System.currentTimeMillis.
            long diff = DateUtil.getCountDownSeconds(currentDevice.airConditioning.cloudTime, currentDevice.airConditioning.closeTime);
            timer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                    long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                    long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                    long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;
                    if (fedb_tv_countdown != null) {
                        if (hour > 0) {
                            fedb_tv_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分后关机");
                        } else {
                            fedb_tv_countdown.setText(DateUtil.getFormatNumber(minute) + "分后关机");
                        }
                    } else {
                        timer.cancel();
                    }

                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "onFinish: refreshCountDown");
                    // The closing text replaces the countdown only after the refresh is requested.
                    refreshCountDown();
                    if (timer != null)
                        timer.cancel();
                    fedb_tv_countdown.setText(mContext.getResources().getString(R.string.countdown_hint));
                }
            };
            timer.start();
        }
    }

    /**
     * Cancelling both timers and setting isOnDestroy here matters because ButterKnife's unbind
     * nulls the bound views; the timers' onTick null checks and the isOnDestroy check in the
     * group-list callback both rely on this teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceManagerImpl.getInstance().removeOnWifiLockListener(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        isOnDestroy = true;
    }
}
