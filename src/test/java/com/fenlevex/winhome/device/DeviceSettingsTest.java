package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.press;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.LightSettingActivity;
import com.fenlevex.winhome.activity.LightStatusActivity;
import com.fenlevex.winhome.activity.NotDisturbTimeActivity;
import com.fenlevex.winhome.activity.SignalDetectionActivity;
import com.fenlevex.winhome.activity.SwitchToSceneActivity;
import com.fenlevex.winhome.activity.ViewDeviceBelongingSmartActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.cncoderx.wheelview.Wheel3DView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The settings screens a device's settings page opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        // The Choreographer pause is global Robolectric state, so it is lifted after every test,
        // even a failed one, to keep it from carrying into later tests.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Opens the device's control screen and taps its settings entry; the settings rows are then
     * found on the same activity.
     */
    private static EditDeviceActivity settingsOf(JsonObject device) {
        EditDeviceActivity activity = open(device);
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        return activity;
    }

    /** Seeds a scene of that name that the sensor triggers; gives its id. */
    private int sceneTriggeredBy(JsonObject sensor, String name) {
        JsonObject scene = new JsonObject();
        // The scene belongs to the signed-in family, and its single deviceTrigger condition names
        // the sensor's dataId as endpoint, which ties the scene to that sensor.
        scene.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        scene.addProperty("sceneName", name);
        scene.add("conditionList", JsonParser.parseString("[{\"triggerTypeEnum\":\"deviceTrigger\",\"endpointId\":"
                + sensor.get("dataId").getAsString() + "}]"));
        // seed returns the stored record, and its id is what deleteSmart needs later.
        return api.seed("scene", scene).get("id").getAsInt();
    }

    @Test
    public void sensorShowsItsScenesAndSignal() {
        JsonObject sensor = AppTestSupport.report(reported(SensorPanelTest.mac(), "DoorSensor", "入户门磁"));
        sceneTriggeredBy(sensor, "开门亮灯");
        EditDeviceActivity activity = settingsOf(sensor);

        AppTestSupport.tap(activity.findViewById(R.id.belongSmartLayout));
        ViewDeviceBelongingSmartActivity smarts = AppTestSupport.follow(activity, ViewDeviceBelongingSmartActivity.class);
        // Looking up the row by its text is the check that the scene is listed.
        DeviceTestSupport.row(smarts.findViewById(R.id.itemRv), "开门亮灯");

        ShadowChoreographer.setPaused(true); // the signal screen's rings turn with the clock, not ahead of it
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_signal_detection));
        SignalDetectionActivity signal = AppTestSupport.follow(activity, SignalDetectionActivity.class);
        AppTestSupport.tap(signal.findViewById(R.id.asd_tv_set));
        // the pointer's last swing, then the dot under it lights
        AppTestSupport.waitFor(100, () -> signal.findViewById(R.id.lsd_tv2).getAlpha() == 1f);
        // Checked with zero tolerance, so the pointer must rest at exactly 65 degrees once the dot
        // is lit.
        assertEquals(65f, signal.findViewById(R.id.iv_pointer).getRotation(), 0f);
        AppTestSupport.tap(signal.findViewById(R.id.iv_back));
        // The back icon finishes the signal screen.
        assertTrue(signal.isFinishing());
    }

    @Test
    public void sceneListEmptiesWhenTheDeviceLeavesItsLastScene() {
        JsonObject sensor = AppTestSupport.report(reported(SensorPanelTest.mac(), "DoorSensor", "车库门磁"));
        int sceneId = sceneTriggeredBy(sensor, "开门报警");
        EditDeviceActivity activity = settingsOf(sensor);
        AppTestSupport.tap(activity.findViewById(R.id.belongSmartLayout));
        ViewDeviceBelongingSmartActivity smarts = AppTestSupport.follow(activity, ViewDeviceBelongingSmartActivity.class);
        RecyclerView list = smarts.findViewById(R.id.itemRv);
        DeviceTestSupport.row(list, "开门报警");

        // the scene is deleted elsewhere; back on this screen the refetch lists nothing
        AppTestSupport.call(cb -> NetworkManager.deleteSmart(sceneId, cb));
        // Pausing and resuming the screen makes it fetch the list again, and the adapter then
        // drops to zero rows.
        AppTestSupport.controller(smarts).pause().resume();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void switchTurnedIntoSceneSwitch() {
        JsonObject device = AppTestSupport.report(reported(SensorPanelTest.mac(), "OnOffSwitch", "玄关开关", attr(0x60000, "1")));
        EditDeviceActivity activity = settingsOf(device);
        AppTestSupport.tap(activity.findViewById(R.id.rlRelateScene));
        SwitchToSceneActivity toScene = AppTestSupport.follow(activity, SwitchToSceneActivity.class);

        press(toScene.findViewById(R.id.asts_switch_to_scene));
        // Turning the switch on stores ifSceneConvertedEnum "yes" in the endpoint detail, which is
        // polled until it appears.
        AppTestSupport.waitFor(() -> "yes".equals(AppTestSupport.deviceDetail(device.get("dataId").getAsString(), "endpoint").ifSceneConvertedEnum));
        // Once the switch is converted, pressing the status switch sends "close".
        assertCommand(sentBy(() -> press(toScene.findViewById(R.id.asts_switch_status))), "close", null);
    }

    @Test
    public void lightRestoresItsStateAfterOutage() {
        JsonObject light = AppTestSupport.report(reported(SensorPanelTest.mac(), "CW", "书房灯", attr(0x60000, "1")));
        EditDeviceActivity activity = settingsOf(light);
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_light_status));
        LightStatusActivity status = AppTestSupport.follow(activity, LightStatusActivity.class);
        // Turning on outage restore sends set_startup_memory, and the default-open row is hidden
        // afterwards.
        assertCommand(sentBy(() -> press(status.findViewById(R.id.als_switch_restore_outage_status))), "set_startup_memory", null);
        assertEquals(android.view.View.GONE, status.findViewById(R.id.als_rl_default_open).getVisibility());
    }

    @Test
    public void socketLightQuietHoursSet() {
        JsonObject reported = reported(SensorPanelTest.mac(), "WallSocket", "床头插座", attr(0x60000, "1"), attr(0xFC100001L, "1"));
        // The socket is reported with effect_light_dnd_mode_type "1" among its attribute values
        // before the screens open.
        reported.add("deviceAttributeValueVoList", JsonParser.parseString("{\"effect_light_dnd_mode_type\":\"1\"}"));
        JsonObject socket = AppTestSupport.report(reported);
        EditDeviceActivity activity = settingsOf(socket);
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_outlet_light));
        LightSettingActivity light = AppTestSupport.follow(activity, LightSettingActivity.class);
        AppTestSupport.tap(light.findViewById(R.id.als_rl_not_disturb_time));
        NotDisturbTimeActivity quiet = AppTestSupport.follow(light, NotDisturbTimeActivity.class);

        // Start time 22:00: the hour wheel goes to index 22 and the minute wheel to index 0.
        pick(quiet, R.id.and_start_time, 22, 0);
        assertEquals("22:00", ((TextView) quiet.findViewById(R.id.and_tv_start_time)).getText().toString());
        pick(quiet, R.id.and_rl_end_time, 7, 30);
        // The end time's label comes from the not_disturb_0 string with zero-padded "07" and "30",
        // unlike the start's plain "22:00".
        assertEquals(quiet.getString(R.string.not_disturb_0, "07", "30"), ((TextView) quiet.findViewById(R.id.and_tv_end_time)).getText().toString());
        AppTestSupport.tap(quiet.findViewById(R.id.and_iv_back));
        // Going back hands the quiet screen's result to the light setting screen; after that, the
        // stored values are polled.
        AppTestSupport.returnResult(quiet, light);

        // The start is stored as minutes since midnight: 22 * 60 + 0 = 1320.
        AppTestSupport.waitFor(() -> "1320".equals(stored(socket).deviceAttributeValueVoList.effect_light_dnd_mode_start_time_minutes));
        // The end, 07:30, is expected as 31 * 60 + 30 = 1890, which is 7:30 counted past 24 hours
        // and so later than the 22:00 start.
        assertEquals(String.valueOf(31 * 60 + 30), stored(socket).deviceAttributeValueVoList.effect_light_dnd_mode_end_time_minutes);
    }

    private static DeviceResponse stored(JsonObject device) {
        // Reads the endpoint detail afresh on each call, so polling sees new values.
        return AppTestSupport.deviceDetail(device.get("dataId").getAsString(), "endpoint");
    }

    /** Opens the time sheet from the row, turns its wheels to the hour and minute, and confirms. */
    private static void pick(NotDisturbTimeActivity screen, int row, int hour, int minute) {
        // Tapping the row opens a bottom sheet, taken as the latest dialog.
        AppTestSupport.tap(screen.findViewById(row));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((Wheel3DView) sheet.findViewById(R.id.hourWheel)).setCurrentIndex(hour);
        ((Wheel3DView) sheet.findViewById(R.id.minuteWheel)).setCurrentIndex(minute);
        // Confirming writes the chosen time to the row's label, as the asserts after each pick
        // show.
        AppTestSupport.tap(sheet.findViewById(R.id.bottomSheetConfirmTv));
    }
}
