package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.press;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static com.fenlevex.winhome.device.ControlSteps.tapSends;
import static com.fenlevex.winhome.device.SensorPanelTest.mac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.LamplightSettingActivity;
import com.fenlevex.winhome.activity.P1sDeviceSettingActivity;
import com.fenlevex.winhome.activity.P1sNotifySettingActivity;
import com.fenlevex.winhome.activity.P6ManagerDeviceActivity;
import com.fenlevex.winhome.activity.SelectP3ClockActivity;
import com.fenlevex.winhome.activity.SoundSettingActivity;
import com.fenlevex.winhome.adapter.DeviceTypeSettingAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgTypeEnableEnumMap;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P1, P1 mini, P1s and P3 panels and the RC03 blaster: their screens from EditDeviceActivity. */
@RunWith(RobolectricTestRunner.class)
public class PanelScreenTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    private JsonObject report(String type, String name) {
        // Reports endpoint 1 of a device with a fresh MAC and hands back the reported record.
        return AppTestSupport.report(AppTestSupport.device(mac(), 1, type, name));
    }

    /** A P1s panel of the given type code, with one message type the cloud keeps for that code. */
    private JsonObject p1sWithMessageType(String typeCode, String typeName, String deviceTypeCode) {
        // The message type is seeded under deviceTypeCode, and the panel reports the same code as
        // its typeCode, so the type belongs to that panel; the tests use "P1S" and "P1S-W".
        JsonObject type = new JsonObject();
        type.addProperty("typeCode", typeCode);
        type.addProperty("typeName", typeName);
        type.addProperty("deviceTypeCode", deviceTypeCode);
        api.seed("msgType", type);
        JsonObject reported = AppTestSupport.device(mac(), 1, "P1S", "P1s 面板");
        reported.addProperty("typeCode", deviceTypeCode);
        return AppTestSupport.report(reported);
    }

    /** A manual scene of the family, as the cloud keeps it. */
    static void manualScene(String name) {
        JsonObject scene = new JsonObject();
        // The family id of the signed-in configuration, so the scene belongs to the family the
        // scene chooser lists.
        scene.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        scene.addProperty("sceneName", name);
        scene.addProperty("triggerTypeEnum", "appOperate");
        ApiStandIn.running().seed("scene", scene);
    }

    /** Picks the row showing the text on a chooser the device screen started, and hands back its result. */
    private static void choose(EditDeviceActivity from, Class<? extends Activity> type, int list, String text) {
        // Follows the chooser, clicks the matching row, then hands the chooser's result back to
        // the device page that started it.
        Activity chooser = AppTestSupport.follow(from, type);
        DeviceTestSupport.row(chooser.findViewById(list), text).performClick();
        // The condition is true at once, so this wait returns on its first check before the result
        // is handed back.
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.returnResult(chooser, from);
    }

    private static void waitText(TextView view, String text) {
        // Polls because the page sets the text after it handles the returned result.
        AppTestSupport.waitFor(() -> text.contentEquals(view.getText()));
    }

    @Test
    public void p1BindsAirConditionerAndScene() {
        // The air conditioner and the scene are seeded before the panel page opens, so its
        // choosers list them.
        report("AirConditioning", "客厅空调");
        manualScene("观影模式");
        EditDeviceActivity activity = open(report("P1", "P1 面板"));

        AppTestSupport.tap(activity.findViewById(R.id.fep_ll_device_add1));
        P1sDeviceSettingActivity setting = AppTestSupport.follow(activity, P1sDeviceSettingActivity.class);
        DeviceTestSupport.row(setting.findViewById(R.id.apds_rv), "客厅空调").performClick();
        AppTestSupport.tap(setting.findViewById(R.id.apds_tv_commit));
        // Commit finishes the setting screen; its result still has to be handed back by hand.
        assertTrue(setting.isFinishing());
        AppTestSupport.returnResult(setting, activity);
        waitText(activity.findViewById(R.id.fep_tv_device_name1), "客厅空调");

        AppTestSupport.tap(activity.findViewById(R.id.fep_ll_scene_add0));
        choose(activity, ChooseManualSceneActivity.class, R.id.acms_rv, "观影模式");
        waitText(activity.findViewById(R.id.fep_tv_scene_name0), "观影模式");
        // Once slot 0 holds a scene, its add button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.fep_ll_scene_add0).getVisibility());
    }

    @Test
    public void p1EffectLightRowTurnsLightOn() {
        JsonObject p1 = report("P1", "P1 面板");
        AppTestSupport.tap(open(p1).findViewById(R.id.fep_rl_light));
        // The endpoint detail is read by the reported dataId and polled until screenVo exists and
        // the effect light is "yes".
        String id = p1.get("dataId").getAsString();
        AppTestSupport.waitFor(() -> {
            var screen = AppTestSupport.deviceDetail(id, "endpoint").screenVo;
            return screen != null && "yes".equals(screen.ifOpenEffectLightEnum);
        });
    }

    @Test
    public void p1MiniBindsSceneAndManagesDevice() {
        manualScene("离家模式");
        // The P1 mini is reported with device type "P6".
        EditDeviceActivity activity = open(report("P6", "P1 mini"));
        AppTestSupport.tap(activity.findViewById(R.id.fepm_ll_scene_add2));
        choose(activity, ChooseManualSceneActivity.class, R.id.acms_rv, "离家模式");
        waitText(activity.findViewById(R.id.fepm_tv_scene_name2), "离家模式");

        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_manager_devices));
        P6ManagerDeviceActivity manager = AppTestSupport.follow(activity, P6ManagerDeviceActivity.class);
        ((Switch) manager.findViewById(R.id.switchBrightness)).setChecked(true);
        // Checking the brightness switch shows the brightness row.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rlBrightness).getVisibility());
        ((SeekBar) manager.findViewById(R.id.pbBrightness)).setProgress(45);
        // Progress 45 is shown as "45%".
        assertEquals("45%", ((TextView) manager.findViewById(R.id.tvBrightnessPb)).getText().toString());
    }

    @Test
    public void p1sBindsKnobLightAndTurnsOffAMessageType() {
        report("ColorTempLight", "餐厅灯");
        JsonObject p1s = p1sWithMessageType("device", "设备消息", "P1S");
        EditDeviceActivity activity = open(p1s);

        AppTestSupport.tap(activity.findViewById(R.id.fep_rl_device_add));
        P1sDeviceSettingActivity setting = AppTestSupport.follow(activity, P1sDeviceSettingActivity.class);
        DeviceTestSupport.row(setting.findViewById(R.id.apds_rv), "餐厅灯").performClick();
        AppTestSupport.tap(setting.findViewById(R.id.apds_tv_commit));
        AppTestSupport.returnResult(setting, activity);
        waitText(activity.findViewById(R.id.fep_tv_device_name), "餐厅灯");

        Switch system = activity.findViewById(R.id.fep_switch_system_notify);
        // The system notify switch turns on once the panel's message config has loaded.
        AppTestSupport.waitFor(system::isChecked);
        AppTestSupport.tap(activity.findViewById(R.id.fep_rl_system_notify));
        P1sNotifySettingActivity notify = AppTestSupport.follow(activity, P1sNotifySettingActivity.class);
        ViewGroup rows = notify.findViewById(R.id.apns_ll_container);
        // One row per message type seeded for the panel's type code; one was seeded.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        Switch device = rows.getChildAt(0).findViewById(R.id.imiv_switch);
        assertTrue(device.isChecked());
        // The device type starts on and this press turns it off.
        press(device);

        MessageConfigBean config = AppTestSupport.fetch(cb -> NetworkManager.appMsgConfigQuerybyDevice(p1s.get("deviceMac").getAsString(), cb));
        assertEquals("no", config.msgTypeEnableEnumMap.device);
        assertEquals("yes", config.msgTypeEnableEnumMap.systemMsg);
    }

    @Test
    public void p1sNotifyRowOfATypeTheMapLeavesOutShowsOff() {
        // The type "winbell" is kept for the code "P1S-W".
        JsonObject p1s = p1sWithMessageType("winbell", "小铃消息", "P1S-W");
        // the panel's enable map holds no value for that type
        MsgTypeEnableEnumMap map = new MsgTypeEnableEnumMap();
        map.systemMsg = "yes";
        // Starts the notify page directly with the mode, the panel's MAC and the map as
        // const_param0 to const_param2, instead of going through the device page.
        P1sNotifySettingActivity notify = AppTestSupport.start(P1sNotifySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), P1sNotifySettingActivity.class)
                        .putExtra("const_param0", MsgTypeEnableEnumMap.MODE_SYSTEM_MSG)
                        .putExtra("const_param1", p1s.get("deviceMac").getAsString())
                        .putExtra("const_param2", map));
        ViewGroup rows = notify.findViewById(R.id.apns_ll_container);
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        // The map has no winbell value, and its row shows unchecked.
        assertFalse(((Switch) rows.getChildAt(0).findViewById(R.id.imiv_switch)).isChecked());
    }

    @Test
    public void p1sSlotTypeTappedAgainStaysChecked() {
        JsonObject reported = AppTestSupport.device(mac(), 1, "P1S", "P1s 面板");
        // deviceTypeId 9302 matches the category's productId, and slotIndex 1 matches the
        // const_param3 passed below.
        reported.addProperty("deviceTypeId", 9302);
        JsonObject p1s = AppTestSupport.report(reported);
        JsonObject category = new JsonObject();
        category.addProperty("id", 4851);
        category.addProperty("productId", 9302);
        category.addProperty("slotIndex", 1);
        category.addProperty("description", "空调品牌");
        api.seed("category485", category);
        for (String[] t : new String[][]{{"48511", "格力空调"}, {"48512", "美的空调"}}) {
            JsonObject deviceType = new JsonObject();
            deviceType.addProperty("id", t[0]);
            deviceType.addProperty("typeName", t[1]);
            // Both device types point at category 4851, the id seeded above.
            deviceType.addProperty("externalCategoryId", 4851);
            api.seed("deviceType", deviceType);
        }
        // A Device built from the reported endpoint detail is passed as const_param1.
        Device device = new Device(AppTestSupport.deviceDetail(p1s.get("dataId").getAsString(), "endpoint"));
        P1sDeviceSettingActivity setting = AppTestSupport.start(P1sDeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), P1sDeviceSettingActivity.class)
                        .putExtra("const_param0", true).putExtra("const_param1", device)
                        .putExtra("const_param2", true).putExtra("const_param3", 1).putExtra("const_param5", "插槽1"));
        RecyclerView types = setting.findViewById(R.id.apds_rv);
        // Waits until the adapter reports three items before any row is looked up.
        AppTestSupport.waitFor(() -> types.getAdapter().getItemCount() == 3);
        // Lays out the window so the rows exist as views and can be found and tapped.
        AppTestSupport.layout(types.getRootView());
        for (int tap = 0; tap < 2; tap++) {
            // The same row is tapped twice; laying out after each tap lets the second tap find the
            // rebound row.
            AppTestSupport.tap(DeviceTestSupport.row(types, "格力空调"));
            AppTestSupport.layout(types.getRootView());
        }
        View gree = DeviceTestSupport.row(types, "格力空调");
        DeviceTypeSettingAdapter adapter = (DeviceTypeSettingAdapter) types.getAdapter();
        // the row, the type and the commit button agree
        assertEquals(View.VISIBLE, gree.findViewById(R.id.ids_cb).getVisibility());
        // Item 0 of the adapter's data is expected checked, and checkedDevice names 格力空调.
        assertTrue(adapter.getData().get(0).isChecked);
        assertEquals("格力空调", adapter.checkedDevice.typeName);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.apds_tv_commit).getVisibility());
    }

    @Test
    public void p1sLightRowTurnsTheEffectLightOn() {
        JsonObject p1s = report("P1S", "P1s 面板");
        EditDeviceActivity activity = open(p1s);
        AppTestSupport.tap(activity.findViewById(R.id.fep_rl_light));
        assertTrue(((Switch) activity.findViewById(R.id.fep_switch_light)).isChecked());
        String id = p1s.get("dataId").getAsString();
        AppTestSupport.waitFor(() -> AppTestSupport.deviceDetail(id, "endpoint").screenVo != null);
        assertEquals("yes", AppTestSupport.deviceDetail(id, "endpoint").screenVo.ifOpenEffectLightEnum);
    }

    @Test
    public void p3ClockStyleChosen() {
        JsonObject product = new JsonObject();
        // A product attribute for deviceTypeId 9301 with two clock styles and "dial" as default;
        // the P3 reports the same deviceTypeId so the page finds its styles.
        product.addProperty("deviceTypeId", 9301);
        product.addProperty("clock_style_list", "[{\"clock_style_code\":\"dial\",\"screen_saver_pic\":\"http://localhost/dial.png\"},"
                + "{\"clock_style_code\":\"digital\",\"screen_saver_pic\":\"http://localhost/digital.png\"}]");
        product.addProperty("clock_product_default_style_code", "dial");
        api.seed("productAttribute", product);
        JsonObject reported = AppTestSupport.device(mac(), 1, "P3", "P3 面板");
        reported.addProperty("deviceTypeId", 9301);
        JsonObject p3 = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(p3);

        AppTestSupport.tap(activity.findViewById(R.id.fep3_rl_clock));
        SelectP3ClockActivity clock = AppTestSupport.follow(activity, SelectP3ClockActivity.class);
        RecyclerView styles = clock.findViewById(R.id.rcvClock);
        // Polls until both seeded styles are in the adapter.
        AppTestSupport.waitFor(() -> styles.getAdapter().getItemCount() == 2);
        // Scrolls and lays out so position 1 has a view holder before it is clicked.
        styles.scrollToPosition(1);
        AppTestSupport.layout(styles.getRootView());
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The right title-bar button confirms the chosen style.
        AppTestSupport.tap(clock.findViewById(R.id.flTitlebarRight));
        AppTestSupport.returnResult(clock, activity);
        String id = p3.get("dataId").getAsString();
        // Polls until the endpoint detail has its attribute values, then expects the second style,
        // "digital".
        AppTestSupport.waitFor(() -> AppTestSupport.deviceDetail(id, "endpoint").deviceAttributeValueVoList != null);
        assertEquals("digital", AppTestSupport.deviceDetail(id, "endpoint").deviceAttributeValueVoList.clock_style_code);
    }

    @Test
    public void rc03SoundAndLamplightLevels() {
        JsonObject reported = AppTestSupport.device(mac(), 1, "RC03", "万能遥控器");
        // The attributes go on the record before it is reported, starting at "0" and "2".
        reported.add("attrs", com.google.gson.JsonParser.parseString("[{\"attrHex\":54723266004,\"attrValue\":\"0\"},{\"attrHex\":54723266005,\"attrValue\":\"2\"}]"));
        JsonObject rc03 = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(rc03);
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));

        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_sound));
        SoundSettingActivity sound = AppTestSupport.follow(activity, SoundSettingActivity.class);
        // Pressing the sound switch sends voice_level_adjustment "2".
        assertCommand(sentBy(() -> press(sound.findViewById(R.id.ass_switch))), "voice_level_adjustment", "2");
        // Only the command's first value is checked: the ass_ll2 row sends "3".
        assertEquals("3", sentBy(() -> AppTestSupport.tap(sound.findViewById(R.id.ass_ll2))).get("cmdValue1").getAsString());
        // The push sets the first attribute to "1", and the page then checks ass_cb0.
        pushAttrs(rc03, "[{\"attrHex\":54723266004,\"attrValue\":\"1\"}]");
        CheckBox low = sound.findViewById(R.id.ass_cb0);
        AppTestSupport.waitFor(low::isChecked);

        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_lamplight));
        LamplightSettingActivity light = AppTestSupport.follow(activity, LamplightSettingActivity.class);
        // Tapping the ass_ll0 row on the lamplight page sends brightness_level_adjustment "1".
        tapSends(light.findViewById(R.id.ass_ll0), "brightness_level_adjustment", "1");
    }
}
