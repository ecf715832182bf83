package com.fenlevex.winhome.utils;

/**
 * Converts sRGB colours to CIE 1931 xy chromaticity, the colour form the lights take.
 */
public class RGBToXyUtils {

    /**
     * r, g and b on the 0..255 scale (fractions allowed) to {x, y}. The channels are linearised
     * with the sRGB curve and taken to XYZ with the sRGB (D65) matrix. Black, which has no
     * chromaticity, gives the D65 white point.
     */
    public static double[] rgb2xy(double r, double g, double b) {
        double red = linear(r / 255.0);
        double green = linear(g / 255.0);
        double blue = linear(b / 255.0);
        double X = red * 0.4124 + green * 0.3576 + blue * 0.1805;
        double Y = red * 0.2126 + green * 0.7152 + blue * 0.0722;
        double Z = red * 0.0193 + green * 0.1192 + blue * 0.9505;
        double sum = X + Y + Z;
        if (sum <= 0) {
            return new double[]{0.3127, 0.3290};
        }
        return new double[]{X / sum, Y / sum};
    }

    private static double linear(double c) {
        c = Math.max(0, Math.min(1, c));
        return c > 0.04045 ? Math.pow((c + 0.055) / 1.055, 2.4) : c / 12.92;
    }
}
