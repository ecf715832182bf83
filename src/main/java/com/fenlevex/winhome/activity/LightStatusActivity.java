/*
 * Lets the user view and change a light's power-on behaviour through three switches: default-on,
 * restore-last-state (with a remember button), and restore-after-outage. The device comes from the
 * launching intent and sets the starting switch states. User toggles send named actions, with
 * optional values, through AirConditioningManagerImpl. Device updates from the DeviceManager
 * listener refresh the same widgets. Leaving while the restore switch is off and remember has not
 * been tapped shows a reminder dialog instead, whether the user taps the back view or presses the
 * hardware back key.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;

import retrofit2.Call;
import retrofit2.Response;

public class LightStatusActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IDeviceListener {

    Switch als_switch_default_open, als_switch_restore_status, als_switch_restore_outage_status;
    TextView als_tv_remember, als_tv_restore_outage_status;
    LinearLayout als_ll_remember;
    RelativeLayout als_rl_default_open;

    private Device device;
    private JgNotifDialog jgNotifDialog;
    private DeviceManager deviceManager;
    /**
     * Starts true and becomes false only when the user turns restore-status off; turning it back
     * on or tapping remember makes it true again, and while it is false leaving is intercepted by
     * the reminder.
     */
    boolean isClickMemory = true;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_status);
        // Views must be bound before initView touches them, and initValue must run before initView
        // because it loads the device whose states fill the switches.
        bind = ButterKnife.bind(this);
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {

    }

    private void initView() {
        // Defaults when no device was passed: restore-status on and the remember row hidden. The
        // setChecked calls below reach onCheckedChanged but are dropped by its pressed check.
        als_switch_default_open.setOnCheckedChangeListener(this);
        als_switch_restore_status.setChecked(true);
        als_ll_remember.setVisibility(View.GONE);
        als_switch_restore_status.setOnCheckedChangeListener(this);
        als_switch_restore_outage_status.setOnCheckedChangeListener(this);
        if (device != null) {
            als_switch_default_open.setChecked(((AllLightDevice) device).getSwitchStatus());
            als_switch_restore_status.setChecked(((AllLightDevice) device).getOpenStatus());
            // The remember row is visible only while restore-status is off. The default-open row
            // and outage hint are visible only while outage restore is off. OnDeviceUpdated2 and
            // onCheckedChanged repeat these pairings.
            als_ll_remember.setVisibility(((AllLightDevice) device).getOpenStatus() ? View.GONE : View.VISIBLE);
            als_switch_restore_outage_status.setChecked(((AllLightDevice) device).getRestoreOutageStatus());
            als_rl_default_open.setVisibility(((AllLightDevice) device).getRestoreOutageStatus() ? View.GONE : View.VISIBLE);
            als_tv_restore_outage_status.setVisibility(((AllLightDevice) device).getRestoreOutageStatus() ? View.GONE : View.VISIBLE);
        }
    }

    private void initValue() {
        // initView and OnDeviceUpdated2 cast this to AllLightDevice to read the light settings.
        device = (Device) getIntent().getSerializableExtra("const_param0");
        deviceManager = DeviceManagerImpl.getInstance();
        // Removed again in onDestroy; of the callbacks, only OnDeviceUpdated2 acts.
        deviceManager.setOnDeviceListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked from code does not press the switch, so updates from initView,
        // OnDeviceUpdated2 and showHint, and the reverts below, are ignored here; only user taps
        // send commands.
        if (!buttonView.isPressed()) {
            return;
        }
        // An offline device gets the tip dialog and the switch is flipped back, and that revert is
        // itself ignored by the pressed check.
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
            buttonView.setChecked(!isChecked);
            return;
        }
        switch (buttonView.getId()) {
            case R.id.als_switch_default_open:

                // Sends "1" when turned on and "0" when turned off, without a progress dialog.
                operateEndpointZigbeeZcl("set_startup_on_off", isChecked ? "1" : "0", false);
                break;
            case R.id.als_switch_restore_status:
                // Needs the light to be both online and switched on; otherwise the change is
                // refused and reverted.
                if (device.isOnline() && device.isSwitchOn()) {
                    als_ll_remember.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    // Turning it on sends the memory action at once. Turning it off only reveals
                    // the remember row and sends nothing until remember is tapped, which is why
                    // isClickMemory drops to false.
                    if (isChecked) {
                        operateEndpointZigbeeZcl("set_on_memory_value", null, false);
                        isClickMemory = true;
                    } else {
                        isClickMemory = false;
                    }
                } else {
                    initTipDialog(device.isOnline(), device.getStatus());
                    buttonView.setChecked(!isChecked);
                }
                break;
            case R.id.als_switch_restore_outage_status:
                // Checking hides the default-open row and hint, then sends the memory action.
                // Unchecking shows them again and sends startup on-off with "0".
                als_tv_restore_outage_status.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                als_rl_default_open.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    operateEndpointZigbeeZcl("set_startup_memory", null, false);
                } else {
                    operateEndpointZigbeeZcl("set_startup_on_off", "0", false);
                }
                break;

        }

    }

    /**
     * Called by the click listeners that LightStatusActivity_ViewBinding attaches to the back and
     * remember views.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The reminder appears only when both the flag and the switch say nothing was
                // chosen. onKeyDown applies the same rule.
                if (!isClickMemory && !als_switch_restore_status.isChecked()) {
                    showHint();
                } else {
                    finish();
                }

                break;
            case R.id.als_tv_remember:
                if (device.isOnline() && device.isSwitchOn()) {
                    // The only request that shows a progress dialog and a success notification.
                    operateEndpointZigbeeZcl("set_on_fixed_value", null, true);
                    isClickMemory = true;
                } else {
                    initTipDialog(device.isOnline(), device.getStatus());
                }
                break;
        }

    }

    private void showHint() {
        // The dialog is created once and reused, and the isShowing check prevents stacking it when
        // back is pressed repeatedly.
        if (jgNotifDialog == null) {
            jgNotifDialog = new JgNotifDialog(this);
            jgNotifDialog.init(getString(R.string.reminder), getString(R.string.als_no_remember), getString(R.string.i_see), new JgNotifDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    // This check comes from code, so no command is sent. isClickMemory stays
                    // false, but the checked switch alone now lets back close the screen.
                    als_switch_restore_status.setChecked(true);
                    als_ll_remember.setVisibility(View.GONE);
                }
            });
        }
        if (!jgNotifDialog.isShowing()) {
            jgNotifDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views. Removing the listener stops the DeviceManager instance
        // from calling into this destroyed activity.
        if (bind != null) {
            bind.unbind();
        }
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
    }

    /**
     * Sends an action for the current device. The value is null for actions that carry none, and a
     * null device sends a null id. isShowProgress controls both the progress dialog and the
     * success notification.
     */
    private void operateEndpointZigbeeZcl(final String action, String value, final boolean isShowProgress) {
        if (isShowProgress) {
            showProgressDlg();
        }
        AirConditioningManagerImpl.getInstance().operateEndpointZigbeeZcl(action, value,
                device == null ? null : device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        if (isShowProgress) {
                            disProgressDlg();
                            NotificationManagerImpl.getInstance().showTopNotificationGolden(
                                    LightStatusActivity.this,
                                    R.mipmap.ic_success_yellow_circle,
                                    LightStatusActivity.this.getString(R.string.als_remember_success));
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        // The dialog is dismissed in onSuccess, onError and onResponse alike, so
                        // whichever callback ends the request closes it.
                        if (isShowProgress) {
                            disProgressDlg();
                        }
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                        if (isShowProgress) {
                            disProgressDlg();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and applies the reminder rule from clickView; every other key gets
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isClickMemory && !als_switch_restore_status.isChecked()) {
                showHint();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdatedJson(String parentId) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Matches the update to this screen's device by MAC and merges its attributes. It redraws
        // only when the update carried attributes, using the same mappings as initView.
        if (device != null && TextUtils.equals(newDevice.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(newDevice);
            if (newDevice.getAttrs() != null && !newDevice.getAttrs().isEmpty()) {
                if (device != null) {
                    als_switch_default_open.setChecked(((AllLightDevice) device).getSwitchStatus());
                    als_switch_restore_status.setChecked(((AllLightDevice) device).getOpenStatus());
                    als_ll_remember.setVisibility(((AllLightDevice) device).getOpenStatus() ? View.GONE : View.VISIBLE);
                    als_switch_restore_outage_status.setChecked(((AllLightDevice) device).getRestoreOutageStatus());
                    als_rl_default_open.setVisibility(((AllLightDevice) device).getRestoreOutageStatus() ? View.GONE : View.VISIBLE);
                    als_tv_restore_outage_status.setVisibility(((AllLightDevice) device).getRestoreOutageStatus() ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

}
