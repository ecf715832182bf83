package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Device control from a device's screen: a command reaches the cloud, a status push updates the screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    private static EditDeviceActivity open(JsonObject device) {
        EditDeviceActivity activity = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        TextView title = activity.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> device.get("name").getAsString().contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void switchTapSendsCommandAndStatusPushShowsOn() {
        JsonObject reported = AppTestSupport.device("00124B0001C0FFEE", 1, "OnOffSwitch", "走廊开关");
        JsonArray attrs = new JsonArray();
        JsonObject onOff = new JsonObject();
        onOff.addProperty("attrHex", 0x60000);
        onOff.addProperty("attrValue", "0");
        attrs.add(onOff);
        reported.add("attrs", attrs);
        JsonObject device = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(device);
        int before = api.commands().size();

        AppTestSupport.tap(activity.findViewById(R.id.endpointIv));
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        JsonObject sent = commands.get(commands.size() - 1);
        assertEquals("switch", sent.get("cmdKey").getAsString());
        assertEquals("1", sent.get("cmdValue1").getAsString());

        // the switch reports its new state on the device channel
        DeviceTestSupport.push(1, "{\"cmd\":\"2001\",\"data\":[{\"deviceId\":\"" + device.get("dataId").getAsString()
                + "\",\"deviceMac\":\"00124B0001C0FFEE\",\"endpointIndex\":1,\"attrs\":[{\"attrHex\":393216,\"attrValue\":\"1\"}]}]}");
        TextView indicator = activity.findViewById(R.id.indicatorTv);
        String on = activity.getString(R.string.switched_on);
        AppTestSupport.waitFor(() -> indicator.getText().toString().endsWith(on));
        assertTrue(indicator.getText().toString().startsWith("走廊开关"));
    }
}
