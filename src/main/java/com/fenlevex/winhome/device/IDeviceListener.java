/*
 * Callback set for device events: a full Device, an original-and-new Device pair, a raw JSON
 * string, or an inserted Device.
 */
package com.fenlevex.winhome.device;

import com.fenlevex.winhome.data.model.Device;

public interface IDeviceListener {
    //监听器，更新所有设备信息
    void OnDeviceUpdated(Device deviceData);

    //监听器，更新设备信息->状态变化
    void OnDeviceUpdated2(Device originDeviceData, Device deviceData);

    //监听器，以JSON更新设备信息
    void OnDeviceUpdatedJson(String json);

    void OnDeviceInsert(Device deviceData);
}
