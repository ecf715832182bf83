/*
 * Builds RGB color gradients and looks up positions in them. initAverageRgb stores eight RRGGBB
 * hex stops in colorArrays and fills rgbValue with evenly spaced steps between each adjacent pair,
 * using averageRgb. It also fills xyValue with one scaled "x y" string per step from
 * RGBToXyUtils.rgb2xy, so the two lists line up by index. getRgbValueArrays and
 * getXyValueArraysIndex load a default set of eight stops on first use; vagueMatch reads
 * colorArrays, so initAverageRgb must have run first. The averageRgb2 overloads and evaluate work
 * from Android color ints without touching the shared state.
 */
package com.fenlevex.winhome.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorUtils {

    public static int[] getColorARGB(int color) {
        // Each channel is in 0..255, and the array order is alpha, red, green, blue.
        int A = Color.alpha(color);
        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        return new int[]{A, R, G, B};
    }

    /**
     * One color sample whose channels are unrounded doubles, on the 0..255 scale for every
     * producer in this class.
     */
    public static class RgbEntity {
        public double r = 0;
        public double g = 0;
        public double b = 0;

        public RgbEntity(double r, double g, double b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    /**
     * The stops last passed to initAverageRgb; vagueMatch reads them, and every entry is null
     * until initAverageRgb runs.
     */
    private static String[] colorArrays = new String[8];
    /**
     * Null until initAverageRgb runs; getXyValueArraysIndex checks for that null to trigger the
     * default setup.
     */
    private static String[] xyValue = null;
    /**
     * initAverageRgb clears and refills this same list object, and both it and getRgbValueArrays
     * return it, so changes a caller makes to the list are seen everywhere.
     */
    private static List<RgbEntity> rgbValue = new ArrayList<>();

    public static List<RgbEntity> initAverageRgb(String red1, String red2, String red3, String red4, String red5, String red6, String red7, String red8) {
        // Kept for vagueMatch, which brackets channel values between these stops.
        colorArrays[0] = red1;
        colorArrays[1] = red2;
        colorArrays[2] = red3;
        colorArrays[3] = red4;
        colorArrays[4] = red5;
        colorArrays[5] = red6;
        colorArrays[6] = red7;
        colorArrays[7] = red8;
        // Cleared first so that repeated calls replace the entries rather than append to them.
        rgbValue.clear();
        // Seven segments join the eight stops: the first six get 26 steps and the last gets 24, so
        // the list always holds 6 * 26 + 24 = 180 entries. Each segment stops one step short of
        // its end color, which is where the next segment begins, so shared stops are not
        // duplicated; the final stop itself is never included.
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case 0:
                    rgbValue.addAll(averageRgb(red1, red2, 26));
                    break;
                case 1:
                    rgbValue.addAll(averageRgb(red2, red3, 26));
                    break;
                case 2:
                    rgbValue.addAll(averageRgb(red3, red4, 26));
                    break;
                case 3:
                    rgbValue.addAll(averageRgb(red4, red5, 26));
                    break;
                case 4:
                    rgbValue.addAll(averageRgb(red5, red6, 26));
                    break;
                case 5:
                    rgbValue.addAll(averageRgb(red6, red7, 26));
                    break;
                case 6:
                    rgbValue.addAll(averageRgb(red7, red8, 24));
                    break;
            }
        }
        xyValue = new String[rgbValue.size()];
        for (int i = 0; i < rgbValue.size(); i++) {
            RgbEntity entity = rgbValue.get(i);
            double[] doubles1 = RGBToXyUtils.rgb2xy(entity.r, entity.g, entity.b);
            // Each component is scaled by 65536 and rounded, then the two are joined with one
            // space; for example, a pair of 0.5 and 0.25 gives "32768 16384".
            // getXyValueArraysIndex matches against this exact text.
            xyValue[i] = Math.round(doubles1[0] * 65536) + " " + Math.round(doubles1[1] * 65536);
        }
        System.out.println(Arrays.toString(xyValue));

        // Returns the shared list itself, not a copy.
        return rgbValue;
    }

    public static List<RgbEntity> getRgbValueArrays() {
        // An empty list means initAverageRgb has not run, so the default stops are loaded first.
        if (rgbValue.isEmpty()) {
            initAverageRgb("FF0000","FF8000","FFFF00","00FF00","00FFFF","0000FF","FF00FF","FF0000");
        }
        return rgbValue;
    }

    public static String[] getXyValueArrays() {
        return xyValue;
    }

    public static int getXyValueArraysIndex(String xyPoint) {
        // Null or empty input matches nothing.
        if (TextUtils.isEmpty(xyPoint)) {
            return -1;
        }
        if (getXyValueArrays() == null) {
            initAverageRgb("FF0000","FF8000","FFFF00","00FF00","00FFFF","0000FF","FF00FF","FF0000");
        }
        // Linear scan in which the first matching index wins; that index lines up with the entries
        // of getRgbValueArrays.
        for (int i = 0 ; i < getXyValueArrays().length; i++) {
            if (xyPoint.equalsIgnoreCase(getXyValueArrays()[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 分成factor种颜色
     *
     * @param sourceColor
     * @param destColor
     * @param factor      等份的数量
     * @return
     */
    public static List<RgbEntity> averageRgb(String sourceColor, String destColor, int factor) {
        // Splits each RRGGBB string (no leading "#", at least six characters) into two-hex-digit
        // channels. Each channel steps linearly from source toward dest in factor equal parts,
        // starting at the source value and ending one step before dest. For example, FF0000 to
        // FF8000 with factor 26 keeps red at 255 and blue at 0, while green goes 0, 4.92, 9.85 and
        // so on up to 25 * 128 / 26 ≈ 123.08. A factor of 0 returns an empty list.
        List<RgbEntity> list = new ArrayList<>();
        String rh1 = sourceColor.substring(0, 2);
        String gh1 = sourceColor.substring(2, 4);
        String bh1 = sourceColor.substring(4, 6);
        String rh2 = destColor.substring(0, 2);
        String gh2 = destColor.substring(2, 4);
        String bh2 = destColor.substring(4, 6);
        double rDistance = (hexStrtoInt(rh2) - hexStrtoInt(rh1)) / (double) (factor);
        double[] rs = new double[factor];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = (hexStrtoInt(rh1) + i * rDistance);
        }
        double gDistance = (hexStrtoInt(gh2) - hexStrtoInt(gh1)) / (double) (factor);
        double[] gs = new double[factor];
        for (int i = 0; i < gs.length; i++) {
            gs[i] = (hexStrtoInt(gh1) + i * gDistance);
        }
        double bDistance = (hexStrtoInt(bh2) - hexStrtoInt(bh1)) / (double) (factor);
        double[] bs = new double[factor];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (hexStrtoInt(bh1) + i * bDistance);
        }
        for (int i = 0; i < factor; i++) {
            list.add(new RgbEntity(rs[i], gs[i], bs[i]));
        }

        return list;
    }

    public static List<RgbEntity> averageRgb2(int sourceColor, int destColor, int factor) {
        // Same stepping as averageRgb, but the channels come from Android color ints, so alpha is
        // ignored.
        List<RgbEntity> list = new ArrayList<>();
        int rh1 = Color.red(sourceColor);
        int gh1 = Color.green(sourceColor);
        int bh1 = Color.blue(sourceColor);
        int rh2 = Color.red(destColor);
        int gh2 = Color.green(destColor);
        int bh2 = Color.blue(destColor);
        double rDistance = (rh2 - rh1) / (double) (factor);
        double[] rs = new double[factor];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = (rh1 + i * rDistance);
        }
        double gDistance = (gh2 - gh1) / (double) (factor);
        double[] gs = new double[factor];
        for (int i = 0; i < gs.length; i++) {
            gs[i] = (gh1 + i * gDistance);
        }
        double bDistance = (bh2 - bh1) / (double) (factor);
        double[] bs = new double[factor];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (bh1 + i * bDistance);
        }
        for (int i = 0; i < factor; i++) {
            list.add(new RgbEntity(rs[i], gs[i], bs[i]));
        }

        return list;
    }

    /**
     * 分成factor种颜色
     *
     * @param rh1
     * @param gh1
     * @param bh1
     * @param destColor
     * @param factor    等份的数量
     * @return
     */
    public static List<RgbEntity> averageRgb2(double rh1, double gh1, double bh1, int destColor, int factor) {
        // The start channels are fractions in 0..1 and are scaled to 0..255 first, so 0.5 becomes
        // 127.5 before stepping toward the channels of destColor; the output uses the 0..255 scale
        // like the other overloads.
        List<RgbEntity> list = new ArrayList<>();

        rh1 *= 255;
        gh1 *= 255;
        bh1 *= 255;
        int rh2 = Color.red(destColor);
        int gh2 = Color.green(destColor);
        int bh2 = Color.blue(destColor);

        double rDistance = (rh2 - rh1) / (double) (factor);
        double[] rs = new double[factor];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = (rh1 + i * rDistance);
        }
        double gDistance = (gh2 - gh1) / (double) (factor);
        double[] gs = new double[factor];
        for (int i = 0; i < gs.length; i++) {
            gs[i] = (gh1 + i * gDistance);
        }
        double bDistance = (bh2 - bh1) / (double) (factor);
        double[] bs = new double[factor];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (bh1 + i * bDistance);
        }
        for (int i = 0; i < factor; i++) {
            list.add(new RgbEntity(rs[i], gs[i], bs[i]));
        }

        return list;
    }

    private static int hexStrtoInt(String hexStr) {
        // Null or empty text counts as 0; any other text must be valid hex, or Integer.parseInt
        // throws NumberFormatException.
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        return Integer.parseInt(hexStr, 16);
    }

    public static String intToHexStr(int value) {
        if (value == 0) {
            return "00";
        }
        // Integer.toHexString gives lowercase digits without padding, so a single digit is padded
        // to two: 10 becomes "0a". Values above 255 give more than two digits, and negative values
        // give the eight-digit two's-complement form.
        String s = Integer.toHexString(value);
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 测试
     * @param rgb1
     * @return
     */
    public static int[] rgb2Point(String rgb1) {
        // Takes an RRGGBB string and, for each channel, finds which pair of adjacent stored stops
        // brackets that channel. The result holds the red, green and blue segment indexes in that
        // order, and the same indexes are logged under the tag "test".
        String rh1 = rgb1.substring(0, 2);
        String gh1 = rgb1.substring(2,4);
        String bh1 = rgb1.substring(4,6);
        int[] ints = vagueMatch(rh1, gh1, bh1);
        Log.e("test", Arrays.toString(ints));
        int[] result = new int[3];
        result[0] = ints[0];
        result[1] = ints[1];
        result[2] = ints[2];
        return result;
    }

    private static int[] vagueMatch(String rh, String gh, String bh) {
        // Each channel is checked against stops i and i + 1 with inclusive bounds in either
        // direction, so both rising and falling segments match. The first match wins, and a
        // channel outside every segment keeps index 0. With the default stops, a red of hex 80
        // (128) skips segments 0 and 1, whose red stays at FF, and lands in segment 2, where red
        // falls from FF to 00.
        int[] result = new int[3];
        for (int i = 0; i < colorArrays.length - 1; i++) {
            String r1 = colorArrays[i].substring(0, 2);
            String r2 = colorArrays[i + 1].substring(0, 2);
            if ((hexStrtoInt(rh) >= hexStrtoInt(r1) && hexStrtoInt(rh) <= hexStrtoInt(r2)) ||
                    (hexStrtoInt(rh) <= hexStrtoInt(r1) && hexStrtoInt(rh) >= hexStrtoInt(r2))) {
                result[0] = i;
                break;
            }
        }
        for (int i = 0; i < colorArrays.length - 1; i++) {
            String r1 = colorArrays[i].substring(2, 4);
            String r2 = colorArrays[i + 1].substring(2, 4);
            if ((hexStrtoInt(gh) >= hexStrtoInt(r1) && hexStrtoInt(gh) <= hexStrtoInt(r2)) ||
                    (hexStrtoInt(gh) <= hexStrtoInt(r1) && hexStrtoInt(gh) >= hexStrtoInt(r2))) {
                result[1] = i;
                break;
            }
        }
        for (int i = 0; i < colorArrays.length - 1; i++) {
            String r1 = colorArrays[i].substring(4, 6);
            String r2 = colorArrays[i + 1].substring(4, 6);
            if ((hexStrtoInt(bh) >= hexStrtoInt(r1) && hexStrtoInt(bh) <= hexStrtoInt(r2)) ||
                    (hexStrtoInt(bh) <= hexStrtoInt(r1) && hexStrtoInt(bh) >= hexStrtoInt(r2))) {
                result[2] = i;
                break;
            }
        }
        return result;
    }

    /**
     * 颜色渐变
     *
     * @param fraction   颜色接近dstColor的度
     * @param startValue 起始颜色
     * @param endValue   目标颜色
     * @return 返回转换后的颜色
     */
    public static int evaluate(float fraction, int startValue, int endValue) {
        // Interpolates each channel linearly by fraction and rounds by adding 0.5 before the int
        // cast; the start alpha is dropped, and the result always has alpha 255. For example, red
        // going from 0 to 255 at fraction 0.5 gives (int)(0 + 127.5 + 0.5) = 128, and 255 to 0
        // gives (int)(255 - 127.5 + 0.5) = 128. Fractions outside 0..1 are not clamped.
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int endR = Color.red(endValue);
        int endG = Color.green(endValue);
        int endB = Color.blue(endValue);
        int currentA = 255;

        int currentR = (int) (startR + ((endR - startR) * fraction + 0.5));
        int currentG = (int) (startG + ((endG - startG) * fraction + 0.5));
        int currentB = (int) (startB + ((endB - startB) * fraction + 0.5));
        return Color.argb(currentA, currentR, currentG, currentB);
    }
}
