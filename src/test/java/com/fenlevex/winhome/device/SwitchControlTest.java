/*
 * Each test reports one switch with its 0x60000 attribute at "0", opens that device's screen, then
 * waits until the indicator text ends with the switched-on string. The relay test needs only the
 * tap. The plain switch taps and then pushes the attribute as "1". The third test skips the tap
 * and pushes the same update to a device reported with an extra null-valued attribute. Every test
 * signs in first through setUp.
 */
package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.tapSends;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A switch's screen after a tap: a relay shows its new state as soon as the cloud took the command;
 * other switches wait for the device's status push.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchControlTest {

    @Before
    public void setUp() {
        // Reporting a device and opening its screen both come after this sign-in, so every test
        // relies on it.
        DeviceTestSupport.signedIn();
    }

    @Test
    public void relayShowsOnOnceCommandIsTaken() {
        JsonObject device = AppTestSupport.report(reported("00124B0006ABE001", "RelayOnOff", "阳台继电器", attr(0x60000, "0")));
        EditDeviceActivity activity = open(device);
        // No status push follows this tap, so the on state awaited below can only come from the
        // command having been taken.
        tapSends(activity.findViewById(R.id.endpointIv), "open", "on");
        TextView indicator = activity.findViewById(R.id.indicatorTv);
        String on = activity.getString(R.string.switched_on);
        AppTestSupport.waitFor(() -> indicator.getText().toString().endsWith(on));
        // The name check runs only after the wait, once the indicator already shows the on state.
        assertTrue(indicator.getText().toString().startsWith("阳台继电器"));
    }

    @Test
    public void switchShowsOnOnceItsStatusPushCame() {
        JsonObject device = AppTestSupport.report(reported("00124B0001C0FFEE", "OnOffSwitch", "走廊开关", attr(0x60000, "0")));
        EditDeviceActivity activity = open(device);
        tapSends(activity.findViewById(R.id.endpointIv), "switch", "1");
        TextView indicator = activity.findViewById(R.id.indicatorTv);
        String on = activity.getString(R.string.switched_on);
        // 393216 is 0x60000 in decimal, the same attribute the device was reported with at "0";
        // the push sets it to "1".
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");
        AppTestSupport.waitFor(() -> indicator.getText().toString().endsWith(on));
        assertTrue(indicator.getText().toString().startsWith("走廊开关"));
    }

    @Test
    public void switchWithNoSceneModeValueFollowsItsStatusPush() {
        // the switch reports its scene-mode attribute before any value was set on it
        JsonObject device = AppTestSupport.report(reported("00124B0001C0FFEF", "OnOffSwitch", "书房开关",
                attr(0x60000, "0"), attr(4228907008L, null)));
        // No tap is made in this test, so the indicator can only turn on through the push below.
        EditDeviceActivity activity = open(device);
        TextView indicator = activity.findViewById(R.id.indicatorTv);
        String on = activity.getString(R.string.switched_on);
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"}]");
        // This wait fails if the null-valued attribute in the report keeps the indicator from
        // following the push.
        AppTestSupport.waitFor(() -> indicator.getText().toString().endsWith(on));
    }
}
