/*
 * Robolectric tests of the common list (actives). setUp signs in a new user before each test. Each
 * test builds devices or scenes through the API helpers, then drives EditCommonActivity or
 * AddToActiveActivity by taps. It then reads the saved list back with AppTestSupport.actives().
 * tearDown settles, so that answers still in flight do not reach the next test.
 */
package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.activity.HomeTestSupport.click;
import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.ActiveResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The common list (actives): at most eight devices and scenes, edited by hand or from a scene panel. */
@RunWith(RobolectricTestRunner.class)
public class CommonListJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        HomeTestSupport.settle();
    }

    @Test
    public void commonListKeepsAtMostEightEntries() {
        // Nine lights with distinct MACs, one more than the list holds; %02d pads i, so i = 9
        // gives the suffix "09".
        for (int i = 1; i <= 9; i++) HomeTestSupport.device("灯" + i, String.format("A4C1380002%02d", i));
        EditCommonActivity edit = HomeTestSupport.start(EditCommonActivity.class, new Intent());
        for (int i = 1; i <= 8; i++) {
            addCandidate(edit, "灯" + i);
        }
        // Eight adds fill the list to its limit of eight rows.
        assertEquals(8, edit.aec_rv_common.getAdapter().getItemCount());

        // the ninth pushes the last of the eight back to the candidates
        addCandidate(edit, "灯9");
        // Adding a ninth raises a dialog; confirming it leaves the count at eight.
        HomeTestSupport.clickTextInDialog("确定");
        assertEquals(8, edit.aec_rv_common.getAdapter().getItemCount());
        // The title bar's right button saves; the test waits for the screen to finish before it
        // reads the server's list.
        click(edit, R.id.flTitlebarRight);
        AppTestSupport.waitFor(edit::isFinishing);

        List<ActiveResponse> common = AppTestSupport.actives();
        assertEquals(8, common.size());
        // 灯9 sits first and 灯1 is gone, so later adds sit nearer the front and 灯1, added first,
        // was the one pushed out.
        assertEquals("灯9", common.get(0).name);
        for (ActiveResponse a : common) assertTrue(!"灯1".equals(a.name));
    }

    @Test
    public void sceneOfAPanelButtonIsAddedToTheCommonList() {
        // Two buttons of one panel, each bound to its own scene below.
        int button1 = panelButton(1);
        int button2 = panelButton(2);
        bindScene(button1, HomeTestSupport.scene("回家"));
        bindScene(button2, HomeTestSupport.scene("离家"));
        // as the device sheet of the panel opens it
        Intent intent = new Intent().putExtra("device_id", String.valueOf(button1)).putExtra("device_type", "endpoint");
        AddToActiveActivity add = HomeTestSupport.start(AddToActiveActivity.class, intent);
        HomeTestSupport.waitShows(add, "离家");
        assertTrue(HomeTestSupport.shows(add, "回家"));
        clickText(add, "离家");
        click(add, R.id.confirmTv);
        AppTestSupport.waitFor(add::isFinishing);
        List<ActiveResponse> common = AppTestSupport.actives();
        // Only the tapped scene is saved, so the list holds exactly one entry.
        assertEquals(1, common.size());
        assertEquals("离家", common.get(0).name);
    }

    /** Taps the add button of the candidate row showing that name, opening the full list first. */
    private static void addCandidate(EditCommonActivity edit, String name) {
        // Waits until either the named row or the "查看更多" link shows; when only the link shows,
        // tapping it opens the full candidate list.
        AppTestSupport.waitFor(() -> HomeTestSupport.shows(edit, name) || HomeTestSupport.shows(edit, "查看更多"));
        if (!HomeTestSupport.shows(edit, name)) clickText(edit, "查看更多");
        // clickInRow climbs from the text to the row that sits directly in the RecyclerView and
        // taps that row's iec_rl_operate view.
        HomeTestSupport.clickInRow(edit, name, R.id.iec_rl_operate);
    }

    private static int panelButton(int index) {
        // Reports a SceneSelector device with the panel's MAC and the given deviceIndex, and
        // returns the "id" of the report's JSON answer.
        return AppTestSupport.report(AppTestSupport.device("A4C138000300", index, "SceneSelector", "情景面板" + index)).get("id").getAsInt();
    }

    private static void bindScene(int button, int scene) {
        // The scene is bound through the API client before any screen opens.
        AppTestSupport.call(cb -> NetworkManager.sceneSelectorBindScene(button, scene, cb));
    }
}
