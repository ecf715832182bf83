/*
 * Opens EditDeviceActivity for an air conditioner, a floor heater and a fresh-air unit built with
 * the control steps, then taps controls and checks the command key and first value the cloud
 * receives. Status changes arrive through pushAttrs, on the same device channel the app listens
 * to, and the screens are waited on until they show them. Attribute 0x60000, written as 393216 in
 * the pushes, is reported as 0 before each device is switched on and pushed as 1 after the open
 * command. A floor-heater push of 235 for attribute 0x2010000 (33619968) is shown as 23.5.
 */
package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static com.fenlevex.winhome.device.ControlSteps.tapSends;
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
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Air conditioning, floor heating and fresh air screens: switching on, a status push, and a mode. */
@RunWith(RobolectricTestRunner.class)
public class ClimateControlTest {

    @Before
    public void setUp() {
        // Each test signs in through the device test support before a device is reported.
        DeviceTestSupport.signedIn();
    }

    @Test
    public void airConditioningSwitchesOnAndTakesHeatMode() {
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD001", "AirConditioning", "客厅空调",
                attr(0x60000, "0"), attr(0x2010012, "260"), attr(0x201001C, "3"), attr(0x2020000, "1")));
        EditDeviceActivity activity = open(device);
        View controls = activity.findViewById(R.id.rlBottom);
        // Reported off (0x60000 is 0), the air conditioner's bottom controls are invisible.
        assertEquals(View.INVISIBLE, controls.getVisibility());

        // Tapping the off view sends open with no value; the push of 1 then makes the controls
        // visible.
        tapSends(activity.findViewById(R.id.airConditionStatuView).findViewById(R.id.la_rl_off), "open", null);
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");
        AppTestSupport.waitFor(() -> controls.getVisibility() == View.VISIBLE);

        // the second of the four modes: heating
        View modes = activity.findViewById(R.id.modeView);
        // Only an ACTION_UP is dispatched. Its x is width*3/8, which is the middle of the second
        // of four equal parts (2/8 to 4/8), and y is 10, inside the view.
        long now = SystemClock.uptimeMillis();
        assertCommand(sentBy(() -> modes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, modes.getWidth() * 3 / 8f, 10, 0))),
                "airConditioning_set_mode_heat", null);
    }

    @Test
    public void airConditioningTemperatureTapSendsTheShownTemperature() {
        // Reported on, with 0x2010012 at 260, so the temperature slider is usable from the start.
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD004", "AirConditioning", "卧室空调",
                attr(0x60000, "1"), attr(0x2010012, "260"), attr(0x201001C, "3"), attr(0x2020000, "1")));
        View slider = open(device).findViewById(R.id.temperatureView);
        // The slider must be shown and laid out with a width before the touch points mean
        // anything.
        AppTestSupport.waitFor(() -> slider.isShown() && slider.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point make a tap, not a drag, so the sent value is the unchanged
        // 260 from the report.
        assertCommand(sentBy(() -> {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }), "airConditioning_set_temperature", "260");
    }

    @Test
    public void floorHeaterSwitchesOnShowsRoomTemperatureAndTakesSleepMode() {
        // Reported off, with 0x2010000 at 215 and 0x2010012 at 250.
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD002", "FloorHeater", "卧室地暖",
                attr(0x60000, "0"), attr(0x2010000, "215"), attr(0x2010012, "250")));
        EditDeviceActivity activity = open(device);
        TextView temperature = activity.findViewById(R.id.tvTemp);

        tapSends(activity.findViewById(R.id.tgbSwit), "open", "yes");
        // The push turns the heater on and sets 0x2010000 to 235, which the screen shows as 23.5
        // in the room temperature text.
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"},{\"attrHex\":33619968,\"attrValue\":\"235\"}]");
        String shown = activity.getString(R.string.room_tempterature, "23.5");
        AppTestSupport.waitFor(() -> shown.contentEquals(temperature.getText()));

        AppTestSupport.tap(activity.findViewById(R.id.llMode));
        Dialog modes = ShadowDialog.getLatestDialog();
        // The sleep row is found by its text; clickable walks to the view that takes the tap,
        // which sends manual mode with 03.
        View sleep = AppTestSupport.find(modes.getWindow().getDecorView(), activity.getString(R.string.sleep));
        tapSends(AppTestSupport.clickable(sleep), "floor_heater_set_mode_manual", "03");
        // After the choice, the mode label on the screen shows sleep.
        assertEquals(activity.getString(R.string.sleep), ((TextView) activity.findViewById(R.id.tvMode)).getText().toString());
    }

    @Test
    public void freshAirSwitchesOnAndTakesSleepMode() {
        JsonObject device = AppTestSupport.report(reported("00124B0005FAD003", "AirFresher", "新风机",
                attr(0x60000, "0"), attr(0x2020000, "1")));
        EditDeviceActivity activity = open(device);

        tapSends(activity.findViewById(R.id.fenw_iv_switch), "open", "yes");
        // The push of 1 switches the fresh-air unit on before the mode menu is used.
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");

        AppTestSupport.tap(activity.findViewById(R.id.fenw_tv_menu));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Tapping sleep in the menu sends manual mode with 02 and checks the sleep box in the
        // still-open menu.
        tapSends(menu.findViewById(R.id.inwm_fl_sleep), "air_freshe_set_mode_manual", "02");
        assertTrue(((CheckBox) menu.findViewById(R.id.inwm_cb_sleep_bg)).isChecked());
    }
}
