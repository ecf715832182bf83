/*
 * Stand-in for MPAndroidChart's ComponentBase: what axes, legend and description share; h(boolean)
 * is setEnabled and e(int) setTextColor.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    boolean enabled = true;
    int textColor = 0xFF000000;

    public void h(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void e(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
