/*
 * Launches StartActivity under Robolectric and follows the intents it fires in order. On a first
 * run it opens the privacy-policy screen, then the system notification settings, and finally
 * MainActivity2 when a token is stored. Results are handed back by hand with receiveResult, always
 * as RESULT_CANCELED, so each step depends on what ConfigService holds and not on the result code.
 * getNextStartedActivity consumes intents, so every test reads them in the order the app starts
 * them. The last test opens the environment picker from a hidden tap area and puts the global API
 * host back afterwards.
 */
package com.fenlevex.winhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.ChooseEnvDialog;
import com.fenlevex.winhome.network.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launch: StartActivity opens with its sign-in and register buttons, and on a first run asks
 * for the privacy policy. Also the README's start command: it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        // Sets up the API without signing in, so no token is stored unless a test adds one.
        AppTestSupport.api();
    }

    @Test
    public void launchShowsSignInAndRegister() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.registerBtn).getVisibility());
        // With the privacy flag not yet cleared, the first started activity is the policy screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("StartActivity shows:\n" + HomeTestSupport.dump(activity.getWindow().getDecorView()));
    }

    @Test
    public void privacyPolicyDeclineStaysThenAcceptGoesOnWithoutToken() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent policy = shadowOf(start).getNextStartedActivity();

        PrivacyPolicyActivity declined = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        declined.findViewById(R.id.btnNo).performClick();
        assertTrue(declined.isFinishing());
        // The policy screen's answer is handed back as RESULT_CANCELED even here; StartActivity
        // decides from the stored flag.
        shadowOf(start).receiveResult(policy, Activity.RESULT_CANCELED, null);
        // After a decline the flag is still true, so nothing further starts.
        assertTrue(ConfigService.getInstance().getPrivacyPolicy());
        assertNull(shadowOf(start).getNextStartedActivity());

        PrivacyPolicyActivity accepted = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        accepted.findViewById(R.id.btnOk).performClick();
        assertTrue(accepted.isFinishing());
        shadowOf(start).receiveResult(policy, Activity.RESULT_CANCELED, null);
        // Accepting clears the flag, and the launch moves on to the notification settings page,
        // which is answered next.
        assertFalse(ConfigService.getInstance().getPrivacyPolicy());
        returnFromNotificationSettings(start);
        // no stored token: the launch screen stays with its buttons
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void storedTokenGoesOnToMain() {
        AppTestSupport.signedIn();
        // A cleared flag skips the policy screen, so the first intent is the notification settings
        // page.
        ConfigService.getInstance().setPrivacyPolicy(false);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        returnFromNotificationSettings(start);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void fiveTapsWithinTwoSecondsOpenEnvPickerWhichSwitchesHost() {
        ConfigService.getInstance().setPrivacyPolicy(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling for ten seconds lets the launch's timers run out before the taps start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String before = NetworkManager.HOST_API;
        View flTest = start.findViewById(R.id.flTest);
        for (int i = 0; i < 4; i++) {
            flTest.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four taps, each followed by an idle main looper, do not open the picker; the fifth opens
        // ChooseEnvDialog.
        assertNull(ShadowDialog.getLatestDialog());
        flTest.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseEnvDialog);

        try {
            ListView rows = dialog.findViewById(R.id.lvEnv);
            // Picks the picker's first row; closing the dialog then leaves HOST_API at
            // DEV_HOST_ADDRESS.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            dialog.findViewById(R.id.ivCancel).performClick();
            assertEquals(NetworkManager.DEV_HOST_ADDRESS, NetworkManager.HOST_API);
        } finally {
            // HOST_API is a static field, so it is put back and resetToNull is called even when an
            // assertion fails, keeping other tests off the switched host.
            NetworkManager.HOST_API = before;
            NetworkManager.resetToNull();
        }
    }

    /** The app asks for notifications in the system settings and signs in when the user comes back. */
    private static void returnFromNotificationSettings(StartActivity start) {
        // Consumes the next started intent, checks that it opens the app's notification settings,
        // and answers it so the launch goes on.
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
    }
}
