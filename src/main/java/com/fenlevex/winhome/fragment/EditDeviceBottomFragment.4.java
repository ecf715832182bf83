package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AddToActiveActivity;
import com.fenlevex.winhome.activity.AuthorManageActivity;
import com.fenlevex.winhome.activity.AutoCalbrationActivity;
import com.fenlevex.winhome.activity.ChildrenModeActivity;
import com.fenlevex.winhome.activity.ChooseButtonCountdownActivity;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.activity.ChooseCountdownActivity;
import com.fenlevex.winhome.activity.CloseDoorSettingActivity;
import com.fenlevex.winhome.activity.CreateLightGroupActivity;
import com.fenlevex.winhome.activity.CreateNewLightGroupActivity;
import com.fenlevex.winhome.activity.CustomControlActivity;
import com.fenlevex.winhome.activity.DeviceGroupActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.GatewayLocalModeActivity;
import com.fenlevex.winhome.activity.LamplightSettingActivity;
import com.fenlevex.winhome.activity.LightSettingActivity;
import com.fenlevex.winhome.activity.LightStatusActivity;
import com.fenlevex.winhome.activity.MoveDeviceRoomActivity;
import com.fenlevex.winhome.activity.OpinionsFeedbackActivity;
import com.fenlevex.winhome.activity.SignalDetectionActivity;
import com.fenlevex.winhome.activity.SoundSettingActivity;
import com.fenlevex.winhome.activity.SwitchToSceneActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.activity.ViewDeviceBelongingSmartActivity;
import com.fenlevex.winhome.activity.WDRemoteConfigActivity;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.widget.DeviceItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom part of the device edit screen. It handles row taps, switch changes, wheel changes and
 * wifi lock callbacks for currentDevice.
 */
