package com.fenlevex.winhome.device;

import com.fenlevex.winhome.mqtt.model.BindProductReply;

/**
 * Registered through DeviceManager.setOnBindListener and removed through removeOnBindListener.
 */
public interface IBindListener {
    void OnBindReplied(BindProductReply bindProductReply);
}
