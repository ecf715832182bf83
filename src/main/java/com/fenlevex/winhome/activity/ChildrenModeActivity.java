/*
 * Screen with one switch that turns child mode on or off for a Zigbee device passed in the Intent.
 * Wall sockets use a set_child_mode command. The light types RGBCW2, RGB, CW and DimmingLamp
 * instead set a minimum colour temperature. The screen registers with DeviceManagerImpl so that
 * attribute updates for the same MAC move the switch. It removes that listener in onDestroy.
 * onCheckedChanged acts only on user presses, so these programmatic updates do not send commands
 * back to the device.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.widget.TitleBar;

import retrofit2.Call;
import retrofit2.Response;

public class ChildrenModeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IDeviceListener {
    private Unbinder bind;
    TitleBar titleBar;
    Switch tgbChildMode;
    TextView tvTips;

    public static final String CHILD_MODE = "CHILD_MODE";
    /**
     * Key of the boolean extra returned with RESULT_OK when a non-light device is toggled.
     */
    public static final String CHILD_RESULT = "CHILD_RESULT";

    private Device device;
    private DeviceManager deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_mode);
        bind = ButterKnife.bind(this);

        initValue();
        initView();
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        // Registered before initView so that no update is missed. The matching removal in
        // onDestroy stops the manager from calling back into a destroyed activity.
        deviceManager.setOnDeviceListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }

        if (bind != null) {
            bind.unbind();
        }
    }

    private void initView() {
        initTitleBar();
        tgbChildMode.setOnCheckedChangeListener(this);

        // initView needs this extra: device is dereferenced on the next line and in every
        // callback.
        device = (Device) getIntent().getSerializableExtra("const_param1");
        // The type decides the cast. WallSocket must be an OutletDevice and the four light types
        // must be AllLightDevice. Any other type leaves the switch at its layout default and sets
        // no tips text.
        if (device.getZigbeeTypeEnum().equalsIgnoreCase("WallSocket")) {
            tvTips.setText(getString(R.string.child_mode_outlet_tips));
            boolean childModeOpen = ((OutletDevice) device).isChildModeOpen();
            tgbChildMode.setChecked(childModeOpen);
        } else if (device.getZigbeeTypeEnum().equalsIgnoreCase("RGBCW2") ||
                "RGB".equals(device.getZigbeeTypeEnum()) ||
                "CW".equals(device.getZigbeeTypeEnum()) ||
                "DimmingLamp".equals(device.getZigbeeTypeEnum())) {
            tvTips.setText(getString(R.string.child_mode_all_light_tips));
            boolean childModeOpen = ((AllLightDevice) device).isChildModeOpen();
            tgbChildMode.setChecked(childModeOpen);
        }
    }

    private void initTitleBar() {
        titleBar.init2(R.mipmap.back, getResources().getString(R.string.children_mode), -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from initView and OnDeviceUpdated2 also fire this listener. Only a
        // pressed button counts as a user action, so those calls send no command.
        if (!buttonView.isPressed()) return;

        if (device.getZigbeeTypeEnum().equalsIgnoreCase("RGBCW2") ||
                "RGB".equals(device.getZigbeeTypeEnum()) ||
                "CW".equals(device.getZigbeeTypeEnum()) ||
                "DimmingLamp".equals(device.getZigbeeTypeEnum())) {
            // Checked sends "222" and unchecked sends "154". OnDeviceUpdated2 treats a reported
            // "222" on attribute 0xFC12000C as checked, so the switch reflects what was sent. The
            // screen stays open for lights.
            String minColorTempVal = isChecked ? "222" : "154";
            operateEndpointZigbeeZcl("set_colorTemp_min_m", minColorTempVal);
        } else {
            // Every type that is not a light takes this branch, including WallSocket. The activity
            // returns the new state and closes at once, without waiting for the command's
            // response.
            String v = isChecked ? "1" : "0";
            operateEndpointZigbeeZcl("set_child_mode", v);

            Intent intent = new Intent();
            intent.putExtra(CHILD_RESULT, isChecked);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJson) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Updates for other devices, identified by MAC, are ignored.
        if (!TextUtils.equals(newDevice.getDeviceMac(), this.device.getDeviceMac())) {
            return;
        }
        // Attributes are merged into the held device before the empty check. A later toggle
        // therefore acts on the newest state even when this update carries nothing that affects
        // the switch.
        this.device.updateAttrs(newDevice);
        if (newDevice.getAttrs() == null || newDevice.getAttrs().isEmpty())
            return;

        for (Attribute attribute : newDevice.getAttrs()) {
            // Either matching attribute moves the switch: "1" on 0xFC100002 (case-insensitive), or
            // exactly "222" on 0xFC12000C. If both attributes are present, the later one in the
            // list wins.
            if (attribute.getAttrHex() == 0xFC100002L) {
                boolean isOpen = attribute.getAttrValue().equalsIgnoreCase("1");
                tgbChildMode.setChecked(isOpen);
            }
            if (attribute.getAttrHex() == 0xFC12000CL){
                boolean isOpen = TextUtils.equals(attribute.getAttrValue(), "222");
                tgbChildMode.setChecked(isOpen);
            }
        }
    }

    /**
     * 操作子设备(zigbee)
     */
    private void operateEndpointZigbeeZcl(String cmd, String value) {

        // Each overridden callback runs the base handling first and then hides any progress
        // dialog.
        OutletManagerImpl.get().operateEndpointZigbeeZcl(cmd, value, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object entity) {
                super.onSuccess(entity);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                disProgressDlg();
            }
        });
    }
}
