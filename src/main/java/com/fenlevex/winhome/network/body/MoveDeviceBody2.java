package com.fenlevex.winhome.network.body;

/**
 * 批量移动操作 入参
 */
public class MoveDeviceBody2 {

    //            deviceId	            是	自定义deviceId，格式如ID12345
    public String deviceId;
    //            roomId	            是	移动的后一个房间的roomId
    public int roomId;
}
