package com.fenlevex.winhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.aes.AesUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Steps through the app's screens as a user would: start what a screen starts, tap texts, return results. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /**
     * Lets the answers to calls in flight arrive (the stand-in answers within milliseconds), as a
     * user's pause would: before a tap that must come after them, and at a test's end so that none
     * lands in the next test.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Signs the user of that phone in again with the password AppTestSupport.signedIn() gave it. */
    static void signInAs(String phone) {
        SignInBody body = new SignInBody();
        body.phone = phone;
        body.password = AppTestSupport.PASSWORD;
        AtomicBoolean done = new AtomicBoolean();
        AccountManagerImpl.getInstance().signIn(body, new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                done.set(true);
            }
        });
        AppTestSupport.waitFor(done::get);
    }

    /** The text of the QR code that UserQrCodeActivity shows for that user (its encrypted JSON). */
    static String qrOf(int userId, String nickName) {
        Map<String, Object> data = new HashMap<>();
        data.put("headInfo", "FenleVex".toLowerCase());
        data.put("userId", userId);
        data.put("nickName", nickName);
        try {
            return new AesUtil().encrypt(new JSONObject(data).toString().getBytes());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user agrees to the family invitations in the message list, as the message screen does. */
    static void acceptInvitations() {
        AtomicReference<List<AppMsg>> msgs = new AtomicReference<>();
        AppMsgManagerImpl.getInstance().appMsgList(null, null, null, null, null, 50, null, null, new NetworkManager.ApiCallback<List<AppMsg>>() {
            @Override
            public void onSuccess(List<AppMsg> data) {
                msgs.set(data);
            }
        });
        AppTestSupport.waitFor(() -> msgs.get() != null);
        for (AppMsg msg : msgs.get()) {
            if (!"familyInvite".equals(msg.getEventTypeEnum())) continue;
            AtomicBoolean done = new AtomicBoolean();
            AppMsgManagerImpl.getInstance().appMsgProcessStateUpdate(msg.getId(), AppMsgManagerImpl.PROCESS_STATE_ENUM_AGREED,
                    new NetworkManager.ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            done.set(true);
                        }
                    });
            AppTestSupport.waitFor(done::get);
        }
    }

    /** The intent of the screen `from` started last (the test may add what a camera would give it). */
    static Intent next(Activity from) {
        try {
            AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** What the home H5 page calls: the interface the home page's WebView carries. */
    static MyJavascriptInterface homePage(MainActivity2 main) {
        WebView wv = main.findViewById(R.id.wv);
        return (MyJavascriptInterface) shadowOf(wv).getJavascriptInterface("FENLEVEX_NATIVE");
    }

    /** Catalog entries (regions) as the cloud keeps them. */
    static void seedRegion(String code, String parent, String shortName, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("criCode", code);
        r.addProperty("parentCode", parent);
        r.addProperty("criShortName", shortName);
        r.addProperty("criName", name);
        ApiStandIn.running().seed("region", r);
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        // a user looks at the new screen before tapping: what it loads on opening has arrived
        settle();
        return controller.get();
    }

    /** The user comes back to that screen (the one above it closed): it goes through stop and resume again. */
    static void backTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        AppTestSupport.waitFor(() -> true);
    }

    /** Starts the screen that `from` asked for, which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Hands what `finished` set as its result to `caller`, which started it for a result. */
    static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    /** Taps the view; a disabled view takes no tap from a user, so the test must not give it one. */
    static void click(View view) {
        assertTrue("tapped a disabled view", view.isEnabled());
        resetFastClick();
        view.performClick();
        AppTestSupport.waitFor(() -> true);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the shown text (a row of a list, a button) in the activity. */
    static void clickText(Activity activity, String text) {
        click(clickable(find(activity.getWindow().getDecorView(), text)));
    }

    /** Taps the view of that id in the list row that shows the text. */
    static void clickInRow(Activity activity, String text, int id) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v.findViewById(id));
    }

    /** Taps a row of a list that shows no text for it (pictures). */
    static void clickRow(RecyclerView list, int position) {
        layout(list.getRootView());
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the shown text in the dialog shown last. */
    static void clickTextInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(clickable(find(dialog.getWindow().getDecorView(), text)));
    }

    /** Taps the shown text in the popup window shown last. */
    static void clickTextInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        click(clickable(find(popup.getContentView(), text)));
    }

    static boolean popupShows(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return false;
        layout(popup.getContentView());
        return findOrNull(popup.getContentView(), text) != null;
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        layout(dialog.getWindow().getDecorView());
        return findOrNull(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the activity shows the text; on a time-out the message says what it shows. */
    static void waitShows(Activity activity, String text) {
        try {
            AppTestSupport.waitFor(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " does not show \"" + text + "\" but:\n"
                    + dump(activity.getWindow().getDecorView()));
        }
    }

    static boolean shows(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return findOrNull(activity.getWindow().getDecorView(), text) != null;
    }

    /** What a screen shows, for a failing test's message. */
    static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName()).append(view.isShown() ? "" : " (hidden)")
                .append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }

    static View find(View root, String text) {
        layout(root);
        View v = findOrNull(root, text);
        assertNotNull("not shown: " + text, v);
        return v;
    }

    private static View findOrNull(View view, String text) {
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
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v;
            if (v.getParent() instanceof RecyclerView) return v;
        }
        return view;
    }

    static void layout(View root) {
        AppTestSupport.waitFor(() -> true);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** ClickUtils drops a tap within 500 ms of the last one; a test taps faster than a user. */
    static void resetFastClick() {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
