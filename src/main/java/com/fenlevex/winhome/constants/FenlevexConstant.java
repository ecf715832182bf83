package com.fenlevex.winhome.constants;

import android.os.Environment;
import android.text.TextUtils;

/**
 * App-wide folders, the H5 page address and a few switches.
 */
public class FenlevexConstant {

    /** The app's folder on the external storage, ending in '/'. */
    public static final String HOME_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/winhome/";

    /** Crash logs. */
    public static final String CRASH_DIR = HOME_DIR + "crash/";

    /** Downloaded voice messages; file names are appended directly. */
    public static final String APP_AUDIO = HOME_DIR + "audio/";

    /** Screenshots, thumbnails and saved pictures. */
    public static final String APP_SCREENSHOT = HOME_DIR + "screenshot/";

    /** Downloaded infrared code files; a separator is added before the file name. */
    public static final String PATH_PLUSE = HOME_DIR + "pluse";

    /**
     * Base address of the H5 pages (home page, device pages, account pages), ending in '/'. The
     * env picker may replace it with a link typed in by the user.
     */
    public static String H5_URL = "https://h5.vendor.example/winhome/";

    /** Hidden switch that shows every multifunction device function; off until unlocked. */
    public static boolean isFullMultiFunctionDevice = false;

    /**
     * True for the P series panels (P1, P1S, P2, P3, P6), which are not upgraded from the app and
     * have no host setting of their own.
     */
    public static boolean isPSeries(String zigbeeTypeEnum) {
        if (TextUtils.isEmpty(zigbeeTypeEnum)) {
            return false;
        }
        switch (zigbeeTypeEnum) {
            case "P1":
            case "P1S":
            case "P2":
            case "P3":
            case "P6":
                return true;
            default:
                return false;
        }
    }
}
