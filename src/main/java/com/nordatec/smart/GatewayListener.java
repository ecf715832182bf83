package com.nordatec.smart;

import java.util.List;

/**
 * <p>描述：gateway listener
 * 注： callback API -> onGatewaysFound
 */
public interface GatewayListener {
    /**
     * Receives the searcher's whole current list after each new or updated gateway.
     */
    void onGatewaysFound(List<MdnsGatewayInfo> gatewayInfoList);
}
