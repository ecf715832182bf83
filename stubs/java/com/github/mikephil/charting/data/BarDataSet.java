/*
 * Stand-in for MPAndroidChart's BarDataSet: bars, filled with one colour or with a gradient from
 * setGradientColor(start, end) (start at the foot, end at the top).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int color = 0xFF8CEAFF;
    private boolean gradient;
    private int gradientStart;
    private int gradientEnd;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public int getColor() {
        return gradient ? gradientEnd : color;
    }

    public void setGradientColor(int startColor, int endColor) {
        gradient = true;
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    public boolean hasGradient() {
        return gradient;
    }

    public int getGradientStart() {
        return gradientStart;
    }

    public int getGradientEnd() {
        return gradientEnd;
    }
}
