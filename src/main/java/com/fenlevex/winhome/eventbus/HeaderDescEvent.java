/*
 * Event holding one boolean, onlineStatus, which defaults to false.
 */
package com.fenlevex.winhome.eventbus;

public class HeaderDescEvent {
    public boolean onlineStatus;//是否为在线状态
}
