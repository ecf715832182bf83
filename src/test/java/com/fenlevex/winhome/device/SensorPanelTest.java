package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.CloseDoorSettingActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Sensors, multifunction controllers and scene boards: their screens from EditDeviceActivity. */
@RunWith(RobolectricTestRunner.class)
public class SensorPanelTest {

    private static int nextMac;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    static String mac() {
        return String.format("00124B0002B2%04X", ++nextMac);
    }

    static JsonObject attr(long hex, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("attrHex", hex);
        a.addProperty("attrValue", value);
        return a;
    }

    static EditDeviceActivity open(JsonObject device) {
        EditDeviceActivity activity = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        TextView title = activity.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> device.get("name").getAsString().contentEquals(title.getText()));
        return activity;
    }

    /** A status push on the device channel: the device's attributes as it reports them. */
    static void pushAttrs(JsonObject device, JsonObject... attrs) {
        JsonArray list = new JsonArray();
        for (JsonObject a : attrs) list.add(a);
        JsonObject d = new JsonObject();
        d.addProperty("deviceId", device.get("dataId").getAsString());
        d.addProperty("deviceMac", device.get("deviceMac").getAsString());
        d.addProperty("endpointIndex", device.get("deviceIndex").getAsInt());
        d.addProperty("status", 1); // online
        d.add("attrs", list);
        JsonArray data = new JsonArray();
        data.add(d);
        DeviceTestSupport.push(1, "{\"cmd\":\"2001\",\"data\":" + data + "}");
    }

    static JsonObject lastCommand(ApiStandIn api, int before) {
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        return commands.get(commands.size() - 1);
    }

    @Test
    public void temperatureSensorShowsComfortFromStatusPush() {
        JsonObject reported = AppTestSupport.device(mac(), 1, "THSensor", "卧室温湿度");
        JsonArray attrs = new JsonArray();
        attrs.add(attr(0x4020000L, "1850"));
        reported.add("attrs", attrs);
        JsonObject device = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(device);
        TextView desc = activity.findViewById(R.id.fes_tv_desc_content);
        assertEquals("寒冷 18.5℃", desc.getText().toString());

        pushAttrs(device, attr(0x4020000L, "2500"), attr(0x4050000L, "5000"));
        AppTestSupport.waitFor(() -> desc.getText().toString().startsWith("非常舒适"));
        assertEquals("非常舒适 25.0℃，湿度50.0%", desc.getText().toString());
    }

    @Test
    public void multifunctionDoorControlAndAutoCloseSetting() {
        JsonObject reported = AppTestSupport.device(mac(), 1, "MFC", "门禁控制器");
        reported.add("attrs", JsonParser.parseString("[{\"attrHex\":4228971264,\"attrValue\":\"1200\"}]"));
        reported.add("deviceBindInfoVoList", JsonParser.parseString("[{\"slotIndex\":1,\"slotName\":\"受控设备\","
                + "\"ifNeedBindEnum\":\"yes\",\"ifEnableEnum\":\"yes\",\"bindDataList\":[{\"name\":\"小区门禁\",\"zigbeeTypeEnum\":\"EntranceGuard\"}]}]"));
        JsonObject device = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(device);
        TextView title = activity.findViewById(R.id.femc_tv_device);
        assertEquals(activity.getString(R.string.multifunction_title, "小区门禁"), title.getText().toString());

        int before = api.commands().size();
        AppTestSupport.tap(activity.findViewById(R.id.femc_iv_center));
        assertEquals("toggle", lastCommand(api, before).get("cmdKey").getAsString());

        // the settings page: automatic closing of the door
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        TextView closeTime = activity.findViewById(R.id.fedb_tv_auto_close_door);
        assertEquals("关闭", closeTime.getText().toString());
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_auto_close_door));
        CloseDoorSettingActivity setting = AppTestSupport.follow(activity, CloseDoorSettingActivity.class);
        Switch control = setting.findViewById(R.id.acsd_switch_control);
        before = api.commands().size();
        control.setPressed(true);
        control.performClick();
        control.setPressed(false);
        JsonObject sent = lastCommand(api, before);
        assertEquals("enable_set_count_down_time", sent.get("cmdKey").getAsString());
        assertEquals(String.valueOf(0x8000 | 1200), sent.get("cmdValue1").getAsString());

        pushAttrs(device, attr(4228971264L, String.valueOf(0x8000 | 1200)));
        TextView time = setting.findViewById(R.id.acsd_tv_time);
        AppTestSupport.waitFor(() -> "02分00秒".contentEquals(time.getText()));
    }

    @Test
    public void sceneBoardKeyBindsChosenScene() {
        String boardMac = mac();
        JsonObject first = null;
        for (int i = 1; i <= 3; i++) {
            JsonObject key = AppTestSupport.device(boardMac, i, "SceneSelector", "情景面板");
            key.addProperty("layoutStyle", "3:0,1,2");
            JsonObject reported = AppTestSupport.report(key);
            if (first == null) first = reported;
        }
        JsonObject scene = new JsonObject();
        scene.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        scene.addProperty("sceneName", "回家模式");
        scene.addProperty("triggerTypeEnum", "appOperate");
        api.seed("scene", scene);

        EditDeviceActivity activity = open(first);
        RecyclerView keys = activity.findViewById(R.id.endpointRv);
        AppTestSupport.waitFor(() -> keys.getChildCount() == 3);
        AppTestSupport.tap(keys.getChildAt(0).findViewById(R.id.addLayout));
        Intent chooseIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseManualSceneActivity.class.getName(), chooseIntent.getComponent().getClassName());
        ChooseManualSceneActivity choose = AppTestSupport.start(ChooseManualSceneActivity.class, chooseIntent);
        RecyclerView scenes = choose.findViewById(R.id.acms_rv);
        DeviceTestSupport.row(scenes, "回家模式").performClick();
        shadowOf(activity).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        AppTestSupport.waitFor(() -> {
            TextView name = keys.getChildAt(0).findViewById(R.id.smartNameTv);
            return "回家模式".contentEquals(name.getText());
        });
    }
}
