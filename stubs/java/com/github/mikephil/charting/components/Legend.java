/*
 * Stand-in for MPAndroidChart's Legend: a row naming each data set next to its colour, placed by
 * its alignments. a(...) set the alignments and orientation, a(boolean) setDrawInside, b(boolean)
 * setWordWrapEnabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrap;

    public void a(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void a(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void a(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void a(boolean inside) {
        drawInside = inside;
    }

    public void b(boolean enabled) {
        wordWrap = enabled;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }
}
