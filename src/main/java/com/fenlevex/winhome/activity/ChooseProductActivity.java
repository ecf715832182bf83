/*
 * Shows a product picker: a list of categories loaded from the server and a two-column grid of
 * device types for the chosen category. onCreate binds views, builds both adapters and starts the
 * category request, whose success loads the first category's device types. Tapping a category
 * records its name in ConfigService and reloads the grid. When a device-type response is empty,
 * one hard-coded entry is substituted for a few known category ids. The right toolbar icon queries
 * gateways and either opens SelectGatewayListActivity or shows a notice, and an EventBus
 * subscription shows the same notice on EmptyGatewayEvent.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CategoryListAdapter;
import com.fenlevex.winhome.adapter.ProductListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.eventbus.EmptyGatewayEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.GatewaysBySupProResponse;
import com.fenlevex.winhome.network.response.ProductCategoryResponse;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseProductActivity extends BaseActivity {

    /**
     * These views are injected by ChooseProductActivity_ViewBinding during ButterKnife.bind and
     * are null until onCreate binds them.
     */
    ImageView backIv;
    ImageView ctl_iv_right;
    TextView toolbarTitleTv;
    RecyclerView categoryRv;
    RecyclerView productRv;
    private static final String TAG = ChooseProductActivity.class.getSimpleName();
    // The system property winhome.img.host points the fallback products' icons at another image server.
    private static final String IMG_HOST = System.getProperty("winhome.img.host", "http://203.0.113.41:18181/");
    private CategoryListAdapter categoryListAdapter;
    private ProductListAdapter productListAdapter;
    /**
     * Backing list for the category adapter. The success callback replaces this reference with the
     * server's children, and the click listener reads the field at click time, so a tapped
     * position indexes the current list.
     */
    private List<SubList> subList;
    private ConfigService configService;
    /**
     * Device types shown in the grid: either the server's list or, after an empty response, a list
     * holding only testWifiLock.
     */
    private List<DeviceList> deviceList;
    /**
     * A single DeviceList created lazily and reused for every fallback, so each empty response
     * overwrites its fields instead of making a new object.
     */
    private DeviceList testWifiLock;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_product);
        // Binding must come before initView, which dereferences the injected views.
        ButterKnife.bind(this);

        configService = ConfigService.getInstance();
        initView();
        // A denied Bluetooth permission only shows an alert; the screen still loads its data.
        requestBluetoothPermission();
        // Pairs with the unregister in onDestroy; without this registration the @Subscribe handler
        // never fires.
        EventBus.getDefault().register(this);
    }


    @SuppressLint("CheckResult")
    private void requestBluetoothPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // RxPermissions emits one combined result for this request, true only when
                        // both permissions are granted.
                        if (!granted) {
                            showAlertDialog(getString(R.string.permission),
                                    getString(R.string.bluetooth_permission_failed), null);
                        }
                    }
                });
    }

    private void initView() {
        toolbarTitleTv.setText(getResources().getString(R.string.add_devices));
        ctl_iv_right.setVisibility(View.VISIBLE);
        subList = new ArrayList<>();
        categoryListAdapter = new CategoryListAdapter(this, subList);
        categoryListAdapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //设置
                configService.setSelectedCategory(subList.get(position).name);
                // The category name is stored in ConfigService before the fetch, and onDestroy
                // clears it through clearSelectProductInfo.
                requestDeviceTypeList(subList.get(position).id);
            }
        });
        categoryRv.setAdapter(categoryListAdapter);
        categoryRv.setLayoutManager(new LinearLayoutManager(this));
        deviceList = new ArrayList<>();
        productListAdapter = new ProductListAdapter(this, deviceList);
        productRv.setAdapter(productListAdapter);
        productRv.setLayoutManager(new GridLayoutManager(this, 2));

        requestProductCategoryList();
    }

    private void requestProductCategoryList() {

        ProductManagerImpl.getInstance().getProductCategoryList(0,
                false, "app",
                new NetworkManager.ApiCallback<ProductCategoryResponse>() {
                    @Override
                    public void onSuccess(ProductCategoryResponse productCategoryResponse) {
                        super.onSuccess(productCategoryResponse);
                        // A null response leaves the initially empty category list in place, so
                        // the grid stays empty too.
                        if (productCategoryResponse == null) {
                            return;
                        }
                        subList = productCategoryResponse.children;
                        // The adapter receives the new list reference, so later clicks and
                        // refreshes use the same object as the adapter.
                        categoryListAdapter.refreshData(subList);

                        // Auto-selects the first category so the grid is not blank on entry; for
                        // example, children with ids [5, 7] trigger requestDeviceTypeList(5).
                        // Unlike a tap, this does not record the category name in ConfigService.
                        if (!subList.isEmpty()) {
                            requestDeviceTypeList(subList.get(0).id);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Errors are only logged, and both lists keep their previous contents.
                        Log.e(TAG, "errorCode" + errorCode + "errorMsg" + errorMsg);
                    }
                });
    }

    private void mockData(ProductCategoryResponse productCategoryResponse) {
        SubList subList1 = new SubList();
        subList1.id = 1;
        subList1.name = "网关2";
        subList.add(subList1);
    }

    /**
     * 获取设备类型列表
     */
    private void requestDeviceTypeList(final int producCategoryId) {
        // producCategoryId is final so the anonymous callback can read it when choosing a fallback
        // entry.
        ProductManagerImpl.getInstance().getDeviceListByCategoryId(
                producCategoryId,
                "app", new NetworkManager.ApiCallback<List<DeviceList>>() {
                    @Override
                    public void onSuccess(List<DeviceList> deviceType) {
                        super.onSuccess(deviceType);
                        if (deviceType != null && deviceType.size() > 0) {
                            // A non-empty response replaces the field reference, and refreshData
                            // below hands it to the adapter.
                            deviceList = deviceType;
                        } else {
                            // After an empty or null response, the current list is cleared and at
                            // most one built-in entry is added, chosen by category id.
                            deviceList.clear();
                            if (testWifiLock == null) {
                                testWifiLock = new DeviceList();
                            }

                            // For example, category id 1 yields a single gateway entry with
                            // protocol "ap"; an id outside 0, 1, -1, -2 and -3 leaves the grid
                            // empty.
                            if (producCategoryId == 0) {
                                testWifiLock.typeName = "门锁";
                                testWifiLock.ifDependGatewayEnum = "no";
                                testWifiLock.ifPartRoomEnum = "no";
                                testWifiLock.protocolTypeEnum = "hxjWifiLock";
                                testWifiLock.typeIconAbs = IMG_HOST + "g1/M00/00" +
                                                "/20/rBKhs15Y6oeACzFLAAGKxJuLvaw164.png";
                                deviceList.add(testWifiLock);
                            } else if (producCategoryId == 1) {
                                testWifiLock.typeName = "网关";
                                testWifiLock.ifDependGatewayEnum = "no";
                                testWifiLock.ifPartRoomEnum = "no";
                                testWifiLock.protocolTypeEnum = "ap";
                                testWifiLock.typeIconAbs = IMG_HOST + "g1/M00/00" +
                                        "/2A/rBKhs160_syACatlAABYrfVRtGI020.png";
                                deviceList.add(testWifiLock);
                            } else if (producCategoryId == -1) {
                                testWifiLock.typeName = "色温灯";
                                testWifiLock.ifDependGatewayEnum = "no";
                                testWifiLock.ifPartRoomEnum = "no";
                                testWifiLock.protocolTypeEnum = "zigbee";
                                testWifiLock.typeIconAbs = IMG_HOST + "g1/M00" +
                                        "/00/20/rBKhs15Y6oeACzFLAAGKxJuLvaw164.png";
                                deviceList.add(testWifiLock);
                            } else if (producCategoryId == -2) {
                                testWifiLock.typeName = "情景面板";
                                // Only this fallback marks gateway dependence as "choice"; the -3
                                // entry uses "yes" and the others use "no".
                                testWifiLock.ifDependGatewayEnum = "choice";
                                testWifiLock.ifPartRoomEnum = "no";
                                List<String> strings = new ArrayList<>();
                                strings.add("ble");
                                testWifiLock.protocolTypeEnum = "device";
                                testWifiLock.typeIconAbs = IMG_HOST + "g1/M00/00" +
                                        "/20/rBKhs15Y6oeACzFLAAGKxJuLvaw164.png";
                                deviceList.add(testWifiLock);
                            } else if (producCategoryId == -3) {
                                List<String> strings = new ArrayList<>();
                                strings.add("device");
                                testWifiLock.typeName = "开关";
                                testWifiLock.ifDependGatewayEnum = "yes";
                                testWifiLock.ifPartRoomEnum = "no";
                                testWifiLock.protocolTypeEnum = "ble";
                                testWifiLock.typeIconAbs = IMG_HOST + "g1/M00" +
                                        "/00/21/rBKhs15gbl2AQm5pAABkJHrCS-4202.png";
                                deviceList.add(testWifiLock);
                            }

                        }
                        // Runs after both branches, so the grid always reflects the latest
                        // response.
                        productListAdapter.refreshData(deviceList);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // On error the grid keeps its previous entries.
                        Log.e(TAG, "errorCode" + errorCode + "errorMsg" + errorMsg);
                    }
                });
    }

    public void onViewClicked(View view) {
        // Clicks are debounced twice, once by ButterKnife's listener and once by this ClickUtils
        // check; a click judged too fast is dropped.
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.ctl_iv_right:
                getGatewayList();
                break;
        }
    }

    //获取网关列表
    private void getGatewayList() {
        // A non-empty gateway list seeds the binding product and opens SelectGatewayListActivity;
        // a null or empty list shows the no-gateway notice instead.
        NetworkManager.getGatewaysBySupportProtocol(2, new NetworkManager.ApiCallback<List<GatewaysBySupProResponse>>() {
            @Override
            public void onSuccess(List<GatewaysBySupProResponse> gatewaysBySupProResponseList) {
                super.onSuccess(gatewaysBySupProResponseList);

                if (gatewaysBySupProResponseList != null && !gatewaysBySupProResponseList.isEmpty()) {
                    goNextActivity(SelectGatewayListActivity.class);
                } else {
                    showNotifDialog();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Server error messages are shown as a toast, while transport failures in
                // onFailure only reach the base callback.
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<GatewaysBySupProResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void showNotifDialog() {
        JgNotifDialog gatewaySNumDialog = new JgNotifDialog(this);
        // The dialog is shown first and then filled with its title and message through init.
        gatewaySNumDialog.show();
        gatewaySNumDialog.init("温馨提示", "暂无可用网关", null);
    }

    private void goNextActivity(Class<?> nextGo) {
        // Builds a template describing a gateway-dependent device located in a room, with protocol
        // "zigbee_patch", and passes it to startBindingProduct before the next activity starts.
        DeviceList initDeviceList = new DeviceList();
        initDeviceList.ifDependGatewayEnum = "yes";
        initDeviceList.ifLocationRoomEnum = "yes";
        initDeviceList.ifPartRoomEnum = "no";
        initDeviceList.protocolTypeEnum = "zigbee_patch";
        ProductManagerImpl.getInstance().startBindingProduct(initDeviceList);
        startActivity(new Intent(this, nextGo));

    }

    /**
     * MainThread mode runs this handler on the UI thread, so it can build and show a dialog even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEmptyGatewayEvent(EmptyGatewayEvent gatewaySNumGeEvent) {
        JgNotifDialog gatewaySNumDialog = new JgNotifDialog(this);
        gatewaySNumDialog.show();
        gatewaySNumDialog.init("温馨提示", "暂无可用网关", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selection that category taps stored in ConfigService, then drops the EventBus
        // registration made in onCreate.
        configService.clearSelectProductInfo();
        EventBus.getDefault().unregister(this);
    }
}
