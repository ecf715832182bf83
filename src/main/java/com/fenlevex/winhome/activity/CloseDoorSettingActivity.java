/*
 * Lets the user turn a multifunction device's automatic door-close control on or off and pick its
 * countdown time. Each change goes to WindowCoverImpl.operateEndpointZigbeeZcl with the device id.
 * The device arrives as an intent extra. Changes from the switch or the bottom-sheet wheels go
 * through operateEndpointZigbeeZcl, which shows a progress dialog and, on success, starts a
 * five-second timeout in MyHandler. Then one of two things happens: a device update for the same
 * MAC arrives through the IDeviceListener callback, which cancels the timeout and refreshes the
 * screen from the new attributes, or the timeout fires and the screen is redrawn from the state
 * still held. Wheel changes are staged in temporary fields and committed only on confirm.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CloseDoorSettingActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener, IDeviceListener {

    private static final String TAG = CloseDoorSettingActivity.class.getSimpleName();

    private Unbinder bind;
    TextView tv_title;
    TextView acsd_tv_time;
    Switch acsd_switch_control;
    RelativeLayout acsd_rl_time;
    private TextView ctbs_tv_minute_unit;
    /**
     * Supplied by the launching intent and used by nearly every method; updated in place when the
     * device reports new attributes.
     */
    private MultifunctionDevice currentDevice;
    private DeviceManager deviceManager;
    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;
    private List<String> hours;
    private List<String> minutes;
    private TextView ctbs_tv_hour_unit;
    private List<String> seconds;
    private BottomSheetDialog mTimerBottomSheetDialog;
    /**
     * The selected fields hold the committed wheel positions used to place the wheels. The
     * tempSelected fields hold the last values reported by onChanged and are copied over only on
     * confirm.
     */
    private int selectedHour;
    private int selectedMinute;
    private int tempSelectedHour;
    private int tempSelectedMinute;
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_door_setting);
        // Views must be bound before initValue, because refreshView there writes to the bound
        // switch, row and text.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();

        doOperate();
    }

    private void initView() {
        tv_title.setText("设置");

        acsd_switch_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed filters out changes made by code, such as setChecked in refreshView or
                // the revert below, so only a user's tap sends a command.
                if(!compoundButton.isPressed()){
                    return ;
                }
                if(!currentDevice.isOnline()){
                    initTipDialog(false, currentDevice.getStatus());
                    // An offline device gets a tip dialog and the switch is flipped back; that
                    // flip is not pressed, so it does not re-enter this path.
                    compoundButton.setChecked(!b);
                    return ;
                }
                acsd_rl_time.setVisibility(b?View.VISIBLE:View.GONE);
                // The device model computes the value to send. A return of 32768 sends nothing,
                // though the time row's visibility has already changed.
                int value  = currentDevice.setDoorControlEnable(b);
                if(value != 32768){
                    operateEndpointZigbeeZcl("enable_set_count_down_time", String.valueOf(value));
                }
            }
        });
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        mHandler = new MyHandler(this);
        // Read before refreshView, which dereferences it; a missing or differently typed extra
        // fails here or there.
        currentDevice= (MultifunctionDevice) getIntent().getSerializableExtra("const_param0");
        refreshView();
        hours = new ArrayList<>();
        int hourCount = 24;
        for (int i = 0; i < hourCount; i++) {
            hours.add(String.valueOf(i));
        }
        minutes = new ArrayList<>();
        // Eleven entries, 0 to 10, match the range refreshWheelsForAutoCloseDoor accepts for the
        // first wheel once the sheet shows minutes.
        int defaultMinuteCount = 11;
        for (int i = 0; i < defaultMinuteCount; i++) {
            minutes.add(String.valueOf(i));
        }

        seconds = new ArrayList<>();
        int defaultSecondCount = 60;
        for (int i = 0; i < defaultSecondCount; i++) {
            seconds.add(String.valueOf(i));
        }



        // Must come after the lists are filled, since the sheet hands them to the wheels.
        initTimerBottomSheet();
    }

    private void refreshView() {
        acsd_rl_time.setVisibility(currentDevice.isDoorControlEnable()? View.VISIBLE :View.GONE);
        acsd_tv_time.setText(currentDevice.getDoorControlTimeStr());
        acsd_switch_control.setChecked(currentDevice.isDoorControlEnable());
    }


    /**
     * Called by the generated view binding for the back button and the time row.
     */
    void clickView(final View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.acsd_rl_time:
                showBottomDialogForAutoCloseDoor();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceManager.removeOnDeviceListener(this);
        if(bind!=null){
            bind.unbind();
        }
        // Removing pending messages stops a queued timeout from running after the screen is gone.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }



    private static class MyHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while a delayed timeout message is still
         * queued.
         */
        private WeakReference<CloseDoorSettingActivity> activityReference;

        public MyHandler(CloseDoorSettingActivity rxAppCompatActivity) {
            activityReference = new WeakReference<>(rxAppCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CloseDoorSettingActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // control timeout
                case 1001:
                    activity.disDiscancelProgressDlg();
                    activity.showShortToast("设置超时");
                    activity.refreshView();
                    break;
            }
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDev, Device newDev) {
        // The new device is wrapped only to read its MAC and attributes; updates for other devices
        // are ignored.
        P1sDevice newDevice = new P1sDevice(newDev);
        if (TextUtils.equals(newDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            disDiscancelProgressDlg();
            if(mHandler != null){
                mHandler.removeMessages(1001);
            }
            // Attributes are merged into currentDevice before the redraw, and the redraw is
            // skipped when the update carries no attributes.
            currentDevice.updateAttrs(newDev);
            if (newDevice.getAttrs() != null && !newDevice.getAttrs().isEmpty()) {
                refreshView();
            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    private void doOperate() {

    }



    private void initTimerBottomSheet() {
        // Defaults for the wheel positions when the device supplies no usable time.
        selectedHour = 3;
        selectedMinute = 0;

        mTimerBottomSheetDialog = new BottomSheetDialog(this);
        mTimerBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
        mTimerBottomSheetDialog.setCancelable(false);
        mTimerBottomSheetDialog.setCanceledOnTouchOutside(false);
        hourWheel = (Wheel3DView) mTimerBottomSheetDialog.findViewById(R.id.hourWheel);
        minuteWheel = (Wheel3DView) mTimerBottomSheetDialog.findViewById(R.id.minuteWheel);
        TextView cancelTv = (TextView) mTimerBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTv = (TextView) mTimerBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
        ctbs_tv_hour_unit = (TextView) mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_hour_unit);
        ctbs_tv_minute_unit = (TextView) mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_minute_unit);


        Log.e(TAG, "initTimerBottomSheet---------------------------------: " );
        // Wheels and listeners are wired only when every view is found in the sheet. The first
        // wheel starts with the 24-entry list here, which showBottomDialogForAutoCloseDoor
        // replaces.
        if (hourWheel != null && minuteWheel != null && cancelTv != null && confirmTv != null) {
            Log.e(TAG, "initTimerBottomSheet--------------------------setEntries-------: " );
            hourWheel.setEntries(hours);
            hourWheel.setOnWheelChangedListener(this);
            minuteWheel.setEntries(minutes);
            minuteWheel.setOnWheelChangedListener(this);
            refreshWheelsForAutoCloseDoor();
            cancelTv.setOnClickListener(this);
            confirmTv.setOnClickListener(this);
        }
    }

    /**
     * 自动开启闭合的时间 wheel的滚动
     */
    private void refreshWheelsForAutoCloseDoor() {

        // Each bound is checked separately: for the array {2, 75} the first wheel moves to index 2
        // and the second keeps its previous position. The array needs at least two entries.
        // Indexes equal the values because each list counts from 0.
        int[] timerOpenValues =currentDevice.getDoorControlTimeArray();
        if (timerOpenValues != null) {
            if (timerOpenValues[0] >= 0 && timerOpenValues[0] <= 10) {
                selectedHour = timerOpenValues[0];
            }
            if (timerOpenValues[1] >= 0 && timerOpenValues[1] <= 59) {
                selectedMinute = timerOpenValues[1];
            }
        }
        hourWheel.setCurrentIndex(selectedHour);
        minuteWheel.setCurrentIndex(selectedMinute);
    }

    /**
     * 底部弹窗 自动开启闭合 时间
     */
    private void showBottomDialogForAutoCloseDoor() {
        // Each showing relabels the wheels as minutes and seconds and swaps in the 0-10 and 0-59
        // lists before positioning them.
        ctbs_tv_hour_unit.setText(getString(R.string.timer_minute));
        ctbs_tv_minute_unit.setText("秒");
        hourWheel.setEntries(minutes);
        minuteWheel.setEntries(seconds);
        refreshWheelsForAutoCloseDoor();
        mTimerBottomSheetDialog.show();
    }

    @Override
    public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
        // The wheel is recognised by its tag, and the chosen item's text is parsed as an int, so
        // entries must be numeric strings.
        String tag = (String) wheelView.getTag();
        int clickType  = -1;
        switch (tag){
            case "hour_wheel":
                clickType = 0;
                break;
            case "minute_wheel":
                clickType = 1;
                break;
            default:
                break;
        }
        switch (clickType){
            case 0:
                tempSelectedHour = Integer.parseInt(wheelView.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: hour_wheel--" + tempSelectedHour);
                break;
            case 1:
                tempSelectedMinute = Integer.parseInt(wheelView.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: minute_wheel--" + tempSelectedMinute);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottomSheetCancelTv:
                // Cancel dismisses only when isScrollFinished holds for both wheels; otherwise it
                // just logs, and the staged values stay in the temp fields either way.
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {
                    mTimerBottomSheetDialog.dismiss();
                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }

                break;
            case R.id.bottomSheetConfirmTv:
                // Confirm acts only when isScrollFinished holds for both wheels; otherwise it just
                // logs.
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {



                        selectedHour = tempSelectedHour;
                        selectedMinute = tempSelectedMinute;
                        Log.e(TAG, "onClick: " + selectedHour + ":" + selectedMinute);
                        int sendValue = 0 ;

                        // The first wheel counts minutes and the second seconds, so 2 and 30 give
                        // 150. Totals outside 1 to 600 show a toast and leave the sheet open. A
                        // valid total is multiplied by 10, so 150 becomes 1500, before the device
                        // model turns it into the sent value.
                        sendValue = selectedHour * 60 + selectedMinute;
                        if(sendValue < 1 || sendValue > 600){
                            ToastUtils.showToast("时间范围：1s-10min");
                            return ;
                        }
                        int value = currentDevice.setDoorControlTime(sendValue * 10);
                        operateEndpointZigbeeZcl("enable_set_count_down_time", String.valueOf(value));

                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }
                break;
        }
    }


    private void operateEndpointZigbeeZcl(String key, String value) {
        // The progress dialog stays up after success; it is closed by the matching device update
        // or by the timeout message.
        showDiscancelProgressDlg();
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(key, value, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if(mTimerBottomSheetDialog != null && mTimerBottomSheetDialog.isShowing()){
                    mTimerBottomSheetDialog.dismiss();
                }
                if(mHandler != null){
                    // Starts the confirmation timeout. The sheet is dismissed only on success, so
                    // after an error it stays open for another try.
                    mHandler.sendEmptyMessageDelayed(1001, 5000);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disDiscancelProgressDlg();
            }
            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
            }
        });
    }

}
