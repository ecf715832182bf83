/*
 * Serializable selectable group with code, icon URL, name and checked flag, identified by name
 * alone: two groups with the same name but different codes count as equal in lists and sets.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class SubChooseGroup implements Serializable {
    public String code;
    public String iconAbs;
    public String name;
    public boolean isCheck;

    public SubChooseGroup(String code, String iconAbs, String name, boolean isCheck) {
        this.code = code;
        this.iconAbs = iconAbs;
        this.name = name;
        this.isCheck = isCheck;
    }

    @Override
    public boolean equals(Object obj) {
        SubChooseGroup subChooseGroup = (SubChooseGroup) obj;
        return this.name.equals(subChooseGroup.name);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the name, using 0 for a null name.
        return name != null ? name.hashCode() : 0;
    }
}
