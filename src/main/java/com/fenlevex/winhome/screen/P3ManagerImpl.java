/*
 * Eagerly created singleton that forwards both P3Manager operations unchanged to the
 * NetworkManager statics of the same name, so results arrive only through the callbacks.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.data.model.P3ProductBean;
import com.fenlevex.winhome.network.NetworkManager;

public class P3ManagerImpl implements P3Manager {

    /**
     * Typed as the interface, so get() returns it without a cast, and the private constructor
     * keeps this the only instance.
     */
    private static P3Manager instance = new P3ManagerImpl();

    private P3ManagerImpl() {

    }

    public static P3Manager get() {
        return instance;
    }

    @Override
    public void productAttributeValueList(String productId, NetworkManager.ApiCallback<P3ProductBean> apiCallback) {
        NetworkManager.productAttributeValueList(productId, apiCallback);
    }

    @Override
    public void config(String deviceId, String key, String name, String value, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.config(deviceId, key, name, value, apiCallback);
    }

}
