/*
 * Named list entry with a checked flag and an optional time value, which stays 0 when the
 * two-argument constructor is used.
 */
package com.fenlevex.winhome.data.model;

public class SubName {
    public String name;
    public long time;
    public boolean isCheck;

    public SubName(String name, boolean checked) {
        this.name = name;
        this.isCheck = checked;
    }
    public SubName(String name, boolean checked,long time) {
        this.name = name;
        this.isCheck = checked;
        this.time = time;
    }
}
