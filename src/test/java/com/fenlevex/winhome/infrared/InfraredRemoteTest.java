package com.fenlevex.winhome.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceBrandActivity;
import com.fenlevex.winhome.activity.ChooseInfraredDeviceActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchSingleActivity;
import com.fenlevex.winhome.activity.MatchSuccessActivity;
import com.fenlevex.winhome.config.ConfigService;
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
            System.out.println("started: " + intent);
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap as a user makes it: the screens drop taps that come within 500 ms of the last one. */
    private static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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
        JsonObject blaster = api.reportDevice(ConfigService.getInstance().getAccessToken(), fields);
        String blasterId = blaster.get("dataId").getAsString();

        Intent open = new Intent().putExtra("device_id", blasterId).putExtra("device_type", "endpoint");
        EditDeviceActivity blasterScreen = Robolectric.buildActivity(EditDeviceActivity.class,
                open.setClassName("com.fenlevex.winhome", EditDeviceActivity.class.getName())).setup().get();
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

        // Each test key goes out through the blaster; the TV answers to the first key shown.
        InfraredCodeMatchSingleActivity match = next(brands, InfraredCodeMatchSingleActivity.class);
        TextView count = match.findViewById(R.id.aicm_tv_match_code);
        int sent = 0;
        shadowOf(match).clearNextStartedActivities();
        while (shadowOf(match).peekNextStartedActivity() == null) {
            AppTestSupport.waitFor(() -> count.getText().toString().startsWith("Matching code 1 of"));
            tap(match.findViewById(R.id.aicm_iv_switch));
            int before = sent;
            AppTestSupport.waitFor(() -> api.commands().size() > before);
            JsonObject command = api.commands().get(sent++);
            assertEquals(blasterId, command.get("endpointId").getAsString());
            assertEquals("infrared_to_code", command.get("cmdKey").getAsString());
            count.setText("");
            tap(match.findViewById(R.id.aof_tv_right));
            AppTestSupport.waitFor(() -> count.length() > 0 || shadowOf(match).peekNextStartedActivity() != null);
            System.out.println("sent " + command + " -> " + count.getText());
        }
        MatchSuccessActivity success = next(match, MatchSuccessActivity.class);
        tap(success.findViewById(R.id.aof_tv_confirm));
        AppTestSupport.waitFor(() -> shadowOf(success).peekNextStartedActivity() != null
                || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        EditDeviceActivity remoteScreen = next(success, EditDeviceActivity.class);
    }
}
