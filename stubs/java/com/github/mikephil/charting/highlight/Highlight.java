/*
 * Stand-in for MPAndroidChart's Highlight under its real name: the same highlight as d.d.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.d.d;

public class Highlight extends d {
    public Highlight(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
