/*
 * Stand-in for MPAndroidChart's LineDataSet: a line through its entries, straight or curved
 * (Mode), with circles on the points, an optional fill below it (a drawable or a colour, down to
 * the fill formatter's level) and highlight lines. The line width and circle radii are in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    int color = 0xFF8CEAFF;
    float lineWidthDp = 1f;
    int circleColor = 0xFF8CEAFF;
    float circleRadiusDp = 4f;
    int circleHoleColor = 0xFFFFFFFF;
    float circleHoleRadiusDp = 2f;
    Mode mode = Mode.LINEAR;
    boolean drawCircles = true;
    boolean drawFilled;
    IFillFormatter fillFormatter;
    Drawable fillDrawable;
    int fillColor = 0xFF8CEAFF;
    boolean drawHorizontalHighlight = true;
    boolean drawVerticalHighlight = true;
    float[] highlightDash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The width is stored unchecked. The library clamps it to the range 0 to 10 dp before
     * converting it to pixels.
     */
    public void setLineWidth(float widthDp) {
        lineWidthDp = widthDp;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /**
     * Any radius is taken here. The library ignores a radius below 1 dp and keeps the previous
     * one.
     */
    public void setCircleRadius(float radiusDp) {
        circleRadiusDp = radiusDp;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public void setCircleHoleRadius(float radiusDp) {
        circleHoleRadiusDp = radiusDp;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    /**
     * A null formatter stays null here. The library puts its default fill formatter in its place.
     */
    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public float getLineWidthDp() {
        return lineWidthDp;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleRadiusDp() {
        return circleRadiusDp;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public float getCircleHoleRadiusDp() {
        return circleHoleRadiusDp;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    public float[] getHighlightDash() {
        return highlightDash;
    }
}
