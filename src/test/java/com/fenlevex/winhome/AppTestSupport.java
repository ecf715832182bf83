package com.fenlevex.winhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.stub.ApiStandIn;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: one cloud API stand-in for the whole test run, with the app pointed at it, and a
 * wait that lets the main looper run while replies come back from the stand-in.
 */
public final class AppTestSupport {

    private static ApiStandIn api;
    private static Object settingsOf;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10_000_000));

    /** The password signedIn() gives every user it creates. */
    public static final String PASSWORD = "pass1234";

    private AppTestSupport() {
    }

    /** Starts the API stand-in once and points the app's API client at it. */
    public static synchronized ApiStandIn api() {
        if (api == null) {
            api = new ApiStandIn();
            try {
                System.setProperty("winhome.api.host", api.start());
                // uploads go to the stand-in's object storage; a host name, as the OSS SDK sends IP hosts path-style
                System.setProperty("winhome.oss.host", api.url().replace("127.0.0.1", "localhost"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        NetworkManager.resetToNull();
        if (settingsOf != org.robolectric.RuntimeEnvironment.getApplication()) {
            settingsOf = org.robolectric.RuntimeEnvironment.getApplication();
            clearSettings();
        }
        return api;
    }

    /**
     * Empties the app's settings once per test (its own application). ConfigService keeps the
     * preferences of the first test's application in a static field, so a new test would otherwise
     * see the last one's token.
     */
    private static void clearSettings() {
        try {
            ConfigService.getInstance();
            java.lang.reflect.Field prefs = ConfigService.class.getDeclaredField("mSharedPreferences");
            prefs.setAccessible(true);
            ((android.content.SharedPreferences) prefs.get(null)).edit().clear().commit();
            // a click's re-enable post left on the last test's looper would keep every click off
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * A fresh signed-in user with a family: SMS sign-up, password and family set through
     * AccountManagerImpl against the stand-in, then a password sign-in that leaves the token,
     * user id and family id in ConfigService. Returns the new user's phone number.
     */
    public static String signedIn() {
        ApiStandIn stand = api != null ? api : api();
        String phone = "137" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000);
        AtomicReference<String> step = new AtomicReference<>();
        NetworkManager.requestVerificationCode(phone, "1", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                step.set("code");
            }
        });
        waitFor(() -> "code".equals(step.get()));
        SignInBody sms = new SignInBody();
        sms.phone = phone;
        sms.password = stand.smsCode(phone);
        sms.loginType = SignInBody.LOGIN_TYPE_SMS;
        AccountManagerImpl.getInstance().signIn(sms, new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onError(String code, String msg) {
                step.set(code);
            }
        });
        waitFor(() -> "missing_password".equals(step.get()));
        CompleteUserInfoBody info = new CompleteUserInfoBody();
        info.userId = ConfigService.getInstance().getUserId();
        info.password = PASSWORD;
        info.familyName = "我的家";
        info.familyAddress = "广东省-深圳市-南山区";
        AccountManagerImpl.getInstance().completeUserInfo(info, new NetworkManager.ApiCallback<CompleteUserInfoResponse>() {
            @Override
            public void onSuccess(CompleteUserInfoResponse data) {
                step.set("completed");
            }
        });
        waitFor(() -> "completed".equals(step.get()));
        SignInBody body = new SignInBody();
        body.phone = phone;
        body.password = PASSWORD;
        AccountManagerImpl.getInstance().signIn(body, new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                step.set("signedIn");
            }
        });
        waitFor(() -> "signedIn".equals(step.get()) && ConfigService.getInstance().getFamilyId() != 0);
        return phone;
    }

    /** The text of the latest toast, also of a top notification (a toast with its own view). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        if (toast.getView() instanceof android.widget.TextView) {
            return ((android.widget.TextView) toast.getView()).getText().toString();
        }
        android.widget.TextView content = toast.getView() == null ? null : toast.getView().findViewById(R.id.contentTv);
        return content == null ? null : content.getText().toString();
    }
}
