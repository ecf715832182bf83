package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.MessageNotifyListActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.VersionUpdateActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Firmware of an older device upgraded from its settings; a new app version offered by a message. */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void waitText(TextView view, String text) {
        AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return text.contentEquals(view.getText());
        });
    }

    @Test
    public void firmwareUpgradedFromDeviceSettings() {
        JsonObject fw = new JsonObject();
        fw.addProperty("typeCode", "K2-ZB");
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

        EditDeviceActivity screen = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(device));
        TextView name = screen.findViewById(R.id.toolbarTitleTv);
        AppTestSupport.waitFor(() -> "阳台开关".contentEquals(name.getText()));
        AppTestSupport.tap(screen.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(screen.findViewById(R.id.fedbrl_softversion));

        UpgradeFirmwareActivity upgrade = AppTestSupport.follow(screen, UpgradeFirmwareActivity.class);
        TextView title = upgrade.findViewById(R.id.auf_tv_version_title);
        waitText(title, "发现新版本");
        assertEquals("2.0.0", ((TextView) upgrade.findViewById(R.id.auf_tv_version_name)).getText().toString());
        assertEquals("降低待机功耗", ((TextView) upgrade.findViewById(R.id.auf_tv_rich_text)).getText().toString());

        int before = api.commands().size();
        AppTestSupport.tap(upgrade.findViewById(R.id.auf_tv_btn));
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        assertEquals("upgrade", commands.get(commands.size() - 1).get("cmdKey").getAsString());
        assertEquals("2.0.0", commands.get(commands.size() - 1).get("cmdValue1").getAsString());

        // the device reports the new version on the device channel
        DeviceTestSupport.push(2003, "{\"data\":{\"version\":{\"deviceMac\":\"00124B0000F10001\"}}}");
        waitText(title, "更新成功");
        assertEquals(upgrade.getString(R.string.done), ((TextView) upgrade.findViewById(R.id.auf_tv_btn)).getText().toString());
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
        m.addProperty("eventParam", "{\"processStateEnum\":\"unprocessed\",\"appVersionCode\":\"999999\",\"appVersion\":\"9.9.9\"}");
        m = api.seed("msg", m);

        MessageNotifyListActivity list = AppTestSupport.start(MessageNotifyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNotifyListActivity.class)
                        .putExtra("msgId", m.get("id").getAsInt())
                        .putExtra("msgLevelEnum", "notify")
                        .putExtra("msgTypeEnum", "systemMsg"));
        RecyclerView rows = list.findViewById(R.id.rcvMessageList);
        AppTestSupport.tap(DeviceTestSupport.row(rows, "App 有新版本 9.9.9").findViewById(R.id.tvCenter));

        VersionUpdateActivity version = AppTestSupport.follow(list, VersionUpdateActivity.class);
        assertEquals(version.getString(R.string.version2, "9.9.9"), ((TextView) version.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("9.9.9", ConfigService.getInstance().getAppVersionName());
        AppTestSupport.tap(version.findViewById(R.id.rlUpdate));
        Intent store = AppTestSupport.started(version);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }
}
