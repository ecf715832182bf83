package com.fenlevex.winhome.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The tables behind the round full-colour picker. A point of the disc has the index
 * "degree,ring": degree 0..360 clockwise from the 3 o'clock direction, ring 0 on the rim up to 50
 * in the centre. Round the rim the colour runs through the stops red, orange, yellow, green,
 * cyan, blue, magenta and back to red, 52 degrees apart (the last span 48), blended linearly in
 * between; towards the centre it fades linearly to white. Each colour is kept as "r,g,b" (0..255,
 * with fractions) and as the xy value the lights use ("x y", both scaled by 65536, as
 * ColorUtils writes them).
 */
public class FullColorUtils {

    private static final int[][] STOPS = {
            {0xFF, 0x00, 0x00}, {0xFF, 0x80, 0x00}, {0xFF, 0xFF, 0x00}, {0x00, 0xFF, 0x00},
            {0x00, 0xFF, 0xFF}, {0x00, 0x00, 0xFF}, {0xFF, 0x00, 0xFF}, {0xFF, 0x00, 0x00}};
    private static final int[] STOP_DEGREES = {0, 52, 104, 156, 208, 260, 312, 360};
    private static final int MAX_RING = 50;

    private static FullColorUtils instance;

    private final Map<String, String> index2RgbMap = new HashMap<>();
    private final Map<String, String> index2XyMap = new HashMap<>();
    private final Map<String, String> xy2IndexMap = new HashMap<>();
    private final Map<String, String> xy2RgbMap = new HashMap<>();

    private FullColorUtils() {
        build();
    }

    public static synchronized FullColorUtils getInstance() {
        if (instance == null) {
            instance = new FullColorUtils();
        }
        return instance;
    }

    /** "degree,ring" to "r,g,b". */
    public Map<String, String> getIndex2RgbMap() {
        return index2RgbMap;
    }

    /** "degree,ring" to "x y". */
    public Map<String, String> getIndex2XyMap() {
        return index2XyMap;
    }

    /** "x y" to the first "degree,ring" (lowest degree, then outermost ring) that has it. */
    public Map<String, String> getXy2IndexMap() {
        return xy2IndexMap;
    }

    /** "x y" to "r,g,b". */
    public Map<String, String> getXy2RgbMap() {
        return xy2RgbMap;
    }

    private void build() {
        for (int degree = 0; degree <= 360; degree++) {
            double[] rim = rimColor(degree);
            for (int ring = 0; ring <= MAX_RING; ring++) {
                double white = (double) ring / MAX_RING;
                double r = rim[0] + (255 - rim[0]) * white;
                double g = rim[1] + (255 - rim[1]) * white;
                double b = rim[2] + (255 - rim[2]) * white;
                String index = degree + "," + ring;
                String rgb = r + "," + g + "," + b;
                double[] xy = RGBToXyUtils.rgb2xy(r, g, b);
                String xyStr = Math.round(xy[0] * 65536) + " " + Math.round(xy[1] * 65536);
                index2RgbMap.put(index, rgb);
                index2XyMap.put(index, xyStr);
                if (!xy2IndexMap.containsKey(xyStr)) {
                    xy2IndexMap.put(xyStr, index);
                    xy2RgbMap.put(xyStr, rgb);
                }
            }
        }
    }

    private static double[] rimColor(int degree) {
        int seg = 0;
        while (seg < STOP_DEGREES.length - 2 && degree >= STOP_DEGREES[seg + 1]) {
            seg++;
        }
        double frac = (double) (degree - STOP_DEGREES[seg]) / (STOP_DEGREES[seg + 1] - STOP_DEGREES[seg]);
        double[] color = new double[3];
        for (int i = 0; i < 3; i++) {
            color[i] = STOPS[seg][i] + (STOPS[seg + 1][i] - STOPS[seg][i]) * frac;
        }
        return color;
    }
}
