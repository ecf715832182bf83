/*
 * Contract for air-conditioner operations: sending a ZCL command to a device endpoint with a
 * callback, mapping a mode key to an index, and testing a value for child mode.
 */
package com.fenlevex.winhome.aircondition;

import com.fenlevex.winhome.network.NetworkManager;

/**
 * @func 空调逻辑接口
 */
public interface AirConditioningManager {
    void operateEndpointZigbeeZcl(String deviceId, String endpointId, String zcl,
                                         NetworkManager.ApiCallback<Object> callback);

    int getModeIndex(String index);

    boolean isChildMode(int index);
}
