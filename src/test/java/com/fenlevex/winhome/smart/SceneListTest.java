package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.smart.SmartTestSupport.texts;
import static com.fenlevex.winhome.smart.SmartTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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

    /** A scene with one action (turn the lamp on), made through the app's scene manager. */
    private void createScene(String name, Trigger trigger) {
        SmartManager m = SmartManagerImpl.getInstance();
        m.startInitial();
        m.startCreation(null);
        m.addTrigger(trigger);
        OperateDevice on = new OperateDevice();
        on.setEndpointId(lamp);
        on.setEndpointName("客厅灯");
        on.setAttrName("on_off");
        on.setAttrDesc("打开");
        on.setAttrValue("1");
        m.addExecute(on);
        m.setSmartName(name);
        SmartTestSupport.<Integer>call(cb -> m.createSmart(null, cb));
    }

    /** The list row showing that scene name, once the list shows it. */
    private static View row(ViewPager tabs, String name) {
        View[] found = new View[1];
        until(() -> {
            for (int p = 0; p < tabs.getChildCount(); p++) {
                RecyclerView rv = tabs.getChildAt(p).findViewById(R.id.fss_rv);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView title = rv.getChildAt(i).findViewById(R.id.iss_tv_scene_name);
                    if (title.getVisibility() == View.VISIBLE && name.contentEquals(title.getText())) found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void listRunAndEnable() {
        createScene("回家", new Manual());
        Timer timer = new Timer();
        timer.setRepeatDate("1,2,3,4,5");
        timer.setRepeatStartTime(7 * 60 + 30);
        createScene("早安", timer);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ViewPager tabs = main.findViewById(R.id.viewpager);

        // manual tab: the manual scene, with its device count and the more button instead of a switch
        View home = row(tabs, "回家");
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
        View morning = row(tabs, "早安");
        Switch enable = morning.findViewById(R.id.iss_cb);
        assertTrue(enable.isChecked());
        enable.performClick();
        until(() -> !enabled("早安"));
        assertFalse(enable.isChecked());
        enable.performClick();
        until(() -> enabled("早安"));
        assertTrue(enable.isChecked());
    }

    /** Whether the cloud holds that automation as enabled, read through the app's scene list call. */
    private static boolean enabled(String name) {
        List<com.fenlevex.winhome.data.model.Smart>[] list = new List[1];
        SmartManagerImpl.getInstance().getAutoSmarts(new com.fenlevex.winhome.network.NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.model.Smart>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.model.Smart> data) {
                list[0] = data;
            }
        });
        until(() -> list[0] != null);
        for (com.fenlevex.winhome.data.model.Smart s : list[0]) if (name.equals(s.getSceneName())) return s.ifEnable();
        throw new AssertionError("no automation " + name);
    }
}
