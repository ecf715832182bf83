package com.fenlevex.winhome.device;

import com.fenlevex.winhome.mqtt.model.BindProductReply;

/**
 * Registered through DeviceManager.setOnBindListener; it has no remove method.
 */
public interface IBindListener {
    void OnBindReplied(BindProductReply bindProductReply);
}
