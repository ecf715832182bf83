/*
 * Covers three version-update flows through the app's screens. Two tests seed a firmware entry
 * whose versionLong is above the reported device's. One reaches the upgrade screen through the
 * device screen's offer dialog, the other through the settings' soft-version row. Both then share
 * upgrades(), which checks the offer, the upgrade command and the success state after a pushed
 * report. The third test seeds an app-update message, opens it from the message list and follows
 * it to a version screen whose update row starts a view intent.
 */
package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.MessageNotifyListActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.activity.VersionUpdateActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Firmware: a device with a newer one offers it on its screen, an older device upgrades from its
 * settings, both through the cloud; a new app version offered by a message.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest {

    /**
     * Kept from sign-in so each test can seed the firmware or message entries its screens are
     * checked against.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    private static void waitText(TextView view, String text) {
        // contentEquals compares the characters, because getText returns a CharSequence that need
        // not be a String.
        AppTestSupport.waitFor(1000, () -> text.contentEquals(view.getText()));
    }

    /** The upgrade screen offers the version, sends the upgrade, and shows it done once the device reports so. */
    private static void upgrades(Activity upgrade, String version, String desc, int msgType, String report) {
        TextView title = upgrade.findViewById(R.id.auf_tv_version_title);
        // The same title view moves from the offer text to the success text, which only happens
        // after the report pushed below.
        waitText(title, "发现新版本");
        assertEquals(version, ((TextView) upgrade.findViewById(R.id.auf_tv_version_name)).getText().toString());
        assertEquals(desc, ((TextView) upgrade.findViewById(R.id.auf_tv_rich_text)).getText().toString());
        // sentBy captures the command sent while the button is tapped; the expected value is the
        // offered version string, e.g. "1.2.3".
        assertCommand(sentBy(() -> AppTestSupport.tap(upgrade.findViewById(R.id.auf_tv_btn))), "upgrade", version);
        // Each upgrade screen is given its own message type and report shape: the V2 screen 2022
        // with mac and status, the older one 2003 with a nested deviceMac.
        DeviceTestSupport.push(msgType, report);
        waitText(title, "更新成功");
        // After success the action button itself reads the done string.
        assertEquals(upgrade.getString(R.string.done), ((TextView) upgrade.findViewById(R.id.auf_tv_btn)).getText().toString());
    }

    @Test
    public void newFirmwareOfferedAndInstalled() {
        JsonObject fw = new JsonObject();
        fw.addProperty("typeCode", "S1-ZB");
        // 1002003 is above the device's versionLong of 1001000 set below, so this firmware is the
        // newer one.
        fw.addProperty("versionLong", 1002003);
        fw.addProperty("versionCode", "1.2.3");
        fw.addProperty("versionDesc", "修复断网后重连");
        fw.addProperty("deviceUpgradeTypeEnum", "remind");
        api.seed("firmware", fw);
        JsonObject s = AppTestSupport.device("00124B0000F00001", 1, "OnOffSwitch", "厨房开关");
        s.addProperty("typeCode", "S1-ZB");
        s.addProperty("versionLong", 1001000);
        // With isOTA2 set, the offer's confirm leads to UpgradeFirmwareV2Activity; the settings
        // test below, without it, reaches UpgradeFirmwareActivity.
        s.addProperty("isOTA2", true);
        s.addProperty("ifUpgradeAble", true);
        JsonObject device = AppTestSupport.report(s);

        // Started directly rather than through open(), and the offer dialog is awaited before
        // anything is tapped.
        EditDeviceActivity screen = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        // Both checks are needed: the latest dialog is null until one has been created, and it
        // must also be on screen.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog shows the seeded versionDesc, the same text the upgrade screen is checked for
        // later.
        assertEquals("修复断网后重连", ((TextView) offer.findViewById(R.id.ddu_tv_content)).getText().toString());
        AppTestSupport.tap(offer.findViewById(R.id.ddu_tv_confirm));
        upgrades(AppTestSupport.follow(screen, UpgradeFirmwareV2Activity.class), "1.2.3", "修复断网后重连",
                2022, "{\"mac\":\"00124B0000F00001\",\"status\":\"4\"}");
    }

    @Test
    public void firmwareUpgradedFromDeviceSettings() {
        JsonObject fw = new JsonObject();
        fw.addProperty("typeCode", "K2-ZB");
        // 2000000 against the device's 1000000 below makes this firmware newer.
        fw.addProperty("versionLong", 2000000);
        fw.addProperty("versionCode", "2.0.0");
        fw.addProperty("versionDesc", "降低待机功耗");
        api.seed("firmware", fw);
        JsonObject s = AppTestSupport.device("00124B0000F10001", 1, "OnOffSwitch", "阳台开关");
        s.addProperty("typeCode", "K2-ZB");
        s.addProperty("versionLong", 1000000);
        s.addProperty("softVersion", "1.0.0");
        s.addProperty("ifUpgradeAble", true);
        JsonObject device = AppTestSupport.report(s);

        EditDeviceActivity screen = open(device);
        // Settings open first; the soft-version row tapped next is inside them.
        AppTestSupport.tap(screen.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(screen.findViewById(R.id.fedbrl_softversion));
        upgrades(AppTestSupport.follow(screen, UpgradeFirmwareActivity.class), "2.0.0", "降低待机功耗",
                2003, "{\"data\":{\"version\":{\"deviceMac\":\"00124B0000F10001\"}}}");
    }

    @Test
    public void newAppVersionOfferedByMessage() {
        JsonObject m = new JsonObject();
        m.addProperty("notifyUserId", ConfigService.getInstance().getUserId());
        m.addProperty("msgLevelEnum", "notify");
        m.addProperty("busiMsgTypeEnum", "systemMsg");
        m.addProperty("eventTypeEnum", "appVersionUpdate");
        m.addProperty("msgTitle", "新版本");
        m.addProperty("msgContent", "App 有新版本 9.9.9");
        m.addProperty("ifReadEnum", "no");
        m.addProperty("notifyTimeMs", System.currentTimeMillis());
        // eventParam is a JSON string, not a nested object; its appVersion 9.9.9 is what the
        // version screen and the saved app version name are checked against.
        m.addProperty("eventParam", "{\"processStateEnum\":\"unprocessed\",\"appVersionCode\":\"999999\",\"appVersion\":\"9.9.9\"}");
        // seed returns the stored message, whose id goes into the intent that opens the list.
        m = api.seed("msg", m);

        MessageNotifyListActivity list = AppTestSupport.start(MessageNotifyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNotifyListActivity.class)
                        .putExtra("msgId", m.get("id").getAsInt())
                        .putExtra("msgLevelEnum", "notify")
                        .putExtra("msgTypeEnum", "systemMsg"));
        RecyclerView rows = list.findViewById(R.id.rcvMessageList);
        // The row is found by its content text, and the tap goes to its centre view.
        AppTestSupport.tap(DeviceTestSupport.row(rows, "App 有新版本 9.9.9").findViewById(R.id.tvCenter));

        VersionUpdateActivity version = AppTestSupport.follow(list, VersionUpdateActivity.class);
        assertEquals(version.getString(R.string.version2, "9.9.9"), ((TextView) version.findViewById(R.id.tvDeviceName)).getText().toString());
        // Following the message also stores 9.9.9 as the app version name in ConfigService.
        assertEquals("9.9.9", ConfigService.getInstance().getAppVersionName());
        AppTestSupport.tap(version.findViewById(R.id.rlUpdate));
        Intent store = AppTestSupport.started(version);
        // Only the intent's action is checked, not its target.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }
}
