/*
 * Holds a group code and a name, with a boxed room id that may stay null.
 */
package com.fenlevex.winhome.network.body;

/**
 * 逻辑组创建 完成设备更新 入参
 */
public class LogicGroupAddFinalBody {

    public String groupCode;
    public String name;
    public Integer roomId;
}
