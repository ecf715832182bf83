package com.fenlevex.winhome.activity;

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
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;
import com.fenlevex.winhome.network.NetworkManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps through the home screens as a user would: start what a screen starts (letting it load), tap texts, type names. */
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

    /** The text of the QR code that UserQrCodeActivity shows for the signed-in user. */
    static String ownQr() {
        return AppTestSupport.qrText(start(UserQrCodeActivity.class, new Intent()));
    }

    /** The signed-in user agrees to the family invitations in the message list, as the message screen does. */
    static void acceptInvitations() {
        List<AppMsg> msgs = AppTestSupport.fetch(cb -> AppMsgManagerImpl.getInstance().appMsgList(null, null, null, null, null, 50, null, null, cb));
        for (AppMsg msg : msgs) {
            if (!"familyInvite".equals(msg.getEventTypeEnum())) continue;
            AppTestSupport.call(cb -> AppMsgManagerImpl.getInstance().appMsgProcessStateUpdate(msg.getId(), AppMsgManagerImpl.PROCESS_STATE_ENUM_AGREED, cb));
        }
    }

    /** A light of the family (deviceIndex 1), reported as the device does; returns its id. */
    static int device(String name, String mac) {
        return AppTestSupport.report(AppTestSupport.device(mac, 1, "Light", name)).get("id").getAsInt();
    }

    /** A scene of the family, made through the API client; returns its id. */
    static int scene(String name) {
        Smart smart = new Smart();
        smart.setSceneName(name);
        return AppTestSupport.<Integer>fetch(cb -> NetworkManager.createSmart(smart, cb));
    }

    /** The settings of the signed-in user's family 我的家, opened from the family list. */
    static FamilySettingActivity familySetting() {
        FamilyManagerActivity families = start(FamilyManagerActivity.class, new Intent());
        waitShows(families, "我的家");
        clickText(families, "我的家");
        FamilySettingActivity setting = follow(families, FamilySettingActivity.class);
        AppTestSupport.waitFor(() -> "我的家".equals(setting.afs_tv_name.getText().toString()));
        return setting;
    }

    /** Opens the name sheet with the row, types the name and confirms it; returns the sheet. */
    static Dialog typeName(Activity activity, int row, String name) {
        click(activity, row);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppTestSupport.type(sheet, R.id.nameEt, name);
        click(sheet.findViewById(R.id.confirmTv));
        return sheet;
    }

    /** What the home H5 page calls: the interface the home page's WebView carries. */
    static MyJavascriptInterface homePage(MainActivity2 main) {
        WebView wv = main.findViewById(R.id.wv);
        return (MyJavascriptInterface) shadowOf(wv).getJavascriptInterface("FENLEVEX_NATIVE");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = AppTestSupport.start(type, intent);
        // a user looks at the new screen before tapping: what it loads on opening has arrived
        settle();
        return activity;
    }

    /** The user comes back to that screen (the one above it closed): it goes through stop and resume again. */
    static void backTo(Activity activity) {
        AppTestSupport.controller(activity).pause().stop().restart().start().resume();
        AppTestSupport.waitFor(() -> true);
    }

    /** Starts the screen that `from` asked for, which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, AppTestSupport.started(from, type));
    }

    /** Taps the view; a disabled view takes no tap from a user, so the test must not give it one. */
    static void click(View view) {
        assertTrue("tapped a disabled view", view.isEnabled());
        AppTestSupport.tap(view);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the shown text (a row of a list, a button) in the activity. */
    static void clickText(Activity activity, String text) {
        click(AppTestSupport.clickable(AppTestSupport.find(activity.getWindow().getDecorView(), text)));
    }

    /** Taps the view of that id in the list row that shows the text. */
    static void clickInRow(Activity activity, String text, int id) {
        View v = AppTestSupport.find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v.findViewById(id));
    }

    /** Taps a row of a list that shows no text for it (pictures). */
    static void clickRow(RecyclerView list, int position) {
        AppTestSupport.layout(list.getRootView());
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the shown text in the dialog shown last. */
    static void clickTextInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(AppTestSupport.clickable(AppTestSupport.find(dialog.getWindow().getDecorView(), text)));
    }

    /** Taps the shown text in the popup window shown last. */
    static void clickTextInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        click(AppTestSupport.clickable(AppTestSupport.find(popup.getContentView(), text)));
    }

    static boolean popupShows(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return false;
        AppTestSupport.layout(popup.getContentView());
        return AppTestSupport.findOrNull(popup.getContentView(), text) != null;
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
        AppTestSupport.layout(activity.getWindow().getDecorView());
        return AppTestSupport.findOrNull(activity.getWindow().getDecorView(), text) != null;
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
}
