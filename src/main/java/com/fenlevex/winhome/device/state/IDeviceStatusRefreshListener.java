/*
 * Single-method callback that receives device status as an unparsed JSON string.
 */
package com.fenlevex.winhome.device.state;

public interface IDeviceStatusRefreshListener {
    void deviceStatusRefresh(String json);
}
