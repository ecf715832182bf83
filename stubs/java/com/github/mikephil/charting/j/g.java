/*
 * Stand-in for MPAndroidChart's MPPointF (short name com.github.mikephil.charting.j.g; the chart
 * library is on jitpack only): a point, a is x and b is y.
 */
package com.github.mikephil.charting.j;

public class g {
    public float a;
    public float b;

    public g() {
    }

    public g(float x, float y) {
        this.a = x;
        this.b = y;
    }
}
