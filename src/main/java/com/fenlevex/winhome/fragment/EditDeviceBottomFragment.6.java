package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.CountDownBean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.LockVoiceSucEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateDeviceBody;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.DeviceItem;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;
import java.util.Calendar;

import retrofit2.Call;

public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener{

    /**
     * Log lines from this fragment appear under the activity's class name.
     */
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    private Context mContext;
    private TextView inputIndicatorTv;
    private int maxNameLength = 20;
    private EditText nameEt;
    private BottomSheetDialog mBottomSheetDialog;
    private EditNameBottomDialog editNameBottomDialog;
    private Device currentDevice;
    DeviceItem itemDeviceName;
    DeviceItem itemResidenceName;
    Switch tgbVoiceSwitch;
    private boolean isCountDown;

    private boolean firstInit = true;



    private void requestOperateEndPoint(final boolean isOpen) {
        String index = "0";
        String valueId = "soundOnOff";
        // The request sends "1" to turn the lock sound on and "0" to turn it off.
        String type = isOpen ? "1" : "0";
        String pointId = ConfigService.getInstance().getHxjPointId();
        String operate = "";
        WifiLockManagerImpl.getInstance().operateEndPoint(index, valueId, type, pointId, operate, new NetworkManager.ApiCallback<Object>() {
            // One event object is shared by all three callbacks. Each callback sets success before
            // passing it on.
            LockVoiceSucEvent mLockVoiceSucEvent = new LockVoiceSucEvent();
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                mLockVoiceSucEvent.success = true;
                requestWifiLock(mLockVoiceSucEvent);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                mLockVoiceSucEvent.success = false;
                requestWifiLock(mLockVoiceSucEvent);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                mLockVoiceSucEvent.success = false;
                requestWifiLock(mLockVoiceSucEvent);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestWifiLock(LockVoiceSucEvent event){
        if(event.success){
            // Success path. The stored toggle already holds the new state, so it picks the message
            // without changing anything.
            boolean open = ConfigService.getInstance().getLockVoiceToggle();
            String status;
            if(!open){
                status = "声音已关闭";
            }else{
                status = "声音已开启";
            }
            NotificationManagerImpl.getInstance().showCenterNotification(status, "声音开关成员意见要统一哦");
            return;
        }
        // Failure path. The stored toggle is expected to already hold the requested state, so
        // inverting it here restores the value from before the tap.
        boolean ret = ConfigService.getInstance().getLockVoiceToggle();
        ret = !ret;
        ConfigService.getInstance().setLockVoiceToggle(ret);
        // Raised before setChecked, because Switch.setChecked fires any registered checked-change
        // listener when the state actually changes, and that listener must see the flag.
        firstInit = true;
        tgbVoiceSwitch.setChecked(ret);

    }



    /**
     * Every call builds a new dialog and overwrites the nameEt and inputIndicatorTv fields. The
     * click handlers read those fields when clicked, so they always act on the most recent
     * dialog's views.
     */
    private void initSheetDialog(){
        View contentView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name,null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(), R.style.BottomSheetEdit,true);
        editNameBottomDialog.setContentView(contentView);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = (TextView) contentView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String deviceName = nameEt.getText().toString().trim();
                // The length is checked after trimming, and text that is only spaces counts as
                // empty. The LengthFilter already stops input past maxNameLength, so the second
                // test only repeats that limit.
                if(TextUtils.isEmpty(deviceName) || deviceName.length() > maxNameLength){
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                //修改设备名称
                UpdateDeviceBody body = new UpdateDeviceBody();
                body.dataId = currentDevice.getDeviceId();
                body.dataTypeEnum = currentDevice.getDataTypeEnum();
                body.deviceName = deviceName;
                final String finalDeviceName = deviceName;
                NetworkManager.updateDevice(body, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // currentDevice takes the new name only when both views exist. The local
                        // update below runs either way, after the server has accepted the change.
                        if(itemDeviceName != null && nameEt != null){
                            itemDeviceName.setContent(nameEt.getText().toString().trim());
                            currentDevice.setName(finalDeviceName);
                        }
                        //本地更新
                        DeviceManagerImpl.getInstance().updateDevice(currentDevice,false,true);
                        editNameBottomDialog.dismiss();
                        setH5ResultData();
                    }

                    // Only onError shows a message. Both outcomes leave the dialog open so the
                    // user can retry.
                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        });
        inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        nameEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows current/max, for example "5/20". It is first filled on the
                // first text change, not when the dialog opens.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(charSequence.length()), String.valueOf(maxNameLength)));
                // The clear icon stays INVISIBLE rather than GONE, so the layout does not shift as
                // text appears.
                if(charSequence.toString().length() > 0){
                    clearIv.setVisibility(View.VISIBLE);
                }else{
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Cancel on outside touch is turned off after show(), so only the cancel and confirm
        // buttons close the sheet.
        editNameBottomDialog.show();
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    private void initResiNameSheetDialog() {
        View contentView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name,null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(), R.style.BottomSheetEdit,true);
        editNameBottomDialog.setContentView(contentView);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = (TextView) contentView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String residenceName = nameEt.getText().toString().trim();
                // The residence name limit of 12 is written here, in the LengthFilter and in the
                // counter text. All three must change together. The error text is the same one
                // used for device names.
                if(TextUtils.isEmpty(residenceName) || residenceName.length() > 12){
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                //修改府邸名称
                NetworkManager.houseNameSet(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), residenceName, new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        // The row shows the trimmed field text read at response time, not the
                        // value that was sent.
                        itemResidenceName.setContent(nameEt.getText().toString().trim());
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            }
        });
        inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        nameEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(charSequence.length()), String.valueOf(12)));
                if(charSequence.toString().length() > 0){
                    clearIv.setVisibility(View.VISIBLE);
                }else{
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((TextView) contentView.findViewById(R.id.titleTv)).setText("修改府邸名称");
        editNameBottomDialog.show();
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing when the view's layout params are not MarginLayoutParams, which includes null
     * params.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private int tempSelectedHour;
    private int tempSelectedMinute;
    private BottomSheetDialog mTimerBottomSheetDialog;

    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;

    private int selectedHour = 0;
    private int selectedMinute = 0;

    private void showBottomSheet(boolean isCountDown) {

        // The sheet is built only once. The choice labels come from the isCountDown argument on
        // that first call, and later calls reuse them. The argument shadows the field and never
        // sets it.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(mContext);
            mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
            mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            // The sheet can only be closed through its own buttons. Back presses and outside taps
            // are ignored.
            mBottomSheetDialog.setCancelable(false);
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            View cancel = mBottomSheetDialog.findViewById(R.id.titleLayout);
            cancel.setVisibility(View.GONE);
            //取消布局
            RelativeLayout cancelLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.cancelLayout);
            //选择布局
            RelativeLayout firstChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
            RelativeLayout secondChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
            View thirdChoiceLayout = mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);
            thirdChoiceLayout.setVisibility(View.GONE);

            TextView cancelTv = (TextView) mBottomSheetDialog.findViewById(R.id.cancelTv);
            cancelTv.setTextColor(mContext.getResources().getColor(R.color.color_959495));

            TextView firstChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
            firstChoiceTv.setText(getString(isCountDown ? R.string.countdown_off : R.string.countdown_off_new_wind));
            TextView secondChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
            secondChoiceTv.setText(getString(isCountDown ? R.string.timing_off : R.string.timing_off_new_wind));

            // The listeners are attached only if all three layouts were found. Otherwise the sheet
            // shows with no working buttons.
            if (cancelLayout != null && firstChoiceLayout != null && secondChoiceLayout != null) {
                firstChoiceLayout.setOnClickListener(this);
                secondChoiceLayout.setOnClickListener(this);
                cancelLayout.setOnClickListener(this);
            }
        }
        mBottomSheetDialog.show();
    }

    private void showDisLightGroupDialog() {
        CommonDialog tipDialog = new CommonDialog(this.getContext());
        tipDialog.show();
        tipDialog.setCancelable(false);
        tipDialog.init(getString(R.string.reminder), "解散灯组后，设备将被重新放置于列表，确定要解散灯组吗",
                "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        deleteDevice(true);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A local copy of the field, used by the dismiss checks below.
        BottomSheetDialog mBottomSheetDialog = this.mBottomSheetDialog;
        switch (view.getId()) {

            case R.id.firstChoiceLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }

                showBottomDialog(true);

                break;
            case R.id.secondChoiceLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                showBottomDialog(false);
                break;
            case R.id.cancelLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                break;
            case R.id.bottomSheetCancelTv:
                // Cancel and confirm are ignored while either wheel is still moving, so the temp
                // hour and minute are never committed mid-scroll.
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {
                    mTimerBottomSheetDialog.dismiss();
                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }

                break;
            case R.id.bottomSheetConfirmTv:
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {
                    // Only here do the temp wheel values become the selected values that the
                    // schedule calculations read.
                    selectedHour = tempSelectedHour;
                    selectedMinute = tempSelectedMinute;
                    Log.e(TAG, "onClick: " + selectedHour + ":" + selectedMinute);

                    int deviceType = -1;
                    String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
                    // A switch on a String throws NullPointerException when the enum is null. Any
                    // unlisted type leaves deviceType at -1, so nothing is sent and the timer
                    // sheet stays open.
                    switch (zigbeeTypeEnum) {
                        case "AirConditioning":
                            deviceType = 0;
                            break;
                        case "TemperatureController":
                            deviceType = 1;
                            break;
                        case "WallSocket":
                            deviceType = 2;
                            break;
                        case "PortableSocket1":
                            deviceType = 3;
                            break;
                        case "PortableSocket2":
                            deviceType = 4;
                            break;
                        case "MFC":
                            deviceType = 5;
                            break;
                    }
                    switch (deviceType) {
                        case 0:
                        case 1:
                            endpointOperateAirConditioningTimedClose();
                            break;
                        case 2:
                        case 3:
                        case 4:

                            // Wall and portable sockets go through the outlet schedule, which
                            // takes minutes from now. Air conditioning and thermostats instead
                            // send a minute-of-day value.
                            scheduleTaskAdd(currentDevice.getDeviceId());
                            break;
                        // For MFC, only the chosen values are shown. No request is made.
                        case 5:
                            ToastUtils.showToast("A:" + selectedHour + "B:" + selectedMinute);
                            break;
                    }

                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }


                break;

        }
    }

    /**
     * The value is sent as minutes. On success the timer sheet closes and the countdown is
     * refreshed. On error the sheet stays open.
     */
    private void scheduleTaskAdd(String deviceId) {
        // A device id that is not numeric leaves plugId at -1, and the request is still sent with
        // that value.
        int plugId = -1;
        try {
            plugId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int second;
        if (isCountDown) {
            // In countdown mode the value is the chosen duration in minutes, not seconds. For
            // example, 1:30 gives 90. A zero duration is rejected before any request.
            second = selectedHour * 60 + selectedMinute;
            if (second <= 0) {
                ToastUtils.showToast(getString(R.string.countdown_less_than_zero_hint));
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // In timing mode the value is the number of minutes from now until the next occurrence
            // of selectedHour:selectedMinute.
            if (selectedHour > hour) {
                //设置当天定时
                second = (selectedHour - hour) * 60 + selectedMinute - minute;
            } else if (selectedHour == hour) {
                //设置下一天定时
                if (selectedMinute <= minute) {
                    // Same hour with the target minute at or before now rolls to tomorrow. An
                    // equal minute gives a full 1440 and never 0.
                    second = 1440 + selectedMinute - minute;
                } else {
                    //设置当天定时
                    second = selectedMinute - minute;
                }
            } else {
                //设置下一天定时
                second = (24 - hour + selectedHour) * 60 + selectedMinute - minute;
            }
        }

        showProgressDlg();
        Log.e(TAG, "scheduleTaskAdd: " + second);
        OutletManagerImpl.get().scheduleTaskAdd(plugId, second, "off", new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();

                if (mTimerBottomSheetDialog != null) {
                    mTimerBottomSheetDialog.dismiss();
                }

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
     * 设置空调/温控器的定时关闭，时间以分钟计
     */
    private void endpointOperateAirConditioningTimedClose() {
        int startTime;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // startTime counts minutes from today's midnight and may go past 1440. For example, now
        // 23:50 plus 0:30 gives 1430+30 = 1460. This branch has no zero check, so 0:00 sends the
        // current minute.
        if (isCountDown) {
            //倒计时
            startTime = hour * 60 + minute + this.selectedHour * 60 + this.selectedMinute;

        } else {
            //常规定时
            startTime = this.selectedHour * 60 + this.selectedMinute;
            // A target at or before the current minute moves to tomorrow. For example, now 10:00
            // (600) and target 08:00 (480) give 1920.
            if (hour * 60 + minute >= startTime) {
                startTime = 24 * 60 + startTime;
            }
        }

        Log.e(TAG, "endpointOperateAirConditioningTimedClose: " + startTime);
        showProgressDlg();
        // Long.parseLong throws NumberFormatException if the device id is not numeric. Unlike
        // scheduleTaskAdd, nothing catches it here.
        NetworkManager.endpointOperateAirConditioningTimedClose(startTime, Long.parseLong(currentDevice.getDeviceId()), new NetworkManager.ApiCallback<CountDownBean>() {
            @Override
            public void onSuccess(CountDownBean result) {
                super.onSuccess(result);
                disProgressDlg();

                if (mTimerBottomSheetDialog != null) {
                    mTimerBottomSheetDialog.dismiss();
                }
                refreshCountDown();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                ToastUtils.showToast(message);
            }

        });
    }


}
