/*
 * Declares asynchronous lookup of a product's attribute values and setting a named key/value
 * config on a device.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.data.model.P3ProductBean;
import com.fenlevex.winhome.network.NetworkManager;

public interface P3Manager {

    void productAttributeValueList(String productId, NetworkManager.ApiCallback<P3ProductBean> apiCallback);

    void config(String deviceId, String key, String name, String value, NetworkManager.ApiCallback apiCallback);
}
