/*
 * Stand-in for MPAndroidChart's Highlight under its short name (com.github.mikephil.charting.d.d):
 * the highlighted value's x and y, which data of a combined chart it is in (0 bars, 1 line) and
 * which data set. a() getX, b() getY, e() getDataIndex, f() getDataSetIndex, a(i) setDataIndex.
 */
package com.github.mikephil.charting.d;

public class d {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private int dataIndex = -1;

    public d(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }

    public int e() {
        return dataIndex;
    }

    public int f() {
        return dataSetIndex;
    }

    public void a(int dataIndex) {
        this.dataIndex = dataIndex;
    }
}
