/*
 * Holds one filter option's text and whether it is checked; isChecked defaults to false.
 */
package com.fenlevex.winhome.adapter;

public class WDFilterBean {
    public String val;
    public boolean isChecked;

    public WDFilterBean(String val) {
        this.val = val;
    }

    public WDFilterBean(String val, boolean isChecked) {
        this.val = val;
        this.isChecked = isChecked;
    }
}
