/*
 * Lets the user turn a device's sound on or off and pick one of three levels. Changes go to the
 * server through WindowCoverImpl.operateEndpointZigbeeZcl as the "voice_level_adjustment"
 * attribute: "0" means off and "1" to "3" are the levels. A progress dialog is shown for each
 * command, and a 5-second timeout starts once the server accepts it. A device update from the
 * listener for the same MAC closes the dialog, cancels the timeout, merges the new attributes and
 * redraws the switch and checkboxes. Listener, handler and bindings are released in onDestroy.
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

public class SoundSettingActivity extends BaseActivity implements IDeviceListener {

    Switch ass_switch;
    LinearLayout ass_ll_bottom;
    CheckBox ass_cb0;
    CheckBox ass_cb1;
    CheckBox ass_cb2;
    TextView tv_title;
    private Unbinder bind;
    private Device currentDevice;
    private DeviceManager deviceManager;
    /**
     * Message id for the timeout message, sent by operateEndpointZigbeeZcl and cancelled by
     * OnDeviceUpdated2.
     */
    private static final int QUERY_TIME_OUT = 1001;

    /**
     * Holds the activity only weakly, so a pending timeout message cannot keep a closed screen
     * alive. A message arriving after collection is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SoundSettingActivity> activityReference;

        public MyHandler(SoundSettingActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SoundSettingActivity activity = activityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case QUERY_TIME_OUT:
                        activity.disDiscancelProgressDlg();
                        activity.showShortToast("设置超时");
                        break;

                }
            }
        }
    }

    private Handler mHandler;
    private String soundControlVal;
    /**
     * True from the moment a command is sent until a matching device update arrives. The success
     * callback starts the timeout only while this is still set.
     */
    private boolean waitingForUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_setting);

        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();

        initView();
        doOperate();

    }

    private void initView() {
        tv_title.setText("声音设置");
        ass_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps pass this check, so the setChecked calls in refreshView never
                // send commands.
                if (!buttonView.isPressed()) {
                    return;
                }
                // An offline device gets a tip dialog, and the switch is flipped back to its
                // previous state.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    buttonView.setChecked(!isChecked);
                    return;
                }
                ass_ll_bottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    Log.e("gem", "onCheckedChanged soundControl: " + soundControlVal);

                    // Switching on restores the last non-zero level, or "2" when none is known.
                    // For example, a device last at "3" and then turned off sends "3" again.
                    operateEndpointZigbeeZcl("voice_level_adjustment", (!TextUtils.isEmpty(soundControlVal) && !TextUtils.equals(soundControlVal,"0") )? soundControlVal : "2");
                } else {
                    // Off is sent as the level "0".
                    operateEndpointZigbeeZcl("voice_level_adjustment", 0 + "");
                }
            }


        });
    }

    private void doOperate() {


    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        mHandler = new MyHandler(this);

        // The device object is passed as a serializable extra. refreshView dereferences it
        // straight away, so the extra is required.
        currentDevice = (Device) getIntent().getSerializableExtra("const_param0");
        refreshView();


    }

    private void refreshView() {

        // The last level is only remembered when it is non-empty and not "0". Turning the sound
        // off therefore keeps the previous level for when it is switched back on.
        String soundControl = currentDevice.getSoundControl();
        if (!TextUtils.isEmpty(soundControl) && !TextUtils.equals(soundControl, "0")) {
            soundControlVal = currentDevice.getSoundControl();
        }
        // The switch is on, and the level panel visible, only for "1", "2" or "3". Any other
        // value, including "0", counts as off.
        ass_switch.setChecked(
                TextUtils.equals(soundControl, "1") || TextUtils.equals(soundControl, "2") || TextUtils.equals(soundControl, "3")
        );

        ass_ll_bottom.setVisibility((TextUtils.equals(soundControl, "1") || TextUtils.equals(soundControl, "2") || TextUtils.equals(soundControl, "3")) ? View.VISIBLE : View.GONE);


        // Exactly one checkbox matches each level from "1" to "3". Empty or unknown values clear
        // all three.
        if (TextUtils.isEmpty(soundControl)) {
            setChecked(false, false, false);
        } else {
            switch (soundControl) {
                case "1":
                    setChecked(true, false, false);
                    break;
                case "2":
                    setChecked(false, true, false);
                    break;
                case "3":
                    setChecked(false, false, true);
                    break;
                default:
                    setChecked(false, false, false);
                    break;
            }
        }

    }

    /**
     * Each row ticks its checkbox at once, before the server confirms, and sends the matching
     * level. A later device update redraws from the real value.
     */
    void clickView(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ass_ll0:
                setChecked(true, false, false);
                operateEndpointZigbeeZcl("voice_level_adjustment", "1");
                break;
            case R.id.ass_ll1:
                setChecked(false, true, false);
                operateEndpointZigbeeZcl("voice_level_adjustment", "2");
                break;
            case R.id.ass_ll2:
                setChecked(false, false, true);
                operateEndpointZigbeeZcl("voice_level_adjustment", "3");
                break;
        }
    }

    private void setChecked(boolean b, boolean b1, boolean b2) {
        ass_cb0.setChecked(b);
        ass_cb1.setChecked(b1);
        ass_cb2.setChecked(b2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops the device manager from calling back into this destroyed screen.
        deviceManager.removeOnDeviceListener(this);

        if (bind != null)
            bind.unbind();

        if (mHandler != null) {
            // Dropping pending messages cancels any outstanding timeout toast. The null also tells
            // late network callbacks not to schedule a new one.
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
        // The incoming device is wrapped only to compare its MAC. Updates for other devices are
        // ignored.
        P1sDevice p1sDevice = new P1sDevice(newDevice);
        if (TextUtils.equals(p1sDevice.getDeviceMac(),
                currentDevice.getDeviceMac())) {
            // A matching update finishes the pending command, whether or not it carries sound
            // data.
            disDiscancelProgressDlg();
            waitingForUpdate = false;

            if (mHandler != null)
                mHandler.removeMessages(QUERY_TIME_OUT);
            currentDevice.updateAttrs(newDevice);
            // An update without attributes still ends the wait, but the views are left as they
            // were.
            if (p1sDevice.getAttrs() == null || p1sDevice.getAttrs().isEmpty()) {
                return;
            }

            refreshView();
        }
    }

    private void operateEndpointZigbeeZcl(String attrName, String attrValue) {
        // The wait flag is set before the request goes out, so an update that arrives before the
        // success callback still prevents the timeout.
        showDiscancelProgressDlg();
        waitingForUpdate = true;

        WindowCoverImpl windowCover = WindowCoverImpl.getInstance();

        windowCover.operateEndpointZigbeeZcl(attrName, attrValue,
                currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object mCommonResponse) {
                        // The 5000 ms timeout starts only after the server accepts the command. If
                        // no matching update clears it by then, the dialog closes with a timeout
                        // toast.
                        super.onSuccess(mCommonResponse);
                        // the handler is cleared once the screen is destroyed
                        if (mHandler != null && waitingForUpdate)
                            mHandler.sendEmptyMessageDelayed(QUERY_TIME_OUT, 5000);
                    }

                    @Override
                    public void onError(String responseCode, String msg) {
                        // The server's message is shown and the dialog closed, with no timeout
                        // scheduled.
                        super.onError(responseCode, msg);
                        ToastUtils.showToast(msg);
                        disDiscancelProgressDlg();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        // On transport failure only the dialog is closed, and nothing is shown to
                        // the user.
                        super.onFailure(call, t);
                        disDiscancelProgressDlg();
                    }
                });
    }


    @Override
    public void OnDeviceUpdatedJson(String data) {

    }


}
