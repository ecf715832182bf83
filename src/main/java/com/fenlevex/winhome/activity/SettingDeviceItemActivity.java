/*
 * Fetches one device's detail from the server and shows it as seven label and value rows, with the
 * device name as title. onCreate reads the id and type extras, gives the adapter mChildList and
 * starts the request. The success callback rebuilds that same list object in place and notifies
 * the adapter. Replies that arrive after the screen is destroyed are ignored.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SettingDeviceListDetailAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.DeviceChildMsg;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows the settings of one member device of a light group, one name and content row each.
 * Opened by EditDeviceBottomFragment with the member's "device_id" and "device_type"
 * (its dataTypeEnum).
 */
public class SettingDeviceItemActivity extends BaseActivity {

    TextView asdi_tv_title;
    RecyclerView asdi_rv;

    private SettingDeviceListDetailAdapter adapter;
    /**
     * Shared with the adapter by reference; it is refilled in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private List<DeviceChildMsg> mChildList = new ArrayList<>();
    private String deviceId;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_device_item);
        asdi_tv_title = findViewById(R.id.asdi_tv_title);
        asdi_rv = findViewById(R.id.asdi_rv);
        findViewById(R.id.asdi_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceId = getIntent().getStringExtra("device_id");
        deviceType = getIntent().getStringExtra("device_type");
        // The adapter is attached before the request starts, so the list shows empty until the
        // reply arrives.
        adapter = new SettingDeviceListDetailAdapter(this, mChildList);
        asdi_rv.setLayoutManager(new LinearLayoutManager(this));
        asdi_rv.setAdapter(adapter);
        getDeviceDetail();
    }

    private void getDeviceDetail() {
        showProgressDlg();
        NetworkManager.getDeviceDetail(deviceId, deviceType, new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                // The screen may close before the reply; its views are then left alone and the
                // dialog is not dismissed.
                if (isDestroyed()) return;
                disProgressDlg();
                // A null body leaves the list empty, with the dialog gone and no message shown.
                if (deviceResponse == null) return;
                Device device = new Device(deviceResponse);
                asdi_tv_title.setText(device.getName());
                // Cleared first, so a repeated reply does not add a second set of rows.
                mChildList.clear();
                // Rows appear in this order: name, room, model, MAC, gateway, serial number,
                // firmware.
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_name), device.getName()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_room), device.getControllerParentRoomName()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_model), device.getModelType()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_mac), device.getMacAddress()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_gateway), device.getGatewayMacAddress()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_serial_number), device.getSerialNumber()));
                mChildList.add(new DeviceChildMsg(getString(R.string.device_info_firmware), device.getFirmwareVersion()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String message) {
                if (isDestroyed()) return;
                disProgressDlg();
                // The server's message is shown as is; errorCode is not used.
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<DeviceResponse>> call, Throwable t) {
                // super.onFailure runs even after the screen is destroyed; only the dialog
                // handling is skipped.
                super.onFailure(call, t);
                if (isDestroyed()) return;
                disProgressDlg();
            }
        });
    }
}
