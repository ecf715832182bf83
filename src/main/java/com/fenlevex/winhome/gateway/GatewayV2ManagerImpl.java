/*
 * Implements GatewayV2Manager as a lazily created singleton. Every method passes its arguments and
 * callback unchanged to the static NetworkManager method of the same name, with no checks, state
 * or threading of its own. Results and errors therefore reach the caller only through the callback
 * that NetworkManager invokes. Callers get the object from getInstance because the constructor is
 * private.
 */
package com.fenlevex.winhome.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.NetSegment;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.List;

/**
 * Implementation of {@link GatewayV2Manager}. This simply calls methods in {@link
 * com.fenlevex.winhome.network.NetworkManager}.
 */
public class GatewayV2ManagerImpl implements GatewayV2Manager {

    /**
     * Stays null until the first getInstance call creates the single instance.
     */
    private static GatewayV2ManagerImpl instance;

    /**
     * Allocates the instance on the first call, then returns that same object on every later call.
     */
    public static GatewayV2ManagerImpl getInstance() {
        if (instance == null) {
            instance = new GatewayV2ManagerImpl();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private GatewayV2ManagerImpl() {
    }

    @Override
    public void gatewayExtensionInfoList(final NetworkManager.ApiCallback<List<GatewayV2>> callback) {
        NetworkManager.gatewayExtensionInfoList(callback);
    }

    @Override
    public void gatewayExtensionInfo(String id, final NetworkManager.ApiCallback<GatewayV2> callback) {
        NetworkManager.gatewayExtensionInfo(id, callback);
    }

    @Override
    public void netSegmentList(final NetworkManager.ApiCallback<List<NetSegment>> callback) {
        NetworkManager.netSegmentList(callback);
    }

    @Override
    public void lanRole(JsonObject jsonObject, final NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.lanRole(jsonObject, callback);
    }

    @Override
    public void subnetAutoAdd(final NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.subnetAutoAdd(callback);
    }

    @Override
    public void deleteSubnet(Integer id, final NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.deleteSubnet(id, callback);
    }

    @Override
    public void gatewaySubnet(JsonArray jsonArray, final NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.gatewaySubnet(jsonArray, callback);
    }
}
