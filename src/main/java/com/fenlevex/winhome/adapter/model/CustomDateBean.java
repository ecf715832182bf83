/*
 * Mutable serializable holder for one selectable date entry: its text, unit, checked flag, two
 * visibility flags and an id. The constructors set only some of these fields. progressVisible and
 * id are set only through setters, so they start as false and null.
 */
package com.fenlevex.winhome.adapter.model;

import java.io.Serializable;

public class CustomDateBean implements Serializable {

    private String date;
    private boolean isChecked;
    private String unit;
    private boolean checkVisible;
    private boolean progressVisible;
    private String id;

    /**
     * The only constructor that sets checkVisible; the other two leave it false.
     */
    public CustomDateBean(String date,boolean isChecked,String unit,boolean checkVisible){
        this.date=date;
        this.isChecked=isChecked;
        this.unit=unit;
        this.checkVisible=checkVisible;
    }

    public CustomDateBean(String date,boolean isChecked,String unit){
        this.date=date;
        this.isChecked=isChecked;
        this.unit=unit;
    }

    /**
     * Sets only the date, so isChecked starts false and unit starts null.
     */
    public CustomDateBean(String date){
        this.date=date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isCheckVisible() {
        return checkVisible;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
