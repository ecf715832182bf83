/*
 * Stand-in for MPAndroidChart's LineDataProvider: the chart drawing a line, as a fill formatter
 * sees it.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
