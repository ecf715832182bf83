/*
 * Holds one entry of an operation log, which is either a normal entry or a date entry placed
 * between entries, as marked by type. The two kinds use different fields: normal entries carry
 * title, desc, time and operateType, or the log* fields. Date entries carry day, month and week,
 * or operTimeMs and id. The constructors pick the kind, so callers must read only the fields their
 * constructor filled.
 */
package com.fenlevex.winhome.data.model;

/**
 * 日志 bean
 */
public class OperationLog{
    public String title;
    public String desc;
    public String time;
    public int operateType;

    public int type = 0;//0: 正常日志  -1 : 日志之间的日期条目
    public int day;
    public String month,week;


    public OperationLog(String title, String desc, String time, int operateType) {
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.operateType = operateType;
    }

    /**
     * Date entry: it fills only day, month and week, and sets type to -1.
     */
    public OperationLog(int day, String month, String week) {
        this.day = day;
        this.month = month;
        this.week = week;
        type = -1;
    }

    public long operTimeMs;
    public long id;
    /**
     * Date entry built from a timestamp: type becomes -1, and id is kept so the entry can be told
     * apart.
     */
    public OperationLog(long operTimeMs, long id) {
        this.operTimeMs = operTimeMs;
        type = -1;
        this.id = id;//用作标识
    }

    /**
     * The content argument comes before the title argument; type stays 0.
     */
    public OperationLog(String logContent, String logTitle) {
        this.logContent = logContent;
        this.logTitle = logTitle;
    }

    /**
     * Same as the two-argument form, plus the operation time in milliseconds.
     */
    public OperationLog(String logContent, String logTitle, long operTimeMs) {
        this.logContent = logContent;
        this.logTitle = logTitle;
        this.operTimeMs = operTimeMs;
    }

    public long familyId;//操作用户所属家庭ID
    public long operUserId;//操作用户ID
    public long currUserId;//当前用户ID
    public String operUserName;//操作用户昵称
    public String dataId;//操作当前数据ID
    public String dataTypeEnum;//操作当前数据类型
    public String logTitle;//日志标题
    public String logContent;//日志内容

    public static final String TYPE_SCENE = "scene";//指令类型
    public static final String TYPE_ENDPOINT = "endpoint";//指令类型
    public String targetId;//操作指令相关数据ID

}
