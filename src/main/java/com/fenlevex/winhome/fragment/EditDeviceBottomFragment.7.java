package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.dialog.ChooseRoomsDialog;
import com.fenlevex.winhome.dialog.ChooseRoomsDialogV2;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.DeviceItem;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Bottom part of the device edit screen: countdown and timing labels, the time wheel sheet, the
 * child mode switch, gateway unbinding and room selection.
 */
public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {


        /**
         * The tag is the activity's class name, so this fragment's logs appear under the
         * activity's tag.
         */
        private final String TAG = EditDeviceActivity.class.getSimpleName();
    private boolean isMeManual = false;
    private Device currentDevice;

    DeviceItem itemChildMode;

    TextView fedb_tv_countdown;

    TextView fedb_tv_outlet_light;

    //倒计时相关----------------------------------
    private CountDownTimer timer;


    /**
     * Socket types (2, 3, 4) reload timing here, while air conditioning and temperature controller
     * (0, 1) ask the host activity for fresh device detail. Any other type leaves outletType at -1
     * and only the light text is reset.
     */
    public void refreshCountDown() {
        if (fedb_tv_outlet_light == null || currentDevice == null) {
            return;
        }
        resetOutletLightText();
        int outletType = -1;
        String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
        switch (zigbeeTypeEnum){
            case "PortableSocket1":
                outletType = 3;
                break;
            case "PortableSocket2":
                outletType = 4;
                break;
            case "WallSocket":
                outletType = 2;
                break;
            case "TemperatureController":
                outletType = 1;
                break;
            case "AirConditioning":
                outletType = 0;
                break;
        }
        // The mContext check keeps this from running when the fragment is hosted by another
        // activity.
        if (outletType == 0 || outletType == 1) {
            if (mContext != null && mContext instanceof EditDeviceActivity) {
                ((EditDeviceActivity) mContext).getDeviceDetail();
            }
        } else if (outletType == 2 || outletType == 3 || outletType == 4) {
            checkTiming();
        }
    }

    /**
     * Replaces the current device before the countdown restarts, so the countdown is built from
     * the new device.
     */
    public void refreshCountDown(Device device) {
        this.currentDevice = device;
        startCountDown();
        dismissDeviceUpgradeDialog(device);
    }

    public void refreshData(SensorDevice device) {
        this.currentDevice = device;
        startCountDown();
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * 取消定时关闭
     *
     */
    private void deleteOutletTimedClose(Integer outletPosition) {
        // The progress dialog is dismissed on success, error and failure alike, so it never stays
        // on screen.
        showProgressDlg();
        OutletManagerImpl.get().scheduleTaskDisable(
                outletPosition,
                new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        disProgressDlg();
                        stopAndRefreshCountdown();
                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);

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
     * 空调关闭定时-倒计时关闭
     */
    private void deleteAirConditioningTimedClose() {
        // getDeviceId must hold a decimal long. Otherwise parseLong throws before any request is
        // sent. No progress dialog is shown for this call.
        NetworkManager.deleteAirConditioningTimedClose(
                Long.parseLong(currentDevice.getDeviceId()),
                new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);

                        stopAndRefreshCountdown();

                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);
                    }
                });
    }


    private CountDownTimer buttonCountdownTimer;


    /**
     * Both timers are cancelled before the label is reset, so a pending tick cannot overwrite the
     * reset text. If fedb_tv_countdown is null, only the timers are stopped.
     */
    public void stopAndRefreshCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        Log.e(TAG, "stopAndRefreshCountdown: -------:timer:" + timer + "------fedb_tv_countdown:" + fedb_tv_countdown);
        if (fedb_tv_countdown != null) {
            int outletType = -1;
            String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
            switch (zigbeeTypeEnum){
                case "PortableSocket1":
                    outletType = 3;
                    break;
                case "PortableSocket2":
                    outletType = 4;
                    break;
                case "WallSocket":
                    outletType = 2;
                    break;
                case "TemperatureController":
                    outletType = 1;
                    break;
                case "AirConditioning":
                    outletType = 0;
                    break;
            }
            // For types 0 and 1, refreshCountDown already asks the activity for device detail. The
            // label then goes back to the countdown hint.
            if (outletType == 0 || outletType == 1) {

                refreshCountDown();
                fedb_tv_countdown.setText(mContext.getResources().getString(R.string.countdown_hint) );

            } else if (outletType == 2 || outletType == 3 || outletType == 4) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
                fedb_tv_countdown.setText(mContext.getResources().getString(R.string.timing_setting) );
            }

        }
    }


    //子模式开关相关----------------------------------
    public void refreshChildMode(boolean childMode) {
        if (isMeManual) {
            isMeManual = false;
        } else {
            itemChildMode.getSwitchMode().setChecked(childMode);
        }
    }

    //倒计时或定时时间选择

    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;
    private BottomSheetDialog mTimerBottomSheetDialog;
    private BottomSheetDialog mBottomGatawaySheetDialog;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private List<String> hours;
    private List<String> minutes;
    private List<String> seconds;
    private Context mContext;
    private JgNotifDialog dialog;
    private boolean isCountDown;
    private TextView ctbs_tv_hour_unit;
    private TextView ctbs_tv_minute_unit;


    /**
     * hours and minutes must be filled before this runs, because they become the wheel entries.
     * The sheet cannot be cancelled by back or an outside touch, so only the cancel and confirm
     * buttons close it.
     */
    private void initTimerBottomSheet() {
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        mTimerBottomSheetDialog = new BottomSheetDialog(mContext);
        mTimerBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
        mTimerBottomSheetDialog.setCancelable(false);
        mTimerBottomSheetDialog.setCanceledOnTouchOutside(false);

        hourWheel = mTimerBottomSheetDialog.findViewById(R.id.hourWheel);
        minuteWheel = mTimerBottomSheetDialog.findViewById(R.id.minuteWheel);

        TextView bottomSheetCancelTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView bottomSheetConfirmTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);

        ctbs_tv_hour_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_hour_unit);
        ctbs_tv_minute_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_minute_unit);

        Log.e(TAG, "initTimerBottomSheet---------------------------------: ");

        // If any view is missing, the wheels keep no entries and no listeners, and the buttons do
        // nothing.
        if (hourWheel == null || minuteWheel == null || bottomSheetCancelTv == null || bottomSheetConfirmTv == null)
            return;

        Log.e(TAG, "initTimerBottomSheet--------------------------setEntries-------: ");
        hourWheel.setEntries(hours);
        hourWheel.setOnWheelChangedListener(this);

        minuteWheel.setEntries(minutes);
        minuteWheel.setOnWheelChangedListener(this);

        refreshWheels(false);

        bottomSheetCancelTv.setOnClickListener(this);
        bottomSheetConfirmTv.setOnClickListener(this);
    }


    /**
     * 开启倒计时，默认0点1分
     * 开关门自动关闭，默认当前时间
     */
    private void refreshWheels(boolean countDownOrAutoClose) {
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentIndex(countDownOrAutoClose ? 0 : selectedHour);
        minuteWheel.setCurrentIndex(countDownOrAutoClose ? 1 : selectedMinute);
    }


    /**
     * 开关门自动关闭，默认当前时间
     */
    private void refreshWheelsForAutoCloseDoor() {
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentIndex(selectedHour);
        minuteWheel.setCurrentIndex(selectedMinute);
    }


    /**
     * isCountDown is stored so the confirm handler knows which mode the sheet was opened in.
     */
    private void showBottomDialog(boolean isCountDown) {
        this.isCountDown = isCountDown;
        ctbs_tv_hour_unit.setText(getString(R.string.timer_hour));
        ctbs_tv_minute_unit.setText(getString(R.string.timer_minute));
        refreshWheels(isCountDown);
        mTimerBottomSheetDialog.show();

    }

    /**
     * The same two wheels are reused as minutes and seconds. The left wheel gets the minutes list
     * and the right wheel gets the seconds list, and the unit labels are changed to match.
     */
    private void showBottomDialogForAutoCloseDoor() {
        ctbs_tv_hour_unit.setText(getString(R.string.timer_minute));
        ctbs_tv_minute_unit.setText("秒");
        hourWheel.setEntries(minutes);
        minuteWheel.setEntries(seconds);
        refreshWheelsForAutoCloseDoor();
        mTimerBottomSheetDialog.show();
    }


    private int tempSelectedHour;
    private int tempSelectedMinute;

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        switch ((String) view.getTag()) {
            case "hour_wheel":
                tempSelectedHour = Integer.parseInt(view.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: hour_wheel--" + tempSelectedHour);
                break;
            case "minute_wheel":
                tempSelectedMinute = Integer.parseInt(view.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: minute_wheel--" + tempSelectedMinute);
                break;
        }
    }


    /**
     * 回到编辑界面时，刷新子模式开关
     */
    public void visible() {
        if (itemChildMode != null && currentDevice != null) {
            try {
                // Only AirConditioning carries a child mode flag. Other device types leave the
                // switch untouched.
                if(currentDevice instanceof AirConditioning) {
                    itemChildMode.getSwitchMode().setChecked(((AirConditioning) currentDevice).isChildMode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The reason sheet is dismissed before the confirm dialog opens. reason is one of the codes
     * sent by the reason sheet: BROKEN, CHANGE_ADMIN or OTHER.
     */
    private void unbindGateway(String reason) {
        mBottomGatawaySheetDialog.dismiss();
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.show();
        dialog.setCancelable(false);
        dialog.init(getString(R.string.unbind_gateway), getString(R.string.unbind_gateway_content), "",
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void cancelClicked() {

                    }

                    @Override
                    public void confirmClicked() {
                        NetworkManager.unbindGateway(currentDevice.getDataTypeEnum(),
                                currentDevice.getDeviceId(), reason, new NetworkManager.ApiCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // Once the device is unbound, the edit screen has nothing
                                        // left to show, so the host activity is closed.
                                        getActivity().finish();
                                    }
                                    @Override
                                    public void onError(String errorType, String error) {
                                        ToastUtils.showToast(error);
                                    }
                                });
                    }
                });
        dialog.setCancelAndConfirmStr(getResources().getString(R.string.cancel), getResources().getString(R.string.unbind));
        dialog.setCancelAndConfirmColor(R.color.white_50p, R.color.red_bgWhite);
    }

    private void initGatewayBottomSheet() {
        mBottomGatawaySheetDialog = new BottomSheetDialog(mContext);
        mBottomGatawaySheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
        // The default sheet container is made transparent, so only the content layout's own
        // background is visible.
        mBottomGatawaySheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mBottomGatawaySheetDialog.setCancelable(false);
        mBottomGatawaySheetDialog.setCanceledOnTouchOutside(false);

        RelativeLayout cancelLayout = mBottomGatawaySheetDialog.findViewById(R.id.cancelLayout);
        RelativeLayout firstChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.firstChoiceLayout);
        RelativeLayout secondChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.secondChoiceLayout);
        RelativeLayout thirdChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.thirdChoiceLayout);

        TextView firstChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.firstChoiceTv);
        if (firstChoiceTv != null)
            firstChoiceTv.setText(R.string.broken);

        TextView secondChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.secondChoiceTv);
        if (secondChoiceTv != null)
            secondChoiceTv.setText(R.string.owner_changed);

        TextView thirdChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.thirdChoiceTv);
        if (thirdChoiceTv != null)
            thirdChoiceTv.setText(R.string.other_reasons);

        TextView titleTv = mBottomGatawaySheetDialog.findViewById(R.id.titleTv);
        titleTv.setText(R.string.why_you_wanna_unbind);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancelLayout:
                        mBottomGatawaySheetDialog.dismiss();
                        break;
                    case R.id.firstChoiceLayout:
                        unbindGateway("BROKEN");
                        break;
                    case R.id.secondChoiceLayout:
                        unbindGateway("CHANGE_ADMIN");
                        break;
                    case R.id.thirdChoiceLayout:
                        unbindGateway("OTHER");
                        break;
                }
            }
        };

        // The listeners are attached only when all four rows are found. Otherwise no row responds
        // to taps.
        if (firstChoiceLayout == null || secondChoiceLayout == null || thirdChoiceLayout == null || cancelLayout == null)
            return;
        firstChoiceLayout.setOnClickListener(onClickListener);
        secondChoiceLayout.setOnClickListener(onClickListener);
        thirdChoiceLayout.setOnClickListener(onClickListener);
        cancelLayout.setOnClickListener(onClickListener);
    }


    //-----------房间选择--------------
    private List<RoomBean> roomBeans = new ArrayList<>();
    private ChooseRoomsDialog  roomsDialog;



    /**
     * 判断是否需要勾选当前房间
     */
    private boolean isRoomCheck(Room room) {
        boolean isCheck = false;
        if (roomBeans != null && roomBeans.size() > 0) {
            for (int i = 0; i < roomBeans.size(); i++) {
                RoomBean bean = roomBeans.get(i);
                if (room.id != null && room.id.equals(bean.id)) {
                    if (bean.ifSelect != null && bean.ifSelect == 1) {
                        isCheck = true;
                        break;
                    }
                }
            }
        }
        return isCheck;
    }

    private List<Room> roomControls = new ArrayList<>();
    /**
     * Builds one flat list for the dialog. Unless the device is single room ("one"), it starts
     * with a "全部房间" entry with id -1. Each area header is followed by its rooms, and a header is
     * checked when all its rooms are. Example: area A with selected rooms r1 and r2 gives [全部房间,
     * A, r1, r2], all checked.
     */
    private void areaAndRoomList(Integer deviceFamilyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, deviceFamilyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                disProgressDlg();
                roomControls.clear();
                if (areas != null && areas.size() > 0) {
                    if (!TextUtils.equals("one", currentDevice.ifPartRoomEnum)) {
                        roomControls.add(new Room("全部房间", -1));
                    }
                    for (int i = 0; i < areas.size(); i++) {
                        Area area = areas.get(i);
                        if (area != null) {
                            Room areaRoom = new Room(area.name, area.id, true);
                            roomControls.add(areaRoom);
                            if (area.roomVoList != null && area.roomVoList.size() > 0) {
                                boolean isAllRoom_Selected = true;
                                for (int j = 0; j < area.roomVoList.size(); j++) {
                                    Room room = area.roomVoList.get(j);
                                    room.isCheck = isRoomCheck(room);
                                    room.areaId = area.id;
                                    roomControls.add(room);
                                    if (!room.isCheck) {
                                        isAllRoom_Selected = false;
                                    }
                                }
                                areaRoom.isCheck = isAllRoom_Selected;
                            }
                        }
                    }
                }
                boolean isAllDevice_Selected = true;
                // Index 0 is skipped as the "all" entry. If every later entry is checked, only
                // index 0 stays checked, so the example above ends as [全部房间 checked, A, r1, r2
                // unchecked]. A list holding only the first entry also counts as all selected.
                for (int i = 1; i < roomControls.size(); i++) {
                    Room room = roomControls.get(i);
                    if (!room.isCheck) {
                        isAllDevice_Selected = false;
                        break;
                    }
                }
                // 全部选中时只勾选第一项
                if (isAllDevice_Selected && roomControls.size() > 0) {
                    for (int i = 1; i < roomControls.size(); i++) {
                        roomControls.get(i).isCheck = false;
                    }
                    roomControls.get(0).isCheck = true;
                }
                showDialogV2(roomControls);
            }

            @Override
            public void onError(String errorType, String error) {
                super.onError(errorType, error);
                disProgressDlg();
                showShortToast(error);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 获取房间列表
     */
    private void getRoomList() {
        // roomBeans must be filled before areaAndRoomList runs, because isRoomCheck reads it to
        // mark rooms. The "全部房间" entry is added only when the server returns at least one room.
        showProgressDlg();
        P1SManagerImpl.get().roomListByDevice(currentDevice.getDeviceId(),
                currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<List<RoomBean>>() {
                    @Override
                    public void onSuccess(List<RoomBean> roomBeanList) {
                        super.onSuccess(roomBeanList);

                        roomBeans.clear();
                        if (roomBeanList != null && roomBeanList.size() > 0) {
                            roomBeans.add(new RoomBean("全部房间", -1));
                            for (int i = 0; i < roomBeanList.size(); i++) {
                                RoomBean roomBean = roomBeanList.get(i);
                                if (roomBean.ifSelect != null && roomBean.ifSelect == 1) {
                                    roomBean.isChecked = true;
                                }
                                roomBeans.add(roomBean);
                            }
                        }
                        // The progress dialog is not dismissed on success here. areaAndRoomList
                        // shows it again and dismisses it when its own request ends.
                        areaAndRoomList(ConfigService.getInstance().getFamilyId());
                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);
                        // 为了不让[转圈动画]一直显示
                        disProgressDlg();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<RoomBean>>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    /**
     * The dialog and its listener are created once and reused. The room list is set after show()
     * on every call.
     */
    private void showDialog(List<RoomBean> roomBeans) {
        if (roomsDialog == null) {
            roomsDialog = new ChooseRoomsDialog(mContext, R.style.dialog);
            roomsDialog.setOnChooseRoomListener(new ChooseRoomsDialog.OnChooseRoomListener() {
                @Override
                public void onChoose(List<RoomBean> list) {
                    deviceUserCtrlRoomByDataIdAndDataType(list);
                }
            });
        }
        roomsDialog.show();
        roomsDialog.setRoomList(roomBeans);
    }

    private ChooseRoomsDialogV2 roomsDialogV2;
    private void showDialogV2(List<Room> rooms) {
        if (roomsDialogV2 == null) {
            roomsDialogV2 = new ChooseRoomsDialogV2(mContext, R.style.dialog);
            roomsDialogV2.setOnChooseRoomListener(new ChooseRoomsDialogV2.OnChooseRoomListener() {
                @Override
                public void onChoose(List<Room> list) {
                    deviceUserCtrlRoomByDataIdAndDataTypeV2(list);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        roomsDialogV2.show();
        // The second argument tells the dialog the device belongs to a single room, which matches
        // the missing "all" entry in the list.
        roomsDialogV2.setRoomList(rooms, TextUtils.equals("one", currentDevice.ifPartRoomEnum));
    }

}
