/*
 * Shows and changes a device's light brightness level using an on/off switch and three level rows.
 * The device comes in as a serializable extra. Its reported values "1", "2" and "3" map to the
 * three checkboxes, and any other value shows the switch off. Each change sends
 * "brightness_level_adjustment" through WindowCoverImpl and shows a progress dialog. On success it
 * posts timeout message 1001 for 5000 ms later, and a matching device update from DeviceManager
 * cancels that timeout, merges the new attributes and redraws. onDestroy removes the device
 * listener and clears pending handler messages.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * 类描述：灯光设置 <br>
 */
public class LamplightSettingActivity extends BaseActivity implements IDeviceListener {
    private DeviceManager deviceManager;

    /**
     * Copied from the intent extra and updated in place by updateAttrs when a matching device
     * update arrives.
     */
    private Device currentDevice;

    private Unbinder bind;

    TextView tv_title;
    Switch ass_switch;
    LinearLayout ass_ll_bottom;
    CheckBox ass_cb0;
    CheckBox ass_cb1;
    CheckBox ass_cb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lamplight_setting);
        bind = ButterKnife.bind(this);

        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initView() {
        tv_title.setText("灯光设置");

        ass_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check ignores setChecked calls made by refreshView, so redrawing
                // from device state does not send commands back to the device.
                if (!buttonView.isPressed()) return;

                // An offline device gets a tip dialog, and the switch is set back to its previous
                // state with nothing sent.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    buttonView.setChecked(!isChecked);
                    return;
                }
                ass_ll_bottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    Log.e("gem", "onCheckedChanged lamplightControl: " + soundControlVal);
                    // Turning the switch on resends the last non-zero level. For example, a device
                    // that last reported "3" gets "3" again, and if no level was ever stored, "2"
                    // is sent.
                    operateEndpointZigbeeZcl("brightness_level_adjustment",
                            !TextUtils.isEmpty(soundControlVal) && !TextUtils.equals(soundControlVal, "0") ?
                                    soundControlVal : "2");
                } else {
                    operateEndpointZigbeeZcl("brightness_level_adjustment", "0");
                }
            }
        });
    }

    private Handler mHandler;

    /**
     * Static, and holding only a weak reference, so a queued timeout message does not keep a
     * destroyed activity in memory. A message is ignored once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LamplightSettingActivity> activityReference;

        public MyHandler(com.fenlevex.winhome.activity.LamplightSettingActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LamplightSettingActivity activity = activityReference.get();
            if (activity == null) return;

            switch (msg.what) {
                // Message 1001 is the timeout posted 5000 ms after a successful send.
                // OnDeviceUpdated2 removes it when the matching device reports back first.
                case 1001:
                    activity.disDiscancelProgressDlg();
                    activity.showShortToast("设置超时");
                    break;
            }
        }
    }

    private void doOperate() {

    }


    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        mHandler = new MyHandler(this);
        // This must be set before refreshView, which reads it straight away.
        currentDevice = (Device) getIntent().getSerializableExtra("const_param0");

        refreshView();
    }


    /**
     * Holds the last non-empty, non-"0" level reported. It is not cleared when the device reports
     * "0", so switching back on restores the earlier level.
     */
    private String soundControlVal;

    private void refreshView() {

        String lamplightControl = currentDevice.getLamplightControl();

        if (!TextUtils.isEmpty(lamplightControl)) {
            if (!TextUtils.equals("0", lamplightControl))
                soundControlVal = currentDevice.getLamplightControl();
        }

        // For example, a value of "0" or null leaves the switch off, hides the level rows and
        // unchecks all three boxes.
        ass_switch.setChecked(TextUtils.equals(lamplightControl, "1") ||
                TextUtils.equals(lamplightControl, "2") || TextUtils.equals(lamplightControl, "3"));
        ass_ll_bottom.setVisibility(TextUtils.equals(lamplightControl, "1") ||
                TextUtils.equals(lamplightControl, "2") || TextUtils.equals(lamplightControl, "3") ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(lamplightControl)) {
            // The mapping runs in two steps: "1" to "3" become 0 to 2, and each index checks one
            // box. Any other string keeps level at -1 and falls through to all unchecked.
            int level = -1;
            switch (lamplightControl) {
                case "1":
                    level = 0;
                    break;
                case "2":
                    level = 1;
                    break;
                case "3":
                    level = 2;
                    break;
            }

            switch (level) {
                case 0:
                    setChecked(true, false, false);
                    break;
                case 1:
                    setChecked(false, true, false);
                    break;
                case 2:
                    setChecked(false, false, true);
                    break;
                default:
                    setChecked(false, false, false);
                    break;
            }
        } else {
            setChecked(false, false, false);
        }
    }

    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The checkbox is set locally right away. soundControlVal only changes once the device
            // reports the new value.
            case R.id.ass_ll0:
                setChecked(true, false, false);
                operateEndpointZigbeeZcl("brightness_level_adjustment", "1");
                break;
            case R.id.ass_ll1:
                setChecked(false, true, false);
                operateEndpointZigbeeZcl("brightness_level_adjustment", "2");
                break;
            case R.id.ass_ll2:
                setChecked(false, false, true);
                operateEndpointZigbeeZcl("brightness_level_adjustment", "3");
                break;
        }
    }

    private void setChecked(boolean b0, boolean b1, boolean b2) {
        ass_cb0.setChecked(b0);
        ass_cb1.setChecked(b1);
        ass_cb2.setChecked(b2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, device callbacks stop reaching this activity. Clearing mHandler makes the
        // network callbacks skip posting the timeout.
        deviceManager.removeOnDeviceListener(this);
        if (bind != null)
            bind.unbind();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Wraps newDevice to compare MAC addresses, so updates for other devices are ignored.
        P1sDevice mDevice = new P1sDevice(newDevice);
        if (TextUtils.equals(mDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            disDiscancelProgressDlg();
            if (mHandler != null)
                mHandler.removeMessages(1001);
            currentDevice.updateAttrs(newDevice);

            // Redraws only when the update carries attributes. Either way, the dialog has already
            // been closed and the timeout cancelled.
            if (mDevice.getAttrs() != null && !mDevice.getAttrs().isEmpty()) {
                refreshView();
            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String jsonStr) {

    }

    /**
     * zigbee操作
     */
    private void operateEndpointZigbeeZcl(String serverName, String setVal) {
        // The dialog is closed by an error or failure callback, by a matching device update, or by
        // the 5000 ms timeout message.
        showDiscancelProgressDlg();
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(serverName, setVal,
                currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        if (mHandler != null)
                            mHandler.sendEmptyMessageDelayed(1001, 5000);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        ToastUtils.showToast(errorMessage);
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
