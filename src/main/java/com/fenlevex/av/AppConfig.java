package com.fenlevex.av;

import android.content.res.Resources;

/**
 * Settings of the P2 smart screen's audio/video link: the P2P login and AV credentials that the
 * app (TutkAvClient) and the screen (TutkAvServer) share, and the video geometry used by the
 * encoder, the decoder and the preview.
 */
public class AppConfig {
    /** IOTC key given by the device at login and by the app when it connects; both must match. */
    public static String authKey = "00000000";

    /** AV account and password the app signs in with; the server checks them against avPassword. */
    public static String avAccount = "admin";
    public static String avPassword = "winhome";

    /** Identity sent with the stream commands when the caller gives none. */
    public static String defaultIdentity = "admin";
    /** Identity sent when audio is started again on resume. */
    public static String AUDIO_MODE = defaultIdentity;

    /** Video size of the stream as the screen sends it. */
    public static int videoWidth = 640;
    public static int videoHeight = 480;

    /** Encoder settings for video sent from this side. */
    public static int WIDTH = videoWidth;
    public static int HEIGHT = videoHeight;
    public static int FRAME_RATE = 30;
    public static int BITRATE = 2000000;
    public static int I_FRAME_INTERVAL = 1;
    /** "P2" only on the screen itself, whose camera frames need rotating. */
    public static String PLATFORM = "Phone";

    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
