/*
 * Holds a single AcousticEchoCanceler attached to one audio session. enable creates and turns it
 * on for a given session id; disable turns it off, releases it and resets the id to -1.
 */
package com.fenlevex.aac.codec;

import android.media.audiofx.AcousticEchoCanceler;

public class EchoCanceler {
    private static EchoCanceler instance;
    private int sessionId = -1;
    private AcousticEchoCanceler canceler;

    private EchoCanceler() {
    }

    public static EchoCanceler getInstance() {
        if (instance == null) {
            instance = new EchoCanceler();
        }
        return instance;
    }

    /**
     * 判断设备是否支持 AcousticEchoCanceler
     */
    public static boolean isAvailable() {
        return AcousticEchoCanceler.isAvailable();
    }

    /**
     * Returns false if a canceler already exists, the device lacks support, or creation fails.
     * Otherwise it returns whether enabling took effect. The object is kept even if that result is
     * false, so call disable before enabling again.
     */
    public boolean enable(int sessionId) {
        if (canceler != null) {
            return false;
        }
        if (!isAvailable()) {
            return false;
        }
        canceler = AcousticEchoCanceler.create(sessionId);
        if (canceler == null) {
            return false;
        }
        this.sessionId = sessionId;
        canceler.setEnabled(true);
        return canceler.getEnabled();
    }

    public boolean disable() {
        if (canceler == null) {
            return false;
        }
        canceler.setEnabled(false);
        canceler.release();
        canceler = null;
        // -1 marks that no session is attached.
        sessionId = -1;
        return true;
    }

    public int getSessionId() {
        return sessionId;
    }
}
