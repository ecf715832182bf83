package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelScroller;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.dialog.ChooseRoomsDialog;
import com.fenlevex.winhome.dialog.ChooseRoomsDialogV2;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.gateway.GatewayV2ManagerImpl;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.DeviceItem;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Bottom panel of the device edit screen. Views are filled from currentDevice by the refresh
 * methods, and every refresh that reads views returns early or needs them already bound.
 */
public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {
    Button btnDelete;
    private boolean currentItemDirection;
    LinearLayout fedb_ll_ip;
    LinearLayout fedb_ll_local_mode;
    LinearLayout fedb_ll_mask;
    LinearLayout fedb_rl_auto_close_door;
    LinearLayout fedb_rl_model;
    Switch fedb_switch_offline_voice;
    TextView fedb_tv_auto_close_door;
    TextView fedb_tv_countdown2;
    TextView fedb_tv_ip;
    TextView fedb_tv_lamplight;
    TextView fedb_tv_local_mode;
    TextView fedb_tv_lux;
    TextView fedb_tv_mask;
    TextView fedb_tv_sensing_distance;
    TextView fedb_tv_sound;
    TextView fedb_tv_switch_to_scene;
    private GatewayV2 gatewayV2;
    DeviceItem itemChildMode;
    DeviceItem itemCreateGroup;
    DeviceItem itemDirection;
    LinearLayout llFunction;
    private Context mContext;
    private MyHandler mHandler;
    LinearLayout rlRelateScene;
    private ChooseRoomsDialog roomsDialog;
    private ChooseRoomsDialogV2 roomsDialogV2;
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    private List<RoomBean> roomBeans = new ArrayList<>();
    private List<Room> roomControls = new ArrayList<>();
    private Device currentDevice;

    /**
     * 提交设备的可控房间（Room 列表，排除区域）
     */
    private void deviceUserCtrlRoomByDataIdAndDataTypeV2(List<Room> rooms) {
        // A null or empty selection only shows a toast and returns, so no progress dialog is
        // opened and no request is sent.
        if (rooms == null || rooms.size() < 1) {
            ToastUtils.showToast("\u60a8\u672a\u9009\u62e9\u4efb\u4f55\u623f\u95f4");
            return;
        }
        showProgressDlg();
        JsonArray roomIds = new JsonArray();
        // A lone entry with id -1 is expanded into every known room except id -1 entries and
        // areas. For example, roomControls ids [-1, 3, 7 (area), 9] give [3, 9].
        if (rooms.size() == 1 && -1 == rooms.get(0).id) {
            for (int i = 0; i < roomControls.size(); i++) {
                if (-1 != roomControls.get(i).id && !roomControls.get(i).isArea) {
                    roomIds.add(roomControls.get(i).id);
                }
            }
        } else {
            // Otherwise the chosen rooms are sent as given, minus -1 entries. Areas are not
            // filtered on this path, and a selection of only -1 entries sends an empty array.
            for (int i = 0; i < rooms.size(); i++) {
                if (-1 != rooms.get(i).id) roomIds.add(rooms.get(i).id);
            }
        }

        Log.e(TAG, "onChoose: " + roomIds);

        // currentDevice must be set before this runs.
        P1SManagerImpl.get().deviceUserCtrlRoomByDataIdAndDataType(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), roomIds, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                disProgressDlg();
                if (null != roomsDialogV2) roomsDialogV2.dismiss();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                showShortToast(message);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }
        });
    }

    /**
     * 提交设备的可控房间（RoomBean 列表）
     */
    private void deviceUserCtrlRoomByDataIdAndDataType(List<RoomBean> rooms) {
        if (rooms == null || rooms.size() < 1) {
            ToastUtils.showToast("\u60a8\u672a\u9009\u62e9\u4efb\u4f55\u623f\u95f4");
            return;
        }
        showProgressDlg();
        JsonArray roomIds = new JsonArray();
        // Same lone -1 expansion as the Room version, taken from roomBeans, with no area check.
        if (rooms.size() == 1 && -1 == rooms.get(0).id) {
            for (int i = 0; i < roomBeans.size(); i++) {
                if (-1 != roomBeans.get(i).id) roomIds.add(roomBeans.get(i).id);
            }
        } else {
            for (int i = 0; i < rooms.size(); i++) {
                if (-1 != rooms.get(i).id) roomIds.add(rooms.get(i).id);
            }
        }

        Log.e(TAG, "onChoose: " + roomIds);

        P1SManagerImpl.get().deviceUserCtrlRoomByDataIdAndDataType(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), roomIds, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                showShortToast(message);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }
        });
    }

    /****************************************动态View***********************************************/

    public void refreshData(MultifunctionDevice multifunctionDevice) {
        // This overload only rebuilds the dynamic items. It does not cancel the 1001 timeout or
        // refresh motor and RC03 settings. A caller whose static type is Device reaches the
        // overload below instead.
        this.currentDevice = multifunctionDevice;
        initDynamicItem();
    }

    public void refreshData(Device device) {
        this.currentDevice = device;
        if (mHandler != null) {
            // Fresh data arrived, so a pending settings timeout is dropped first. Otherwise it
            // would later show the timeout toast over a successful update.
            mHandler.removeMessages(1001);
        }
        disDiscancelProgressDlg();
        initDynamicItem();
        refreshMotorDirectionAndAutoCloseDoor();
        refreshRC03Setting();
    }

    /**
     * Runs on every Device refresh whatever the device type, so these three views must be bound.
     */
    private void refreshRC03Setting() {
        fedb_tv_sound.setText(currentDevice.getSoundControlDesc());
        fedb_switch_offline_voice.setChecked(currentDevice.getOfflineVoice());
        fedb_tv_lamplight.setText(currentDevice.getLamplightControlDesc());
    }

    /**
     * 初始化电机转向view的显隐
     */
    private void refreshMotorDirectionAndAutoCloseDoor() {
        if (currentDevice instanceof MultifunctionDevice) {
            // The direction item holds the inverse of the reversed flag: true means the motor is
            // not reversed.
            currentItemDirection = !((MultifunctionDevice) currentDevice).isMachineDirectionReversed();
            setItemDirection(currentItemDirection);
            fedb_rl_auto_close_door.setVisibility(((MultifunctionDevice) currentDevice).isShowAutoCloseDoor() ? View.VISIBLE : View.GONE);
            fedb_tv_auto_close_door.setText(((MultifunctionDevice) currentDevice).getDoorControlTimeStr());
            itemDirection.setVisibility(!((MultifunctionDevice) currentDevice).isShowMotorDirection() ? View.GONE : View.VISIBLE);
            itemDirection.setItemName("\u7535\u673a\u8f6c\u5411");
        }
    }

    /**
     * 插槽设置
     */
    private void slotIndex(boolean visable, int slotNum) {
        showProgressDlg();
        // The visibility flag is sent as "yes" or "no".
        P1SManagerImpl.get().slotConfig(currentDevice.getDeviceMac(), visable ? "yes" : "no", slotNum, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                EventBus.getDefault().post(new ProductCategoryListEvent());
                disProgressDlg();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    public void refreshCountdown(String countdown, String deviceType) {
        if (null != fedb_tv_countdown2) {
            // WallSocket shows the raw value as minutes. Other types need countdown to be empty or
            // a decimal integer. Empty or 0 clears the text, any other value is formatted as a
            // delay.
            if (TextUtils.equals("WallSocket", deviceType)) {
                fedb_tv_countdown2.setText(getString(R.string.time_minute, countdown));
            } else {
                if (!TextUtils.isEmpty(countdown) && Integer.parseInt(countdown) != 0) {
                    String time = DateUtils.getDelayStr(Integer.parseInt(countdown));
                    fedb_tv_countdown2.setText(getString(R.string.after_hour_off, time));
                } else {
                    fedb_tv_countdown2.setText("");
                }
            }
        }
    }

    public void refreshOutletLight(Device device) {
        this.currentDevice = device;
        resetOutletLightText();
    }

    /**
     * 初始化弹出框
     */
    private void initChooseBottomDlg(List<String> options, String size, int current, String title, String cmd) {
        WeatherBottomSheetDlg dlg = new WeatherBottomSheetDlg(mContext);
        dlg.init(options, size, new WeatherBottomSheetDlg.OnDialogClickListener() {
            @Override
            public void cancelClicked() {

            }

            @Override
            public void confirmClicked(String result) {
                // The value sent depends on cmd. Alarm duration always sends "60", sensing
                // distance turns the chosen label into a number, lux passes the wheel text
                // through, and any other cmd sends an empty string.
                switch (cmd) {
                    case "set_alarm_duration":
                        result = "60";
                        break;
                    case "set_sensing_distance":
                        result = getSensingDistanceVal(result);
                        break;
                    case "set_lux_threshold":
                        break;
                    default:
                        result = "";
                        break;
                }
                operateEndpointZigbeeZcl(cmd, result);
            }
        });
        dlg.setTextStance(title);
        dlg.show();
        dlg.refreshWheels(current);
    }

    /**
     * Matches against the localized label resources, so the text must come from the same strings.
     * Any unmatched label gives "0".
     */
    private String getSensingDistanceVal(String result) {
        if (result.equals(getString(R.string.sensing_distance20))) {
            result = "20";
        } else if (result.equals(getString(R.string.sensing_distance40))) {
            result = "40";
        } else if (result.equals(getString(R.string.sensing_distance60))) {
            result = "60";
        } else if (result.equals(getString(R.string.sensing_distance80))) {
            result = "80";
        } else if (result.equals(getString(R.string.sensing_distance100))) {
            result = "100";
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * 光照阈值
     */
    public void refreshLuxMutation() {
        if (null == fedb_tv_lux || null == currentDevice) return;
        // Assumes currentDevice is a SensorDevice. An empty value is shown as the default, e.g.
        // "100Lux".
        String luxMutation = ((SensorDevice) currentDevice).getLuxMutation();
        if (TextUtils.isEmpty(luxMutation)) luxMutation = "100";
        fedb_tv_lux.setText(luxMutation + "Lux");
    }

    /**
     * 感应范围
     */
    public void refreshSensingDistance() {
        if (null == fedb_tv_sensing_distance || null == currentDevice) return;
        String sensingDistance = ((SensorDevice) currentDevice).getSensingDistanceDesc(mContext);
        // An empty description falls back to the 100 label.
        if (TextUtils.isEmpty(sensingDistance))
            sensingDistance = getString(R.string.sensing_distance100);
        fedb_tv_sensing_distance.setText(sensingDistance);
    }

    /**
     * 滚轮是否停止了滚动
     */
    private boolean isScrollFinished(Wheel3DView view) {
        try {
            Field mScroller = view.getClass().getSuperclass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Object o = mScroller.get(view);
            Method isFinished = WheelScroller.class.getMethod("isFinished");  //反射调用方法
            isFinished.setAccessible(true);
            boolean boo = (boolean) isFinished.invoke(o);
            Log.e(TAG, "onClick: " + boo);
            return boo;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 删除api
     */
    private void delInfraredDevice() {
        showProgressDlg();
        // Sends the device MAC with a one-element endpointIdList holding this device's id.
        JsonObject obj = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(currentDevice.getDeviceId());
        obj.addProperty("deviceMac", currentDevice.getDeviceMac());
        obj.add("endpointIdList", array);
        RC03ManagerImpl.get().delInfraredDevice2(obj, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                // The fragment may be detached by the time the reply arrives. Without an activity
                // no result is set and nothing is finished.
                if (getActivity() == null) return;
                Intent intent = new Intent();
                intent.putExtra("const_param2", 1);
                intent.putExtra("const_param1", 6);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 开关场景配置 刷新
     */
    public void refreshSwitchData(Device device) {
        // A null argument keeps the previous currentDevice, so one must already be set.
        if (device != null) {
            currentDevice = device;
        }
        // Views not bound yet, so there is nothing to update.
        if (llFunction == null) return;
        // "disable" hides both the function block and the scene row.
        if (TextUtils.equals(currentDevice.ifSceneConvertedEnum, "disable")) {
            llFunction.setVisibility(View.GONE);
            rlRelateScene.setVisibility(View.GONE);
        } else {
            llFunction.setVisibility(View.VISIBLE);
            rlRelateScene.setVisibility(View.VISIBLE);
            // Shown as on only when the flag is "yes" and a scene id is bound.
            // refreshSwitchToScene uses the same rule.
            fedb_tv_switch_to_scene.setText(TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId()) ? "\u5f00\u542f" : "\u5173\u95ed");
            // Only ever made visible here, never hidden.
            if (currentDevice.getIfGroupAble()) itemCreateGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId())) {
                itemCreateGroup.setLock();
                itemChildMode.setEnabled(false);
            } else {
                itemCreateGroup.setEnabled(true);
                itemCreateGroup.setUnLock();
            }
        }
        // Checked whatever the scene state. getZigbeeTypeEnum must not be null.
        if (currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RelayOnOff")) {
            fedb_rl_model.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        setGroupVisible();
    }

    /**
     * 刷新 一键场景
     */
    public void refreshSwitchToScene() {
        if (null != fedb_tv_switch_to_scene)
            fedb_tv_switch_to_scene.setText(TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId()) ? "\u5f00\u542f" : "\u5173\u95ed");
    }

    /**
     * 获取IP/MASK
     */
    private void gatewayExtensionInfo(String deviceMac) {
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().gatewayExtensionInfo(deviceMac, new NetworkManager.ApiCallback<GatewayV2>() {
            @Override
            public void onSuccess(GatewayV2 obj) {
                super.onSuccess(obj);
                disProgressDlg();
                // The response is kept even when the views are no longer bound.
                gatewayV2 = obj;
                if (null == llFunction) return;
                //默认都不支持本地模式
                boolean supportLocalMode = false;
                // Assumes currentDevice is a Gateway, which refreshGatewayData checks before
                // calling. Local mode rows appear only when the device supports local control and
                // the reply carries a non-empty IP.
                if (((Gateway) currentDevice).ifSupportLocalCtrl()) {
                    if (null != gatewayV2 && !TextUtils.isEmpty(gatewayV2.ip)) {
                        supportLocalMode = true;
                    }
                }
                llFunction.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_local_mode.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_ip.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_mask.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);

                if (null != obj) {
                    fedb_tv_ip.setText(obj.ip);
                    fedb_tv_mask.setText(obj.netmask);
                    // A null ifEnableLocalCtrl is shown as off, the same as any value other than
                    // 1.
                    fedb_tv_local_mode.setText(null != obj.ifEnableLocalCtrl && obj.ifEnableLocalCtrl == 1 ? "\u6253\u5f00" : "\u5173\u95ed");
                }
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<GatewayV2>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    public void refreshGatewayData() {
        if (currentDevice instanceof Gateway) {
            gatewayExtensionInfo(currentDevice.getDeviceMac());
        }
    }

    @Override //门锁回复，此处不做处理
    public void onDoorLockReply(DoorLockReply info) {

    }

    /**
     * Holds the fragment weakly so a delayed message does not keep it alive. Messages are ignored
     * once it is collected.
     */
    private static class MyHandler extends Handler {

        private WeakReference<EditDeviceBottomFragment> activityReference;

        public MyHandler(EditDeviceBottomFragment reference) {
            activityReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditDeviceBottomFragment reference = activityReference.get();
            if (null != reference) {
                // 1001 is the settings timeout. refreshData(Device) is chosen because
                // currentDevice is typed Device, so it also removes any further 1001 and closes
                // the progress dialog.
                if (msg.what == 1001) {
                    reference.showShortToast("\u8bbe\u7f6e\u8d85\u65f6");
                    reference.refreshData(reference.currentDevice);
                }
            }
        }
    }
}
