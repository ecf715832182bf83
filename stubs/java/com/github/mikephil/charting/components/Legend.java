/*
 * Stand-in for MPAndroidChart's Legend: a row naming each data set next to its colour, drawn at the
 * chart's bottom left. a(...) (alignments, orientation, setDrawInside) and b(boolean)
 * (setWordWrapEnabled) are taken and change nothing.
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

    public void a(LegendVerticalAlignment alignment) {
    }

    public void a(LegendHorizontalAlignment alignment) {
    }

    public void a(LegendOrientation orientation) {
    }

    public void a(boolean inside) {
    }

    public void b(boolean enabled) {
    }
}
