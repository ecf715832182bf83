package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The device settings sheet, opened from a device's screen: renaming the device. */
@RunWith(RobolectricTestRunner.class)
public class EditDeviceBottomFragmentTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    @Test
    public void renameDeviceFromSettingsSheet() {
        JsonObject device = DeviceTestSupport.report(api, DeviceTestSupport.device("00124B0001A1B2C3", 1, "OnOffSwitch", "客厅开关"));
        Intent intent = new Intent()
                .putExtra("device_id", device.get("dataId").getAsString())
                .putExtra("device_type", "endpoint");
        EditDeviceActivity activity = Robolectric.buildActivity(EditDeviceActivity.class,
                intent.setClassName("com.fenlevex.winhome", EditDeviceActivity.class.getName())).setup().get();
        TextView title = activity.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> "客厅开关".contentEquals(title.getText()));

        DeviceTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.itemDeviceName) != null);
        DeviceTestSupport.tap(activity.findViewById(R.id.itemDeviceName));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.nameEt)).setText("卧室开关");
        DeviceTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.waitFor(() -> !sheet.isShowing());

        DeviceResponse[] stored = new DeviceResponse[1];
        NetworkManager.getDeviceDetail(device.get("dataId").getAsString(), "endpoint",
                new NetworkManager.ApiCallback<DeviceResponse>() {
                    @Override
                    public void onSuccess(DeviceResponse data) {
                        stored[0] = data;
                    }
                });
        AppTestSupport.waitFor(() -> stored[0] != null);
        assertEquals("卧室开关", stored[0].name);
    }
}
