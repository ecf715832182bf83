package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Firmware: a device with a newer firmware offers it on its screen and upgrades through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void newFirmwareOfferedAndInstalled() {
        JsonObject fw = new JsonObject();
        fw.addProperty("typeCode", "S1-ZB");
        fw.addProperty("versionLong", 1002003);
        fw.addProperty("versionCode", "1.2.3");
        fw.addProperty("versionDesc", "修复断网后重连");
        fw.addProperty("deviceUpgradeTypeEnum", "remind");
        api.seed("firmware", fw);
        JsonObject s = AppTestSupport.device("00124B0000F00001", 1, "OnOffSwitch", "厨房开关");
        s.addProperty("typeCode", "S1-ZB");
        s.addProperty("versionLong", 1001000);
        s.addProperty("isOTA2", true);
        s.addProperty("ifUpgradeAble", true);
        JsonObject device = AppTestSupport.report(s);

        EditDeviceActivity screen = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复断网后重连", ((TextView) offer.findViewById(R.id.ddu_tv_content)).getText().toString());
        AppTestSupport.tap(offer.findViewById(R.id.ddu_tv_confirm));

        UpgradeFirmwareV2Activity upgrade = AppTestSupport.follow(screen, UpgradeFirmwareV2Activity.class);
        TextView title = upgrade.findViewById(R.id.auf_tv_version_title);
        TextView version = upgrade.findViewById(R.id.auf_tv_version_name);
        AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "发现新版本".contentEquals(title.getText());
        });
        assertEquals("1.2.3", version.getText().toString());

        int before = api.commands().size();
        AppTestSupport.tap(upgrade.findViewById(R.id.auf_tv_btn));
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        assertEquals("upgrade", commands.get(commands.size() - 1).get("cmdKey").getAsString());
        assertEquals("1.2.3", commands.get(commands.size() - 1).get("cmdValue1").getAsString());

        // the device reports the upgrade done on the device channel
        DeviceTestSupport.push(2022, "{\"mac\":\"00124B0000F00001\",\"status\":\"4\"}");
        AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "更新成功".contentEquals(title.getText());
        });
        assertEquals(upgrade.getString(R.string.done), ((TextView) upgrade.findViewById(R.id.auf_tv_btn)).getText().toString());
    }
}
