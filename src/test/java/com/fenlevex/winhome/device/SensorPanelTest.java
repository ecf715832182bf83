package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.press;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.CloseDoorSettingActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Sensors, multifunction controllers and scene boards: their screens from EditDeviceActivity. */
@RunWith(RobolectricTestRunner.class)
public class SensorPanelTest {

    /**
     * Static and never reset here, so each call to mac() in a run, from either class, gets a
     * different address.
     */
    private static int nextMac;

    @Before
    public void setUp() {
        DeviceTestSupport.signedIn();
    }

    static String mac() {
        // Pre-increments before formatting, so the first call gives 00124B0002B20001 and the third
        // 00124B0002B20003.
        return String.format("00124B0002B2%04X", ++nextMac);
    }

    @Test
    public void temperatureSensorShowsComfortFromStatusPush() {
        JsonObject device = AppTestSupport.report(reported(mac(), "THSensor", "卧室温湿度", attr(0x4020000L, "1850")));
        EditDeviceActivity activity = open(device);
        TextView desc = activity.findViewById(R.id.fes_tv_desc_content);
        // The reported 1850 is shown as 18.5℃ with the label 寒冷.
        assertEquals("寒冷 18.5℃", desc.getText().toString());

        // 67239936 is 0x4020000 set to 2500 (25.0℃), and 67436544 is 0x4050000 carrying the 5000
        // shown as humidity 50.0%.
        pushAttrs(device, "[{\"attrHex\":67239936,\"attrValue\":\"2500\"},{\"attrHex\":67436544,\"attrValue\":\"5000\"}]");
        // Waits on the new label first, then checks the whole text.
        AppTestSupport.waitFor(() -> desc.getText().toString().startsWith("非常舒适"));
        assertEquals("非常舒适 25.0℃，湿度50.0%", desc.getText().toString());
    }

    @Test
    public void multifunctionDoorControlAndAutoCloseSetting() {
        JsonObject reported = reported(mac(), "MFC", "门禁控制器", attr(4228971264L, "1200"));
        // One bound slot holding an entrance guard named 小区门禁, whose name is formatted into the
        // page title.
        reported.add("deviceBindInfoVoList", JsonParser.parseString("[{\"slotIndex\":1,\"slotName\":\"受控设备\","
                + "\"ifNeedBindEnum\":\"yes\",\"ifEnableEnum\":\"yes\",\"bindDataList\":[{\"name\":\"小区门禁\",\"zigbeeTypeEnum\":\"EntranceGuard\"}]}]"));
        JsonObject device = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(device);
        TextView title = activity.findViewById(R.id.femc_tv_device);
        assertEquals(activity.getString(R.string.multifunction_title, "小区门禁"), title.getText().toString());

        // Only the command key of the centre button is checked.
        assertEquals("toggle", sentBy(() -> AppTestSupport.tap(activity.findViewById(R.id.femc_iv_center))).get("cmdKey").getAsString());

        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        TextView closeTime = activity.findViewById(R.id.fedb_tv_auto_close_door);
        // Auto close shows 关闭 while the attribute holds a plain 1200.
        assertEquals("关闭", closeTime.getText().toString());
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_auto_close_door));
        CloseDoorSettingActivity setting = AppTestSupport.follow(activity, CloseDoorSettingActivity.class);
        Switch control = setting.findViewById(R.id.acsd_switch_control);
        // Enabling sends 1200 with bit 0x8000 set: 0x8000 | 1200 = 33968.
        assertCommand(sentBy(() -> press(control)), "enable_set_count_down_time", String.valueOf(0x8000 | 1200));

        // Pushes the same 33968 back, and the time text shows 02分00秒.
        pushAttrs(device, "[{\"attrHex\":4228971264,\"attrValue\":\"" + (0x8000 | 1200) + "\"}]");
        TextView time = setting.findViewById(R.id.acsd_tv_time);
        AppTestSupport.waitFor(() -> "02分00秒".contentEquals(time.getText()));
    }

    @Test
    public void sceneBoardKeyBindsChosenScene() {
        String boardMac = mac();
        JsonObject first = null;
        for (int i = 1; i <= 3; i++) {
            // Three endpoints, 1 to 3, share the board's MAC and layout; only the first reported
            // record is kept, to open the page.
            JsonObject key = AppTestSupport.device(boardMac, i, "SceneSelector", "情景面板");
            key.addProperty("layoutStyle", "3:0,1,2");
            JsonObject reported = AppTestSupport.report(key);
            if (first == null) first = reported;
        }
        PanelScreenTest.manualScene("回家模式");

        EditDeviceActivity activity = open(first);
        RecyclerView keys = activity.findViewById(R.id.endpointRv);
        // One key row per endpoint, so the page is ready once three children exist.
        AppTestSupport.waitFor(() -> keys.getChildCount() == 3);
        AppTestSupport.tap(keys.getChildAt(0).findViewById(R.id.addLayout));
        ChooseManualSceneActivity choose = AppTestSupport.follow(activity, ChooseManualSceneActivity.class);
        DeviceTestSupport.row(choose.findViewById(R.id.acms_rv), "回家模式").performClick();
        AppTestSupport.returnResult(choose, activity);

        // Polls because the key shows the scene name only after the returned result is handled.
        AppTestSupport.waitFor(() -> {
            TextView name = keys.getChildAt(0).findViewById(R.id.smartNameTv);
            return "回家模式".contentEquals(name.getText());
        });

        // holding the bound key and lifting the finger opens the chooser again, without running the scene
        View bound = keys.getChildAt(0).findViewById(R.id.sceneLayout);
        long down = SystemClock.uptimeMillis();
        // Presses at (5, 5), idles the main looper for 1000 ms so the hold lasts a second, then
        // lifts with the same down time.
        bound.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        bound.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The hold starts the scene chooser again.
        AppTestSupport.started(activity, ChooseManualSceneActivity.class);
        // The key's progress view stays gone after the release.
        assertEquals(View.GONE, keys.getChildAt(0).findViewById(R.id.operatePb).getVisibility());
    }
}
