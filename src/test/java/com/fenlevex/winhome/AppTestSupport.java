package com.fenlevex.winhome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test support: one cloud API stand-in for the whole test run, with the app pointed at it, and a
 * wait that lets the main looper run while replies come back from the stand-in.
 */
public final class AppTestSupport {

    private static ApiStandIn api;

    private AppTestSupport() {
    }

    /** Starts the API stand-in once and points the app's API client at it. */
    public static synchronized ApiStandIn api() {
        if (api == null) {
            api = new ApiStandIn();
            try {
                System.setProperty("winhome.api.host", api.start());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        NetworkManager.resetToNull();
        return api;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
