/*
 * One Robolectric test walks a signed-in user's main screen: the H5 home page and its JavaScript
 * interface, the bottom bar's three pages and the drawer that switches family and area. The test
 * calls the MyJavascriptInterface that the WebView carries under "FENLEVEX_NATIVE" directly, as
 * the page would, and checks what the app does in return. The pages are fragments behind
 * main.viewPager, and pageView finds one page's view by its fragment class.
 */
package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.fragment.SmartFragment2;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


/** The main screen after sign-in: its three pages, the bottom bar and the family/area drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        AppTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        HomeTestSupport.settle();
    }

    @Test
    public void pagesBottomBarAndDrawerSwitchFamilyAndArea() {
        // A second family, so the drawer has two to list and one to switch to.
        AppTestSupport.call(cb -> MainV2ManagerImpl.getInstance().addFamily("浙江省-杭州市-西湖区", "父母家", false, cb));

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The title shows the current family once it has loaded.
        AppTestSupport.waitFor(() -> "我的家".contentEquals(main.am_tv_title.getText()));

        // home page: the H5 page loads for the signed-in family and talks to the app through its interface
        WebView wv = main.findViewById(R.id.wv);
        ShadowWebView web = shadowOf(wv);
        // The URL loaded into the home page carries the current familyId as a parameter.
        assertTrue(web.getLastLoadedUrl().contains("familyId=" + ConfigService.getInstance().getFamilyId()));
        MyJavascriptInterface js = (MyJavascriptInterface) web.getJavascriptInterface("FENLEVEX_NATIVE");
        // The JSON saved through dataSave comes back to the page after onJsReady, as a
        // getCacheData('…') call in evaluated JavaScript.
        js.dataSave("{\"rooms\":2}");
        js.onJsReady();
        AppTestSupport.waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("getCacheData('{\"rooms\":2}')"));
        // A navigation of type 6 is expected to start RoomManagerActivity.
        js.onNavigateTo("{\"type\":6}");
        AppTestSupport.waitFor(() -> true);
        assertEquals(RoomManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // bottom bar: scenes page, then person page
        main.findViewById(R.id.homeBottomBarItem2).performClick();
        AppTestSupport.waitFor(() -> true);
        // The second bar item selects pager index 1; the first item, at 659, returns to index 0.
        assertEquals(1, main.viewPager.getCurrentItem());
        TextView familyArea = pageView(main, SmartFragment2.class).findViewById(R.id.tvFamilyArea);
        // The scenes page shows the family and area joined by "·".
        AppTestSupport.waitFor(() -> familyArea.getText().toString().startsWith("我的家·默认区域"));
        main.findViewById(R.id.homeBottomBarItem3).performClick();
        TextView name = main.findViewById(R.id.lfp_tv_name);
        AppTestSupport.waitFor(() -> name.getText().toString().startsWith("用户"));
        main.findViewById(R.id.homeBottomBarItem1).performClick();
        assertEquals(0, main.viewPager.getCurrentItem());

        // drawer: the page asks for the menu, the other family is chosen, then one of its areas
        js.onNavigateTo("{\"type\":7}");
        // playFrames runs the drawer's animation, so isDrawerOpen reports the state after it ends.
        AppTestSupport.playFrames(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // Settling first lets the family list arrive before it is counted.
        HomeTestSupport.settle();
        AppTestSupport.waitFor(() -> main.am_rv_family.getAdapter().getItemCount() == 2);
        clickText(main, "父母家");
        // Choosing 父母家 loads its one area and changes the title at once; ConfigService switches
        // only after the area is tapped.
        AppTestSupport.waitFor(() -> main.am_rv_area.getAdapter().getItemCount() == 1);
        assertEquals("父母家", main.am_tv_title.getText().toString());
        clickText(main, "默认区域");
        AppTestSupport.waitFor(() -> "父母家".equals(ConfigService.getInstance().getFamilyName()));
        assertEquals("默认区域", ConfigService.getInstance().getAreaName());
        // The drawer closes after the area is picked.
        AppTestSupport.playFrames(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("父母家", main.am_tv_title.getText().toString());
    }

    /**
     * Returns the view of the first attached fragment that is an instance of page, and fails the
     * test if there is none.
     */
    static View pageView(MainActivity2 main, Class<?> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page);
    }

}
