package com.fenlevex.winhome.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceBrandActivity;
import com.fenlevex.winhome.activity.ChooseInfraredDeviceActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchSingleActivity;
import com.fenlevex.winhome.activity.MatchSuccessActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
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

        ChooseInfraredDeviceActivity types = next(blasterScreen, ChooseInfraredDeviceActivity.class);
        RecyclerView typeList = types.findViewById(R.id.acid_rv);
        AppTestSupport.waitFor(() -> typeList.getChildCount() == 1);
        tap(typeList.getChildAt(0));

        ChooseDeviceBrandActivity brands = next(types, ChooseDeviceBrandActivity.class);
        RecyclerView brandList = ((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getRecyclerView();
        AppTestSupport.waitFor(() -> rowWith(brandList, "海信") != null);
        tap(rowWith(brandList, "海信"));

        // Each test key goes out through the blaster's server call; the TV reacts to the key shown.
        InfraredCodeMatchSingleActivity match = next(brands, InfraredCodeMatchSingleActivity.class);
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

        MatchSuccessActivity success = next(match, MatchSuccessActivity.class);
        tap(success.findViewById(R.id.aof_tv_confirm));
        // Saved: the app goes back to the blaster's screen, whose list now holds the remote.
        AppTestSupport.started(success, EditDeviceActivity.class);
        EditDeviceActivity blasterAgain = Robolectric.buildActivity(EditDeviceActivity.class, open).setup().get();
        AppTestSupport.waitFor(() -> blasterAgain.findViewById(R.id.fer_rv) != null
                && rowWith(blasterAgain.findViewById(R.id.fer_rv), "海信电视") != null);
        tap(rowWith(blasterAgain.findViewById(R.id.fer_rv), "海信电视"));

        EditDeviceActivity remote = next(blasterAgain, EditDeviceActivity.class);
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
}
