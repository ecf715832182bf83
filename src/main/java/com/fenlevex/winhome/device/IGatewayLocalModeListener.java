/*
 * Single-method callback that receives a GatewayMqtt payload through onGatewayLocalMode.
 */
package com.fenlevex.winhome.device;

import com.fenlevex.winhome.data.GatewayMqtt;

public interface IGatewayLocalModeListener {
    void onGatewayLocalMode(GatewayMqtt gatewayMqtt);
}
