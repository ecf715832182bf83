package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.CreateLightGroupActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.ExperienceLightGroupActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.SelectLightGroupRoomActivity;
import com.fenlevex.winhome.activity.UpdateLightGroupNameActivity;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Light groups: two lamps grouped from one lamp's settings, tried out, put in a room and named. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGroupTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private JsonObject lamp(String mac, String name) {
        JsonObject d = DeviceTestSupport.device(mac, 1, "ColorTempLight", name);
        d.addProperty("groupTemplateId", 1);
        JsonObject light = new JsonObject();
        light.addProperty("serverTimeMs", System.currentTimeMillis());
        light.addProperty("modeCode", "read");
        d.add("colorLight", light);
        return DeviceTestSupport.report(api, d);
    }

    @Test
    public void createLightGroupFromLampSettings() {
        JsonObject desk = lamp("00124B0000D00001", "书桌灯");
        JsonObject bed = lamp("00124B0000D00002", "床头灯");
        int bedroom = DeviceTestSupport.room("卧室");

        EditDeviceActivity device = DeviceTestSupport.start(EditDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class)
                        .putExtra("device_id", desk.get("dataId").getAsString())
                        .putExtra("device_type", "endpoint"));
        TextView title = device.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> "书桌灯".contentEquals(title.getText()));
        DeviceTestSupport.tap(device.findViewById(R.id.lotavSetting));
        DeviceTestSupport.tap(device.findViewById(R.id.itemCreateGroup));

        CreateLightGroupActivity create = DeviceTestSupport.follow(device, CreateLightGroupActivity.class);
        RecyclerView lamps = create.findViewById(R.id.rvList);
        AppTestSupport.waitFor(() -> lamps.getChildCount() == 2);
        DeviceTestSupport.tap(lamps.getChildAt(1).findViewById(R.id.rlItem));
        DeviceTestSupport.tap(create.findViewById(R.id.btnCreate));

        ExperienceLightGroupActivity tryOut = DeviceTestSupport.follow(create, ExperienceLightGroupActivity.class);
        int before = api.commands().size();
        DeviceTestSupport.tap(tryOut.findViewById(R.id.btnSwitch));
        AppTestSupport.waitFor(() -> api.commands().size() == before + 2);
        for (JsonObject c : api.commands().subList(before, before + 2)) {
            assertEquals("onoff", c.get("cmdKey").getAsString());
            assertEquals("1", c.get("cmdValue1").getAsString());
        }
        DeviceTestSupport.tap(tryOut.findViewById(R.id.btnCreate));

        SelectLightGroupRoomActivity room = DeviceTestSupport.follow(tryOut, SelectLightGroupRoomActivity.class);
        RecyclerView rooms = room.findViewById(R.id.rvList);
        AppTestSupport.waitFor(() -> rooms.getChildCount() == 1);
        DeviceTestSupport.tap(room.findViewById(R.id.btnNetxt));

        UpdateLightGroupNameActivity name = DeviceTestSupport.follow(room, UpdateLightGroupNameActivity.class);
        DeviceTestSupport.tap(name.findViewById(R.id.tvName));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.nameEt)).setText("卧室灯组");
        DeviceTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        DeviceTestSupport.tap(name.findViewById(R.id.btnStart));
        AppTestSupport.waitFor(() -> shadowOf(name).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(name).getNextStartedActivity().getComponent().getClassName());

        List<DeviceResponse> devices = DeviceTestSupport.devices();
        DeviceResponse group = devices.stream().filter(d -> "卧室灯组".equals(d.name)).findFirst().get();
        assertEquals("yes", group.ifLogicGroupEnum);
        assertEquals(bedroom, group.goalDeviceRoomId);
    }
}
