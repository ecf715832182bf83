package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.lastCommand;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static org.junit.Assert.assertTrue;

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

/** A relay switch shows its new state as soon as the cloud took the command, without waiting for the device. */
@RunWith(RobolectricTestRunner.class)
public class SwitchControlTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    @Test
    public void relayShowsOnOnceCommandIsTaken() {
        JsonObject device = AppTestSupport.report(reported("00124B0006ABE001", "RelayOnOff", "阳台继电器", attr(0x60000, "0")));
        EditDeviceActivity activity = open(device);
        int before = api.commands().size();

        AppTestSupport.tap(activity.findViewById(R.id.endpointIv));
        assertCommand(lastCommand(api, before), "open", "on");
        TextView indicator = activity.findViewById(R.id.indicatorTv);
        String on = activity.getString(R.string.switched_on);
        AppTestSupport.waitFor(() -> indicator.getText().toString().endsWith(on));
        assertTrue(indicator.getText().toString().startsWith("阳台继电器"));
    }
}
