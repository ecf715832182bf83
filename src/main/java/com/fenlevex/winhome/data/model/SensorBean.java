/*
 * Holds one sensor event row or one date row, with the same two-kind layout as the operation log
 * entry.
 */
package com.fenlevex.winhome.data.model;

/**
 * Description: 传感器事件Bean
 */
public class SensorBean {
    public String title;
    public String desc;
    public String time;
    public int day;
    public String month,week;
    public int type = 0;//0: 正常日志  -1 : 日志之间的日期条目
    public int operateType;//操作类型

    /**
     * Normal row: type stays 0.
     */
    public SensorBean(String title, String desc, String time, int operateType) {
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.operateType = operateType;
    }

    /**
     * Date row: only day, month and week are set, and type becomes -1.
     */
    public SensorBean(int day, String month, String week) {
        this.day = day;
        this.month = month;
        this.week = week;
        type = -1;
    }

}
