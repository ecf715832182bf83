/*
 * Event holding one boolean, success, which defaults to false.
 */
package com.fenlevex.winhome.eventbus;

public class ZigbDeviceBindRoomEvent {
    public boolean success;//绑定结果
}
