package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.smart.SmartTestSupport.texts;
import static com.fenlevex.winhome.smart.SmartTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the scene tab lists the family's manual and automatic scenes; tapping a manual scene runs
 * it on the cloud (its device gets the command); an automation's switch disables and enables it.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneListTest {

    private ApiStandIn api;
    private int lamp;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
        lamp = SmartTestSupport.device(api, "客厅灯");
    }

    @Test
    public void listRunAndEnable() {
        SmartTestSupport.createScene("回家", new Manual(), SmartTestSupport.turnOn(lamp, "客厅灯"));
        Timer timer = new Timer();
        timer.setRepeatDate("1,2,3,4,5");
        timer.setRepeatStartTime(7 * 60 + 30);
        SmartTestSupport.createScene("早安", timer, SmartTestSupport.turnOn(lamp, "客厅灯"));

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ViewPager tabs = main.findViewById(R.id.viewpager);

        // manual tab: the manual scene, with its device count and the more button instead of a switch
        View home = SmartTestSupport.row(tabs, "回家");
        String manual = texts(tabs.getChildAt(0));
        assertTrue(manual, manual.contains("[回家]") && !manual.contains("早安"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iss_iv_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iss_cb).getVisibility());

        // tapping it runs it: the cloud sends the lamp its command
        int before = api.commands().size();
        home.performClick();
        until(() -> api.commands().size() > before);
        JsonObject cmd = api.commands().get(api.commands().size() - 1);
        assertEquals(lamp, cmd.get("endpointId").getAsInt());
        assertEquals("on_off", cmd.get("cmdKey").getAsString());
        assertEquals("1", cmd.get("cmdValue1").getAsString());

        // automatic tab: the timer scene with its switch on; switching it off and on reaches the cloud
        tabs.setCurrentItem(1);
        View morning = SmartTestSupport.row(tabs, "早安");
        Switch enable = morning.findViewById(R.id.iss_cb);
        assertTrue(enable.isChecked());
        enable.performClick();
        until(() -> !SmartTestSupport.enabled("早安"));
        assertFalse(enable.isChecked());
        enable.performClick();
        until(() -> SmartTestSupport.enabled("早安"));
        assertTrue(enable.isChecked());
    }
}
