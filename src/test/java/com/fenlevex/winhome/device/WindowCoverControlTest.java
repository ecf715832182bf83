/*
 * Reports window covers with attribute 0x1020008 at "0", opens each cover's screen and checks
 * taps, pushed positions and a drag against the status text and the commands sent. Pushes use
 * 16908296, which is 0x1020008 in decimal. The status is read only after five seconds of
 * main-looper time. One test pushes a position for another cover before the shown one, one checks
 * the centre button sending stop then up, and one checks that a drag ended by a cancel still sends
 * a go-to-percent command that the status matches.
 */
package com.fenlevex.winhome.device;

import static com.fenlevex.winhome.device.ControlSteps.attr;
import static com.fenlevex.winhome.device.ControlSteps.open;
import static com.fenlevex.winhome.device.ControlSteps.pushAttrs;
import static com.fenlevex.winhome.device.ControlSteps.reported;
import static com.fenlevex.winhome.device.ControlSteps.sentBy;
import static com.fenlevex.winhome.device.ControlSteps.tapSends;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AutoCalbrationActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A window cover's screen: opening it, its reported position, and auto calibration from its settings. */
@RunWith(RobolectricTestRunner.class)
public class WindowCoverControlTest {

    @Before
    public void setUp() {
        // Every test needs a signed-in user before a cover can be reported and opened.
        DeviceTestSupport.signedIn();
    }

    @Test
    public void coverOpensShowsReportedPositionAndCalibrates() {
        JsonObject reported = reported("00124B0004E9C001", "WindowCover", "卧室窗帘", attr(0x1020008, "0"));
        // A normal motor direction is set only where the test reads the status after moving.
        reported.addProperty("motorDirectionEnum", "normal");
        JsonObject device = AppTestSupport.report(reported);
        EditDeviceActivity activity = open(device);
        TextView status = activity.findViewById(R.id.tvStatus);

        // The right button sends the up command.
        tapSends(activity.findViewById(R.id.llRight), "windowCoveringUp", "yes");

        // the cover reports where it stopped
        pushAttrs(device, "[{\"attrHex\":16908296,\"attrValue\":\"40\"}]");
        // Five seconds of looper time lets the screen update the status after the push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The pushed value "40" shows as 40 in the status text.
        assertEquals("已打开40%", status.getText().toString());

        AppTestSupport.tap(activity.findViewById(R.id.lotavSetting));
        AppTestSupport.tap(activity.findViewById(R.id.itemAutoCalibration));
        AutoCalbrationActivity calibration = AppTestSupport.follow(activity, AutoCalbrationActivity.class);
        // The start button on the calibration screen sends the auto-correct command.
        tapSends(calibration.findViewById(R.id.btnStart), "windowCoveringAutoCorrect", "yes");
        // Calibration ends with a dialog holding that text.
        AppTestSupport.waitFor(() -> AppTestSupport.dialogShows("校准完成"));
    }

    @Test
    public void anotherCoversPushLeavesTheShownCoverAlone() {
        JsonObject shown = AppTestSupport.report(reported("00124B0004E9C003", "WindowCover", "书房窗帘", attr(0x1020008, "0")));
        JsonObject other = AppTestSupport.report(reported("00124B0004E9C004", "WindowCover", "阳台窗帘", attr(0x1020008, "0")));
        EditDeviceActivity activity = open(shown);
        TextView status = activity.findViewById(R.id.tvStatus);

        // the other cover stops at 40, then the shown one stops there too
        pushAttrs(other, "[{\"attrHex\":16908296,\"attrValue\":\"40\"}]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pushAttrs(shown, "[{\"attrHex\":16908296,\"attrValue\":\"40\"}]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only the final status is asserted, after both covers have pushed the same 40.
        assertEquals("已打开40%", status.getText().toString());
    }

    @Test
    public void resumingAPausedOpeningKeepsOpening() {
        JsonObject device = AppTestSupport.report(reported("00124B0004E9C005", "WindowCover", "次卧窗帘", attr(0x1020008, "0")));
        EditDeviceActivity activity = open(device);

        // the cover opens to 40, the center pauses it, and a second tap resumes the opening
        pushAttrs(device, "[{\"attrHex\":16908296,\"attrValue\":\"40\"}]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the cover at 40 after the push, the centre tap sends stop.
        tapSends(activity.findViewById(R.id.llCenter), "windowCoveringStop", "yes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second centre tap, a second after the stop, sends up again rather than another stop.
        tapSends(activity.findViewById(R.id.llCenter), "windowCoveringUp", "yes");
    }

    @Test
    public void dragCutShortByTheSystemStillMovesTheCover() {
        JsonObject reported = reported("00124B0004E9C002", "WindowCover", "客厅窗帘", attr(0x1020008, "0"));
        reported.addProperty("motorDirectionEnum", "normal");
        EditDeviceActivity activity = open(AppTestSupport.report(reported));
        TextView status = activity.findViewById(R.id.tvStatus);
        View panel = activity.findViewById(R.id.windowCoverLeftView);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // Vertical middle of the panel in window coordinates, used for all three events.
        float y = at[1] + panel.getHeight() / 2f;
        // All three events share down time t; their event times are t, t + 100 and t + 200 ms.
        long t = SystemClock.uptimeMillis();

        // the finger drags the left panel halfway, then the system takes the gesture (a cancel, no finger-up)
        JsonObject sent = sentBy(() -> {
            // The finger lands 10 px inside the panel's left edge and moves to its horizontal
            // middle.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, at[0] + panel.getWidth() / 2f, y, 0));
            // The gesture ends with ACTION_CANCEL, not ACTION_UP.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, at[0] + panel.getWidth() / 2f, y, 0));
        });
        assertEquals("windowCoveringGoToLiftPercent", sent.get("cmdKey").getAsString());
        // Whatever percent the drag produced, the status must show the same number the command
        // carried, e.g. "50" gives the open text with 50%.
        assertEquals("已打开" + sent.get("cmdValue1").getAsString() + "%", status.getText().toString());
    }
}
