/*
 * Drives the message screens end to end against ApiStandIn. Seeded unread messages light the
 * person page's dot and both tab badges, a warn row opens its message list, and the settings page
 * turns warn notices off, marks all read and clears everything, which empties both tabs and hides
 * the dot. The second test deletes two warn rows back to back and expects the list to empty. Each
 * test seeds its messages through message() before opening any screen, and tabList finds a tab's
 * list by its fragment's "title" argument.
 */
package com.fenlevex.winhome.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.MessageNotifyActivity;
import com.fenlevex.winhome.activity.MessageNotifyListActivity;
import com.fenlevex.winhome.activity.MessageSettingActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.fragment.MessageNotifyFragment;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.appMsgConfigResponse;
import com.fenlevex.winhome.widget.ImgTabLayout;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Messages: the person page's unread dot, the warn and notify tabs, a message's list, the settings. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Taken in setUp before each test; seed() puts in the records that the screens later load.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        // Signing in comes before any seeding, because message() reads the user id from
        // ConfigService for notifyUserId.
        AppTestSupport.signedIn();
    }

    /**
     * Seeds one unread message for the signed-in user. The level decides which tab it lands in
     * ("warn" or "notify", as tabList matches them). The content is the title plus a fixed suffix,
     * which the detail-list assertion expects.
     */
    private void message(String level, String type, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("notifyUserId", ConfigService.getInstance().getUserId());
        m.addProperty("msgLevelEnum", level);
        m.addProperty("busiMsgTypeEnum", type);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", title + "，请查看");
        m.addProperty("ifReadEnum", "no");
        m.addProperty("notifyTimeMs", System.currentTimeMillis());
        api.seed("msg", m);
    }

    /**
     * Scans the activity's fragments for the MessageNotifyFragment whose "title" argument equals
     * level, and returns the rcv list inside that fragment's view. If no tab matches, it fails the
     * test instead of returning null.
     */
    private static RecyclerView tabList(MessageNotifyActivity activity, String level) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageNotifyFragment && level.equals(f.getArguments().getString("title"))) {
                return f.getView().findViewById(R.id.rcv);
            }
        }
        throw new AssertionError("no tab " + level);
    }

    /**
     * Both "all read" and "clear" ask for confirmation first, so this presses the confirm button
     * of the dialog that the last click opened.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void messagesFromPersonPageThroughTabsListAndSettings() {
        message("warn", "securityMsg", "门锁电量低");
        message("notify", "systemMsg", "服务器维护");

        // The controller is kept so that the main screen can be paused and resumed at the end, and
        // the dot checked again afterwards.
        ActivityController<MainActivity2> person = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = person.get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        View dot = main.findViewById(R.id.lfp_iv_message_dot);
        // The dot shows once the unread query has answered with the two seeded messages.
        AppTestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.lfp_ll_message).performClick();
        MessageNotifyActivity notify = AppTestSupport.follow(main, MessageNotifyActivity.class);
        RecyclerView warn = tabList(notify, "warn");
        RecyclerView info = tabList(notify, "notify");
        ImgTabLayout tabs = notify.findViewById(R.id.imgTab);
        // getRedPosVisible holds one flag per tab, so [true, true] means both tabs show their
        // unread badge, with one row in each list.
        AppTestSupport.waitFor(() -> warn.getAdapter().getItemCount() == 1 && info.getAdapter().getItemCount() == 1
                && Arrays.asList(true, true).equals(tabs.getRedPosVisible()));
        // Measuring the list and laying it out on a 1080 by 1920 area by hand gives it row views,
        // so getChildAt(0) returns the first row.
        warn.measure(0, 0);
        warn.layout(0, 0, 1080, 1920);
        View row = warn.getChildAt(0);
        assertEquals("门锁电量低", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        row.findViewById(R.id.rlContent).performClick();
        MessageNotifyListActivity list = AppTestSupport.follow(notify, MessageNotifyListActivity.class);
        RecyclerView detail = list.findViewById(R.id.rcvMessageList);
        // The wait needs the row both in the adapter and laid out as a child, because the content
        // is read from the child view.
        AppTestSupport.waitFor(() -> detail.getAdapter().getItemCount() == 1 && detail.getChildCount() == 1);
        assertEquals("门锁电量低，请查看", ((TextView) detail.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());

        notify.findViewById(R.id.flTitlebarRight).performClick();
        MessageSettingActivity setting = AppTestSupport.follow(notify, MessageSettingActivity.class);
        Switch warnSwitch = setting.findViewById(R.id.tgbNotif);
        AppTestSupport.waitFor(warnSwitch::isChecked);
        warnSwitch.performClick();
        // stored[0] holds the last warn setting the cloud reported. A non-null stored[1] means no
        // query is pending, so each poll sends at most one query, and the next one goes out only
        // after the previous one has answered. The wait ends when the cloud reports "no".
        String[] stored = {null, "ask"};
        AppTestSupport.waitFor(() -> {
            if (stored[1] != null) {
                stored[1] = null;
                NetworkManager.appMsgConfigQuery(new NetworkManager.ApiCallback<appMsgConfigResponse>() {
                    @Override
                    public void onSuccess(appMsgConfigResponse config) {
                        stored[0] = config.getIfEnableWarnEnum();
                        stored[1] = "ask";
                    }
                });
            }
            return "no".equals(stored[0]);
        });
        // A new settings screen shows what the cloud now holds: system notices still on and warn
        // notices off.
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch warnAgain = again.findViewById(R.id.tgbNotif);
        Switch notifyAgain = again.findViewById(R.id.tgbSystem);
        AppTestSupport.waitFor(notifyAgain::isChecked);
        assertFalse(warnAgain.isChecked());

        setting.findViewById(R.id.rlAllRead).performClick();
        confirmLatestDialog();
        // After "all read", neither tab shows its badge.
        AppTestSupport.waitFor(() -> Arrays.asList(false, false).equals(tabs.getRedPosVisible()));

        setting.findViewById(R.id.btnClear).performClick();
        confirmLatestDialog();
        // After "clear", both lists are empty and the empty-state view shows.
        AppTestSupport.waitFor(() -> warn.getAdapter().getItemCount() == 0 && info.getAdapter().getItemCount() == 0
                && info.getRootView().findViewById(R.id.llNoMessage).getVisibility() == View.VISIBLE);
        // Pausing and resuming the main screen makes it show the unread state again, and the dot
        // is now gone.
        person.pause().resume();
        AppTestSupport.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void twoMessagesDeletedOneAfterTheOther() {
        message("warn", "securityMsg", "门锁电量低");
        message("warn", "securityMsg", "门未关好");

        MessageNotifyActivity notify = AppTestSupport.start(MessageNotifyActivity.class, new android.content.Intent());
        RecyclerView warn = tabList(notify, "warn");
        AppTestSupport.waitFor(() -> warn.getAdapter().getItemCount() == 2);
        warn.measure(0, 0);
        warn.layout(0, 0, 1080, 1920);
        // the user deletes both rows before the cloud has answered the first delete
        warn.getChildAt(0).findViewById(R.id.rlDelete).performClick();
        // The rows are read by child index after a single layout, so the two clicks hit the two
        // original rows while the first delete is still unanswered.
        warn.getChildAt(1).findViewById(R.id.rlDelete).performClick();
        // Both deletes get half a second to be answered. The count must then reach zero, so
        // neither delete may be lost.
        AppTestSupport.sleep(500);
        AppTestSupport.waitFor(() -> warn.getAdapter().getItemCount() == 0);
    }
}
