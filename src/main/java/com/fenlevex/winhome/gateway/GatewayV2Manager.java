/*
 * Declares the gateway extension and network-segment operations. Each one reports its result
 * through a NetworkManager.ApiCallback typed to the expected payload instead of returning a value.
 * GatewayV2ManagerImpl implements each one by passing it on to NetworkManager.
 */
package com.fenlevex.winhome.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.NetSegment;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.List;

/**
 * Gateway extension operations.
 *
 * @see com.fenlevex.winhome.network.NetworkManager
 */
public interface GatewayV2Manager {

     void gatewayExtensionInfoList(final NetworkManager.ApiCallback<List<GatewayV2>> callback);

    void gatewayExtensionInfo(String id, final NetworkManager.ApiCallback<GatewayV2> callback);

    void netSegmentList(final NetworkManager.ApiCallback<List<NetSegment>> callback);

    /**
     * Request bodies come in as raw Gson trees, a JsonObject here and a JsonArray in
     * gatewaySubnet, so callers build the payload fields themselves.
     */
    void lanRole(JsonObject lanParams, final NetworkManager.ApiCallback<Object> callback);

     void subnetAutoAdd(final NetworkManager.ApiCallback<Object> callback);

     void deleteSubnet(Integer id, final NetworkManager.ApiCallback<Object> callback);

    void gatewaySubnet(JsonArray subnetParams, final NetworkManager.ApiCallback<Object> callback);
}
