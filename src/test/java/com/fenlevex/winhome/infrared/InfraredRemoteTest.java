package com.fenlevex.winhome.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.device.DeviceTestSupport;
import com.fenlevex.winhome.network.download.CommonUtils;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        api = DeviceTestSupport.signedIn();
        JsonObject tv = new JsonObject();
        tv.addProperty("typeId", 2);
        tv.addProperty("typeName", "电视");
        tv.addProperty("typeCode", "INFRARED_TV");
        api.seed("infraredDeviceType", tv);
    }

    /** The clickable view around the last text of the list that reads so, once the list shows it. */
    private static View rowWith(RecyclerView list, String text) {
        View[] row = new View[1];
        AppTestSupport.waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (int i = found.size() - 1; i >= 0 && row[0] == null; i--) {
                for (View v = found.get(i); v != list && row[0] == null; v = (View) v.getParent()) {
                    if (v.hasOnClickListeners()) row[0] = v;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The screen of a new IR blaster (RC03) of the family. */
    private static Intent blaster(String mac) {
        return AppTestSupport.deviceScreen(AppTestSupport.report(AppTestSupport.device(mac, 0, "RC03", "红外遥控")));
    }

    /**
     * Adds a remote on the blaster: its add button, the type, the brand, the key matching that `match`
     * does on the match screen, save; then the blaster's screen again, and the saved remote's page
     * from its list.
     */
    private static EditDeviceActivity addRemote(Intent blaster, String type, String brand,
            Class<? extends Activity> matchScreen, Consumer<Activity> match) {
        EditDeviceActivity blasterScreen = AppTestSupport.start(EditDeviceActivity.class, blaster);
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rl_add_device) != null);
        AppTestSupport.tap(blasterScreen, R.id.fer_rl_add_device);
        ChooseInfraredDeviceActivity types = AppTestSupport.follow(blasterScreen, ChooseInfraredDeviceActivity.class);
        AppTestSupport.tap(rowWith(types.findViewById(R.id.acid_rv), type));
        ChooseDeviceBrandActivity brands = AppTestSupport.follow(types, ChooseDeviceBrandActivity.class);
        AppTestSupport.tap(rowWith((RecyclerView) ((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getChildAt(0), brand));
        Activity matching = AppTestSupport.follow(brands, matchScreen);
        shadowOf(matching).clearNextStartedActivities();
        match.accept(matching);
        MatchSuccessActivity success = AppTestSupport.follow(matching, MatchSuccessActivity.class);
        AppTestSupport.tap(success, R.id.aof_tv_confirm);
        // saved: the app goes back to the blaster's screen, whose list now holds the remote
        AppTestSupport.started(success, EditDeviceActivity.class);
        EditDeviceActivity blasterAgain = AppTestSupport.start(EditDeviceActivity.class, blaster);
        AppTestSupport.waitFor(() -> blasterAgain.findViewById(R.id.fer_rv) != null);
        AppTestSupport.tap(rowWith(blasterAgain.findViewById(R.id.fer_rv), brand + type));
        return AppTestSupport.follow(blasterAgain, EditDeviceActivity.class);
    }

    /** The command that the step sent through the blaster, once it has gone out. */
    private JsonObject sent(Runnable step) {
        int before = api.commands().size();
        step.run();
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        return api.commands().get(before);
    }

    @Test
    public void matchSaveAndControlTvRemote() {
        Intent blaster = blaster("00124B00RC030001");
        String blasterId = blaster.getStringExtra("device_id");
        // each test key goes out through the blaster's server call; the TV reacts to the key shown
        EditDeviceActivity remote = addRemote(blaster, "电视", "海信", InfraredCodeMatchSingleActivity.class, match -> {
            View answers = match.findViewById(R.id.aicm_ll_control);
            do {
                AppTestSupport.waitFor(() -> answers.getVisibility() == View.INVISIBLE); // a test key is shown
                JsonObject testKey = sent(() -> AppTestSupport.tap(match, R.id.aicm_iv_switch));
                assertEquals(blasterId, testKey.get("endpointId").getAsString());
                assertEquals("infrared_to_code", testKey.get("cmdKey").getAsString());
                AppTestSupport.tap(match, R.id.aof_tv_right);
                AppTestSupport.waitFor(() -> answers.getVisibility() != View.VISIBLE
                        || shadowOf(match).peekNextStartedActivity() != null);
            } while (shadowOf(match).peekNextStartedActivity() == null);
        });

        // the keys turn on once the remote's code data is loaded
        AppTestSupport.waitFor(() -> remote.findViewById(R.id.btnToggle) != null && remote.findViewById(R.id.btnToggle).isEnabled());
        JsonObject power = sent(() -> AppTestSupport.tap(remote, R.id.btnToggle));
        assertEquals(remote.getIntent().getStringExtra("device_id"), power.get("endpointId").getAsString());
        assertEquals("00124B00RC030001", power.get("deviceMac").getAsString());
        assertEquals("infrared_to_code", power.get("cmdKey").getAsString());
        // the saved remote's code data: its parameters (extra 99999) and its power key
        assertEquals("{\"zipType\":\"1\",\"param1\":\"012328119402300230069A0230010204FB\",\"pluse\":\"08F7\"}",
                power.get("cmdValue1").getAsString());
    }

    /** What the AC remote's page shows once the key that the step sends has gone out through the blaster. */
    private String sendsKey(EditDeviceActivity remote, Runnable step) {
        assertEquals(remote.getIntent().getStringExtra("device_id"), sent(step).get("endpointId").getAsString());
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
        EditDeviceActivity remote = addRemote(blaster("00124B00RC030002"), "空调", "美的", InfraredCodeMatchACActivity.class, match -> {
            // the one candidate's power test key goes out through the blaster
            AppTestSupport.waitFor(() -> ((TextView) match.findViewById(R.id.aicm_tv_title)).getText().toString().endsWith("(1/1)"));
            sent(() -> AppTestSupport.tap(match, R.id.aicm_tv_switch));
            AppTestSupport.tap(match, R.id.aof_tv_right);
        });

        // the saved remote's page: power on, heating, then two degrees warmer dragged on the scale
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

    /** A remote named 客厅电视 in the blaster's list opens the remote's page like any other. */
    @Test
    public void livingRoomTvRowOpensItsPage() {
        Intent blaster = blaster("00124B00RC030005");
        JsonObject tv = AppTestSupport.device("00124B00RC030005", 1000, "InfraredRemote", "客厅电视");
        tv.addProperty("parentMac", "00124B00RC030005");
        String tvId = AppTestSupport.report(tv).get("dataId").getAsString();
        EditDeviceActivity blasterScreen = AppTestSupport.start(EditDeviceActivity.class, blaster);
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rv) != null);
        AppTestSupport.tap(rowWith(blasterScreen.findViewById(R.id.fer_rv), "客厅电视"));
        assertEquals(tvId, AppTestSupport.started(blasterScreen, EditDeviceActivity.class).getStringExtra("device_id"));
    }

    /** A fan remote's page survives the system rebuilding it (a rotation): the rebuilt page shows the remote's keys. */
    @Test
    public void fanRemotePageSurvivesRecreation() {
        JsonObject fan = AppTestSupport.device("00124B00RC030004", 1000, "InfraredRemote", "风扇");
        fan.addProperty("deviceTypeCode", "INFRARED_FAN");
        JsonObject attrs = new JsonObject();
        attrs.addProperty("rid", "2001");
        fan.add("deviceAttributeValueVoList", attrs);
        EditDeviceActivity page = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(AppTestSupport.report(fan)));
        AppTestSupport.waitFor(() -> page.findViewById(R.id.feaf_switch) != null);
        Activity rebuilt = AppTestSupport.controller(page).recreate().get();
        AppTestSupport.waitFor(() -> rebuilt.findViewById(R.id.feaf_switch) != null);
    }

    /**
     * A key learned on a custom remote with its name left empty is refused with the screen's own
     * message; once named it is saved with its signal, though another blaster reported meanwhile.
     */
    @Test
    public void learnedKeyWithoutNameIsRefused() {
        EditDeviceActivity blasterScreen = AppTestSupport.start(EditDeviceActivity.class, blaster("00124B00RC030003"));
        AppTestSupport.waitFor(() -> blasterScreen.findViewById(R.id.fer_rl_add_device2) != null);
        AppTestSupport.tap(blasterScreen, R.id.fer_rl_add_device2);

        CustomControlActivity keys = AppTestSupport.follow(blasterScreen, CustomControlActivity.class);
        RecyclerView slots = keys.findViewById(R.id.rcvControl);
        AppTestSupport.waitFor(() -> slots.getChildCount() > 0);
        AppTestSupport.tap(slots.getChildAt(0));
        CustomControlMatchSingleActivity learn = AppTestSupport.follow(keys, CustomControlMatchSingleActivity.class);
        // the blaster reports the key it learned; confirm turns on with the name field still empty
        DeviceTestSupport.push(1, "{\"cmd\":\"6010\",\"mac\":\"00124B00RC030003\",\"data\":{\"pulse\":[9000,4500]}}");
        View confirm = learn.findViewById(R.id.aof_tv_right);
        AppTestSupport.waitFor(confirm::isEnabled);
        assertEquals("", ((EditText) learn.findViewById(R.id.tvName)).getText().toString());
        AppTestSupport.tap(confirm);
        assertEquals("按键名称为空！", AppTestSupport.latestToast());
        assertFalse(learn.isFinishing());

        // another blaster's report arrives before the user names the key and confirms again
        DeviceTestSupport.push(1, "{\"cmd\":\"6010\",\"mac\":\"00124B00RC039999\"}");
        AppTestSupport.tap(learn, R.id.aicm_rl_center);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.type(sheet, R.id.nameEt, "开关");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.tap(confirm);
        AppTestSupport.returnResult(learn, keys);
        assertEquals(View.VISIBLE, keys.findViewById(R.id.tvNext).getVisibility());
    }

    /**
     * A custom remote's page lays its keys out from the code file; a piece of the file left by a
     * cut-off download is replaced, not kept, when the server answers with the whole file.
     */
    @Test
    public void customKeysFromCodeFile() throws Exception {
        String url = api.url() + "ir/c.json";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "OSS key:signature");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"fkeyValue\":[{\"fkey\":0,\"name\":\"开关\",\"pulse\":[9000,4500],\"param1\":[1]}]}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        File piece = CommonUtils.getTempFile(url, FenlevexConstant.PATH_PLUSE + File.separator + "c.json");
        piece.getParentFile().mkdirs();
        Files.write(piece.toPath(), "{\"fkeyVal".getBytes(StandardCharsets.UTF_8));

        JsonObject remote = AppTestSupport.device("00124B00RC030006", 1000, "InfraredRemote", "自定义");
        remote.addProperty("deviceTypeCode", "INFRARED_USER_DEFINE");
        JsonObject attrs = new JsonObject();
        attrs.addProperty("codeLibUrl", url);
        remote.add("deviceAttributeValueVoList", attrs);
        EditDeviceActivity page = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(AppTestSupport.report(remote)));
        AppTestSupport.waitFor(() -> page.findViewById(R.id.rcvControl) != null);
        rowWith(page.findViewById(R.id.rcvControl), "开关");
    }
}
