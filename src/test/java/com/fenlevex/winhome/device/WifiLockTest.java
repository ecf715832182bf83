package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.UnlockNumActivity;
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

/** Wi-Fi door lock: remote unlock with the admin password; five wrong entries lock the keypad for 90 s. */
@RunWith(RobolectricTestRunner.class)
public class WifiLockTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void fiveWrongAdminPasswordsLockKeypadThenRightOneUnlocks() {
        JsonObject l = AppTestSupport.device("A4CF12000000B001", 0, "DoorLock", "入户门锁");
        l.addProperty("adminPwd", "135790");
        JsonObject state = new JsonObject();
        state.addProperty("electricNum", 80);
        state.addProperty("ifAdmin", true);
        l.add("doorLock", state);
        JsonObject lock = AppTestSupport.report(l);

        EditDeviceActivity screen = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(lock));
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.rlLock) != null);
        AppTestSupport.tap(screen.findViewById(R.id.rlLock));
        UnlockNumActivity keypad = AppTestSupport.follow(screen, UnlockNumActivity.class);
        TextView title = keypad.findViewById(R.id.tvTitle);
        EditText entered = keypad.findViewById(R.id.etPwd);
        assertEquals("输入远程开锁密码", title.getText().toString());

        for (int wrong = 1; wrong <= 5; wrong++) {
            WifiLockScreensTest.type(keypad, "111111");
            AppTestSupport.tap(keypad.findViewById(R.id.nextLayout));
            AppTestSupport.waitFor(() -> {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                return entered.getText().length() == 0;
            });
            if (wrong < 5) {
                assertEquals(keypad.getString(R.string.error_password_remain_times, String.valueOf(5 - wrong)), title.getText().toString());
            }
        }
        assertEquals(keypad.getString(R.string.lock_has_been_deactivated_try_after, "90"), title.getText().toString());
        WifiLockScreensTest.type(keypad, "135790");
        assertEquals("", entered.getText().toString());

        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        assertEquals("输入远程开锁密码", title.getText().toString());
        WifiLockScreensTest.type(keypad, "135790");
        AppTestSupport.tap(keypad.findViewById(R.id.nextLayout));
        AppTestSupport.waitFor(keypad::isFinishing);

        // the keypad hands the password back; the lock screen sends the unlock
        int before = api.commands().size();
        AppTestSupport.returnResult(keypad, screen);
        AppTestSupport.waitFor(() -> api.commands().size() > before);
        List<JsonObject> commands = api.commands();
        assertEquals("lockOnOff", commands.get(commands.size() - 1).get("cmdKey").getAsString());
        assertEquals("1", commands.get(commands.size() - 1).get("cmdValue1").getAsString());
        TextView tip = screen.findViewById(R.id.tvTip);
        AppTestSupport.waitFor(() -> screen.getString(R.string.unlock_success).contentEquals(tip.getText()));
    }
}
