/*
 * Checks renaming a device from the settings sheet reached through its control screen. Each test
 * signs in, reports a fresh switch, opens its screen and the name sheet in setUp, then compares
 * what the cloud stores after confirming. A proper name closes the sheet and is saved; a name of
 * only spaces brings a toast and leaves both the sheet and the stored name unchanged.
 */
package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The device settings sheet, opened from a device's screen: renaming the device. */
@RunWith(RobolectricTestRunner.class)
public class EditDeviceBottomFragmentTest {

    /**
     * Static, so the counter is not reset with each new test instance and every setUp reports its
     * device under a different MAC.
     */
    private static int nextMac;
    private String deviceId;
    private Dialog sheet;

    @Before
    public void setUp() {
        DeviceTestSupport.signedIn();
        // The counter is raised before use and printed as four uppercase hex digits: the first
        // test gets "00124B0001A10001", the next "00124B0001A10002".
        JsonObject device = AppTestSupport.report(AppTestSupport.device(String.format("00124B0001A1%04X", ++nextMac), 1, "OnOffSwitch", "客厅开关"));
        deviceId = device.get("dataId").getAsString();
        EditDeviceActivity activity = ControlSteps.open(device);
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(activity.findViewById(R.id.itemDeviceName));
        // The sheet is taken as the latest dialog, so it must be read only after both taps have
        // opened it.
        sheet = ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the name from the cloud's device detail, not from the screen, so the tests check what
     * was actually saved.
     */
    private String storedName() {
        return AppTestSupport.deviceDetail(deviceId, "endpoint").name;
    }

    @Test
    public void renameDeviceFromSettingsSheet() {
        assertEquals("客厅开关", ((EditText) sheet.findViewById(R.id.nameEt)).getText().toString());
        AppTestSupport.type(sheet, R.id.nameEt, "卧室开关");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        AppTestSupport.waitFor(() -> !sheet.isShowing());
        assertEquals("卧室开关", storedName());
    }

    @Test
    public void blankNameRefused() {
        AppTestSupport.type(sheet, R.id.nameEt, "   ");
        AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_correct_device_name),
                AppTestSupport.latestToast());
        assertTrue(sheet.isShowing());
        // The refused name must not have reached the cloud either.
        assertEquals("客厅开关", storedName());
    }
}
