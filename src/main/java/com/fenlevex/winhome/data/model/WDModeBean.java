/*
 * Selectable option with a numeric id, a display value and a checked state; the two-argument
 * constructor leaves isChecked false.
 */
package com.fenlevex.winhome.data.model;

public class WDModeBean {

    public int id;
    public String val;
    public boolean isChecked;

    public WDModeBean(int id, String val) {
        this.id = id;
        this.val = val;
    }

    public WDModeBean(int id, String val, boolean isChecked) {
        this.id = id;
        this.val = val;
        this.isChecked = isChecked;
    }
}
