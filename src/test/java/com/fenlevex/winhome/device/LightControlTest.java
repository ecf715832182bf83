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

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChildrenModeActivity;
import com.fenlevex.winhome.activity.ChooseRgbLightModeActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Light screens opened from a light's device page: switching, modes, and status pushes. */
@RunWith(RobolectricTestRunner.class)
public class LightControlTest {

    @Before
    public void setUp() {
        // Runs before each test, so every report, seed and screen below works against a signed-in
        // session.
        DeviceTestSupport.signedIn();
    }

    /** A light reported with its colour-light record and attributes. */
    private static JsonObject light(String mac, String type, String name, JsonObject... attrs) {
        // Builds the base record with ControlSteps.reported, then adds the colour-light record
        // before reporting, because report hands back the record that open() and pushAttrs take.
        JsonObject reported = reported(mac, type, name, attrs);
        JsonObject colorLight = new JsonObject();
        // Not in child mode, with an empty mode code and the current time as server time.
        colorLight.addProperty("ifChildModeEnum", "no");
        colorLight.addProperty("modeCode", "");
        colorLight.addProperty("serverTimeMs", System.currentTimeMillis());
        reported.add("colorLight", colorLight);
        return AppTestSupport.report(reported);
    }

    /** A light mode of the cloud's catalog, shown on the lights of that station. */
    private static void lightMode(String code, String name, String station) {
        JsonObject mode = new JsonObject();
        mode.addProperty("modeCode", code);
        mode.addProperty("modeName", name);
        mode.addProperty("showStationEnum", station);
        ApiStandIn.running().seed("lightMode", mode);
    }

    @Test
    public void colorTempLightSwitchesOnShowsPushAndTakesWorkMode() {
        // Attribute 0x60000 starts at "0" here, so the toggle below sends "on"; the RgbCw test
        // reports "1" and gets "off".
        JsonObject device = light("00124B0002C7A001", "ColorTempLight", "书房灯", attr(0x60000, "0"), attr(0x3000007, "4000"), attr(0x80000, "127"));
        EditDeviceActivity activity = open(device);
        View lamp = activity.findViewById(R.id.ivLight);
        // The lamp image stays invisible while the light is reported off.
        assertEquals(View.INVISIBLE, lamp.getVisibility());

        tapSends(activity.findViewById(R.id.tgbLight), "toggle", "on");

        // the light reports itself on, at 50 % brightness
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"},{\"attrHex\":50331655,\"attrValue\":\"5000\"},{\"attrHex\":524288,\"attrValue\":\"127\"}]");
        // The pushed attrHex numbers are the decimal forms of the attributes reported above:
        // 393216 is 0x60000, 50331655 is 0x3000007 and 524288 is 0x80000. The push flips 0x60000
        // from 0 to 1, and the page handles it later, so the check polls.
        AppTestSupport.waitFor(() -> lamp.getVisibility() == View.VISIBLE);
        TextView brightness = activity.findViewById(R.id.tvLightNum);
        assertEquals("50%", brightness.getText().toString());

        // The work-mode row sends light_mode with the value "work".
        tapSends(activity.findViewById(R.id.llWork), "light_mode", "work");

