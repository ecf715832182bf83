/*
 * Shows the detail screen for one gateway: its icon and a two-column grid of the devices attached
 * to it. newInstance packs the gateway, an id and a mode flag into the arguments, and onCreate
 * reads them back. onCreateView binds the views, builds the shared device list and adapter, and
 * then sets up the icon and grid, in that order. Each time onVisible runs, the flag chooses one of
 * two NetworkManager calls, whose success callback flattens the response into the shared list,
 * updates the count label and refreshes the adapter. The bound views are released again in
 * onDestroyView.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.GatewayDeviceListAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关详情
 */

public class GatewayDetailFragment extends BaseFragment {

    /**
     * These fields are package-visible rather than private because
     * GatewayDetailFragment_ViewBinding assigns them directly. They are null before onCreateView
     * and after onDestroyView.
     */
    ImageView gatewayIv;
    TextView gatewayContentTv;
    RecyclerView deviceRv;

    /**
     * Created once in initValue and passed to the adapter; each successful fetch clears and
     * refills this same list.
     */
    private List<Device> devices;
    private GatewayDeviceListAdapter gatewayDeviceListAdapter;

    private Gateway mGateway;//网关的信息
    /**
     * Comes from the gateway_id argument of newInstance and is sent as the id in both device-list
     * requests.
     */
    private String deviceId;
    private Unbinder unbinder;
    //true: deviceListByGatewayV2; false: getGatewayRelatedDevices
    private boolean useageGateway;

    /**
     * The gateway passed here must not be null, because initView and both fetches dereference
     * mGateway without a check.
     */
    public static GatewayDetailFragment newInstance(Gateway gateway, String gateway_id, boolean useageGateway) {
        GatewayDetailFragment fragment = new GatewayDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("const_param0", gateway);
        args.putString("const_param1", gateway_id);
        args.putBoolean("const_param2", useageGateway);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields keep their default values, which leaves mGateway
        // null.
        if (getArguments() != null) {
            mGateway = (Gateway) getArguments().getSerializable("const_param0");
            deviceId = getArguments().getString("const_param1");
            useageGateway = getArguments().getBoolean("const_param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gateway_detail, container, false);
        // Binding has to happen before initView, which uses gatewayIv and deviceRv.
        unbinder = ButterKnife.bind(this, view);

        // initValue runs first because initView hands the adapter that initValue creates to the
        // RecyclerView.
        initValue();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields on the fragment; the unbinder throws if it is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The flag chooses which endpoint supplies the device list, as described at the field.
        if (useageGateway) {
            deviceListByGatewayV2();
        } else {
            getGatewayRelatedDevices();
        }
    }

    private void getGatewayRelatedDevices() {
        NetworkManager.getGatewayRelatedDevices(mGateway.getDataTypeEnum(), deviceId, null, null, "black", new NetworkManager.ApiCallback<List<DeviceResponse>>() {

            @Override
            public void onSuccess(List<DeviceResponse> data) {

                // The response can arrive after the fragment has stopped being visible. Returning
                // here keeps the callback from touching the list, the label or the adapter in that
                // case.
                if (!isVisible()) {
                    return;
                }
                devices.clear();
                // Flattens the response. An entry with no sublist becomes one Device, while an
                // entry with a sublist contributes only its children. For example, [A (no
                // sublist), B (sublist b1, b2)] becomes [A, b1, b2], and the label shows 3.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).subList == null || data.get(i).subList.isEmpty()) {
                        devices.add(new Device(data.get(i)));
                    } else {
                        for (int j = 0; j < data.get(i).subList.size(); j++) {
                            devices.add(new Device(data.get(i).subList.get(j)));
                        }
                    }
                }
                // On an empty result, the label update and the refreshData call are skipped, even
                // though the list itself has already been cleared.
                if (devices == null || devices.isEmpty()) {
                    return;
                }
                gatewayContentTv.setText(getString(useageGateway ? R.string.gateway_contents_device : R.string.gateway_contents_device2, String.valueOf(devices.size())));
                gatewayDeviceListAdapter.refreshData(devices);

            }

            @Override
            public void onError(String code, String error) {
                // Only the error text is shown; the code is not used.
                ToastUtils.showToast(error);
            }
        });
    }

    private void deviceListByGatewayV2() {
        NetworkManager.deviceListByGatewayV2(mGateway.getDataTypeEnum(), deviceId, null, null, "black", new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> data) {
                // Uses the same visibility guard and flattening as getGatewayRelatedDevices; only
                // the request and the fixed label string differ.
                if (!isVisible()) {
                    return;
                }
                devices.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).subList == null || data.get(i).subList.isEmpty()) {
                        devices.add(new Device(data.get(i)));
                    } else {
                        for (int j = 0; j < data.get(i).subList.size(); j++) {
                            devices.add(new Device(data.get(i).subList.get(j)));
                        }
                    }
                }
                if (devices == null || devices.isEmpty()) {
                    return;
                }
                gatewayContentTv.setText(getString(R.string.gateway_contents_device, String.valueOf(devices.size())));
                gatewayDeviceListAdapter.refreshData(devices);

            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    private void initValue() {
        devices = new ArrayList<>();
        gatewayDeviceListAdapter = new GatewayDeviceListAdapter(mContext, devices, useageGateway);
    }

    private void initView() {
        // Falls back to the second icon URL when the first is null or empty. Glide shows
        // gateway_temp both while loading and if the load fails.
        String iconUrl = mGateway.getTypeIconUrlAbs();
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = mGateway.getStatecIconUrl();
        }
        Glide.with(this).load(iconUrl).apply(new RequestOptions().error(R.mipmap.gateway_temp).placeholder(R.mipmap.gateway_temp)).into(gatewayIv);

        deviceRv.setAdapter(gatewayDeviceListAdapter);
        // Lays the devices out in a two-column grid.
        deviceRv.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    public void showDeviceUpgrade(Gateway gatewayData) {
        // Passes the hosting activity; getActivity() returns null if the fragment is not attached.
        showDeviceUpgradeDialog(getActivity(), gatewayData);
    }
}
