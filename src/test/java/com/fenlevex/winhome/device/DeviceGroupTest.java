package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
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
        JsonObject d = AppTestSupport.device(mac, 1, "ColorTempLight", name);
        d.addProperty("groupTemplateId", 1);
        JsonObject light = new JsonObject();
        light.addProperty("serverTimeMs", System.currentTimeMillis());
        light.addProperty("modeCode", "read");
        d.add("colorLight", light);
        return AppTestSupport.report(d);
    }

    @Test
    public void createLightGroupFromLampSettings() {
        JsonObject desk = lamp("00124B0000D00001", "书桌灯");
        JsonObject bed = lamp("00124B0000D00002", "床头灯");
        int bedroom = AppTestSupport.room("卧室");

        EditDeviceActivity device = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(desk));
        TextView title = device.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> "书桌灯".contentEquals(title.getText()));
        AppTestSupport.tap(device.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(device.findViewById(R.id.itemCreateGroup));

        CreateLightGroupActivity create = AppTestSupport.follow(device, CreateLightGroupActivity.class);
        RecyclerView lamps = create.findViewById(R.id.rvList);
        AppTestSupport.waitFor(() -> lamps.getChildCount() == 2);
        AppTestSupport.tap(lamps.getChildAt(1).findViewById(R.id.rlItem));
        AppTestSupport.tap(create.findViewById(R.id.btnCreate));

        ExperienceLightGroupActivity tryOut = AppTestSupport.follow(create, ExperienceLightGroupActivity.class);
        int before = api.commands().size();
        AppTestSupport.tap(tryOut.findViewById(R.id.btnSwitch));
        AppTestSupport.waitFor(() -> api.commands().size() == before + 2);
        for (JsonObject c : api.commands().subList(before, before + 2)) {
            assertEquals("onoff", c.get("cmdKey").getAsString());
            assertEquals("1", c.get("cmdValue1").getAsString());
        }
        AppTestSupport.tap(tryOut.findViewById(R.id.btnCreate));

        SelectLightGroupRoomActivity room = AppTestSupport.follow(tryOut, SelectLightGroupRoomActivity.class);
        RecyclerView rooms = room.findViewById(R.id.rvList);
        AppTestSupport.waitFor(() -> rooms.getChildCount() == 1);
        AppTestSupport.tap(room.findViewById(R.id.btnNetxt));

        UpdateLightGroupNameActivity name = AppTestSupport.follow(room, UpdateLightGroupNameActivity.class);
        AppTestSupport.tap(name.findViewById(R.id.tvName));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.type(sheet, R.id.nameEt, "卧室灯组");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.tap(name.findViewById(R.id.btnStart));
        AppTestSupport.started(name, MainActivity2.class);

        List<DeviceResponse> devices = DeviceTestSupport.devices();
        DeviceResponse group = devices.stream().filter(d -> "卧室灯组".equals(d.name)).findFirst().get();
        assertEquals("yes", group.ifLogicGroupEnum);
        assertEquals(bedroom, group.goalDeviceRoomId);
    }
}
