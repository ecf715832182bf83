package com.fenlevex.winhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.utils.ClickUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: one cloud API stand-in for the whole test run, with the app pointed at it, a wait
 * that lets the main looper run while replies come back from the stand-in, and the steps every
 * area's tests take: sign-in, devices reporting, taps, typing, following started screens.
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
        if (settingsOf != RuntimeEnvironment.getApplication()) {
            settingsOf = RuntimeEnvironment.getApplication();
            clearSettings();
            CONTROLLERS.clear(); // the last test's screens: start() must not keep them alive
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
            sleep(20);
        }
    }

    /** As waitFor, the main looper's clock going on by ms each round (delayed posts, animations). */
    public static void waitFor(long ms, BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            return condition.getAsBoolean();
        });
    }

    /** Lets ms of wall-clock time pass. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs a slide (a drawer's, a pager's) as the screen's frames would: nothing draws under Robolectric. */
    public static void playFrames(View view) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
        waitFor(() -> true);
    }

    /**
     * A fresh signed-in user with a family: SMS sign-up, password and family set through
     * AccountManagerImpl against the stand-in, then a password sign-in that leaves the token,
     * user id and family id in ConfigService. Returns the new user's phone number.
     */
    public static String signedIn() {
        api();
        String phone = "137" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000);
        smsSignUp(phone);
        CompleteUserInfoBody info = new CompleteUserInfoBody();
        info.userId = ConfigService.getInstance().getUserId();
        info.password = PASSWORD;
        info.familyName = "我的家";
        info.familyAddress = "广东省-深圳市-南山区";
        AppTestSupport.<CompleteUserInfoResponse>call(cb -> AccountManagerImpl.getInstance().completeUserInfo(info, cb));
        signInAs(phone);
        waitFor(() -> ConfigService.getInstance().getFamilyId() != 0);
        return phone;
    }

    /** A new phone signs up with its SMS code; the cloud answers that it has no password yet. */
    public static void smsSignUp(String phone) {
        call(cb -> NetworkManager.requestVerificationCode(phone, "1", cb));
        SignInBody sms = new SignInBody();
        sms.phone = phone;
        sms.password = api.smsCode(phone);
        sms.loginType = SignInBody.LOGIN_TYPE_SMS;
        AtomicReference<String> answer = new AtomicReference<>();
        AccountManagerImpl.getInstance().signIn(sms, new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onError(String code, String msg) {
                answer.set(code);
            }
        });
        waitFor(() -> "missing_password".equals(answer.get()));
    }

    /** Signs the user of that phone in (again) with the password signedIn() gave it. */
    public static void signInAs(String phone) {
        SignInBody body = new SignInBody();
        body.phone = phone;
        body.password = PASSWORD;
        AppTestSupport.<LoginResponse>call(cb -> AccountManagerImpl.getInstance().signIn(body, cb));
    }

    public interface Call<T> {
        void run(NetworkManager.ApiCallback<T> cb);
    }

    /** What one call through the app's API client or managers answers, once it has. */
    public static <T> T fetch(Call<T> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.run(new NetworkManager.ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(data);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Runs one call through the app's API client or managers and waits for its success. */
    public static <T> void call(Call<T> call) {
        AtomicBoolean done = new AtomicBoolean();
        call.run(new NetworkManager.ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                done.set(true);
            }
        });
        waitFor(done::get);
    }

    /** A device that reports itself to the cloud with the signed-in user's token: it joins the family. Returns its view. */
    public static JsonObject report(JsonObject device) {
        return ApiStandIn.running().reportDevice(ConfigService.getInstance().getAccessToken(), device);
    }

    /** What a device reports of itself: MAC, endpoint index, type and name. */
    public static JsonObject device(String mac, int index, String zigbeeType, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", mac);
        d.addProperty("deviceIndex", index);
        d.addProperty("zigbeeTypeEnum", zigbeeType);
        d.addProperty("name", name);
        return d;
    }

    /** The intent that opens a device's screen, as the device lists build it. */
    public static Intent deviceScreen(JsonObject device) {
        return new Intent(RuntimeEnvironment.getApplication(), EditDeviceActivity.class)
                .putExtra("device_id", device.get("dataId").getAsString())
                .putExtra("device_type", device.get("dataTypeEnum").getAsString());
    }

    /** The device as the cloud keeps it. */
    public static DeviceResponse deviceDetail(String deviceId, String type) {
        return fetch(cb -> NetworkManager.getDeviceDetail(deviceId, type, cb));
    }

    /** A room of the family's default area, added as the room screens add one; returns its id. */
    public static int room(String name) {
        UpdateRoomBody body = new UpdateRoomBody();
        body.roomName = name;
        return fetch(cb -> NetworkManager.createRoom(body, cb));
    }

    /** The family's common list (the home page's favourites) as the cloud keeps it. */
    public static List<ActiveResponse> actives() {
        return AppTestSupport.<ArrayList<ActiveResponse>>fetch(cb -> NetworkManager.getActives(ConfigService.getInstance().getFamilyId(), null, cb));
    }

    /** A catalog entry (region) as the cloud keeps it. */
    public static void seedRegion(String code, String parent, String shortName, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("criCode", code);
        r.addProperty("parentCode", parent);
        r.addProperty("criShortName", shortName);
        r.addProperty("criName", name);
        ApiStandIn.running().seed("region", r);
    }

    /** ClickUtils drops a tap within 500 ms of the last one; a test taps faster than a user. */
    public static void resetFastClick() {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A tap as a user makes it: not within the half second ClickUtils drops as a double tap, and
     * the main looper runs what it posted (butterknife's click guard opens again only then).
     */
    public static void tap(View view) {
        resetFastClick();
        view.performClick();
        waitFor(() -> true);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    public static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Creates and resumes the screen as the system would, keeping its controller for controller(). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        waitFor(() -> true);
        return controller.get();
    }

    /** The controller of a screen that start() opened. */
    public static ActivityController<?> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** The intent of the screen `from` started next, once it has started one (the test may add to it). */
    public static Intent started(Activity from) {
        try {
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName() + ", last toast: " + latestToast());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent of the screen `from` started next, which must be of that type. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that `from` started (once it has), which must be of that type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /**
     * The text of the QR code that a UserQrCodeActivity draws (840 px), read from its image; the
     * code fills the image with no quiet zone around it, so it is read as a pure code.
     */
    public static String qrText(Activity qrScreen) {
        ImageView code = qrScreen.findViewById(R.id.ivQc);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 840);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (ReaderException e) {
            throw new AssertionError(e);
        }
    }

    /** The user picks a photo (a JPEG that wide) in the gallery, from the picture dialog the screen shows. */
    public static void pickPhoto(Activity screen, int width) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.secondChoiceLayout).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Hands what `finished` set as its result to `caller`, which started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitFor(() -> true);
    }

    /** Whether the dialog shown last shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        layout(dialog.getWindow().getDecorView());
        return findOrNull(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps a row of the region picker once its list shows it. */
    public static void pickRegion(String name) {
        waitFor(() -> dialogShows(name));
        tap(clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name)));
    }

    /** The shown view under root that shows the text. */
    public static View find(View root, String text) {
        layout(root);
        View v = findOrNull(root, text);
        assertNotNull("not shown: " + text, v);
        return v;
    }

    public static View findOrNull(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findOrNull(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that reacts to a tap; a list row when none does. */
    public static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v;
            if (v.getParent() instanceof RecyclerView) return v;
        }
        return view;
    }

    /** Lays the views out on a phone-sized screen (nothing draws under Robolectric). */
    public static void layout(View root) {
        waitFor(() -> true);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text of the latest toast, also of a top notification (a toast with its own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        TextView content = toast.getView() == null ? null : toast.getView().findViewById(R.id.contentTv);
        return content == null ? null : content.getText().toString();
    }
}
