package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.lastCommand;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Air conditioning, floor heating and fresh air screens: switching on, a status push, and a mode. */
@RunWith(RobolectricTestRunner.class)
public class ClimateControlTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    @Test
    public void airConditioningSwitchesOnAndTakesHeatMode() {
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD001", "AirConditioning", "客厅空调",
                attr(0x60000, "0"), attr(0x2010012, "260"), attr(0x201001C, "3"), attr(0x2020000, "1")));
        EditDeviceActivity activity = open(device);
        View controls = activity.findViewById(R.id.rlBottom);
        assertEquals(View.INVISIBLE, controls.getVisibility());

        int before = api.commands().size();
        View panel = activity.findViewById(R.id.airConditionStatuView);
        AppTestSupport.tap(panel.findViewById(R.id.la_rl_off));
        assertCommand(lastCommand(api, before), "open", null);
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");
        AppTestSupport.waitFor(() -> controls.getVisibility() == View.VISIBLE);

        // the second of the four modes: heating
        View modes = activity.findViewById(R.id.modeView);
        before = api.commands().size();
        long now = SystemClock.uptimeMillis();
        modes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, modes.getWidth() * 3 / 8f, 10, 0));
        assertCommand(lastCommand(api, before), "airConditioning_set_mode_heat", null);
    }

    @Test
    public void floorHeaterSwitchesOnShowsRoomTemperatureAndTakesSleepMode() {
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD002", "FloorHeater", "卧室地暖",
                attr(0x60000, "0"), attr(0x2010000, "215"), attr(0x2010012, "250")));
        EditDeviceActivity activity = open(device);
        TextView temperature = activity.findViewById(R.id.tvTemp);

        int before = api.commands().size();
        AppTestSupport.tap(activity.findViewById(R.id.tgbSwit));
        assertCommand(lastCommand(api, before), "open", "yes");
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"},{\"attrHex\":33619968,\"attrValue\":\"235\"}]");
        String shown = activity.getString(R.string.room_tempterature, "23.5");
        AppTestSupport.waitFor(() -> shown.contentEquals(temperature.getText()));

        AppTestSupport.tap(activity.findViewById(R.id.llMode));
        Dialog modes = ShadowDialog.getLatestDialog();
        before = api.commands().size();
        View sleep = AppTestSupport.find(modes.getWindow().getDecorView(), activity.getString(R.string.sleep));
        AppTestSupport.tap(AppTestSupport.clickable(sleep));
        assertCommand(lastCommand(api, before), "floor_heater_set_mode_manual", "03");
        assertEquals(activity.getString(R.string.sleep), ((TextView) activity.findViewById(R.id.tvMode)).getText().toString());
    }

    @Test
    public void freshAirSwitchesOnAndTakesSleepMode() {
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD003", "AirFresher", "新风机",
                attr(0x60000, "0"), attr(0x2020000, "1")));
        EditDeviceActivity activity = open(device);

        int before = api.commands().size();
        AppTestSupport.tap(activity.findViewById(R.id.fenw_iv_switch));
        assertCommand(lastCommand(api, before), "open", "yes");
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");

        AppTestSupport.tap(activity.findViewById(R.id.fenw_tv_menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        before = api.commands().size();
        AppTestSupport.tap(menu.findViewById(R.id.inwm_fl_sleep));
        assertCommand(lastCommand(api, before), "air_freshe_set_mode_manual", "02");
        assertTrue(((CheckBox) menu.findViewById(R.id.inwm_cb_sleep_bg)).isChecked());
    }
}