public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {

    DeviceItem itemDeviceName;
    DeviceItem itemResidenceName;
    ImageView ivArrowPosition;
    Switch addToActiveSwitch;

    private Device currentDevice;

    /**
     * Passed to the child mode screen as its starting state.
     */
    private boolean curChildMode;

    private BottomSheetDialog mBottomGatawaySheetDialog;   //删除网关对话框

    private EditText nameEt;
    /**
     * Room id as a string. When non-empty, it replaces the device's parent room when the device is
     * moved.
     */
    private String selectId;

    /**
     * Options of the last choose dialog opened, replaced on each sensing-distance or Lux tap.
     */
    private List<String> datas;
    private Context mContext;
    /**
     * Preselected position in datas for that dialog.
     */
    private int currentIndex;

    /**
     * Upper bound for the cursor position when a name is loaded into nameEt.
     */
    private int maxNameLength = 20;

    // Routes a tapped settings item to its screen, a tip or a dialog.
    public void onViewClicked(View v) {
        // Most rows check isOnline() first and show a tip instead of opening a screen, so an
        // offline device never reaches those settings.
        switch (v.getId()) {

            case R.id.fedb_rl_remote_config:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent settingSmart = new Intent(mContext, WDRemoteConfigActivity.class);
                settingSmart.putExtra("const_param0", currentDevice);
                startActivity(settingSmart);
                break;

            case R.id.fedb_ll_local_mode:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent localIntent = new Intent(mContext, GatewayLocalModeActivity.class);
                localIntent.putExtra("const_param0", currentDevice);
                startActivity(localIntent);
                break;

            case R.id.fedb_rl_sound:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent soundIntent = new Intent(mContext, SoundSettingActivity.class);
                soundIntent.putExtra("const_param0", currentDevice);
                startActivity(soundIntent);
                break;

            case R.id.fedb_ll_signal:
                Intent signalIntent = new Intent(mContext, SignalDetectionActivity.class);
                startActivity(signalIntent);
                break;

            case R.id.fedb_rl_auto_close_door:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent2 = new Intent(mContext, CloseDoorSettingActivity.class);
                intent2.putExtra("const_param0", currentDevice);
                startActivity(intent2);
                break;

            case R.id.fedbrl_feedback:
                Intent intent1 = new Intent(getActivity(), OpinionsFeedbackActivity.class);
                intent1.putExtra("device_id", currentDevice.getDeviceId());
                intent1.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivity(intent1);
                break;
            case R.id.fedbrl_softversion:
                // Upgrading needs a non-null device marked ifUpgradeAble. Devices of a P-series
                // zigbee type fall through silently with no tip and no screen.
                if (currentDevice != null && currentDevice.ifUpgradeAble) {
                    if (!FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                        if (!currentDevice.isOnline()) {
                            initTipDialog(false, currentDevice.getStatus());
                            return;
                        }
                        // OTA2 devices use the V2 screen, which only receives name and MAC. The
                        // older screen receives ids, type, communicate mode and gateway MAC as
                        // well.
                        if (currentDevice.isOTA2) {
                            Intent intent3 = new Intent(mContext, UpgradeFirmwareV2Activity.class);
                            intent3.putExtra("const_param0", currentDevice.getName());
                            intent3.putExtra("const_param1", currentDevice.getDeviceMac());
                            // Both upgrade screens share request code 10001, so their results are
                            // handled alike.
                            startActivityForResult(intent3, 10001);
                        } else {
                            Intent intent3 = new Intent(mContext, UpgradeFirmwareActivity.class);
                            intent3.putExtra("device_id", currentDevice.deviceIdCopy);
                            intent3.putExtra("endpoint_id", currentDevice.getDeviceId());
                            intent3.putExtra("device_type", currentDevice.getDataTypeEnum());
                            intent3.putExtra("const_param0", currentDevice.getName());
                            intent3.putExtra("const_param1", currentDevice.getDeviceMac());
                            intent3.putExtra("const_param2", currentDevice instanceof Gateway);
                            intent3.putExtra("const_param3", currentDevice.getZigbeeTypeEnum());
                            intent3.putExtra("const_param4", currentDevice.getCommunicateMode());
                            intent3.putExtra("const_param5", currentDevice.getGatewayMacAddress());
                            // Only the K044B model gets const_param6 and const_param7.
                            // const_param7 is true when the device's own MAC equals its gateway
                            // MAC.
                            if (TextUtils.equals("K044B", currentDevice.getModelType())) {
                                intent3.putExtra("const_param6", currentDevice.getModelType());
                                intent3.putExtra("const_param7", TextUtils.equals(currentDevice.getDeviceMac(), currentDevice.getGatewayMacAddress()));
                            }
                            startActivityForResult(intent3, 10001);
                        }
                    }
                }
                break;

            case R.id.fedb_rl_choose_device:
                Intent intent3 = new Intent(mContext, ChooseControlDeviceActivity.class);
                intent3.putExtra("const_param0", currentDevice);
                startActivity(intent3);
                break;

            case R.id.rlRelateScene:
                if (!currentDevice.isOnline()) {
                    // isOnline() is always false on this path, since the branch is only reached
                    // for an offline device.
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent relateSceneIntent = new Intent(mContext, SwitchToSceneActivity.class);
                relateSceneIntent.putExtra("const_param0", currentDevice);
                startActivityForResult(relateSceneIntent, 10004);
                break;

            case R.id.fedb_rl_sensing_distance:    //感应距离

                // This row assumes currentDevice is a SensorDevice, as does the Lux row below.
                String sensingDistanceDesc = ((SensorDevice) currentDevice).getSensingDistanceDesc(mContext);

                // Options are listed in ascending order, and the dialog index is a position in
                // this list. When the description is empty or matches none of them, the
                // preselection stays at 4, the last entry.
                datas = Arrays.asList(getString(R.string.sensing_distance20), getString(R.string.sensing_distance40), getString(R.string.sensing_distance60),
                        getString(R.string.sensing_distance80), getString(R.string.sensing_distance100));
                currentIndex = 4;
                if (!TextUtils.isEmpty(sensingDistanceDesc)) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (TextUtils.equals(sensingDistanceDesc, datas.get(i))) {
                            currentIndex = i;
                            break;
                        }
                    }
                }
                initChooseBottomDlg(datas, "", currentIndex, "", "set_sensing_distance");
                break;

            case R.id.fedb_rl_lux:  //Lux设置
                String luxMutation = ((SensorDevice) currentDevice).getLuxMutation();
                datas = new ArrayList<>();
                // Builds 91 options, "10" through "100", so a value's index is the value minus 10.
                // For example, "35" is at index 25.
                for (int i = 10; i <= 100; i++) {
                    datas.add(String.valueOf(i));
                }
                currentIndex = 100;
                if (!TextUtils.isEmpty(luxMutation)) {
                    // luxMutation must be a plain decimal integer here, because Integer.parseInt
                    // throws NumberFormatException on anything else.
                    currentIndex = Integer.parseInt(luxMutation) - 10;
                }
                initChooseBottomDlg(datas, "Lux", currentIndex, "000", "set_lux_threshold");
                break;

            case R.id.fedb_rl_countdown:    //倒计时
                // A countdown needs the device both online and switched on. The online flag is
                // handed to the tip, so it is false when offline and true when the device is only
                // switched off.
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                int type = -1;
                // Maps the zigbee type to a group code. Types not listed stay at -1 and fall to
                // the default branch, so the tap does nothing.
                switch (currentDevice.getZigbeeTypeEnum()) {
                    case "AirConditioning":
                        type = 0;
                        break;
                    case "TemperatureController":
                        type = 1;
                        break;
                    case "WallSocket":
                        type = 2;
                        break;
                    case "PortableSocket1":
                        type = 3;
                        break;
                    case "PortableSocket2":
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0: //空调
                    case 1: //温控器
                        // Air conditioners and temperature controllers may start a countdown only
                        // when no close timer is set. That means airConditioning is null or its
                        // closeTime is empty. Otherwise the hint dialog is shown instead.
                        if (currentDevice.airConditioning == null ||
                                TextUtils.isEmpty(currentDevice.airConditioning.closeTime)) {    //关闭定时为空可以继续
                            showBottomSheet(true);
                        } else {
                            initHintDialog(currentDevice.getZigbeeTypeEnum(), false);
                        }
                        break;
                    case 2: //墙壁插座
                    case 3: //便携插座1
                    case 4: //便携插座2
                        // getActivity() is null while the fragment is detached. The tap is then
                        // dropped rather than casting null.
                        if (getActivity() == null) return;
                        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                        // For sockets, any enabled timing task or countdown blocks a new
                        // countdown. The task list comes from the hosting EditDeviceActivity, and
                        // the cast assumes that host.
                        if (OutletManagerImpl.get().isTimingEnable(activity.timingTaskBeanList) ||
                                OutletManagerImpl.get().isCountdownEnable(activity.timingTaskBeanList)) {
                            initHintDialog(currentDevice.getZigbeeTypeEnum(), false);
                        } else {
                            showBottomSheet(false);
                        }
                        break;
                    default:    //其它
                        break;
                }
                break;

            case R.id.fedb_rl_button_countdown:    //按键倒计时
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                if (getActivity() == null) return;
                EditDeviceActivity activity2 = (EditDeviceActivity) getActivity();
                // Unlike the socket countdown above, only an enabled countdown blocks this. An
                // enabled timing task does not. The existing countdown bean is passed on so the
                // next screen starts from it.
                if (OutletManagerImpl.get().isCountdownEnable(activity2.timingTaskBeanList)) {
                    initHintDialog(currentDevice.getZigbeeTypeEnum(), true);
                } else {
                    Intent intent = new Intent(mContext, ChooseButtonCountdownActivity.class);
                    intent.putExtra("const_param0", OutletManagerImpl.get().getCountdownBean(activity2.timingTaskBeanList));
                    intent.putExtra("const_param1", currentDevice.getZigbeeTypeEnum());
                    intent.putExtra("const_param2", currentDevice.getDeviceId());   //按键
                    // Request code 107 is shared by both countdown screens and the outlet light
                    // screen.
                    startActivityForResult(intent, 107);
                }
                break;

            case R.id.fedb_rl_countdown2:  //倒计时
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent intent4 = new Intent(mContext, ChooseCountdownActivity.class);
                // This row assumes currentDevice is an OutletDevice, and the cast throws
                // ClassCastException for any other type.
                intent4.putExtra("const_param0", ((OutletDevice) currentDevice).getCountdownTime());
                intent4.putExtra("const_param1", currentDevice.getZigbeeTypeEnum());    //插座
                intent4.putExtra("const_param2", currentDevice.getDeviceId());  //插座
                startActivityForResult(intent4, 107);
                break;

            case R.id.btnDelete:
                // The logic-group check runs first, so a logic group always gets the dissolve
                // dialog even when it would also match the later branches.
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                    showDisLightGroupDialog();
                } else if (currentDevice instanceof Gateway) {
                    mBottomGatawaySheetDialog.show();
                } else {
                    showDeleteDialog();
                }
                break;

            case R.id.fedb_rl_signal_detection: //转信号检测
                startActivity(new Intent(mContext, SignalDetectionActivity.class));
                break;

            case R.id.fedb_rl_alarm_duration: //报警时长

                break;

            case R.id.addToActiveLayout://主动上报
                // While the switch is visible, the row is driven by the switch itself, so a tap on
                // the row opens nothing.
                if (addToActiveSwitch.getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AddToActiveActivity.class);
                intent.putExtra("device_id", currentDevice.getDeviceId());
                intent.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivity(intent);
                break;
            case R.id.devicePositionLayout://移动位置
                // A hidden arrow marks a device whose position cannot be changed here.
                if (ivArrowPosition.getVisibility() == View.GONE) {
                    return;
                }
                Intent intentMoveDevice = new Intent(getActivity(), MoveDeviceRoomActivity.class);
                intentMoveDevice.putExtra("is_moving_controller", false);
                // A non-empty selectId overrides the device's parent room and must parse as an
                // integer.
                intentMoveDevice.putExtra("room_id", TextUtils.isEmpty(selectId) ? currentDevice.getDeviceParentRoomId() : Integer.parseInt(selectId));
                intentMoveDevice.putExtra("device_id", currentDevice.getDeviceId());
                intentMoveDevice.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivityForResult(intentMoveDevice, 103);
                break;
            case R.id.belongSmartLayout://查看所属智慧开关
                // The screen opens only when the device belongs to at least one smart switch. The
                // device id must parse as an integer.
                if (currentDevice.getBelongSmartCount() > 0) {
                    Intent belongIntent = new Intent(getActivity(), ViewDeviceBelongingSmartActivity.class);
                    belongIntent.putExtra("endpoint_id", Integer.parseInt(currentDevice.getDeviceId()));
                    startActivity(belongIntent);
                }
                break;
            case R.id.itemCreateGroup://创建灯光群组
                Class<?> aClass = CreateNewLightGroupActivity.class;
                if (TextUtils.equals("ColorTempLight", currentDevice.getZigbeeTypeEnum()) || TextUtils.equals("RgbCw", currentDevice.getZigbeeTypeEnum())) {
                    aClass = CreateLightGroupActivity.class;
                }
                // Template ids 1 to 4 use the light-group screen chosen above:
                // CreateLightGroupActivity for ColorTempLight and RgbCw,
                // CreateNewLightGroupActivity otherwise. Any other id opens DeviceGroupActivity.
                Class<?> aClass1 = currentDevice.groupTemplateId == 1 || currentDevice.groupTemplateId == 2
                        || currentDevice.groupTemplateId == 3 || currentDevice.groupTemplateId == 4 ? aClass : DeviceGroupActivity.class;
                Intent intent5 = new Intent(getContext(), aClass1);
                intent5.putExtra("device_id", currentDevice.getDeviceId());
                intent5.putExtra("device_type", currentDevice.getDataTypeEnum());
                // A null template id is sent as -1.
                intent5.putExtra("const_param3", currentDevice.groupTemplateId == null ? -1 : currentDevice.groupTemplateId);//模板id
                // A logic group opens the group screen in update mode, prefilled with its current
                // name and room.
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) { //判断该设备是否为逻辑群组
                    intent5.putExtra("from_activity", "UPDATE");
                    intent5.putExtra("DEVICE_NAME", currentDevice.getName());
                    intent5.putExtra("room_id", currentDevice.getRoomId());
                }

                startActivity(intent5);
                break;
            case R.id.itemChildMode://儿童模式
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent6 = new Intent(getActivity(), ChildrenModeActivity.class);
                intent6.putExtra("CHILD_MODE", curChildMode);
                intent6.putExtra("const_param1", currentDevice);
                startActivityForResult(intent6, 106);
                break;
            case R.id.itemAutoCalibration:
                if (!currentDevice.isOnline()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent intent7 = new Intent(getActivity(), AutoCalbrationActivity.class);
                intent7.putExtra("device_id", currentDevice.getDeviceId());
                startActivity(intent7);
                break;
            case R.id.rlAuthManage://授权管理
                Intent authIntent = new Intent(getActivity(), AuthorManageActivity.class);
                authIntent.putExtra("if_admin", currentDevice.isIfAdmin());
                startActivity(authIntent);
                break;
            case R.id.fedb_rl_manager_devices:
                break;
            case R.id.fedb_rl_manager_rooms:
                getRoomList();
                break;
            case R.id.fedb_rl_outlet_light:
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent intent8 = new Intent(mContext, LightSettingActivity.class);
                intent8.putExtra("const_param0", currentDevice);
                startActivityForResult(intent8, 107);

                break;

            case R.id.fedb_rl_light_status:    //灯光配置

                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent222 = new Intent(mContext, LightStatusActivity.class);
                intent222.putExtra("const_param0", currentDevice);
                startActivity(intent222);

                break;

            case R.id.fedb_rl_lamplight:    //背光亮度设置
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent123 = new Intent(mContext, LamplightSettingActivity.class);
                intent123.putExtra("const_param0", currentDevice);
                startActivity(intent123);
                break;

            case R.id.fedb_rl_trip_recorder:  //跳闸记录

                break;

            case R.id.itemDeviceName:
                initSheetDialog();

                nameEt.setText(itemDeviceName.getContent());
                int length = itemDeviceName.getContent().length();
                // Places the cursor at the end of the name, capped at maxNameLength. For example,
                // a 25-character name puts it at 20, and a 12-character name puts it at 12.
                nameEt.setSelection(length > maxNameLength ? maxNameLength : length);
                break;
            case R.id.itemResidenceName:
                initResiNameSheetDialog();

                nameEt.setText(itemResidenceName.getContent());
                int lengthR = itemResidenceName.getContent().length();
                nameEt.setSelection(lengthR > maxNameLength ? maxNameLength : lengthR);
                break;
            case R.id.itemUpdateControl:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent9 = new Intent(getContext(), CustomControlActivity.class);
                InfraredDeviceBean infraredDeviceBean = new InfraredDeviceBean();
                infraredDeviceBean.typeName = currentDevice.getName();//控制的是用户自定义的设备名称
                intent9.putExtra("const_param0", infraredDeviceBean);//控制器的信息
                intent9.putExtra("const_param2", currentDevice.getDeviceParentRoomName());
                intent9.putExtra("const_param3", currentDevice.getDeviceMac());//控制器的MAC地址
                intent9.putExtra("const_param4", currentDevice.getDeviceId());//控制器的节点

                // The code library URL extra is added only when the attribute list exists.
                // Otherwise const_param5 is absent from the intent.
                if(currentDevice.deviceAttributeValueVoList!=null){
                    intent9.putExtra("const_param5", currentDevice.deviceAttributeValueVoList.codeLibUrl);//码库url
                }
                intent9.putExtra("const_param6", currentDevice.getName());//用户自定义名称
                startActivity(intent9);
                break;
            case R.id.itemDirection:
                if (!currentDevice.isOnline()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                initDialog();
                break;
            default:
                break;
        }
    }

}