        // the arrow opens the light's settings page; the toolbar's settings button comes back
        TextView title = activity.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.tap(activity.findViewById(R.id.moreIv));
        assertEquals("设置", title.getText().toString());
        assertTrue(activity.findViewById(R.id.itemDeviceName).isShown());
        // The same lotavSetting button leads back from settings: the title returns to the device
        // name and the lamp is shown again.
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        assertEquals("书房灯", title.getText().toString());
        assertTrue(lamp.isShown());
    }

    @Test
    public void rgbLightPicksModeFromModeList() {
        // The station "rgbcwMode" is seeded before the page opens so the mode list can load it.
        lightMode("Party", "派对", "rgbcwMode");
        JsonObject device = light("00124B0002C7A002", "RgbCw", "客厅彩灯", attr(0x60000, "1"), attr(0x3000007, "4000"), attr(0x80000, "200"));
        EditDeviceActivity activity = open(device);

        AppTestSupport.tap(activity.findViewById(R.id.ivLightMode));
        // follow hands back the chooser activity that the device page started.
        ChooseRgbLightModeActivity modes = AppTestSupport.follow(activity, ChooseRgbLightModeActivity.class);
        // The row is found by its shown name, but the command carries the mode code "Party".
        tapSends(DeviceTestSupport.row(modes.findViewById(R.id.itemRv), "派对"), "light_mode", "Party");

        // Back on the device page the toggle sends "off", because 0x60000 was reported as "1".
        tapSends(activity.findViewById(R.id.tgbLight), "toggle", "off");
    }

    @Test
    public void lightGroupButtonClosesThenOpensTheGroup() {
        JsonObject group = reported("00124B0002C7A004", "RgbCw", "客厅灯组", attr(0x60000, "1"), attr(0x3000007, "4000"), attr(0x80000, "200"));
        // The logic-group flag goes on before AppTestSupport.report below, which is why this test
        // does not use light(); the colour-light fields match light().
        group.addProperty("ifLogicGroupEnum", "yes");
        JsonObject colorLight = new JsonObject();
        colorLight.addProperty("ifChildModeEnum", "no");
        colorLight.addProperty("modeCode", "");
        colorLight.addProperty("serverTimeMs", System.currentTimeMillis());
        group.add("colorLight", colorLight);
        JsonObject device = AppTestSupport.report(group);
        EditDeviceActivity activity = open(device);
        View button = activity.findViewById(R.id.tgbLight);
        // For a group the button sends close and open instead of toggle; it starts on (0x60000 =
        // "1"), so close comes first.
        tapSends(button, "close", "off");
        tapSends(button, "open", "on");
    }

    @Test
    public void fullLightSwitchesOnAndPicksModeFromPopup() {
        lightMode("Reading", "阅读", "rgbcw2Mode");
        JsonObject device = light("00124B0002C7A003", "RGBCW2", "餐厅灯", attr(0x60000, "0"), attr(0x3000007, "4000"), attr(0x80000, "127"));
        EditDeviceActivity activity = open(device);
        CompoundButton modeBox = activity.findViewById(R.id.feal_cb_model);
        // The mode box stays unchecked while 0x60000 is reported "0".
        assertFalse(modeBox.isChecked());

        tapSends(activity.findViewById(R.id.fenw_iv_switch), "toggle", "on");
        // 393216 is 0x60000 set to 1; the mode box follows once the push is handled, so the check
        // polls.
        pushAttrs(device, "[{\"attrHex\":393216,\"attrValue\":\"1\"},{\"attrHex\":524288,\"attrValue\":\"127\"}]");
        AppTestSupport.waitFor(modeBox::isChecked);

        AppTestSupport.tap(activity.findViewById(R.id.feal_ll_model));
        // The mode list is a PopupWindow, not an activity, so it is taken from the shadow
        // application's latest popup.
        PopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(modes.isShowing());
        tapSends(DeviceTestSupport.row(modes.getContentView().findViewById(R.id.lplm_rv), "阅读"), "light_mode", "Reading");

        // the first tap on settings closes the mode popup, the second opens settings: child mode
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        assertFalse(modes.isShowing());
        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(activity.findViewById(R.id.itemChildMode));
        ChildrenModeActivity childMode = AppTestSupport.follow(activity, ChildrenModeActivity.class);
        CompoundButton childSwitch = childMode.findViewById(R.id.tgbChildMode);
        assertFalse(childSwitch.isChecked());
        // Pressing the child-mode switch sends set_colorTemp_min_m with "222" and leaves the
        // switch checked.
        assertCommand(sentBy(() -> press(childSwitch)), "set_colorTemp_min_m", "222");
        assertTrue(childSwitch.isChecked());
    }
}
