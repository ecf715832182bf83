/*
 * Stand-in for MPAndroidChart's Legend: a row naming each data set next to its colour, drawn at the
 * chart's bottom left. The alignments, the orientation, setDrawInside and setWordWrapEnabled are
 * taken and change nothing.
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

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }
}
