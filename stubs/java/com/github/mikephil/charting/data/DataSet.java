/*
 * Stand-in for MPAndroidChart's DataSet: the entries of one bar or line series and the settings
 * both kinds share. The value text size is in dp.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    final List<T> entries;
    final String label;
    boolean highlightEnabled = true;
    boolean drawValues = true;
    /**
     * The default here is 10 dp, while the library's default value text size is 17 dp.
     */
    float valueTextSizeDp = 10f;
    int highlightColor = 0xFFBB7350;
    int valueTextColor = 0xFF000000;
    YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSizeDp() {
        return valueTextSizeDp;
    }

    public int getHighLightColor() {
        return highlightColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public abstract int getColor();

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSizeDp = sizeDp;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    // the entry whose x is nearest to x
    public T entryNearest(float x) {
        T best = null;
        for (T e : entries) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }
}
