/*
 * Stand-in for MPAndroidChart's LineData: the line sets of a chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add((LineDataSet) set);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
