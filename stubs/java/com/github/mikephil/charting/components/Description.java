/*
 * Stand-in for MPAndroidChart's Description: the chart's caption, empty here.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
