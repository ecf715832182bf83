package com.fenlevex.winhome.smart;

import static com.fenlevex.winhome.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Devices bound to the signed-in user's family, and a wait for one API answer. */
final class SmartTestSupport {

    private SmartTestSupport() {
    }

    /** A device that reports to the cloud with the user's token as its bind code. */
    static int device(ApiStandIn api, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", String.format("00158D%010X", System.nanoTime() & 0xFFFFFFFFFFL));
        d.addProperty("deviceIndex", 1);
        d.addProperty("name", name);
        d.addProperty("zigbeeTypeEnum", "Switch");
        return api.reportDevice(ConfigService.getInstance().getAccessToken(), d).get("id").getAsInt();
    }

    /** Runs the main looper, moving its clock on (layout frames, delayed posts), until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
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

    interface Call<T> {
        void run(NetworkManager.ApiCallback<T> cb);
    }

    /** Runs one API call and waits for its answer, success or error. */
    static <T> void call(Call<T> c) {
        AtomicBoolean done = new AtomicBoolean();
        c.run(new NetworkManager.ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                done.set(true);
            }

            @Override
            public void onError(String code, String msg) {
                done.set(true);
            }
        });
        waitFor(done::get);
    }
}
