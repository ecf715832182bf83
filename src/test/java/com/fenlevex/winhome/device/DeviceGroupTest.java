package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.CreateLightGroupActivity;
import com.fenlevex.winhome.activity.CreateNewLightGroupActivity;
import com.fenlevex.winhome.activity.DeviceGroupActivity;
import com.fenlevex.winhome.activity.DeviceGroupNameActivity;
import com.fenlevex.winhome.activity.DeviceGroupRoomActivity;
import com.fenlevex.winhome.activity.DeviceGroupTestActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.ExperienceLightGroupActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.SelectLightGroupRoomActivity;
import com.fenlevex.winhome.activity.UpdateLightGroupNameActivity;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Groups made from one device's settings: light groups (tried out, put in a room and named), device
 * groups of a template (curtains), and light groups of plain lamps.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGroupTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    /**
     * Builds a ColorTempLight in template 1 carrying a colorLight block stamped with the current
     * time and mode "read", reports it and returns the reported record; two of these are what the
     * light-group flow lists.
     */
    private JsonObject lamp(String mac, String name) {
        JsonObject d = AppTestSupport.device(mac, 1, "ColorTempLight", name);
        d.addProperty("groupTemplateId", 1);
        JsonObject light = new JsonObject();
        light.addProperty("serverTimeMs", System.currentTimeMillis());
        light.addProperty("modeCode", "read");
        d.add("colorLight", light);
        return AppTestSupport.report(d);
    }

    /**
     * A group-able device of the given type and template, reported and returned; the plain-lamp
     * test uses OnOffLight in template 1.
     */
    private JsonObject device(String mac, String type, String name, int template) {
        JsonObject d = AppTestSupport.device(mac, 1, type, name);
        d.addProperty("groupTemplateId", template);
        d.addProperty("ifGroupAble", true);
        return AppTestSupport.report(d);
    }

    /** A curtain that can join template 5 groups, with the group functions it supports. */
    private JsonObject curtain(String mac, String name) {
        JsonObject d = AppTestSupport.device(mac, 1, "WindowCover", name);
        d.addProperty("groupTemplateId", 5);
        d.addProperty("ifGroupAble", true);
        // The same three codes that the curtain test seeds as groupFunction records for template
        // 5.
        JsonArray functions = new JsonArray();
        for (String code : new String[]{"curtain_open", "curtain_close", "curtain_percent"}) {
            JsonObject f = new JsonObject();
            f.addProperty("functionCode", code);
            functions.add(f);
        }
        d.add("functionList", functions);
        return AppTestSupport.report(d);
    }

    /** The device's screen, its settings, then "create group". */
    private static EditDeviceActivity createGroupFrom(JsonObject device) {
        // Settings must be opened first, because the create-group item sits on the settings page.
        EditDeviceActivity screen = ControlSteps.open(device);
        AppTestSupport.tap(screen.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(screen.findViewById(R.id.itemCreateGroup));
        return screen;
    }

    @Test
    public void curtainGroupTriedPlacedAndNamed() {
        // Template 5's name and description: the description is waited for on the picking screen,
        // and the name is what the naming sheet starts with.
        JsonObject template = new JsonObject();
        template.addProperty("id", 5);
        template.addProperty("name", "窗帘组");
        template.addProperty("desc", "多个窗帘一起开合");
        api.seed("groupTemplate", template);
        // Each row is cmdKey, functionCode, ifBasic and name; only open and close have ifBasic
        // "1", so the try-out screen lists two rows.
        String[][] functions = {{"open", "curtain_open", "1", "打开"}, {"close", "curtain_close", "1", "关闭"}, {"percent", "curtain_percent", "0", "开合度"}};
        for (String[] f : functions) {
            JsonObject fn = new JsonObject();
            fn.addProperty("groupTemplateId", 5);
            fn.addProperty("cmdKey", f[0]);
            fn.addProperty("functionCode", f[1]);
            fn.addProperty("ifBasic", f[2]);
            fn.addProperty("funcionName", f[3]);
            api.seed("groupFunction", fn);
        }
        JsonObject left = curtain("00124B0000E00001", "左窗帘");
        curtain("00124B0000E00002", "右窗帘");
        int study = AppTestSupport.room("书房");

        EditDeviceActivity screen = createGroupFrom(left);
        DeviceGroupActivity pick = AppTestSupport.follow(screen, DeviceGroupActivity.class);
        TextView desc = pick.findViewById(R.id.adg_tv_desc);
        AppTestSupport.waitFor(() -> "多个窗帘一起开合".contentEquals(desc.getText()));
        RecyclerView devices = pick.findViewById(R.id.adg_rv_device);
        TextView count = pick.findViewById(R.id.adg_tv_device_count);
        // opened from 左窗帘, which starts checked
        AppTestSupport.waitFor(() -> pick.getString(R.string.select_device_list, 1).contentEquals(count.getText()));
        // Tapping the row's rlItem checks 右窗帘 and raises the count from 1 to 2 at once, which is
        // why the next line asserts without waiting.
        AppTestSupport.tap(DeviceTestSupport.row(devices, "右窗帘").findViewById(R.id.rlItem));
        assertEquals(pick.getString(R.string.select_device_list, 2), count.getText().toString());
        AppTestSupport.tap(pick.findViewById(R.id.adg_tv_commit));

        // only the basic functions are offered to try; each reaches both curtains
        DeviceGroupTestActivity tryOut = AppTestSupport.follow(pick, DeviceGroupTestActivity.class);
        RecyclerView tries = tryOut.findViewById(R.id.adgt_rv);
        AppTestSupport.waitFor(() -> tries.getChildCount() == 2);
        // Snapshot of the command count, so only commands caused by the next tap are counted.
        int before = api.commands().size();
        AppTestSupport.tap(AppTestSupport.clickable(AppTestSupport.find(DeviceTestSupport.row(tries, "关闭"), "关闭")));
        // One press of 关闭 yields one command per curtain in the group: before + 2 for two
        // curtains.
        AppTestSupport.waitFor(() -> api.commands().size() == before + 2);
        for (JsonObject c : api.commands().subList(before, before + 2)) {
            assertEquals("close", c.get("cmdKey").getAsString());
        }
        AppTestSupport.tap(tryOut.findViewById(R.id.adgt_tv_commit));

        DeviceGroupRoomActivity room = AppTestSupport.follow(tryOut, DeviceGroupRoomActivity.class);
        AppTestSupport.tap(DeviceTestSupport.row(room.findViewById(R.id.adgr_rv), "书房"));
        AppTestSupport.tap(room.findViewById(R.id.adgr_tv_commit));

        DeviceGroupNameActivity name = AppTestSupport.follow(room, DeviceGroupNameActivity.class);
        AppTestSupport.tap(name.findViewById(R.id.adgn_tv_name));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet starts with the template's name 窗帘组 before anything is typed.
        assertEquals("窗帘组", ((EditText) sheet.findViewById(R.id.nameEt)).getText().toString());
        AppTestSupport.type(sheet, R.id.nameEt, "书房窗帘");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.tap(name.findViewById(R.id.adgn_tv_commit));
        // Confirming the name and committing saves the group and starts MainActivity2.
        AppTestSupport.started(name, MainActivity2.class);

        // get() throws if no device carries the typed name, so this line also checks that the
        // group was saved.
        DeviceResponse group = DeviceTestSupport.devices().stream().filter(d -> "书房窗帘".equals(d.name)).findFirst().get();
        // "yes" marks the saved record as a logical group, and its room is the id returned when 书房
        // was seeded.
        assertEquals("yes", group.ifLogicGroupEnum);
        assertEquals(study, group.goalDeviceRoomId);
    }

    @Test
    public void lightGroupOfPlainLamps() {
        JsonObject hall = device("00124B0000E00011", "OnOffLight", "走廊灯", 1);
        device("00124B0000E00012", "OnOffLight", "玄关灯", 1);

        EditDeviceActivity screen = createGroupFrom(hall);
        CreateNewLightGroupActivity create = AppTestSupport.follow(screen, CreateNewLightGroupActivity.class);
        TextView count = create.findViewById(R.id.tvListNum);
        // The count starts at 1 because 走廊灯, whose settings opened the flow, is already checked.
        AppTestSupport.waitFor(() -> create.getString(R.string.select_device_list, 1).contentEquals(count.getText()));
        AppTestSupport.tap(DeviceTestSupport.row(create.findViewById(R.id.rvList), "玄关灯").findViewById(R.id.rlItem));
        assertEquals(create.getString(R.string.select_device_list, 2), count.getText().toString());
        AppTestSupport.tap(create.findViewById(R.id.btnCreate));
        // Plain lamps go straight on to the try-out screen; this test stops once that screen is
        // started.
        AppTestSupport.started(create, ExperienceLightGroupActivity.class);
    }

    @Test
    public void deviceGroupFilterReset() {
        JsonObject left = curtain("00124B0000E00031", "左窗帘");
        curtain("00124B0000E00032", "右窗帘");
        DeviceGroupActivity pick = AppTestSupport.follow(createGroupFrom(left), DeviceGroupActivity.class);
        RecyclerView devices = pick.findViewById(R.id.adg_rv_device);
        AppTestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(pick, R.id.adg_tv_filter);
        // reset clears the filters and lists every curtain again
        AppTestSupport.tap(pick, R.id.dgs_tv_reset);
        // After reset, the list again holds both curtains, the same count seen before the filter
        // was opened.
        AppTestSupport.waitFor(() -> devices.getAdapter().getItemCount() == 2);
    }

    @Test
    public void createLightGroupFromLampSettings() {
        JsonObject desk = lamp("00124B0000D00001", "书桌灯");
        JsonObject bed = lamp("00124B0000D00002", "床头灯");
        int bedroom = AppTestSupport.room("卧室");

        EditDeviceActivity device = createGroupFrom(desk);

        CreateLightGroupActivity create = AppTestSupport.follow(device, CreateLightGroupActivity.class);
        RecyclerView lamps = create.findViewById(R.id.rvList);
        AppTestSupport.waitFor(() -> lamps.getChildCount() == 2);
        // Taps the second row to add it to the group; which lamp it is does not matter for the
        // rest of the test.
        AppTestSupport.tap(lamps.getChildAt(1).findViewById(R.id.rlItem));
        AppTestSupport.tap(create.findViewById(R.id.btnCreate));

        ExperienceLightGroupActivity tryOut = AppTestSupport.follow(create, ExperienceLightGroupActivity.class);
        int before = api.commands().size();
        // The switch button sends onoff with cmdValue1 "1" to each of the two lamps, so two new
        // commands are expected.
        AppTestSupport.tap(tryOut.findViewById(R.id.btnSwitch));
        AppTestSupport.waitFor(() -> api.commands().size() == before + 2);
        for (JsonObject c : api.commands().subList(before, before + 2)) {
            assertEquals("onoff", c.get("cmdKey").getAsString());
            assertEquals("1", c.get("cmdValue1").getAsString());
        }
        AppTestSupport.tap(tryOut.findViewById(R.id.btnCreate));

        SelectLightGroupRoomActivity room = AppTestSupport.follow(tryOut, SelectLightGroupRoomActivity.class);
        RecyclerView rooms = room.findViewById(R.id.rvList);
        // 卧室 is the only room seeded, so one row is listed; no row is tapped before next, yet the
        // last assertion finds the group in 卧室.
        AppTestSupport.waitFor(() -> rooms.getChildCount() == 1);
        AppTestSupport.tap(room.findViewById(R.id.btnNetxt));

        UpdateLightGroupNameActivity name = AppTestSupport.follow(room, UpdateLightGroupNameActivity.class);
        AppTestSupport.tap(name.findViewById(R.id.tvName));
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.type(sheet, R.id.nameEt, "卧室灯组");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.tap(name.findViewById(R.id.btnStart));
        AppTestSupport.started(name, MainActivity2.class);

        DeviceResponse group = DeviceTestSupport.devices().stream().filter(d -> "卧室灯组".equals(d.name)).findFirst().get();
        assertEquals("yes", group.ifLogicGroupEnum);
        // Like the curtain group, it is stored as a logical group in the seeded room.
        assertEquals(bedroom, group.goalDeviceRoomId);
    }
}
