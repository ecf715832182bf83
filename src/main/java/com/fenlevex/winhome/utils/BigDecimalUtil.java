package com.fenlevex.winhome.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for values shown to the user (energy, temperature, transition times).
 */
public class BigDecimalUtil {

    /** Decimal places kept by divide before any display rounding. */
    private static final int DIVIDE_SCALE = 10;

    public static BigDecimal multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2));
    }

    public static BigDecimal divide(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * v1 / v2 of two decimal texts, rounded half up to one decimal place, e.g. "2350" / "100"
     * gives "23.5". Texts that are not numbers throw NumberFormatException.
     */
    public static String divide1(String v1, String v2) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), 1, RoundingMode.HALF_UP).toString();
    }

    /**
     * The value rounded half up to the given number of decimal places.
     */
    public static BigDecimal format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }
}
