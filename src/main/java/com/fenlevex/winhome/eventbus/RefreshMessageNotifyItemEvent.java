/*
 * Event carrying a nullable Integer msgId, which is null by default.
 */
package com.fenlevex.winhome.eventbus;

public class RefreshMessageNotifyItemEvent {
    public Integer msgId;
}
