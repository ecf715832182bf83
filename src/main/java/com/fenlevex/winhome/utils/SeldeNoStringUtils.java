package com.fenlevex.winhome.utils;

import android.text.TextUtils;

/**
 * User-facing texts for failures reported by the infrared code library.
 */
public class SeldeNoStringUtils {

    /**
     * The message to show for a failure message of the infrared library: network failures get a
     * network hint, an empty message a generic one, anything else is shown as it came.
     */
    public static String errorMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "请求失败，请稍后重试";
        }
        String lower = msg.toLowerCase();
        if (lower.contains("timeout") || lower.contains("timed out")
                || lower.contains("unable to resolve host") || lower.contains("failed to connect")
                || lower.contains("unknownhost") || lower.contains("network")) {
            return "网络异常，请检查网络后重试";
        }
        return msg;
    }
}
