/*
 * Exercises the Wi-Fi door lock's secondary screens, each reached from a lock page built by
 * lockScreen(). lockScreen() reports a lock with admin password 135790, electricNum 80 and ifAdmin
 * set, then waits for the page's buttons. type() taps keypad digits one at a time, and each flow
 * follows the activity started by the previous one while checking the commands api recorded. The
 * lock-out test moves the main looper's clock past 90 seconds. Later steps in the password tests
 * skip the keypad because the admin password is saved once entered. An @After hook clears the
 * device manager's kept lock reply so it cannot leak into the next test.
 */
package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.assertCommand;
import static com.fenlevex.winhome.device.ControlSteps.lastCommand;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountSteps;
import com.fenlevex.winhome.activity.AddFingerActivity;
import com.fenlevex.winhome.activity.AuthorAdminActivity;
import com.fenlevex.winhome.activity.AuthorAdminFingerActivity;
import com.fenlevex.winhome.activity.AuthorManageActivity;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.activity.ConnectWifiLocklActivity;
import com.fenlevex.winhome.activity.LockConnectTipActivity;
import com.fenlevex.winhome.activity.ResetLockTipActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.InputNumActivity;
import com.fenlevex.winhome.activity.InputNumReSetActivity;
import com.fenlevex.winhome.activity.InputNumTempActivity;
import com.fenlevex.winhome.activity.InputNumTempReSetActivity;
import com.fenlevex.winhome.activity.LockWakeUpActivity;
import com.fenlevex.winhome.activity.OpenLockRecordActivity;
import com.fenlevex.winhome.activity.ShareTempPwdActivity;
import com.fenlevex.winhome.activity.TempPasswordActivity;
import com.fenlevex.winhome.activity.UnlockNumActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi door lock screens opened from the lock page's buttons: remote unlock with the admin password
 * (five wrong entries lock the keypad for 90 s), wake-up, passwords and their share, records.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiLockScreensTest {

    /**
     * Set from sign-in; read for recorded commands and used to seed a lock key.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
    }

    /**
     * The device channel keeps the last lock report and replays it to each new lock screen; a
     * report from this test's lock (of this test's family) must not reach the next test's.
     */
    @After
    public void forgetLastLockReport() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection; if it is renamed in
        // DeviceManagerImpl, getDeclaredField throws and every test's teardown fails.
        java.lang.reflect.Field last = DeviceManagerImpl.class.getDeclaredField("latestDoorLockReply");
        last.setAccessible(true);
        // The field is cleared on the singleton instance, the one every screen in the next test
        // will use.
        last.set(DeviceManagerImpl.getInstance(), null);
    }

    /**
     * A null state leaves deviceStateEnum unset; the tests that pass "offline" see the buttons go
     * to the wake-up screen instead.
     */
    private static EditDeviceActivity lockScreen(String mac, String state) {
        JsonObject l = AppTestSupport.device(mac, 0, "DoorLock", "入户门锁");
        l.addProperty("adminPwd", "135790");
        if (state != null) {
            l.addProperty("deviceStateEnum", state);
        }
        JsonObject doorLock = new JsonObject();
        doorLock.addProperty("electricNum", 80);
        doorLock.addProperty("ifAdmin", true);
        l.add("doorLock", doorLock);
        // The lock is reported before its screen starts, so the screen opens on this data.
        EditDeviceActivity screen = AppTestSupport.start(EditDeviceActivity.class, AppTestSupport.deviceScreen(AppTestSupport.report(l)));
        // ivTmPwd is one of the lock page's buttons; it is absent until the lock layout is in
        // place.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.ivTmPwd) != null);
        return screen;
    }

    private static void type(Activity keypad, String digits) {
        // The ids are ordered by digit, so keys[c - '0'] maps '7' to btn7; any non-digit character
        // would index outside the array.
        int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (char c : digits.toCharArray()) {
            AppTestSupport.tap(keypad.findViewById(keys[c - '0']));
        }
    }

    @Test
    public void fiveWrongAdminPasswordsLockKeypadThenRightOneUnlocks() {
        EditDeviceActivity screen = lockScreen("A4CF12000000B001", null);
        AppTestSupport.tap(screen.findViewById(R.id.rlLock));
        UnlockNumActivity keypad = AppTestSupport.follow(screen, UnlockNumActivity.class);
        TextView title = keypad.findViewById(R.id.tvTitle);
        EditText entered = keypad.findViewById(R.id.etPwd);
        assertEquals("输入远程开锁密码", title.getText().toString());

        // Each round types a wrong six-digit code and confirms it; the field empties once the
        // entry is rejected, and the title counts the tries left, 4, 3, 2, 1 for rounds 1 to 4.
        for (int wrong = 1; wrong <= 5; wrong++) {
            type(keypad, "111111");
            AppTestSupport.tap(keypad.findViewById(R.id.nextLayout));
            AppTestSupport.waitFor(500, () -> entered.getText().length() == 0);
            // The fifth round shows the lock-out message instead, which is checked after the loop.
            if (wrong < 5) {
                assertEquals(keypad.getString(R.string.error_password_remain_times, String.valueOf(5 - wrong)), title.getText().toString());
            }
        }
        assertEquals(keypad.getString(R.string.lock_has_been_deactivated_try_after, "90"), title.getText().toString());
        // During the lock-out, digit taps are ignored, so even the right code leaves the field
        // empty.
        type(keypad, "135790");
        assertEquals("", entered.getText().toString());

        // 91 seconds of main-looper time passes the 90-second lock-out, after which the title
        // returns to the prompt.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        assertEquals("输入远程开锁密码", title.getText().toString());
        type(keypad, "135790");
        AppTestSupport.tap(keypad.findViewById(R.id.nextLayout));
        AppTestSupport.waitFor(keypad::isFinishing);

        // the keypad hands the password back; the lock screen sends the unlock
        assertCommand(sentBy(() -> AppTestSupport.returnResult(keypad, screen)), "lockOnOff", "1");
        TextView tip = screen.findViewById(R.id.tvTip);
        AppTestSupport.waitFor(() -> screen.getString(R.string.unlock_success).contentEquals(tip.getText()));
    }

    @Test
    public void temporaryPasswordIsAddedAndSharedThenShowsInRecords() {
        EditDeviceActivity screen = lockScreen("A4CF12000000B101", null);
        AppTestSupport.tap(screen, R.id.ivTmPwd);
        // no admin password saved yet: the keypad asks for it first
        UnlockNumActivity admin = AppTestSupport.follow(screen, UnlockNumActivity.class);
        type(admin, "135790");
        AppTestSupport.tap(admin, R.id.nextLayout);
        InputNumTempActivity temp = AppTestSupport.follow(admin, InputNumTempActivity.class);
        // The temporary password has eight digits; no next tap follows, as typing it is enough to
        // reach the re-entry screen.
        type(temp, "24681357");
        InputNumTempReSetActivity again = AppTestSupport.follow(temp, InputNumTempReSetActivity.class);
        type(again, "24681357");
        TempPasswordActivity form = AppTestSupport.follow(again, TempPasswordActivity.class);
        AppTestSupport.tap(form, R.id.rbOneTime);
        AppTestSupport.tap(form, R.id.rb2);
        // The command is captured at the share tap but checked only after the share screen shows
        // the password.
        JsonObject added = sentBy(() -> AppTestSupport.tap(form, R.id.btnShare));
        ShareTempPwdActivity share = AppTestSupport.follow(form, ShareTempPwdActivity.class);
        TextView shown = share.findViewById(R.id.tvPwd);
        AppTestSupport.waitFor(() -> "24681357".contentEquals(shown.getText()));
        assertEquals("add_key", added.get("cmdKey").getAsString());
        // shared through WeChat: the app opens it, then hands it the text with the password
        // a phone with the WeChat app, and the app's WeChat link made as MainActivity2 makes it
        AccountSteps.installApp("com.tencent.mm");
        // Init runs again after the chat app's package is installed, so the app sees it.
        FenlevexSmart.getMyApplication().init();
        // Earlier starts are cleared so the two intents read next come from the chat tap alone.
        shadowOf(share).clearNextStartedActivities();
        AppTestSupport.tap(share, R.id.tvWechat);
        Intent open = AppTestSupport.started(share), send = AppTestSupport.started(share);
        // The text extra may sit on either of the two started intents, so whichever carries it is
        // read.
        String text = open.getStringExtra("wx.message.text") != null ? open.getStringExtra("wx.message.text") : send.getStringExtra("wx.message.text");
        assertTrue(text, text.contains("24681357"));

        // the password is saved now: the lock opens at once, and the records list the opening
        AppTestSupport.tap(screen, R.id.rlLock);
        // No keypad appears this time; the wait reads the cmdKey of the last recorded command.
        AppTestSupport.waitFor(() -> "lockOnOff".equals(api.commands().get(api.commands().size() - 1).get("cmdKey").getAsString()));
        // Cleared so the follow below finds the record screen rather than an earlier start.
        shadowOf(screen).clearNextStartedActivities();
        AppTestSupport.tap(screen, R.id.ivOpenLockRec);
        OpenLockRecordActivity records = AppTestSupport.follow(screen, OpenLockRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rcvFinger);
        // Exactly one record, the opening just made, is expected.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        // the record's row shows its time, with no "Expired" word and no check
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tvTime)).getText().length() > 0);
        assertFalse(row.findViewById(R.id.tvInvalid).isShown());
        assertFalse(row.findViewById(R.id.checkedIv).isShown());
    }

    @Test
    public void permanentPasswordAndFingerprintAreAddedToTheLock() {
        EditDeviceActivity screen = lockScreen("A4CF12000000B103", null);
        AppTestSupport.tap(screen, R.id.ivAddPwd);
        UnlockNumActivity admin = AppTestSupport.follow(screen, UnlockNumActivity.class);
        type(admin, "135790");
        AppTestSupport.tap(admin, R.id.nextLayout);
        InputNumActivity first = AppTestSupport.follow(admin, InputNumActivity.class);
        type(first, "802468");
        AppTestSupport.tap(first, R.id.nextLayout);
        InputNumReSetActivity again = AppTestSupport.follow(first, InputNumReSetActivity.class);
        type(again, "802468");
        AppTestSupport.tap(again, R.id.nextLayout);
        AppTestSupport.waitFor(again::isFinishing);
        // The re-entry matched the first entry, so an add_key command with value "number" is
        // expected.
        assertCommand(lastCommand(api, 0), "add_key", "number");

        // the admin password is saved now: the fingerprint button goes straight to its screen
        shadowOf(screen).clearNextStartedActivities();
        AppTestSupport.tap(screen, R.id.ivAddFinger);
        AddFingerActivity finger = AppTestSupport.follow(screen, AddFingerActivity.class);
        // Opening the fingerprint screen alone sends a command whose cmdValue1 is "finger".
        AppTestSupport.waitFor(() -> "finger".equals(api.commands().get(api.commands().size() - 1).get("cmdValue1").getAsString()));
        AppTestSupport.tap(finger, R.id.btnAddFinger);
        assertTrue(finger.isFinishing());

        // authorisation management lists both keys and a password whose time ran out, marked
        // "Expired" alone; the admin's own entry leads to its fingerprints
        JsonObject old = new JsonObject();
        // The seeded key shares this lock's endpoint id from ConfigService, so it belongs to the
        // same lock.
        old.addProperty("endpointId", Integer.valueOf(ConfigService.getInstance().getHxjPointId()));
        old.addProperty("keyName", "旧密码");
        // An end time of 1 ms after the epoch is long past, which makes this key the expired one.
        old.addProperty("effectTimeEndMs", 1L);
        api.seed("lockKey", old);
        shadowOf(screen).clearNextStartedActivities();
        AppTestSupport.tap(screen, R.id.lotavSetting);
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.rlAuthManage) != null);
        AppTestSupport.tap(screen, R.id.rlAuthManage);
        AuthorManageActivity manage = AppTestSupport.follow(screen, AuthorManageActivity.class);
        RecyclerView groups = manage.findViewById(R.id.rcvUser);
        // The views are searched only after the adapter holds four items.
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 4);
        View decor = manage.getWindow().getDecorView();
        View expired = AppTestSupport.find(decor, manage.getString(R.string.expired));
        // Sharing a parent puts the "Expired" mark in the old password's row.
        assertEquals(AppTestSupport.find(decor, "旧密码").getParent(), expired.getParent());
        ArrayList<View> marks = new ArrayList<>();
        decor.findViewsWithText(marks, manage.getString(R.string.expired), View.FIND_VIEWS_WITH_TEXT);
        // A single "Expired" text anywhere on the screen shows the two live keys carry no such
        // mark.
        assertEquals(1, marks.size());
        // The tap goes to the clickable view found for the signed-in user's nickname.
        AppTestSupport.tap(AppTestSupport.clickable(AppTestSupport.find(decor, ConfigService.getInstance().getNickname())));
        AuthorAdminActivity own = AppTestSupport.follow(manage, AuthorAdminActivity.class);
        AppTestSupport.tap(own, R.id.rlMyFinger);
        AppTestSupport.follow(own, AuthorAdminFingerActivity.class);

        // a forgotten admin password: the keypad's hint leads to resetting the lock and adding it again
        AppTestSupport.tap(own, R.id.rlUpdatePwd);
        UnlockNumActivity update = AppTestSupport.follow(own, UnlockNumActivity.class);
        // The keypad is told it was opened to update the admin password.
        assertEquals("from_update_admin_pwd", update.getIntent().getStringExtra("from_activity"));
        AppTestSupport.tap(update, R.id.tvCheck);
        ResetLockTipActivity reset = AppTestSupport.follow(update, ResetLockTipActivity.class);
        AppTestSupport.tap(reset, R.id.btnNext);
        // Next starts product choice, which begins adding the lock again, and the tip screen
        // closes itself.
        AppTestSupport.started(reset, ChooseProductActivity.class);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void soundOffLockFirstVoiceToggleGoesToWakeUp() {
        EditDeviceActivity screen = lockScreen("A4CF12000000B104", "offline");
        AppTestSupport.tap(screen, R.id.lotavSetting);
        // On an offline lock, the voice toggle leads to the wake-up screen, tagged
        // "from_lock_voice".
        ControlSteps.press(screen.findViewById(R.id.tgbVoiceSwitch));
        assertEquals("from_lock_voice", AppTestSupport.started(screen, LockWakeUpActivity.class).getStringExtra("from_activity"));
    }

    @Test
    public void offlineLockWakesUpThenConnectHelpOpens() {
        EditDeviceActivity screen = lockScreen("A4CF12000000B102", "offline");
        AppTestSupport.tap(screen, R.id.ivAddPwd);
        // The intent is only checked here, not followed, so the wake-up screen is started with it
        // by hand next.
        Intent next = AppTestSupport.started(screen, LockWakeUpActivity.class);
        assertEquals("from_trelate_user", next.getStringExtra("from_activity"));
        LockWakeUpActivity wake = AppTestSupport.start(LockWakeUpActivity.class, next);
        // The wake-up screen stays open until the lock reports itself.
        assertTrue(!wake.isFinishing());

        // woken from its keypad, the lock reports itself online; with no saved password the
        // wake-up screen hands over to the password keypad
        DeviceTestSupport.push(2001, "{\"cmdapp\":\"doorLockStatus\",\"data\":{\"dataId\":\"" + ConfigService.getInstance().getHxjPointId()
                + "\",\"deviceStateEnum\":\"online\",\"doorLock\":{\"electricNum\":70,\"ifAdmin\":true}}}");
        // One second of looper time lets the wake-up screen handle the push.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UnlockNumActivity admin = AppTestSupport.follow(wake, UnlockNumActivity.class);
        assertEquals("from_trelate_user", admin.getIntent().getStringExtra("from_activity"));
        assertTrue(wake.isFinishing());

        // adding a lock (after the Wi-Fi details, as InputWifiInfoActivity opens it): the help
        // for a lock that cannot join the Wi-Fi
        ConnectWifiLocklActivity connect = AppTestSupport.start(ConnectWifiLocklActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectWifiLocklActivity.class));
        AppTestSupport.tap(connect, R.id.tvcheckTip);
        AppTestSupport.follow(connect, LockConnectTipActivity.class);
    }

    @Test
    public void onlineReportWhileNoLockScreenOpenReachesNextWakeUp() {
        // the lock reports itself online while no lock screen is open; the wake-up screen opened
        // next is told at once and hands over to the password keypad
        JsonObject lock = AppTestSupport.report(AppTestSupport.device("A4CF12000000B105", 0, "DoorLock", "入户门锁"));
        // This push comes before any lock screen exists; only the reply the device manager keeps,
        // which @After clears, can carry it to the wake-up screen started next.
        DeviceTestSupport.push(2001, "{\"cmdapp\":\"doorLockStatus\",\"data\":{\"dataId\":\"" + lock.get("dataId").getAsString()
                + "\",\"deviceStateEnum\":\"online\",\"doorLock\":{\"electricNum\":70,\"ifAdmin\":true}}}");
        LockWakeUpActivity wake = AppTestSupport.start(LockWakeUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LockWakeUpActivity.class).putExtra("from_activity", "from_trelate_user"));
        // One second of looper time lets the kept report reach the new screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestSupport.started(wake, UnlockNumActivity.class);
        // The wake-up screen is taken through pause, stop and destroy so it does not stay alive
        // after the test ends.
        AppTestSupport.controller(wake).pause().stop().destroy();
    }
}
