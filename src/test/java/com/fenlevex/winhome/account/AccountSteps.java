package com.fenlevex.winhome.account;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.AppTestSupport.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.PasswordSignInActivity;
import com.fenlevex.winhome.activity.StartActivity;
import com.fenlevex.winhome.stub.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps through the account screens as the app joins them. */
public final class AccountSteps {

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

    /** Signs in from the launch screen with phone and password; returns the sign-in screen after its tap on next. */
    static PasswordSignInActivity passwordSignIn(String phone, String password) {
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, password);
        signIn.findViewById(R.id.nextLayout).performClick();
        return signIn;
    }

    /** Types the phone, asks for its SMS code, types the code the cloud sent and taps next. */
    static void phoneAndCode(Activity screen, String phone) {
        type(screen, R.id.firstlyEt, phone);
        screen.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> ApiStandIn.running().smsCode(phone) != null);
        type(screen, R.id.secondlyEt, ApiStandIn.running().smsCode(phone));
        screen.findViewById(R.id.nextLayout).performClick();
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

    /** Another app on the phone, which the app starts by its launcher entry. */
    public static void installApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }
}
