/*
 * Single-method callback that receives a DoorLockReply payload through onDoorLockReply.
 */
package com.fenlevex.winhome.device;

import com.fenlevex.winhome.mqtt.model.DoorLockReply;

public interface IWifiLockListener {
    void onDoorLockReply(DoorLockReply data);
}
