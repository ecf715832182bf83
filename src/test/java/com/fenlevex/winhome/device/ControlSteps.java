package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Steps of the device control tests: a device reporting its attributes, its screen, its commands and status pushes. */
final class ControlSteps {

    private ControlSteps() {
    }

    static JsonObject attr(long hex, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("attrHex", hex);
        a.addProperty("attrValue", value);
        return a;
    }

    /** What an online device reports of itself, with its attributes. */
    static JsonObject reported(String mac, String type, String name, JsonObject... attrs) {
        JsonObject d = AppTestSupport.device(mac, 1, type, name);
        d.addProperty("deviceStateEnum", "online");
        JsonArray list = new JsonArray();
        for (JsonObject a : attrs) {
            list.add(a);
        }
        d.add("attrs", list);
        return d;
    }

    /** The device's screen, opened as the device lists open it, once it shows the device. */
    static EditDeviceActivity open(JsonObject device) {
        EditDeviceActivity activity = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        TextView title = activity.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> device.get("name").getAsString().contentEquals(title.getText()));
        return activity;
    }

    /** The command the cloud got after the first `before` ones, waiting for it. */
    static JsonObject lastCommand(ApiStandIn api, int before) {
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        return commands.get(commands.size() - 1);
    }

    /** The command the cloud got from the step. */
    static JsonObject sentBy(Runnable step) {
        int before = ApiStandIn.running().commands().size();
        step.run();
        return lastCommand(ApiStandIn.running(), before);
    }

    /** A tap on the view sends that command. */
    static void tapSends(View view, String key, String value) {
        assertCommand(sentBy(() -> AppTestSupport.tap(view)), key, value);
    }

    /** A switch turned by a finger: the screens take only a pressed switch's change for the user's. */
    static void press(CompoundButton button) {
        button.setPressed(true);
        AppTestSupport.tap(button);
        button.setPressed(false);
    }

    static void assertCommand(JsonObject sent, String key, String value) {
        assertEquals(key, sent.get("cmdKey").getAsString());
        assertEquals(value, sent.has("cmdValue1") && !sent.get("cmdValue1").isJsonNull() ? sent.get("cmdValue1").getAsString() : null);
    }

    /** The device reports itself online with these attributes (a JSON array) on the device channel. */
    static void pushAttrs(JsonObject device, String attrs) {
        DeviceTestSupport.push(1, "{\"cmd\":\"2001\",\"data\":[{\"deviceId\":\"" + device.get("dataId").getAsString()
                + "\",\"id\":\"" + device.get("deviceMac").getAsString() + "_1\",\"deviceMac\":\"" + device.get("deviceMac").getAsString()
                + "\",\"endpointIndex\":1,\"status\":1,\"attrs\":" + attrs + "}]}");
    }
}
