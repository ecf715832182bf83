package com.fenlevex.winhome.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and filters for typed-in phone numbers, serial numbers and device names.
 */
public class InputUtils {

    /** Mainland mobile numbers: 11 digits starting with 1 and a second digit of 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Serial numbers typed in by hand: 6 to 24 letters or digits. */
    private static final Pattern SN = Pattern.compile("^[A-Za-z0-9]{6,24}$");

    /** Anything that is not a Chinese character, a letter or a digit. */
    private static final Pattern NOT_NAME_CHAR = Pattern.compile("[^\\u4E00-\\u9FA5A-Za-z0-9]");

    public static boolean isPhoneFormat(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean stringFilterSN(String sn) {
        return !TextUtils.isEmpty(sn) && SN.matcher(sn).matches();
    }

    /**
     * The name with every character other than Chinese characters, letters and digits removed.
     */
    public static String deviceNameStringFilter(String name) {
        if (name == null) {
            return "";
        }
        return NOT_NAME_CHAR.matcher(name).replaceAll("");
    }
}
