package com.fenlevex.winhome.smart;

import android.app.Activity;
import android.content.Intent;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.activity.*;
import com.fenlevex.winhome.data.model.EnableAutoSmart;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.OperateDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Before
    public void setUp() {
        AppTestSupport.api();
        AppTestSupport.signedIn();
        SmartManagerImpl.getInstance().startInitial();
        SmartManagerImpl.getInstance().startCreation(null);
        SmartManagerImpl.getInstance().addTrigger(new Manual());
    }

    private void launch(Class<? extends Activity> c, Intent i) {
        try {
            i.setClass(RuntimeEnvironment.getApplication(), c);
            Robolectric.buildActivity(c, i).setup();
            SmartTestSupport.until(() -> true);
            System.out.println("SMOKE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
            int n = 0; for (StackTraceElement e : t.getStackTrace()) if (n++ < 25) System.out.println("    at " + e);
            Throwable c2 = t.getCause();
            if (c2 != null) System.out.println("  cause " + c2);
        }
    }

    @Test
    public void smoke() {
        OperateDevice od = new OperateDevice();
        od.setEndpointId(1);
        od.setZigbeeTypeEnum("Switch");
        EnableAutoSmart en = new EnableAutoSmart();
        launch(ChooseSmartActivity.class, new Intent().putExtra("execute_index", -10));
        launch(EnableAutoSmartActivity.class, new Intent().putExtra("execute", en));
        launch(SetDelayTimeActivity.class, new Intent());
        launch(ChooseLightModeActivity.class, new Intent().putExtra("execute", od));
        launch(SceneBGMActivity.class, new Intent().putExtra("execute", od));
        launch(SceneTextSpeechActivity.class, new Intent().putExtra("execute", od));
        launch(ChooseManualSceneActivity.class, new Intent());
        launch(SelectBindSmartActivity.class, new Intent().putExtra("endpoint_id", "1"));
        launch(ChooseCountdownActivity.class, new Intent().putExtra("const_param0", "10").putExtra("const_param1", "WallSocket").putExtra("const_param2", "1"));
        launch(EditSmartActivity.class, new Intent());
        launch(EditSmartBaseInfoActivity.class, new Intent());
    }
}
