package com.fenlevex.winhome.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceBrandActivity;
import com.fenlevex.winhome.activity.ChooseInfraredDeviceActivity;
import com.fenlevex.winhome.activity.CustomControlActivity;
import com.fenlevex.winhome.activity.CustomControlMatchSingleActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchACActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchSingleActivity;
import com.fenlevex.winhome.activity.MatchSuccessActivity;
import com.fenlevex.winhome.device.DeviceTestSupport;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding an infrared remote on an IR blaster: type, brand, key-by-key code matching with the test
 * keys sent through the blaster, saving the remote, and controlling it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredRemoteTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
        JsonObject tv = new JsonObject();
        tv.addProperty("typeId", 2);
        tv.addProperty("typeName", "电视");
        tv.addProperty("typeCode", "INFRARED_TV");
        api.seed("infraredDeviceType", tv);
    }

    /** A tap as a user makes it: the screens drop taps that come within 500 ms of the last one. */
    private static void tap(View view) {
        AppTestSupport.resetFastClick();
        assertTrue(view.performClick());
    }

    /** The clickable view around the last text of the list that reads so. */
    private static View rowWith(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (int i = found.size() - 1; i >= 0; i--) {
            for (View v = found.get(i); v != list; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void matchSaveAndControlTvRemote() {
        JsonObject fields = new JsonObject();
        fields.addProperty("deviceMac", "00124B00RC030001");
        fields.addProperty("zigbeeTypeEnum", "RC03");
        fields.addProperty("name", "红外遥控");
        JsonObject blaster = AppTestSupport.report(fields);
        String blasterId = blaster.get("dataId").getAsString();

        Intent open = AppTestSupport.deviceScreen(blaster);
        EditDeviceActivity blasterScreen = Robolectric.buildActivity(EditDeviceActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rl_add_device) != null);
        tap(blasterScreen.findViewById(R.id.fer_rl_add_device));

        ChooseInfraredDeviceActivity types = AppTestSupport.follow(blasterScreen, ChooseInfraredDeviceActivity.class);
        RecyclerView typeList = types.findViewById(R.id.acid_rv);
        AppTestSupport.waitFor(() -> rowWith(typeList, "电视") != null);
        tap(rowWith(typeList, "电视"));

        ChooseDeviceBrandActivity brands = AppTestSupport.follow(types, ChooseDeviceBrandActivity.class);
        RecyclerView brandList = (RecyclerView) ((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getChildAt(0);
        AppTestSupport.waitFor(() -> rowWith(brandList, "海信") != null);
        tap(rowWith(brandList, "海信"));

        // Each test key goes out through the blaster's server call; the TV reacts to the key shown.
        InfraredCodeMatchSingleActivity match = AppTestSupport.follow(brands, InfraredCodeMatchSingleActivity.class);
        View answers = match.findViewById(R.id.aicm_ll_control);
        shadowOf(match).clearNextStartedActivities();
        do {
            AppTestSupport.waitFor(() -> answers.getVisibility() == View.INVISIBLE); // a test key is shown
            int before = api.commands().size();
            tap(match.findViewById(R.id.aicm_iv_switch));
            AppTestSupport.waitFor(() -> api.commands().size() > before);
            JsonObject testKey = api.commands().get(before);
            assertEquals(blasterId, testKey.get("endpointId").getAsString());
            assertEquals("infrared_to_code", testKey.get("cmdKey").getAsString());
            tap(match.findViewById(R.id.aof_tv_right));
            AppTestSupport.waitFor(() -> answers.getVisibility() != View.VISIBLE
                    || shadowOf(match).peekNextStartedActivity() != null);
        } while (shadowOf(match).peekNextStartedActivity() == null);

        MatchSuccessActivity success = AppTestSupport.follow(match, MatchSuccessActivity.class);
        tap(success.findViewById(R.id.aof_tv_confirm));
        // Saved: the app goes back to the blaster's screen, whose list now holds the remote.
        AppTestSupport.started(success, EditDeviceActivity.class);
        EditDeviceActivity blasterAgain = Robolectric.buildActivity(EditDeviceActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> blasterAgain.findViewById(R.id.fer_rv) != null
                && rowWith(blasterAgain.findViewById(R.id.fer_rv), "海信电视") != null);
        tap(rowWith(blasterAgain.findViewById(R.id.fer_rv), "海信电视"));

        EditDeviceActivity remote = AppTestSupport.follow(blasterAgain, EditDeviceActivity.class);
        String remoteId = remote.getIntent().getStringExtra("device_id");
        // the keys turn on once the remote's code data is loaded
        AppTestSupport.waitFor(() -> remote.findViewById(R.id.btnToggle) != null && remote.findViewById(R.id.btnToggle).isEnabled());
        int before = api.commands().size();
        tap(remote.findViewById(R.id.btnToggle));
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        JsonObject power = api.commands().get(before);
        assertEquals(remoteId, power.get("endpointId").getAsString());
        assertEquals("00124B00RC030001", power.get("deviceMac").getAsString());
        assertEquals("infrared_to_code", power.get("cmdKey").getAsString());
        // the saved remote's code data: its parameters (extra 99999) and its power key
        assertEquals("{\"zipType\":\"1\",\"param1\":\"012328119402300230069A0230010204FB\",\"pluse\":\"08F7\"}",
                power.get("cmdValue1").getAsString());
    }

    /** What the AC remote's page shows once the key that the step sends has gone out through the blaster. */
    private String sendsKey(EditDeviceActivity remote, Runnable step) {
        int before = api.commands().size();
        step.run();
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        assertEquals(remote.getIntent().getStringExtra("device_id"), api.commands().get(before).get("endpointId").getAsString());
        return ((TextView) remote.findViewById(R.id.feiac_tv_status)).getText() + " "
                + ((TextView) remote.findViewById(R.id.feiac_tv_temperature)).getText();
    }

    @Test
    public void matchSaveAndControlAcRemote() {
        JsonObject ac = new JsonObject();
        ac.addProperty("typeId", 5);
        ac.addProperty("typeName", "空调");
        ac.addProperty("typeCode", "INFRARED_AC");
        api.seed("infraredDeviceType", ac);
        Intent open = AppTestSupport.deviceScreen(AppTestSupport.report(AppTestSupport.device("00124B00RC030002", 0, "RC03", "红外遥控")));
        EditDeviceActivity blasterScreen = AppTestSupport.start(EditDeviceActivity.class, open);
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rl_add_device) != null);
        AppTestSupport.tap(blasterScreen, R.id.fer_rl_add_device);
        ChooseInfraredDeviceActivity types = AppTestSupport.follow(blasterScreen, ChooseInfraredDeviceActivity.class);
        AppTestSupport.waitFor(() -> rowWith(types.findViewById(R.id.acid_rv), "空调") != null);
        AppTestSupport.tap(rowWith(types.findViewById(R.id.acid_rv), "空调"));
        ChooseDeviceBrandActivity brands = AppTestSupport.follow(types, ChooseDeviceBrandActivity.class);
        RecyclerView brandList = (RecyclerView) ((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getChildAt(0);
        AppTestSupport.waitFor(() -> rowWith(brandList, "美的") != null);
        AppTestSupport.tap(rowWith(brandList, "美的"));
        InfraredCodeMatchACActivity match = AppTestSupport.follow(brands, InfraredCodeMatchACActivity.class);
        // the one candidate's power test key goes out through the blaster
        AppTestSupport.waitFor(() -> ((TextView) match.findViewById(R.id.aicm_tv_title)).getText().toString().endsWith("(1/1)"));
        int tested = api.commands().size();
        AppTestSupport.tap(match, R.id.aicm_tv_switch);
        AppTestSupport.waitFor(() -> api.commands().size() > tested);
        shadowOf(match).clearNextStartedActivities();
        AppTestSupport.tap(match, R.id.aof_tv_right);
        MatchSuccessActivity success = AppTestSupport.follow(match, MatchSuccessActivity.class);
        AppTestSupport.tap(success, R.id.aof_tv_confirm);
        AppTestSupport.started(success, EditDeviceActivity.class);
        EditDeviceActivity blasterAgain = AppTestSupport.start(EditDeviceActivity.class, open);
        AppTestSupport.waitFor(() -> blasterAgain.findViewById(R.id.fer_rv) != null
                && rowWith(blasterAgain.findViewById(R.id.fer_rv), "美的空调") != null);
        AppTestSupport.tap(rowWith(blasterAgain.findViewById(R.id.fer_rv), "美的空调"));

        // the saved remote's page: power on, heating, then two degrees warmer dragged on the scale
        EditDeviceActivity remote = AppTestSupport.follow(blasterAgain, EditDeviceActivity.class);
        AppTestSupport.waitFor(() -> remote.findViewById(R.id.feaf_switch) != null);
        assertEquals("制冷/自动 26", sendsKey(remote, () -> AppTestSupport.tap(remote, R.id.feaf_switch)));
        AppTestSupport.tap(remote, R.id.feiac_ll_mode);
        Dialog modes = ShadowDialog.getLatestDialog();
        assertEquals("制热/自动 26", sendsKey(remote, () -> AppTestSupport.tap(modes.findViewById(R.id.inwm_fl_make_hot))));
        View scale = remote.findViewById(R.id.feiac_temperature_adjust_bar);
        assertEquals("制热/自动 28", sendsKey(remote, () -> {
            for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}}) {
                scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
            }
        }));
    }

    /** A key learned on a custom remote with its name left empty is refused with the screen's own message. */
    @Test
    public void learnedKeyWithoutNameIsRefused() {
        DeviceTestSupport.signedIn();
        Intent open = AppTestSupport.deviceScreen(AppTestSupport.report(AppTestSupport.device("00124B00RC030003", 0, "RC03", "红外遥控")));
        EditDeviceActivity blasterScreen = Robolectric.buildActivity(EditDeviceActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rl_add_device2) != null);
        tap(blasterScreen.findViewById(R.id.fer_rl_add_device2));

        CustomControlActivity keys = AppTestSupport.follow(blasterScreen, CustomControlActivity.class);
        RecyclerView slots = keys.findViewById(R.id.rcvControl);
        AppTestSupport.waitFor(() -> slots.getChildCount() > 0);
        tap(slots.getChildAt(0));
        CustomControlMatchSingleActivity learn = AppTestSupport.follow(keys, CustomControlMatchSingleActivity.class);
        // the blaster reports the key it learned; confirm turns on with the name field still empty
        DeviceTestSupport.push(1, "{\"cmd\":\"6010\",\"mac\":\"00124B00RC030003\"}");
        View confirm = learn.findViewById(R.id.aof_tv_right);
        AppTestSupport.waitFor(confirm::isEnabled);
        assertEquals("", ((EditText) learn.findViewById(R.id.tvName)).getText().toString());
        tap(confirm);
        assertEquals("按键名称为空！", AppTestSupport.latestToast());
        assertFalse(learn.isFinishing());
    }
}
