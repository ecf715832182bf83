/*
 * Drives the person page of the main screen and the screens it opens under Robolectric, with a
 * signed-in user and data seeded through the api field before each activity is built. Helpers open
 * the main screen on its third page, seed operation-log entries, read an OperationLogFragment's
 * row list by reflection and send raw touch events. Each test then follows the started activity or
 * latest dialog, polls with AppTestSupport.waitFor until asynchronous loads land, and asserts on
 * the views. setUp must run first, because log() and the seeding tests write through the api it
 * fills.
 */
package com.fenlevex.winhome.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AboutUsActivity;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.IssueChooseActivity;
import com.fenlevex.winhome.activity.OperationLogActivity;
import com.fenlevex.winhome.activity.OpinionsFeedbackActivity;
import com.fenlevex.winhome.activity.PrivacyPolicyActivity;
import com.fenlevex.winhome.activity.SettingActivity;
import com.fenlevex.winhome.activity.WeatherActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.fragment.OperationLogFragment;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.utils.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The person page's own screens: operation log, weather condition, feedback, privacy policy, about. */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesTest {

    /**
     * Refilled from AppTestSupport.api() before every test, so each test seeds through the value
     * obtained for that run.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts signed in.
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
    }

    /** The person page (third page of the main screen). */
    private static MainActivity2 personPage() {
        // setup() takes the activity through create, start and resume; index 2 of the pager is the
        // third page, the person page.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The condition is true at once, so this returns after a single check; here it gives the
        // page change one pass before the activity is handed back.
        AppTestSupport.waitFor(() -> true);
        return main;
    }

    /**
     * Seeds one log entry for the current family. operDay comes from the same millisecond value as
     * operTimeMs, formatted in the default time zone, so an entry 40 days old also carries the day
     * 40 days back. The literal %s is kept inside logContent.
     */
    private void log(String type, String title, long time) {
        JsonObject l = new JsonObject();
        l.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        l.addProperty("dataTypeEnum", type);
        l.addProperty("logTitle", title);
        l.addProperty("logContent", "%s操作了" + title);
        l.addProperty("operTimeMs", time);
        l.addProperty("operDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date(time)));
        api.seed("log", l);
    }

    @SuppressWarnings("unchecked")
    private static List<OperationLog> rows(OperationLogActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OperationLogFragment && f.getArguments().getInt("param1") == tab) {
                try {
                    Field datas = OperationLogFragment.class.getDeclaredField("datas");
                    datas.setAccessible(true);
                    return (List<OperationLog>) datas.get(f);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<String> titles(List<OperationLog> rows) {
        List<String> out = new ArrayList<>();
        for (OperationLog l : rows) {
            // Rows of type -1 are printed as "#" plus their day, so a failure message shows where
            // the day headers fall among the titles.
            out.add(l.type == -1 ? "#" + DateUtil.getDate(l.operTimeMs) : l.logTitle);
        }
        return out;
    }

    private static void waitRows(OperationLogActivity activity, int tab, int n) {
        try {
            // Polls until the tab holds exactly n rows. On timeout it rethrows with the tab's
            // titles and the latest toast, to show what was on screen.
            AppTestSupport.waitFor(() -> rows(activity, tab).size() == n);
        } catch (AssertionError e) {
            throw new AssertionError("tab " + tab + " shows " + titles(rows(activity, tab)) + ", toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    private static void tap(View view, float x, float y) {
        // ACTION_DOWN at t and ACTION_UP 50 ms later at the same point, with no meta keys, which
        // the view handles as a single tap at (x, y).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void operationLogTabsAndCalendarJump() {
        long now = System.currentTimeMillis();
        // One entry is 40 days old, so the logs span two days; the other two entries are 2 s and 1
        // s old.
        log("endpoint", "客厅灯", now - 40L * 24 * 3600 * 1000);
        log("scene", "回家模式", now - 2000);
        log("endpoint", "卧室窗帘", now - 1000);

        MainActivity2 main = personPage();
        main.findViewById(R.id.lfp_rl_log).performClick();
        OperationLogActivity logs = AppTestSupport.follow(main, OperationLogActivity.class);
        // Three entries on two days give five rows on the first tab: each day adds a header row.
        // Index 1 is the newest entry, directly under today's header.
        waitRows(logs, 0, 5);
        assertEquals("卧室窗帘", rows(logs, 0).get(1).logTitle);
        ViewPager pager = logs.findViewById(R.id.aol_viewpager);
        pager.setCurrentItem(1);
        // The second tab holds only the two "endpoint" entries, again on two days: 2 entries plus
        // 2 headers gives 4.
        waitRows(logs, 1, 4);
        pager.setCurrentItem(2);
        // The third tab holds the single "scene" entry plus its header, 2 rows.
        waitRows(logs, 2, 2);
        assertEquals("回家模式", rows(logs, 2).get(1).logTitle);

        // The title bar's right button opens the calendar dialog, which becomes the latest dialog.
        logs.findViewById(R.id.flTitlebarRight).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        View grid = calendar.findViewById(R.id.calendar_view);
        AppTestSupport.waitFor(() -> grid.getWidth() > 0);
        // Cells are taken as square: width divided by 7 is used for both the column and the row
        // height.
        float cell = grid.getWidth() / 7f;
        // Zero-based cell index in a seven-column grid: the getWeekDayFromDate value for this year
        // and month, plus today's day minus one. If that value is 3 and today is the 10th, pos is
        // 12, so the tap lands on row 1, column 5, at (5.5, 1.5) cells.
        int pos = DateUtil.getWeekDayFromDate(DateUtil.getYear(), DateUtil.getMonth()) + DateUtil.getCurrentMonthDay() - 1;
        tap(grid, (pos % 7 + 0.5f) * cell, (pos / 7 + 0.5f) * cell);
        // Picking today closes the dialog and leaves the first tab with today's two entries plus
        // one header, 3 rows; the 40-day-old entry drops out.
        AppTestSupport.waitFor(() -> !calendar.isShowing() && rows(logs, 0).size() == 3);
        // The jump returns the pager to the first tab, while the scene tab still shows its entry.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("卧室窗帘", rows(logs, 0).get(1).logTitle);
        assertEquals("回家模式", rows(logs, 2).get(1).logTitle);
    }

    @Test
    public void pullingTheLogListAddsNewLogsOfTheSameDay() {
        long now = System.currentTimeMillis();
        // Two entries from today give one header plus two rows, the 3 waited for below.
        log("endpoint", "客厅灯", now - 4000);
        log("endpoint", "书房灯", now - 3000);
        MainActivity2 main = personPage();
        main.findViewById(R.id.lfp_rl_log).performClick();
        OperationLogActivity logs = AppTestSupport.follow(main, OperationLogActivity.class);
        waitRows(logs, 0, 3);
        // Seeded only after the list has loaded, so they can appear only through a refresh.
        log("endpoint", "卧室窗帘", now - 2000);
        log("endpoint", "餐厅灯", now - 1000);
        View list = null;
        for (Fragment f : logs.getSupportFragmentManager().getFragments()) {
            // Targets the refresh layout of the first tab's fragment. The loop keeps the last
            // match, so list stays null if no fragment has param1 0.
            if (f instanceof OperationLogFragment && f.getArguments().getInt("param1") == 0) list = f.getView().findViewById(R.id.refresh_layout);
        }
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 1000 over 150 ms, sent as DOWN, two MOVEs and UP, pulls the
        // list down to start a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 1000, 0));
        waitRows(logs, 0, 5);
        // subList(1, 5) skips the day header. All four entries are listed newest first: the two
        // added by the pull sit above the two loaded before it.
        assertEquals("[餐厅灯, 卧室窗帘, 书房灯, 客厅灯]", titles(rows(logs, 0).subList(1, 5)).toString());
    }

    @Test
    public void weatherConditionSheetsPickArea() {
        // The second region names the first's code as its parent, which gives one province with
        // one city.
        AppTestSupport.seedRegion("440000", "000000", "广东", "广东省");
        AppTestSupport.seedRegion("440300", "440000", "深圳", "深圳市");

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        weather.findViewById(R.id.rlTemp).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The first row of the condition chooser must be the outdoor-temperature-above-a-set-value
        // option.
        assertEquals(weather.getString(R.string.outdoor_temp_higher_specified_temp),
                ((TextView) choose.findViewById(R.id.tvItem1)).getText().toString());
        // Each click opens the next dialog in the chain: the condition sheet, then the area
        // picker. getLatestDialog picks up each new one.
        choose.findViewById(R.id.tvItem1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bottomSheetConfirmTv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewPager pages = picker.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pages.getChildCount() > 0);
        RecyclerView provinces = pages.getChildAt(0).findViewById(R.id.recyclerview);
        // Both checks are needed: the adapter count proves the data arrived, and the child count
        // proves the row was laid out. Only the province is listed at the top level, not the city.
        AppTestSupport.waitFor(() -> provinces.getAdapter().getItemCount() == 1 && provinces.getChildCount() == 1);
        assertEquals("广东", ((TextView) provinces.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void weatherAreaPickerReopenedConfirmsNoCityBeforeOneIsPicked() {
        AppTestSupport.seedRegion("440000", "000000", "广东", "广东省");
        AppTestSupport.seedRegion("440300", "440000", "深圳", "深圳市");
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Dialog picker = weatherAreaPicker(weather);
        AppTestSupport.pickRegion("广东");
        AppTestSupport.pickRegion("深圳");
        // With both a province and a city picked, confirm closes the picker.
        picker.findViewById(R.id.confirmTv).performClick();
        assertFalse(picker.isShowing());

        // it opens empty again: with only the province picked, confirm waits for a city
        weatherAreaPicker(weather);
        AppTestSupport.pickRegion("广东");
        // Waits until the city list is on screen, so the confirm below is tested with a province
        // picked and no city.
        AppTestSupport.waitFor(() -> AppTestSupport.dialogShows("深圳"));
        picker.findViewById(R.id.confirmTv).performClick();
        assertTrue(picker.isShowing());
    }

    /** The area picker that a weather condition's sheet opens. */
    private static Dialog weatherAreaPicker(WeatherActivity weather) {
        // Same three-step chain as in weatherConditionSheetsPickArea: the temperature row, the
        // first option, then the sheet's confirm.
        weather.findViewById(R.id.rlTemp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvItem1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetConfirmTv).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weatherPanelShowsSeededWeather() {
        JsonObject w = new JsonObject();
        // Weather for the current family: a location under "basic", and temperature, humidity and
        // a condition code under "now".
        w.addProperty("familyId", ConfigService.getInstance().getFamilyId());
        JsonObject basic = new JsonObject();
        basic.addProperty("location", "南山");
        w.add("basic", basic);
        JsonObject now = new JsonObject();
        now.addProperty("tmp", "23");
        now.addProperty("hum", "61");
        now.addProperty("cond_code", "101");
        w.add("now", now);
        api.seed("weather", w);

        // The weather panel is HomeFragment's, in the older main screen (nothing in the app starts it now).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView location = main.findViewById(R.id.locationTv);
        // The panel fills in asynchronously, so the test waits for the location before checking
        // the formatted temperature and humidity strings.
        AppTestSupport.waitFor(() -> "南山".contentEquals(location.getText()));
        assertEquals(main.getString(R.string.temperature_string, "23"), ((TextView) main.findViewById(R.id.temperatureTv)).getText().toString());
        assertEquals(main.getString(R.string.percentage_string, "61"), ((TextView) main.findViewById(R.id.humTv)).getText().toString());
    }

    @Test
    public void currentOperationsShowTheSwitchState() {
        // HomeFragment's list of the devices last operated, in the older main screen: a wall switch that is off
        AppTestSupport.report(AppTestSupport.device("00158D0000C0FF01", 1, "OnOffSwitch", "玄关开关"));
        // The device is reported before the activity is built; the test then waits for exactly one
        // row in the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView current = main.findViewById(R.id.currentOperationRv);
        AppTestSupport.waitFor(() -> current.getChildCount() == 1);
        View row = current.getChildAt(0);
        assertEquals("玄关开关", ((TextView) row.findViewById(R.id.deviceNameTv)).getText().toString());
        // The row's operation text must be the switched_off string, matching the reported switch
        // state.
        assertEquals(main.getString(R.string.switched_off), ((TextView) row.findViewById(R.id.operationTv)).getText().toString());
    }

    @Test
    public void feedbackWithTypeTextAndThreePictures() throws Exception {
        JsonObject type = new JsonObject();
        // One issue group with a single child, id 77, for the choose screen's expandable list.
        type.addProperty("typeName", "设备问题");
        com.google.gson.JsonArray children = new com.google.gson.JsonArray();
        JsonObject child = new JsonObject();
        child.addProperty("id", 77);
        child.addProperty("typeName", "设备离线");
        children.add(child);
        type.add("children", children);
        api.seed("suggestType", type);
        // Camera and storage permissions are granted up front, so the permission checks pass
        // during the photo steps.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity2 main = personPage();
        main.findViewById(R.id.lfp_rl_help).performClick();
        OpinionsFeedbackActivity feedback = AppTestSupport.follow(main, OpinionsFeedbackActivity.class);

        feedback.findViewById(R.id.aof_rl0).performClick();
        // The choose screen is built by hand from the intent the feedback screen started, so its
        // result can be passed back below.
        Intent chooseIntent = shadowOf(feedback).getNextStartedActivity();
        IssueChooseActivity choose = Robolectric.buildActivity(IssueChooseActivity.class, chooseIntent).setup().get();
        android.widget.ExpandableListView list = choose.findViewById(R.id.aic_expandableLV);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // In an expanded group, flat position 0 is the group row and position 1 its first child,
        // "设备离线".
        list.performItemClick(row, 1, 0);
        assertTrue(choose.isFinishing());
        // Delivers the choose screen's result intent to the feedback screen with RESULT_OK, which
        // fills in the issue label.
        shadowOf(feedback).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("设备离线", ((TextView) feedback.findViewById(R.id.aof_tv_issue)).getText().toString());

        android.widget.EditText content = feedback.findViewById(R.id.aof_et_content);
        AppTestSupport.type(feedback, R.id.aof_et_contact, "13912345678");
        content.setText("灯不亮了");
        // The first, shorter text is rejected with the aof_input_content toast; the longer text
        // set next is the one submitted.
        feedback.findViewById(R.id.aof_tv_commit).performClick();
        assertEquals(feedback.getString(R.string.aof_input_content), AppTestSupport.latestToast());
        content.setText("客厅的灯昨晚起一直不亮了");

        // Adds photos 41, 42 and 43 one per round, waiting each time for the picker dialog and
        // then for the counter to read n.
        for (int n = 1; n <= 3; n++) {
            AppTestSupport.waitFor(() -> true); // ButterKnife takes one click per frame
            feedback.findViewById(R.id.aof_tv_add).performClick();
            AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AppTestSupport.pickPhoto(feedback, 40 + n);
            String count = feedback.getString(R.string.aof_pictrue_count, String.valueOf(n));
            TextView shown = feedback.findViewById(R.id.aof_picture_count);
            AppTestSupport.waitFor(() -> count.contentEquals(shown.getText()));
        }
        // After the third picture the add button is gone and the third picture slot is visible.
        assertEquals(View.GONE, feedback.findViewById(R.id.aof_tv_add).getVisibility());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.aof_fl_pic_2).getVisibility());

        AppTestSupport.waitFor(() -> true);
        feedback.findViewById(R.id.aof_tv_commit).performClick();
        // Success is shown by a dialog whose tvTitle reads "提交成功"; dialogs without that view are
        // skipped.
        AppTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvTitle) != null
                    && "提交成功".contentEquals(((TextView) d.findViewById(R.id.tvTitle)).getText());
        });
    }

    @Test
    public void privacyPolicyFromPersonPage() {
        MainActivity2 main = personPage();
        AppTestSupport.playFrames(main.findViewById(R.id.viewPager));
        // on a phone the tab shows each row with its word; the settings row is tapped where it shows
        for (int row : new int[]{R.id.lfp_ll_family, R.id.lfp_ll_message, R.id.lfp_ll_device, R.id.lfp_rl_log,
                R.id.lfp_rl_setting, R.id.lfp_rl_help, R.id.lfp_rl_about, R.id.lfp_rl_version}) {
            // The first child of each row is its label, which must be visible and non-empty.
            TextView word = (TextView) ((ViewGroup) main.findViewById(row)).getChildAt(0);
            assertTrue(word.isShown() && word.getText().length() > 0);
        }
        TextView word = (TextView) ((ViewGroup) main.findViewById(R.id.lfp_rl_setting)).getChildAt(0);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The tap is sent to the decor view at the label's window position, so it has to reach the
        // settings row through the laid-out view tree, unlike performClick.
        tap(main.getWindow().getDecorView(), at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f);
        SettingActivity setting = AppTestSupport.follow(main, SettingActivity.class);
        // The settings screen's title must match the label that was tapped.
        assertEquals(word.getText().toString(), ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        setting.findViewById(R.id.as_rl_privacy_policy).performClick();
        PrivacyPolicyActivity policy = AppTestSupport.follow(setting, PrivacyPolicyActivity.class);
        assertEquals(View.GONE, policy.findViewById(R.id.llBottom).getVisibility());
        // The policy opens with its bottom bar hidden and the WebView's last loaded URL ending in
        // policy.html.
        assertTrue(shadowOf((android.webkit.WebView) policy.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("policy.html"));
        policy.findViewById(R.id.rlTitlebarLeft).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void aboutUsFromPersonPage() {
        MainActivity2 main = personPage();
        main.findViewById(R.id.lfp_rl_about).performClick();
        AboutUsActivity about = AppTestSupport.follow(main, AboutUsActivity.class);
        String version = ((TextView) about.findViewById(R.id.tvVersion)).getText().toString();
        // The about screen's version line is checked as exact text.
        assertEquals("Version 2.4.0", version);
    }
}
