/*
 * Stand-in for MPAndroidChart's AxisBase: what the x and y axes share. The grid line width is in
 * dp; getAxisMinimum gives the minimum as last drawn when none was set.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    int gridColor = 0xFFA0A0A0;
    float gridLineWidthDp = 1f;
    int axisLineColor = 0xFFA0A0A0;
    boolean drawLabels = true;
    float[] gridDash;
    int labelCount = 6;
    boolean customMin;
    boolean customMax;
    float axisMinimum;
    float axisMaximum;
    ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidthDp = widthDp;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here, and force is dropped. The library also caps
        // the count at 25 and keeps force, so that exactly that many labels are spread over the
        // axis.
        labelCount = Math.max(2, count);
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidthDp() {
        return gridLineWidthDp;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean hasCustomMinimum() {
        return customMin;
    }

    public boolean hasCustomMaximum() {
        return customMax;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    // the chart tells the axis the range it drew
    public void setRange(float min, float max) {
        axisMinimum = min;
        axisMaximum = max;
    }

    public String format(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
