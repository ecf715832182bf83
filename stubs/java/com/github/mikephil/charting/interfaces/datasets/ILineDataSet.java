/*
 * Stand-in for MPAndroidChart's ILineDataSet: a line's data set as a fill formatter sees it.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
