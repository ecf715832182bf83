package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.LockWakeUpActivity;
import com.fenlevex.winhome.activity.UnlockNumActivity;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.data.model.WifiLock;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.eventbus.LockVoiceSucEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.DeleteDeviceBody;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.DeviceItem;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;
import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {

    /**
     * Log lines from this fragment carry the simple name of EditDeviceActivity as their tag, not
     * this class's name.
     */
    private final String TAG = EditDeviceActivity.class.getSimpleName();

    private Context mContext;

    private Device currentDevice;


    /**
     * The first voice-switch callback is treated as initial state setup. It only stores the
     * toggle, then this flag is cleared, so no lock request is sent.
     */
    private boolean firstInit = true;

    private JgNotifDialog dialog;

    private CommonDialog hintDialog;

    /**
     * Stays -1 until initHintDialog picks a socket task. confirmClicked reads it later, so it
     * holds the id chosen by the most recent call.
     */
    private Integer taskId = -1;


    TextView fedb_tv_countdown2;
    Switch switchRelateScene;
    DeviceItem itemCreateGroup;
    DeviceItem itemDirection;
    View fedb_soft_dot;
    TextView softVersionTv;
    TextView tvdevicePosition;

    /**
     * Maps the device type string to a code: 0 or 1 for air conditioning and temperature
     * controller, 2 to 4 for sockets. Any other string leaves the code at -1, an empty title and
     * empty content.
     */
    private void initHintDialog(String type, boolean isCountdown) {
        if (getActivity() == null) {
            return;
        }
        EditDeviceActivity rootActivity = (EditDeviceActivity) getActivity();
        int currentType = -1;
        switch (type) {
            case "TemperatureController":
                currentType = 1;
                break;
            case "WallSocket":
                currentType = 2;
                break;
            case "AirConditioning":
                currentType = 0;
                break;
            case "PortableSocket1":
                currentType = 3;
                break;
            case "PortableSocket2":
                currentType = 4;
                break;
        }

        String hintContent = "";
        String title = "温馨提示";
        //1 温控
        if (currentType == 0 || currentType == 1) {
            hintContent = "您已开启空调倒计时，确定要现在关闭吗";
            title = "倒计时";

        } else if (currentType == 2 || currentType == 3 || currentType == 4) {
            if (isCountdown) {
                if (OutletManagerImpl.get().isTimingEnable(rootActivity.timingTaskBeanList)) {
                    taskId = OutletManagerImpl.get().getTimingTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行定时关闭任务，设置按键预约将停止当前任务，确定要设置吗？";
                } else {
                    taskId = OutletManagerImpl.get().getCountdownTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行计时关闭任务，设置按键预约将停止当前任务，确定要设置吗？";
                }
            } else {
                if (OutletManagerImpl.get().isTimingEnable(rootActivity.timingTaskBeanList)) {
                    taskId = OutletManagerImpl.get().getTimingTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行定时关闭任务，设置定时将停止当前任务，确定要设置吗？";
                } else {
                    taskId = OutletManagerImpl.get().getCountdownTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行计时关闭任务，设置定时将停止当前任务，确定要设置吗？";
                }
            }
        } else {
            title = "";
        }
        // The dialog is built only once. Its title and the type captured by the confirm handler
        // come from the first call; later calls only replace the content text.
        if (hintDialog == null) {
            hintDialog = new CommonDialog(getContext());
            hintDialog.init(title, hintContent, "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    // Repeats the mapping above, so both switch statements must stay in sync.
                    int currentType = -1;
                    switch (type) {
                        case "TemperatureController":
                            currentType = 1;
                            break;
                        case "WallSocket":
                            currentType = 2;
                            break;
                        case "AirConditioning":
                            currentType = 0;
                            break;
                        case "PortableSocket1":
                            currentType = 3;
                            break;
                        case "PortableSocket2":
                            currentType = 4;
                            break;
                    }
                    if (currentType == 0 || currentType == 1) {
                        deleteAirConditioningTimedClose();
                    } else if (currentType == 2 || currentType == 3 || currentType == 4) {
                        Log.e(TAG, "confirmClicked: -----------taskId:" + String.valueOf(taskId));
                        deleteOutletTimedClose(taskId);
                    }
                }

                @Override
                public void cancelClicked() {

                }
            });
            hintDialog.setCancelAndConfirmStr("取消", "确定");
        }
        hintDialog.setTvContent1(hintContent);
        hintDialog.show();
    }

    /**
     * On success nothing beyond the base callback runs. Errors and failures dismiss the progress
     * dialog, and only errors show a toast.
     */
    private void operateEndpointZigbeeZcl(final String command, String value) {
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(command, value, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                ToastUtils.showToast(errorMsg);
                disDiscancelProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
            }
        });
    }

    /**
     * 操作设备并刷新儿童模式状态
     */
    private void operateEndpointZigbeeZclChildMode(final String dataType, String dataValue, boolean isOn) {
        // The child-mode display is refreshed only after the server accepts the command, and only
        // when hosted by EditDeviceActivity.
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(dataType, dataValue, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).refreshAirConditionTemperatureChildMode(isOn);
                }
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
            }
        });
    }

    /**
     * 是否删除设备
     */
    private void showDeleteDialog() {
        if (getActivity() == null) {
            return;
        }
        String content1 = getString(R.string.delete_device_content);
        // An RC03 device of type "InfraredRemote" gets its own warning text and is removed through
        // delInfraredDevice. The same check is repeated in the confirm handler.
        if (currentDevice instanceof RC03Device && TextUtils.equals("InfraredRemote", currentDevice.zigbeeTypeEnum)) {
            content1 = getString(R.string.del_rc03_irdvice);
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_device)
                .setMessage(content1)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentDevice instanceof RC03Device && TextUtils.equals("InfraredRemote", currentDevice.zigbeeTypeEnum)) {
                            delInfraredDevice();
                        } else {
                            deleteDevice(false);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 删除设备
     */
    private void deleteDevice(final boolean isLightGroup) {
        final DeleteDeviceBody body = new DeleteDeviceBody();
        body.dataId = currentDevice.getDeviceId();
        body.dataTypeEnum = currentDevice.getDataTypeEnum();
        NetworkManager.deleteDevice(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response can arrive after the fragment has left its activity; in that case
                // nothing is updated.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof EditDeviceActivity) {
                    EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                    activity.isDeletedRC03 = true;
                }
                // The light-group index is cleared only for groups; the delete dialog always
                // passes false.
                if (isLightGroup) {
                    DeviceManagerImpl.getInstance().removeLightGroupIndex(body.dataId);
                }
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                event.h5RefreshType = 6;
                event.h5ParamsType = 1;
                EventBus.getDefault().post(event);
                // The event is posted before the activity is finished, so listeners refresh the
                // list while keeping its position.
                getActivity().finish();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                NotificationManagerImpl.getInstance().showTopNotification(errorMsg);
            }
        });
    }

    private String selectId;

    /**
     * 显示切换开合方向弹窗
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new JgNotifDialog(getContext());
        }
        // The message is chosen from the state before the flip. When currentItemDirection is
        // false, confirming switches to forward.
        dialog.init("开合方向", !currentItemDirection ? "已切换为正向" : "已切换为反向", new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                // The label is set to the new direction before the flag flips. The command sent
                // then matches the new value: true sends the normal-direction command, false the
                // reversed one.
                setItemDirection(!currentItemDirection);
                currentItemDirection = !currentItemDirection;
                if (currentItemDirection) {
                    operateEndpointZigbeeZcl("windowCoveringDirectionNormal", "yes");
                } else {
                    operateEndpointZigbeeZcl("windowCoveringDirectionReversed", "yes");

                }
            }
        });
        dialog.show();
        // Back or outside taps cannot dismiss it; only confirm closes it.
        dialog.setCancelable(false);
    }

    /**
     * 显示添加场景提示的弹窗
     */
    private void showTipDialog() {
        // This dialog object is shared with initDialog and the error path. Each init call replaces
        // the listener.
        if (dialog == null) {
            dialog = new JgNotifDialog(getContext());
        }
        dialog.init(getResources().getString(R.string.reminder), getResources().getString(R.string.relate_scene_tip_content), new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                // Confirming enables the link and passes isRequesting true, so the create-group
                // item gets locked.
                chooseSwitchScene("yes", true);
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * 修改开关关联场景状态
     *
     * @param isChecked "yes" 或 "no"
     */
    private void chooseSwitchScene(String isChecked, final boolean isRequesting) {
        showProgressDlg();
        NetworkManager.chooseSwitchScene(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), isChecked, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                disProgressDlg();
                // Linking a scene marks the activity as needing an add and locks group creation.
                // Unlinking unlocks it.
                if (isRequesting) {
                    ((EditDeviceActivity) getActivity()).setNeedAdd(true);
                    itemCreateGroup.setEnabled(false);
                    itemCreateGroup.setLock();
                } else {
                    itemCreateGroup.setEnabled(true);
                    itemCreateGroup.setUnLock();
                }
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                disProgressDlg();
                if (dialog == null) {
                    dialog = new JgNotifDialog(getContext());
                }
                dialog.init(getResources().getString(R.string.reminder), errorMsg, new JgNotifDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        // A rejected request turns the switch back off once the user acknowledges
                        // the error.
                        if (switchRelateScene != null) {
                            switchRelateScene.setChecked(false);
                        }
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private boolean currentItemDirection;

    /**
     * 设置item方向名称
     *
     * @param b true 为正向
     */
    private void setItemDirection(boolean b) {
        if (b) {
            itemDirection.setContent("正向");
        } else {
            itemDirection.setContent("反向");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Room picker result. The room id is kept only when this is not a controller move, and the
        // label changes only for result code 104.
        if (requestCode == 103 && data != null) {// 选择房间
            String roomName = data.getStringExtra("room_name");
            boolean isMoving = data.getBooleanExtra("is_moving_controller", false);
            if (!isMoving) {
                selectId = data.getStringExtra("room_id");
            }
            if (resultCode == 104) {
                tvdevicePosition.setText(roomName);
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    //刷新红外遥控器所属房间名称
                    ((EditDeviceActivity) mContext).refreshRC03Romm(roomName);
                }
            }
        } else if (requestCode == 106 && data != null) {
        } else if (requestCode == 10001 && data != null) {
            String currentVersion = data.getStringExtra("const_param0");
            boolean isNew = data.getBooleanExtra("const_param1", false);
            // Hides the update dot when the device reports the newest version. A version such as
            // "1.2.0" is shown as "V1.2.0".
            if (isNew) {
                fedb_soft_dot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentVersion)) {
                softVersionTv.setText("V" + currentVersion);
            }
        } else if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        } else if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).switchFragment(true);
                }
            }
            // Runs whatever the result code, so the caller always gets a refresh result.
            setH5ResultData();
        } else if (requestCode == 107 && data != null) {// 设置倒计时关闭
            if (resultCode == Activity.RESULT_OK) {
                CustomDateBean timeBean = (CustomDateBean) data.getSerializableExtra("const_param0");
                if (timeBean == null) {
                    return;
                }
                String time = "";
                // The server takes minutes, so an "hour" value is converted: "2" becomes "120". A
                // non-numeric date throws NumberFormatException. Other units are sent unchanged.
                if (TextUtils.equals("hour", timeBean.getUnit())) {
                    int hour = Integer.parseInt(timeBean.getDate());
                    fedb_tv_countdown2.setText(getString(R.string.after_hour_off, timeBean.getDate()));
                    time = String.valueOf(hour * 60);
                } else {
                    time = timeBean.getDate();
                    fedb_tv_countdown2.setText(getString(R.string.time_minute, time));
                }
                ((OutletDevice) currentDevice).setCountdownTime(time);
                operateEndpointZigbeeZcl("set_close_time_minute", time);
            }
        } else if (requestCode == 10004 && resultCode == Activity.RESULT_OK && data != null) {
            // When the extra is missing, the scene counts as converted only if
            // IfSceneConvertedEnum is "yes" and a bound scene id is present.
            boolean ifSceneConvert = data.getBooleanExtra("const_param0", (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId())));
            if (ifSceneConvert) {
                ((EditDeviceActivity) getActivity()).setNeedAdd(true);
                itemCreateGroup.setEnabled(false);
                itemCreateGroup.setLock();
            } else {
                itemCreateGroup.setEnabled(true);
                itemCreateGroup.setUnLock();
            }
            setH5ResultData();
        }
    }

    private void setH5ResultData() {
        setH5ResultData(6);
    }

    /**
     * Returns RESULT_OK with the device id and type so the caller can refresh that device. The
     * activity must still be attached.
     */
    private void setH5ResultData(int type) {
        Intent intent = new Intent();
        intent.putExtra("const_param1", type);
        intent.putExtra("device_id", currentDevice.getDeviceId());
        intent.putExtra("device_type", currentDevice.getDataTypeEnum());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switchRelateScene:
                // An offline device cannot change its scene link, so a tip is shown and the switch
                // is reverted.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    switchRelateScene.setChecked(!isChecked);
                    return;
                }
                // Turning on asks for confirmation first. Turning off is sent at once with
                // isRequesting false.
                if (isChecked) {
                    showTipDialog();
                } else {
                    chooseSwitchScene("no", isChecked);
                }
                break;

            case R.id.tgbVoiceSwitch:
                // The toggle is saved locally before any check, including on the first setup
                // callback.
                ConfigService.getInstance().setLockVoiceToggle(isChecked);
                if (firstInit) {
                    firstInit = false;
                    return;
                }
                // While the lock reports "offline", the user goes to the wake-up screen instead of
                // a password check.
                if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
                    goNextActivity(LockWakeUpActivity.class, isChecked);
                    return;
                }
                RequestCheckRootPwd(isChecked);
                break;
        }
    }

    /**
     * 跳转到目标页面并带上语音开关状态
     *
     * @param status 语音开关状态
     */
    private void goNextActivity(Class<?> dest, boolean status) {
        Intent intent = new Intent(getActivity(), dest);
        intent.putExtra("from_activity", "from_lock_voice");
        intent.putExtra("switch_voice", status);
        startActivity(intent);
        // Slides the new screen in from the bottom with no exit animation for this one.
        getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * 校验门锁密码
     * @param status 语音开关状态
     */
    private void RequestCheckRootPwd(boolean status) {
        showProgressDlg();
        // The device id must be numeric, or Integer.valueOf throws. Admins are checked against
        // "rootPwd", everyone else against "keyPwd".
        WifiLockManagerImpl.getInstance().checkRootPwd(Integer.valueOf(currentDevice.getDeviceId()), ((WifiLock) currentDevice).ifAdmin ? "rootPwd" : "keyPwd", new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                // A false result sends the user to enter the unlock number. On true, the progress
                // dialog stays up while the operate request runs.
                if (!response) {
                    disProgressDlg();
                    goNextActivity(UnlockNumActivity.class, status);
                    return;
                }
                requestOperateEndPoint(status);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
                // A failed check is passed on as an unsuccessful voice event. Only server errors
                // show a toast; transport failures do not.
                LockVoiceSucEvent event = new LockVoiceSucEvent();
                event.success = false;
                requestWifiLock(event);
            }

            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                LockVoiceSucEvent event = new LockVoiceSucEvent();
                event.success = false;
                requestWifiLock(event);
            }
        });
    }

}
