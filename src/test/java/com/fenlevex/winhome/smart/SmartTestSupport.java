package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Devices bound to the signed-in user's family, scenes made through the app, and steps through the scene screens. */
final class SmartTestSupport {

    private SmartTestSupport() {
    }

    /** A device that reports to the cloud with the user's token as its bind code. */
    static int device(ApiStandIn api, String name) {
        return device(api, name, "Switch", null);
    }

    /** A device of that type; its commands are the cloud's catalog entries for typeCode ({cmdKey, cmdName} pairs). */
    static int device(ApiStandIn api, String name, String zigbeeType, String typeCode, String... commands) {
        JsonObject d = AppTestSupport.device(String.format("00158D%010X", System.nanoTime() & 0xFFFFFFFFFFL), 1, zigbeeType, name);
        if (typeCode != null) d.addProperty("typeCode", typeCode);
        for (int i = 0; i + 1 < commands.length; i += 2) {
            JsonObject c = new JsonObject();
            // own ids far from the attribute ids the action screens treat specially (64, 73, 905, ...)
            c.addProperty("id", 1_000_000 + ++commandIds);
            c.addProperty("typeCode", typeCode);
            c.addProperty("cmdKey", commands[i]);
            c.addProperty("cmdName", commands[i + 1]);
            api.seed("command", c);
        }
        return AppTestSupport.report(d).get("id").getAsInt();
    }

    private static int commandIds;

    /** Creates and resumes an activity as the system would, keeping its controller for resume(). */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = AppTestSupport.start(type, intent);
        settle();
        return activity;
    }

    /** The activity the given one started last, created and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return launch(type, AppTestSupport.started(from, type));
    }

    /** The one started last brings an activity below it back to the top (CLEAR_TOP | SINGLE_TOP). */
    static void backTo(Activity target, Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !target.getClass().getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not go back to " + target.getClass().getSimpleName());
        }
        AppTestSupport.controller(target).pause().newIntent(intent).resume();
        settle();
    }

    /** The user comes back to an activity that another one covered. */
    static void resume(Activity activity) {
        AppTestSupport.controller(activity).pause().resume();
        settle();
    }

    /** A scene made through the app's scene manager: one trigger, the given actions, a name. */
    static int createScene(String name, Trigger trigger, Execute... actions) {
        SmartManager m = SmartManagerImpl.getInstance();
        m.startInitial();
        m.startCreation(null);
        m.addTrigger(trigger);
        for (Execute e : actions) m.addExecute(e);
        m.setSmartName(name);
        return AppTestSupport.<Integer>fetch(cb -> m.createSmart(null, cb));
    }

    /** Turns the lamp on: the action a scene made by createScene usually carries. */
    static OperateDevice turnOn(int endpointId, String name) {
        OperateDevice on = new OperateDevice();
        on.setEndpointId(endpointId);
        on.setEndpointName(name);
        on.setAttrName("on_off");
        on.setAttrDesc("打开");
        on.setAttrValue("1");
        return on;
    }

    /** A tap, then the main looper runs what it posted. */
    static void click(View v) {
        // a switch toggles (and tells its change listener) without a click listener
        if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) throw new AssertionError("nothing handles a tap on " + v);
        settle();
    }

    /**
     * Lets more than a second of wall-clock time pass: ClickUtils.isFastClick drops a tap within
     * 500 ms of the last, and the scene and family lists drop a reload within 1000 ms of the last.
     */
    static void pause() {
        AppTestSupport.sleep(1100);
        settle();
    }

    /** Taps the first row of the list that shows that text, once it shows it. */
    static void clickRow(RecyclerView rv, String text) {
        View[] row = new View[1];
        until(() -> {
            for (int i = 0; i < rv.getChildCount() && row[0] == null; i++) {
                if (texts(rv.getChildAt(i)).contains("[" + text + "]")) row[0] = rv.getChildAt(i);
            }
            if (row[0] == null) swipe(rv);
            return row[0] != null;
        });
        click(row[0]);
    }

    /** The user swipes a list on by half its height, or back to its top at its end, bringing other rows into sight. */
    private static void swipe(RecyclerView rv) {
        if (rv.canScrollVertically(1)) rv.scrollBy(0, rv.getHeight() / 2);
        else rv.scrollToPosition(0);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The scene list row (on either tab) showing that scene name, once the list shows it. */
    static View row(ViewPager tabs, String name) {
        View[] found = new View[1];
        until(() -> {
            for (int p = 0; p < tabs.getChildCount(); p++) {
                RecyclerView rv = tabs.getChildAt(p).findViewById(R.id.fss_rv);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    TextView title = rv.getChildAt(i).findViewById(R.id.iss_tv_scene_name);
                    // the empty-list row, still fading out, has no title
                    if (title != null && title.getVisibility() == View.VISIBLE && name.contentEquals(title.getText())) {
                        found[0] = rv.getChildAt(i);
                    }
                }
                if (found[0] == null) swipe(rv);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper, moving its clock on (layout frames, delayed posts), until the condition holds. */
    static void until(BooleanSupplier condition) {
        waitFor(100, condition);
    }

    /** The texts a view shows, in order, each in brackets. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Whether the cloud holds that automation as enabled, read through the app's scene list call. */
    static boolean enabled(String name) {
        List<Smart> list = AppTestSupport.fetch(SmartManagerImpl.getInstance()::getAutoSmarts);
        for (Smart s : list) if (name.equals(s.getSceneName())) return s.ifEnable();
        throw new AssertionError("no automation " + name);
    }
}
