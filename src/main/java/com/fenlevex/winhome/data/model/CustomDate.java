/*
 * A calendar date held in public fields that callers read and write directly.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 日历中的日期，month 取 1..12，week 为所在列（0..6）
 */
public class CustomDate implements Serializable {

    public int year;
    public int month;
    public int day;
    public int week;

    /**
     * This constructor leaves week at 0, the first column.
     */
    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CustomDate(int year, int month, int day, int week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
    }
}
