/*
 * Shows whether one device is converted for scene use and, while it is, a second switch that turns
 * the device on or off. onCreate reads the Device from the launching intent, registers with the
 * DeviceManagerImpl singleton, wires both switches to onCheckedChanged and copies the device state
 * into the views through refreshView. User toggles send network requests through chooseSwitchScene
 * or operateEndpointZigbeeZcl. Device pushes that arrive through OnDeviceUpdated2 update the held
 * Device and redraw the views. goToTop tracks whether conversion is on and is returned to the
 * caller when the page closes by tv_back or the back key.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;

import retrofit2.Call;
import retrofit2.Response;

public class SwitchToSceneActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IDeviceListener {
    /**
     * Command strings that the status switch passes to operateEndpointZigbeeZcl, one per checked
     * state.
     */
    private final static String CMD_KEY_CLOSE = "close";
    private final static String CMD_KEY_OPEN = "open";
    RelativeLayout asts_rl_switch_status;
    Switch asts_switch_status;
    Switch asts_switch_to_scene;
    /**
     * Result flag read by setResult. refreshView sets it from the device, and chooseSwitchScene
     * sets it from its flag only when the request succeeds, so a failed request leaves it
     * unchanged.
     */
    private boolean goToTop = false;
    private Unbinder bind;
    private Device device;
    private DeviceManager deviceManager;
    /**
     * One dialog shared by the success tip and the error message, created the first time either
     * needs it and then re-initialised each time.
     */
    private JgNotifDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_to_scene);
        // Binding must happen before initView, because the switch fields stay null until
        // ButterKnife fills them.
        bind = ButterKnife.bind(this);
        // initValue must run before initView, since refreshView reads the device loaded here.
        initValue();
        initView();
        doOperate();
    }

    private void initView() {
        asts_switch_to_scene.setOnCheckedChangeListener(this);
        asts_switch_status.setOnCheckedChangeListener(this);
        refreshView();
    }

    /**
     * Conversion counts as on only when getIfSceneConvertedEnum equals "yes", and the status row
     * is visible only then. The setChecked calls here reach onCheckedChanged, but the isPressed
     * guard there keeps them from sending requests.
     */
    private void refreshView() {
        final boolean equals = TextUtils.equals(
                device.getIfSceneConvertedEnum(), "yes");
        goToTop = equals;
        asts_switch_to_scene.setChecked(equals);
        asts_rl_switch_status.setVisibility(equals ? View.VISIBLE : View.GONE);
        asts_switch_status.setChecked(device.isSwitchOn());
    }

    private void initValue() {
        // The caller must put a Device under this key, because refreshView dereferences it without
        // a null check.
        device = (Device) getIntent().getSerializableExtra("const_param0");
        deviceManager = DeviceManagerImpl.getInstance();
        // Registers for device pushes on a singleton. onDestroy removes the registration so that
        // the manager stops calling this page.
        deviceManager.setOnDeviceListener(this);
    }

    /**
     * The view binding class routes tv_back clicks here. This takes the same exit path as the back
     * key in onKeyDown.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                setResult();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (deviceManager != null) {
            // Without this removal, the singleton manager would keep calling OnDeviceUpdated2 on a
            // destroyed activity.
            deviceManager.removeOnDeviceListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only to user touches. The setChecked calls from refreshView, the offline rollback
        // and the error dialog would otherwise send requests again.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.asts_switch_to_scene:
                // An offline device gets a tip, and the switch flips back so it still shows the
                // last state. No request is sent.
                if (!device.isOnline()) {
                    initTipDialog(device.isOnline(), device.getStatus());
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // The status row appears or hides at once, before the server replies; confirming
                // the error dialog in chooseSwitchScene hides it again.
                asts_rl_switch_status.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    // Syncs the status switch with the device's current on/off state before the
                    // row becomes visible.
                    asts_switch_status.setChecked(device.isSwitchOn());
                    chooseSwitchScene("yes", true);
                } else {
                    chooseSwitchScene("no", false);
                }
                break;
            case R.id.asts_switch_status:
                // Sends open or close for this device id whenever the user flips the status
                // switch.
                operateEndpointZigbeeZcl(isChecked ? CMD_KEY_OPEN : CMD_KEY_CLOSE);
                break;
        }
    }

    /**
     * Shown after conversion is switched on successfully. Its confirm callback does nothing, and
     * it is made non-cancelable right after show().
     */
    private void showTipDialog() {
        if (dialog == null) {
            dialog = new JgNotifDialog(SwitchToSceneActivity.this);
        }
        dialog
                .init(getResources().getString(R.string.reminder),
                        getResources().getString(R.string.relate_scene_tip_content),
                        new JgNotifDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {

                            }
                        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * o is the value sent to the server ("yes" or "no"), and flag is the matching boolean. For
     * example, switching on calls ("yes", true): a progress dialog opens, and on success the tip
     * appears and goToTop becomes true. On an error response, confirming the dialog unchecks the
     * switch and hides the row whichever way the user toggled. On a transport failure, only the
     * progress dialog is closed.
     */
    private void chooseSwitchScene(final String o, final boolean flag) {
        showProgressDlg();
        NetworkManager
                .chooseSwitchScene(device.getDeviceId(), device.getDataTypeEnum(), o, new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        disProgressDlg();
                        if (flag) {
                            showTipDialog();
                        }
                        goToTop = flag;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        disProgressDlg();
                        if (dialog == null) {
                            dialog = new JgNotifDialog(SwitchToSceneActivity.this);
                        }
                        dialog.init(SwitchToSceneActivity.this.getResources().getString(R.string.reminder),
                                errorMsg, new JgNotifDialog.OnDialogClickListener() {
                                    @Override
                                    public void confirmClicked() {
                                        // The views may already be nulled by unbind in onDestroy
                                        // if the reply arrives after the page closed, hence the
                                        // null checks.
                                        if (asts_switch_to_scene != null)
                                            asts_switch_to_scene.setChecked(false);
                                        if (asts_rl_switch_status != null)
                                            asts_rl_switch_status.setVisibility(View.GONE);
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

    /**
     * Only OnDeviceUpdated2 acts on pushes; the other listener callbacks are left empty.
     */
    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // A push applies only when MAC, endpoint index and device id (ignoring case) all match the
        // held device. Here `device` is the field, since the parameters are oldDevice and
        // newDevice.
        if (TextUtils.equals(newDevice.getDeviceMac(), this.device.getDeviceMac())
                && newDevice.getEndpointIndex() == this.device.getEndpointIndex()
                && newDevice.getDeviceId().equalsIgnoreCase(device.getDeviceId())) {
            // The new attributes are copied into the held instance, so setResult and later
            // requests keep using the same object.
            this.device.updateAttrs(newDevice);
            refreshView();
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as tv_back and consumes the event. All other keys
        // go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always reports RESULT_OK, with goToTop under the same key that was used to receive the
     * device.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("const_param0", goToTop);
        setResult(RESULT_OK, intent);
    }

    private void operateEndpointZigbeeZcl(String order) {
        OutletManagerImpl.get().operateEndpointZigbeeZcl(order, null, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                disProgressDlg();
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
            }
        });
    }

    /**
     * Called last in onCreate; it has an empty body.
     */
    private void doOperate() {

    }
}
