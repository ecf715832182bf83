package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.press;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static com.fenlevex.winhome.device.ControlSteps.tapSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cncoderx.wheelview.Wheel3DView;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseButtonCountdownActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.LightSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wall socket's screens: switching it, a button countdown and its indicator light. */
@RunWith(RobolectricTestRunner.class)
public class OutletControlTest {

    @Before
    public void setUp() {
        DeviceTestSupport.signedIn();
    }

    @Test
    public void wallSocketSwitchesCountsDownAndSetsItsLight() {
        // The socket starts off (0x60000 = "0"); 0x07020000 carries the 2500 checked below.
        JsonObject device = AppTestSupport.report(reported("00124B0003D8B001", "WallSocket", "客厅插座",
                attr(0x60000, "0"), attr(0xFC100001L, "0"), attr(0x07020000L, "2500")));
        EditDeviceActivity activity = open(device);
        View socket = activity.findViewById(R.id.feo_iv_switch);
        // today's consumption: the 2500 Wh that the outlet's meter reported, in kWh
        TextView total = activity.findViewById(R.id.feo_tv_electric_total);
        // The consumption text fills in after the page opens, so the check polls.
        AppTestSupport.waitFor(() -> "2.5".contentEquals(total.getText()));
        // The off-state bitmap is kept so it can be compared with the background after the on
        // push.
        Bitmap off = ((BitmapDrawable) socket.getBackground()).getBitmap();

        // Only the toggle key is checked here; no command value is given.
        tapSends(socket, "toggle", null);
        // 393216 is 0x60000 set to 1, which swaps the background to the on image and a different
        // bitmap.
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");
        assertEquals(R.mipmap.ic_switch_on_unpress, shadowOf(socket.getBackground()).getCreatedFromResId());
        assertFalse(off.sameAs(((BitmapDrawable) socket.getBackground()).getBitmap()));

        // settings: a countdown of 1 h 30 min on the button
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_button_countdown));
        ChooseButtonCountdownActivity countdown = AppTestSupport.follow(activity, ChooseButtonCountdownActivity.class);
        ((Wheel3DView) countdown.findViewById(R.id.acbc_hourWheel)).setCurrentIndex(1);
        ((Wheel3DView) countdown.findViewById(R.id.acbc_minuteWheel)).setCurrentIndex(6);
        // 1 h and 30 min make 60 + 30 = 90 minutes, the value schedule_preOff carries.
        tapSends(countdown.findViewById(R.id.acbc_tv_commit), "schedule_preOff", "90");
        // Commit finishes the chooser; the wait lets that finish before the settings rows are
        // tapped again.
        AppTestSupport.waitFor(countdown::isFinishing);

        // settings: the socket's indicator light on
        AppTestSupport.tap(activity.findViewById(R.id.fedb_rl_outlet_light));
        LightSettingActivity light = AppTestSupport.follow(activity, LightSettingActivity.class);
        CompoundButton lightSwitch = light.findViewById(R.id.als_switch_light);
        // Pressing the light switch sends set_work_light_on_off "1", and the do-not-disturb row
        // appears.
        assertCommand(sentBy(() -> press(lightSwitch)), "set_work_light_on_off", "1");
        assertTrue(light.findViewById(R.id.als_rl_not_disturb).isShown());
    }

    /** Back while the chart of another period is on its way: its answer finds the screen gone and the app stays up. */
    @Test
    public void leavingWhileTheChartLoadsKeepsTheAppUp() {
        EditDeviceActivity activity = open(AppTestSupport.report(reported("00124B0003D8B002", "WallSocket", "卧室插座", attr(0x60000, "0"))));
        // Choosing the month period starts the chart request this test leaves behind.
        activity.findViewById(R.id.feo_rb_month).performClick();
        // Takes the page through pause, stop and destroy while that request is still out.
        AppTestSupport.controller(activity).pause().stop().destroy();
        // Waits 1.5 s of wall-clock time so the answer can arrive after destruction; the test
        // passes if nothing throws meanwhile.
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }
}
