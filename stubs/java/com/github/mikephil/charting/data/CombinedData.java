/*
 * Stand-in for MPAndroidChart's CombinedData: the bar data (data index 0) and the line data (data
 * index 1) of a CombinedChart. notifyDataChanged works the x and y bounds out again.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {
    private BarData barData;
    private LineData lineData;
    private float xMin;
    private float xMax;

    public CombinedData() {
    }

    public void setData(BarData data) {
        barData = data;
        notifyDataChanged();
    }

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    // every set, bars first: the position is the data set index used by highlights
    public List<DataSet<? extends Entry>> allDataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (barData != null) {
            sets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            sets.addAll(lineData.getDataSets());
        }
        return sets;
    }

    public int getEntryCount() {
        int n = 0;
        for (DataSet<? extends Entry> set : allDataSets()) {
            n += set.getEntries().size();
        }
        return n;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public void notifyDataChanged() {
        boolean any = false;
        for (DataSet<? extends Entry> set : allDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = any ? Math.min(xMin, e.getX()) : e.getX();
                xMax = any ? Math.max(xMax, e.getX()) : e.getX();
                any = true;
            }
        }
        if (!any) {
            xMin = 0;
            xMax = 0;
        }
    }
}
