/*
 * Static lookups that turn device code strings into display text, icons and back again for the air
 * freshener screens, plus a helper that sets a menu item's top icon. Each method switches on its
 * String argument with a fallback for unmatched codes, so a null argument throws
 * NullPointerException before reaching the fallback.
 */
package com.fenlevex.winhome.airfresher;

import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

public class AirFresherManager {
    public static String AIR_FRESHER_SET_FAN_SPEED = "air_fresher_set_fan_speed";
    public static String AIR_FRESHE_SET_MODE_MANUAL = "air_freshe_set_mode_manual";

    /**获得工作模式**/
    public static String getWorkMode(String value) {
        // Takes one-digit codes: 1 and 2 give the localized auto and sleep strings, and anything
        // else, including the two-digit 01 form, falls through to the manual string.
        switch (value) {
            case "1":
                return FenlevexSmart.getAppContext().getResources().getString(R.string.auto);
            case "2":
                return FenlevexSmart.getAppContext().getResources().getString(R.string.sleep);
        }
        return FenlevexSmart.getAppContext().getResources().getString(R.string.manual);
    }

    /**获得工作模式**/
    public static String getWorkModeStr(String value) {
        switch (value) {
            case "01":
                return FenlevexSmart.getAppContext().getResources().getString(R.string.auto);
            case "02":
                return FenlevexSmart.getAppContext().getResources().getString(R.string.sleep);
        }
        return "手动";
    }

    public static String getWorkModeNumber(String value) {
        // Matches only the exact literal labels, and any other text maps to 00.
        switch (value) {
            case "自动":
                return "01";
            case "睡眠":
                return "02";
        }
        return "00";
    }
    public static String getWindMode(String value) {
        // Reverses the speed order: 01 and 03 swap and 02 stays, so 01 gives 03. Unmatched codes
        // give the text mode_unknown instead of a code.
        switch (value) {
            case "01":
                return "03";
            case "02":
                return "02";
            case "03":
                return "01";
        }
        return "mode_unknown";
    }
    /**获得风速**/
    public static String getWindModeNumber(String value) {
        switch (value) {
            case "低速":
                return "01";
            case "中速":
                return "02";
            case "高速":
                return "03";
        }
        return "01";
    }
    /**
     *  获取风速
     * */
    public static String getWindModeStr(String value) {
        // Inverse of getWindModeNumber. Unknown codes fall back to the first label, so a round
        // trip of any unknown value ends at code 01.
        switch (value) {
            case "01":
                return "低速";
            case "02":
                return "中速";
            case "03":
                return "高速";
        }
        return "低速";
    }

    public static int getQualityId(String value) {
        switch (value) {
            case "1":
                return R.mipmap.ic_quality_b;
            case "2":
                return R.mipmap.ic_quality_c;
            case "3":
                return R.mipmap.ic_quality_d;
            default:
                return R.mipmap.ic_quality_a;
        }
    }
    public static void setMenuIcon(TextView textView, boolean value, String number) {
        // Places the chosen drawable above the text (the second of the four slots) and clears the
        // other sides. Value picks between two images for code 1, for code 2 and for every other
        // code.
        switch (number) {
            case "1":
                textView.setCompoundDrawablesWithIntrinsicBounds(0, value ? R.mipmap.ic_menu_auto_unchecked : R.mipmap.ic_menu_auto_off, 0, 0);
                break;
            case "2":
                textView.setCompoundDrawablesWithIntrinsicBounds(0, value ? R.mipmap.ic_menu_sleep_unchecked : R.mipmap.ic_menu_sleep_off, 0, 0);
                break;
            default:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, value ? R.mipmap.ic_new_win_menu_black : R.mipmap.ic_new_win_menu_gray, 0, 0);
        }
    }
}
