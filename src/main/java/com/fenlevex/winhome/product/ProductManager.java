/*
 * Declares the device-binding contract. It tracks the product being bound and runs a Bluetooth
 * scan and connection that pushes Wi-Fi and family data to a device. Reply events fan out to
 * IBleMessageListener instances. It also holds the scan filter and MAC settings, and passes
 * category, device, room and gateway queries to the server with result callbacks.
 */
package com.fenlevex.winhome.product;

import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.ProductCategoryResponse;

import java.util.List;

public interface ProductManager {

    /**
     * Binding state is only the stored DeviceList: this sets it, and both cancel and finish clear
     * it to null.
     */
    void startBindingProduct(DeviceList deviceList);

    void cancelBindingProduct();

    void finishBindingProduct();

    DeviceList getCurrentBindingProduct();
    /**
     * Starts a scan whose matches lead to verification, connection and the provisioning exchange;
     * isG2Ble selects the G2 module path instead of the Wi-Fi module path.
     */
    void startBindingProgress(boolean isG2Ble);

    void addOnBleMessageListener(IBleMessageListener listener);

    void removeOnBleMessageListener(IBleMessageListener listener);

    void notifyMessageReceived();

    void disconnectDevice();

    /**
     * The value set here is what getBleConnectName returns, and the scan matches it against device
     * names and MAC addresses.
     */
    void setBleConnectName(String filterName);

    String getBleConnectName();

    void setBleConnectMac(String deviceMac);

    String getBleConnectMac();

    void setPSeriesMac(String pSeriesMac);

    String getPSeriesMac();

    void notifyWorkModeReply(boolean isSuccess);

    void notifyWifiInfoReply(boolean isSuccess);

    void notifyFamilyInfoReply(boolean isSuccess);

    boolean getOnlyUpdateWifi();

    void setOnlyUpdateWifi(boolean isOnlyUpdateWifi);

    void setGatewayMode(boolean isGatewayMode);

    void setShortProductId(String shortProductId);

    boolean isSuccess();

    void setSuccess(boolean success);

    // 获取产品分类列表
    void getProductCategoryList(int pageNo, boolean isGateway, String hubCode, NetworkManager.ApiCallback<ProductCategoryResponse>apiCallback);
    //、、添加之前查询该商品并且己经在该家庭存在的数量
    void productCategoryListExsitFamily(Integer productCategoryId, String subDeviceType,  NetworkManager.ApiCallback<List<SubList>>apiCallback);
    // 通过categoryId获取设备列表
    void getDeviceListByCategoryId(int categoryId, String deviceTypeCode, NetworkManager.ApiCallback<List<DeviceList>> apiCallback);
    //、添加wifi锁
    void addwifiLock(String deviceId, NetworkManager.ApiCallback<Object>apiCallback);
    //、设置房间
    void bindDeviceRoom(String deviceMac,String roomId,NetworkManager.ApiCallback<Object>apiCallback);
    // 获取支持该设备类型的网关列表
    void getGatewayListOfSupportDeviceType(Integer familyId, NetworkManager.ApiCallback<List<DeviceResponse>> apiCallback);

}
