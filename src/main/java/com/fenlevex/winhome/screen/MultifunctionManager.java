/*
 * Declares a single asynchronous operation that sends a command string to one endpoint of a device
 * and reports back through a callback, plus six command string constants.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.network.NetworkManager;

public interface MultifunctionManager {

    final String CMD_CURTAIN_OPEN = "windowCoveringUp";
    final String CMD_CURTAIN_CLOSE = "windowCoveringDown";
    final String CMD_CURTAIN_STOP = "windowCoveringStop";
    final String CMD_SET_MODE = "controller_set_mode";
    final String CMD_SET_TIME_AND_ENABLE = "enable_set_count_down_time";
    final String CMD_TOGGLE = "toggle";
    void operateEndpointZigbeeZcl(String deviceId,  String endpointId, String cmd, NetworkManager.ApiCallback<Object> apiCallback);
}
