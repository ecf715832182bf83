package com.fenlevex.winhome.wd;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.WDClassifyMoreActivity;
import com.fenlevex.winhome.activity.WDMovieDetailActivity;
import com.fenlevex.winhome.activity.WDRemoteConfigActivity;
import com.fenlevex.winhome.activity.WDSearchActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.stub.WdBoxStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The WD media box page of a device: the box's library (home, more, filter, search, detail) over
 * its HTTP service and playing and remote control over its TCP channel, against the box stand-in
 * on loopback (the device reports its address as 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class WdBoxTest {

    /** The box's address: a loopback address of its own, so that other runs of this test don't share its ports. */
    private static final String BOX_IP = "127.0." + (1 + new java.util.Random().nextInt(250)) + "." + (1 + new java.util.Random().nextInt(250));
    private static WdBoxStandIn box;
    private ApiStandIn api;
    private JsonObject device;

    /**
     * Synchronized lazy start: the first call seeds and starts the box, and later calls return the
     * running one unchanged.
     */
    private static synchronized WdBoxStandIn box() throws IOException {
        if (box == null) {
            box = new WdBoxStandIn(BOX_IP);
            for (int i = 1; i <= 31; i++) {
                // 31 titles that all contain 动作, one more than a page of 30, so search and
                // load-more have a second page of one; e.g. i = 25 gives year 2005 and rating
                // "7.5".
                box.addMovie(1, movie("动作片" + i, "动作", "美国", 2000 + i % 20, "7." + i % 10, "Actor" + i + "/Actress" + i, false));
            }
            // With the two below, library 1 holds 33 movies, which is the count the more grid
            // reaches after loading its second page.
            box.addMovie(1, movie("大话西游", "喜剧/爱情", "中国香港", 1995, "9.2", "周星驰/朱茵", true));
            box.addMovie(1, movie("寻梦环游记", "动画", "美国", 2017, "9.1", "Anthony Gonzalez", false));
            // The only movie in library 2.
            box.addMovie(2, movie("演示片", "演示", "中国大陆", 2020, "8.0", "", true));
            // Started after seeding, so the first request from the app already sees every movie.
            box.start();
        }
        return box;
    }

    /**
     * Every movie gets runtime "120", which the play bar later shows as the total time "02:00:00".
     */
    private static JsonObject movie(String title, String genre, String country, int year, String rating, String cast, boolean k4) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("genre", genre);
        m.addProperty("country", country);
        m.addProperty("year", year);
        m.addProperty("rating", rating);
        m.addProperty("runtime", "120");
        m.addProperty("cast", cast);
        m.addProperty("film4K", k4);
        return m;
    }

    @Before
    public void setUp() throws IOException {
        // Makes sure the box is running before the page tries to reach it.
        box();
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
        // the phone is on the box's network
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = Integer.reverseBytes(java.nio.ByteBuffer.wrap(java.net.InetAddress.getByName(BOX_IP).getAddress()).getInt());
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        JsonObject d = new JsonObject();
        // A random MAC keeps each report a separate device; nextInt gives at most six hex digits,
        // padded to six.
        d.addProperty("deviceMac", String.format("A0B1C2%06X", new java.util.Random().nextInt(0xFFFFFF)));
        d.addProperty("zigbeeTypeEnum", "VDMPlayer");
        d.addProperty("name", "影音盒子");
        JsonArray attrs = new JsonArray();
        JsonObject ip = new JsonObject();
        // This attribute's value is BOX_IP, the address the page is expected to connect to over
        // TCP.
        ip.addProperty("attrHex", 20971541L);
        ip.addProperty("attrValue", BOX_IP);
        attrs.add(ip);
        d.add("attrs", attrs);
        device = AppTestSupport.report(d);
    }

    @After
    public void tearDown() {
        // TcpClient is a singleton, so without this the next test would start with the last test's
        // connection still open.
        TcpClient.get().disconnect();
    }

    private ActivityController<EditDeviceActivity> openBox() {
        // setup() runs create, start and resume; the wait that follows ensures later taps reach
        // the box over TCP rather than being sent before a connection exists.
        ActivityController<EditDeviceActivity> controller = Robolectric.buildActivity(EditDeviceActivity.class, AppTestSupport.deviceScreen(device)).setup();
        AppTestSupport.waitFor(() -> TcpClient.get().isConnect());
        return controller;
    }

    /** Every view with this id under root, in layout order. */
    private static List<View> all(View root, int id) {
        // Depth-first, with the parent before its children, so get(0) is the first match in layout
        // order.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static View one(Activity activity, int id) {
        // Waits first because fragments and pages may add the view some time after the activity is
        // resumed.
        AppTestSupport.waitFor(() -> !all(activity.getWindow().getDecorView(), id).isEmpty());
        return all(activity.getWindow().getDecorView(), id).get(0);
    }

    /** A tap; the app ignores taps that come less than 500 ms after the last one. */
    private static void tap(View view) {
        // 520 ms clears the 500 ms window in which a tap counts as too fast and is dropped.
        AppTestSupport.sleep(520);
        view.performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list item whose view id shows the wanted text, scrolled into view. */
    private static View itemWith(RecyclerView list, int id, String wanted) {
        // Only rows that are laid out are children, so each adapter position is scrolled into view
        // and the visible children are searched; the first match wins, and a list without it
        // fails.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppTestSupport.waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(id);
                if (t != null && wanted.contentEquals(t.getText())) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + wanted);
    }

    /** Lets the app's delayed work of the next ms run. */
    private static void later(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps the play/pause toggle and waits until the box's answer is shown; returns the command sent. */
    private static String toggleSends(View toggle) {
        // Remembering the count means only commands sent after this tap are examined.
        int before = box.received().size();
        tap(toggle);
        // The prefix matches both keycode_media_pause and keycode_media_play.
        AppTestSupport.waitFor(() -> box.received().stream().skip(before).anyMatch(c -> c.startsWith("CMD,keycode_media_p")));
        List<String> sent = box.received().subList(before, box.received().size());
        if (sent.contains("CMD,keycode_media_pause,END")) {
            // A pause counts as answered once the toggle's background has switched to the drawable
            // for the paused state.
            AppTestSupport.waitFor(() -> shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.selecotr_wd_close_pressed);
            return "pause";
        }
        // on the PLAY answer the page asks for the play info at once
        int play = before + sent.indexOf("CMD,keycode_media_play,END");
        AppTestSupport.waitFor(() -> box.received().stream().skip(play).anyMatch("CMD,get_playinfo,END"::equals));
        return "play";
    }

    private void waitReceived(String command) {
        AppTestSupport.waitFor(() -> box.received().contains(command));
    }

    @Test
    public void boxClosingTheChannelIsReported() throws IOException {
        // Port 0 picks any free port, and the backlog is 1. Accepting and closing at once makes
        // the box drop the channel right after connecting, which should raise the connection-error
        // toast.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(BOX_IP))) {
            TcpClient.get().connect(BOX_IP, s.getLocalPort());
            s.accept().close();
            AppTestSupport.waitFor(() -> "设备连接异常".equals(AppTestSupport.latestToast()));
        }
    }

    @Test
    public void homeMorePagesDetailPlayAndRemote() {
        ActivityController<EditDeviceActivity> controller = openBox();
        EditDeviceActivity page = controller.get();

        // the recommended page: its "recently added" row lists the box's newest movies
        RecyclerView home = (RecyclerView) all(page.getWindow().getDecorView(), R.id.fw_rv).get(0);
        // Eight rows on the recommended page; the recently added row holds ten movies.
        AppTestSupport.waitFor(() -> home.getAdapter().getItemCount() == 8);
        View recent = itemWith(home, R.id.iw_tv_title, "最近更新");
        RecyclerView recentMovies = recent.findViewById(R.id.iw_rv);
        AppTestSupport.waitFor(() -> recentMovies.getAdapter().getItemCount() == 10);
        tap(recent.findViewById(R.id.iw_tv_more));

        // more: 30 a page, the rest on the next
        WDClassifyMoreActivity more = follow(page, WDClassifyMoreActivity.class);
        RecyclerView grid = more.findViewById(R.id.awm_rv);
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 30);
        ((SmartRefreshLayout) more.findViewById(R.id.refresh_layout)).autoLoadMore();
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 33);
        // The grid is measured and laid out by hand so it has child views to read and tap.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View first = grid.getChildAt(0);
        // The last movie added, 寻梦环游记, is expected first in the grid.
        assertEquals("寻梦环游记", text(first, R.id.iwm_tv_name));
        tap(first);

        WDMovieDetailActivity detail = follow(more, WDMovieDetailActivity.class);
        String title = ((TextView) detail.findViewById(R.id.awd_tv_name)).getText().toString();
        RecyclerView cast = detail.findViewById(R.id.awd_rv);
        AppTestSupport.waitFor(() -> cast.getAdapter().getItemCount() > 0);
        tap(detail.findViewById(R.id.awd_rl_play));
        AppTestSupport.waitFor(() -> box.received().stream().anyMatch(c -> c.startsWith("SERVERPLAY,")));
        // Detail hands control back by starting the page with the const_wd_control flag set;
        // delivering that intent with newIntent shows the current-play view.
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("const_wd_control", false));
        controller.newIntent(back);

        // current play: the box's play info for the movie started
        TextView name = (TextView) one(page, R.id.fwp_tv_name);
        TextView sum = (TextView) one(page, R.id.fwp_tv_sum_time);
        assertEquals(title, name.getText().toString());
        // Advances the looper clock so the delayed play-info request is sent.
        later(1000); // the home page asks for the play info a second after the box reports playing
        // Runtime "120" minutes is shown as 02:00:00.
        AppTestSupport.waitFor(() -> "02:00:00".contentEquals(sum.getText()));
        // the toggle sends pause or play after the state the box last reported, and the box's answer turns it
        View toggle = one(page, R.id.fwp_tv_toggle);
        // Two toggles in a row must send different commands, pause then play or play then pause,
        // since each follows the state the box last reported.
        assertNotEquals(toggleSends(toggle), toggleSends(toggle));

        tap(one(page, R.id.fwc_tv_home));
        waitReceived("CMD,keycode_home,END");
        tap(one(page, R.id.fwc_tv_stop));
        waitReceived("CMD,keycode_media_stop,END");
        // After stop, the current-play area falls back to its empty view.
        View empty = one(page, R.id.fwp_ll_empty);
        AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFilterAndRemoteConfig() {
        ActivityController<EditDeviceActivity> controller = openBox();
        EditDeviceActivity page = controller.get();

        View search = page.findViewById(R.id.tv_search);
        AppTestSupport.waitFor(() -> search.getVisibility() == View.VISIBLE);
        tap(search);
        WDSearchActivity searching = follow(page, WDSearchActivity.class);
        EditText query = searching.findViewById(R.id.acdb_et_search);
        query.setText("大话");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) one(searching, R.id.fw_rv);
        // Both counts are checked so that getChildAt(0) exists when it is read.
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        assertEquals("大话西游", text(found.getChildAt(0), R.id.iwm_tv_name));
        assertEquals(View.VISIBLE, searching.findViewById(R.id.aw_rl_history_search).getVisibility());

        // all videos, filtered by a genre the box lists
        ViewPager tabs = (ViewPager) one(page, R.id.viewpager);
        // Page 2 of the tabs is expected to list every video with its genre filter.
        tabs.setCurrentItem(2);
        RecyclerView genres = (RecyclerView) one(page, R.id.fw_rv1);
        // Five matches the distinct genres seeded if 喜剧/爱情 counts as two: 动作, 喜剧, 爱情, 动画, 演示.
        AppTestSupport.waitFor(() -> genres.getAdapter().getItemCount() == 5);
        View comedy = itemWith(genres, R.id.iftv, "喜剧").findViewById(R.id.iftv);
        tap(comedy);
        TextView summary = (TextView) one(page, R.id.fw_tv_filter);
        AppTestSupport.waitFor(() -> "喜剧".contentEquals(summary.getText()));

        // remote configuration from the device's settings
        tap(page.findViewById(R.id.tv_right));
        tap(one(page, R.id.fedb_rl_remote_config));
        WDRemoteConfigActivity config = follow(page, WDRemoteConfigActivity.class);
        RecyclerView rows = config.findViewById(R.id.awc_rv);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        tap(rows.getChildAt(0).findViewById(R.id.iwrc_rl));
        // Tapping the first configuration row is expected to open a dialog with this title.
        assertEquals("切换远程配置服务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void newSearchAfterLoadMoreReplacesResults() {
        EditDeviceActivity page = openBox().get();
        View search = page.findViewById(R.id.tv_search);
        AppTestSupport.waitFor(() -> search.getVisibility() == View.VISIBLE);
        tap(search);
        WDSearchActivity searching = follow(page, WDSearchActivity.class);
        EditText query = searching.findViewById(R.id.acdb_et_search);
        query.setText("动作");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) one(searching, R.id.fw_rv);
        // All 31 action titles match the query, so the first page holds 30 and load-more adds 1.
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 30);
        ((SmartRefreshLayout) one(searching, R.id.refresh_layout)).autoLoadMore();
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 31);
        // a new query starts again at its first page
        query.setText("大话");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One result, not 32, shows that the new query replaced the list instead of appending to
        // it.
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sameFilePlayedAgainAfterStopShowsCurrentPlay() {
        EditDeviceActivity page = openBox().get();
        View bar = one(page, R.id.fw_rl_current_play);
        // Two rounds check that playing the same file id again after a stop still brings the bar
        // back.
        for (int round = 0; round < 2; round++) {
            TcpClient.get().sendStrCmds("SERVERPLAY,{\"idFile\":1001},END", 1000);
            AppTestSupport.waitFor(1000, () -> bar.getVisibility() == View.VISIBLE);
            TcpClient.get().sendStrCmds("CMD,keycode_media_stop,END", 1005);
            AppTestSupport.waitFor(() -> bar.getVisibility() == View.GONE);
        }
    }
}
