package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.smart.SmartTestSupport.click;
import static com.fenlevex.winhome.smart.SmartTestSupport.clickRow;
import static com.fenlevex.winhome.smart.SmartTestSupport.texts;
import static com.fenlevex.winhome.smart.SmartTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseCountdownActivity;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.SelectBindSmartActivity;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 2, the scene pickers that device screens open: a manual scene for a switch button, the scene
 * a scene panel's key runs, and a socket's or curtain's countdown. Each is started with the intent
 * its device screen builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneBindingTest {

    private ApiStandIn api;
    private int lamp;
    private int home;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
        lamp = SmartTestSupport.device(api, "客厅灯");
        // home is kept for the switch-button picker's smart_id extra; 早安 gets a Timer, so it is
        // not among the manual scenes offered there.
        home = SmartTestSupport.createScene("回家", new Manual(), SmartTestSupport.turnOn(lamp, "客厅灯"));
        SmartTestSupport.createScene("离家", new Manual(), SmartTestSupport.turnOn(lamp, "客厅灯"));
        SmartTestSupport.createScene("早安", new Timer(), SmartTestSupport.turnOn(lamp, "客厅灯"));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass keeps every extra already put on the intent and only fixes its target.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return SmartTestSupport.launch(type, intent);
    }

    /** The window goes into touch mode, as a finger on the screen puts it (the countdown switch checks it). */
    private static void fingerOn(Activity activity) {
        try {
            // getViewRootImpl is called by reflection and ensureTouchModeLocally(true) is invoked
            // on the result; any reflective failure becomes an IllegalStateException, and the
            // assertion proves the mode took.
            Object root = activity.getWindow().getDecorView().getClass().getMethod("getViewRootImpl").invoke(activity.getWindow().getDecorView());
            java.lang.reflect.Method touch = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
            touch.setAccessible(true);
            touch.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(activity.getWindow().getDecorView().isInTouchMode());
    }

    @Test
    public void manualSceneForSwitchButtonAndDeviceScenes() {
        // a switch bound to 回家 offers the manual scenes; the bound one is not offered again
        ChooseManualSceneActivity choose = open(ChooseManualSceneActivity.class,
                new Intent().putExtra("smart_id", String.valueOf(home)).putExtra("const_param4", true));
        // smart_id names the scene already bound to the switch, and const_param4 true selects this
        // switch-button use.
        RecyclerView list = choose.findViewById(R.id.acms_rv);
        // texts puts each shown text in brackets, so "[离家]" matches a whole label; the timer scene
        // 早安 must not appear in any form.
        until(() -> texts(list).contains("[离家]"));
        assertFalse(texts(list).contains("早安"));
        // The unbind button shows because this switch already has 回家 bound.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.acms_tv_unbind).getVisibility());
        // Tapping the bound scene leaves the picker open; only another scene returns, under
        // type_param0.
        clickRow(list, "回家");
        assertFalse(choose.isFinishing());
        clickRow(list, "离家");
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("离家", ((Smart) shadowOf(choose).getResultIntent().getSerializableExtra("type_param0")).getSceneName());

        // the lamp's scenes, each with its switch: switching the automation off reaches the cloud
        ChooseManualSceneActivity related = open(ChooseManualSceneActivity.class,
                new Intent().putExtra("const_param2", true).putExtra("const_param1", String.valueOf(lamp)));
        // With const_param2 the picker lists the scenes that use the lamp passed in const_param1,
        // each row carrying its own switch.
        RecyclerView scenes = related.findViewById(R.id.acms_rv);
        until(() -> texts(scenes).contains("[早安]"));
        View morning = null;
        // The row is found by scanning the list's children for the 早安 label; a later match
        // replaces an earlier one.
        for (int i = 0; i < scenes.getChildCount(); i++) {
            if (texts(scenes.getChildAt(i)).contains("[早安]")) morning = scenes.getChildAt(i);
        }
        click(morning.findViewById(R.id.enableSmartSwitch));
        until(() -> !SmartTestSupport.enabled("早安"));
    }

    @Test
    public void scenePanelKeyRunsChosenScene() {
        int panel = SmartTestSupport.device(api, "情景面板");
        SelectBindSmartActivity select = open(SelectBindSmartActivity.class, new Intent().putExtra("endpoint_id", String.valueOf(panel)));
        clickRow(select.findViewById(R.id.itemRv), "回家");
        click(select.findViewById(R.id.confirmTv));
        until(select::isFinishing);
        assertEquals("回家", AppTestSupport.deviceDetail(String.valueOf(panel), null).bindSceneName);
    }

    @Test
    public void countdownForSocketAndCurtain() {
        // a wall socket with 30 minutes set: picking 60 goes back to the socket screen
        ChooseCountdownActivity socket = open(ChooseCountdownActivity.class, new Intent()
                .putExtra("const_param0", "30").putExtra("const_param1", "WallSocket").putExtra("const_param2", String.valueOf(lamp)));
        // const_param0 carries the minutes already set, const_param1 the device type and
        // const_param2 its endpoint id, as the curtain case below passes them too.
        RecyclerView times = socket.findViewById(R.id.rcvTime);
        // Four time rows; the divider checks use children 2 and 3, the last two.
        until(() -> times.getChildCount() == 4);
        // only the last time has no divider below it
        assertEquals(View.VISIBLE, times.getChildAt(2).findViewById(R.id.divider).getVisibility());
        assertFalse(times.getChildAt(3).findViewById(R.id.divider).getVisibility() == View.VISIBLE);
        // Row labels come from R.string.time_minute, so the label is formatted with "60" instead
        // of written out.
        clickRow(times, socket.getString(R.string.time_minute, "60"));
        assertEquals(Activity.RESULT_OK, shadowOf(socket).getResultCode());
        // The picked time comes back as a CustomDateBean under const_param0, the same key that
        // carried the old value in.
        CustomDateBean picked = (CustomDateBean) shadowOf(socket).getResultIntent().getSerializableExtra("const_param0");
        assertEquals("60", picked.getDate());

        // a curtain closing in 2 hours: switching the countdown off tells the curtain 0 minutes
        int curtain = SmartTestSupport.device(api, "窗帘", "WindowCover", null);
        ChooseCountdownActivity cover = open(ChooseCountdownActivity.class, new Intent()
                .putExtra("const_param0", "120").putExtra("const_param1", "WindowCover").putExtra("const_param2", String.valueOf(curtain)));
        android.widget.Switch on = cover.findViewById(R.id.switchCdt);
        // The switch starts on because 120 minutes are already set.
        assertTrue(on.isChecked());
        // Must come before click(on).
        fingerOn(cover);
        click(on);
        // Earlier commands may already be recorded, so the wait is for the last one to address the
        // curtain, not for any command.
        until(() -> {
            List<JsonObject> sent = api.commands();
            JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            return last != null && last.get("endpointId").getAsInt() == curtain;
        });
        JsonObject sent = api.commands().get(api.commands().size() - 1);
        // Switching off sends set_close_time_minute with "0" and hides the time list.
        assertEquals("set_close_time_minute", sent.get("cmdKey").getAsString());
        assertEquals("0", sent.get("cmdValue1").getAsString());
        assertEquals(View.GONE, cover.findViewById(R.id.rcvTime).getVisibility());
    }
}
