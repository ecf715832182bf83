package com.fenlevex.winhome.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps through the account screens as the app joins them. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** Opens the screen that a launch-screen button starts. */
    static <T extends Activity> T open(Class<T> screen, int button) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent settings = shadowOf(start).getNextStartedActivity();
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        start.findViewById(button).performClick();
        return follow(start, screen);
    }

    /** Starts the screen that `from` started (once it has), which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Next is refused with the message the code shows; the screen stays and nothing opens. */
    static void refused(Activity screen, String message) {
        refused(screen, R.id.nextLayout, message);
    }

    /** A tap on that button is refused with the message the code shows; the screen stays. */
    static void refused(Activity screen, int button, String message) {
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        AppTestSupport.waitFor(() -> message.equals(AppTestSupport.latestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
