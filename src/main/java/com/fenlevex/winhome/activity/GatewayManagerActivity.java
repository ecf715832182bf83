/*
 * Shows the user's gateways grouped under subnets and lets the user reorder them, add a subnet or
 * delete one. Each onResume runs a chain of three requests: the gateway list, then the extension
 * records that tie a gateway's MAC to a subnet, then the subnet list, with each success callback
 * starting the next step. A single-thread executor then merges the three staging lists into
 * display rows and posts them through MyHandler, which swaps them into the adapter's list on the
 * main thread. Reordering, or pressing the right button in edit mode, sends each gateway's subnet
 * and position to the server and then reloads the whole chain.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.GatewayManagerAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.NetSegment;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.gateway.GatewayV2ManagerImpl;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper2;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class GatewayManagerActivity extends BaseActivity {

    private static final String TAG = GatewayManagerActivity.class.getSimpleName();
    /**
     * Read by MyHandler after a reload: when true, the screen stays in edit mode that one time and
     * the flag is reset; when false, edit mode ends. It is static so the static handler class can
     * read it, and it is set by the delete and save callbacks before they reload.
     */
    private static boolean isNotExitEditMode = false;

    TextView tv_title;
    ImageView iv_back;
    TextView tv_right;
    TextView tv_left;
    RecyclerView agm_rv;

    private Unbinder bind;


    private GatewayManagerAdapter adapter;
    /**
     * Backing list of the adapter, holding subnet header rows (netSegment set) and gateway rows in
     * display order; MyHandler replaces its contents on the main thread.
     */
    List<Gateway> gateways = new ArrayList<>();
    /**
     * Staging list filled by the first request and consumed and cleared by the merge.
     */
    List<Gateway> gatewayResults = new ArrayList<>();
    //拓展值为null的网关
    List<Gateway> nullExtensionGateways = new ArrayList<>();
    private List<GatewayV2> gatewayV2Results = new ArrayList<>();
    private List<NetSegment> netSegmentList = new ArrayList<>();
    /**
     * One worker thread, so merges run one at a time in the order they were submitted.
     */
    private ExecutorService executorService;
    private Handler mHandler;
    private CustLinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_manager);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doOperate();
    }

    /**
     * Runs on every resume, so returning from the detail screen reloads the list.
     */
    private void doOperate() {
        getGatewayList();
    }

    private void initView() {
        initTitle();
        tv_right.setVisibility(View.VISIBLE);

        layoutManager = new CustLinearLayoutManager(this);
        layoutManager.setScrollEnabled(true);
        agm_rv.setLayoutManager(layoutManager);
        adapter = new GatewayManagerAdapter(this, gateways);
        agm_rv.setAdapter(adapter);

        // Drag by long press is off until edit mode turns it on; swipe is never enabled.
        callback = new DragRecyclerViewHelper2.DragRecyclerViewCallback(adapter);
        callback.setCanLongClick(false);
        callback.setCanSwipe(false);
        DragRecyclerViewHelper2 helper = new DragRecyclerViewHelper2(callback);
        helper.attachToRecyclerView(agm_rv);

        adapter.setOnAreaItemListener(new GatewayManagerAdapter.OnItemListener() {

            @Override
            public void clickItem(int position, Gateway gateway) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Log.e(TAG, "clickItem: " + position);
                // -10 marks the "add subnet" item
                if (position == -10) {
                    Log.e(TAG, "新增: " + position);
                    subnetAutoAdd();
                } else {
                    // Only a gateway flagged "no" is marked read; the request runs while the
                    // detail screen opens, and only an error is shown.
                    if (!TextUtils.isEmpty(gateway.ifReadEnum) && gateway.ifReadEnum.equals("no")) {
                        gatewaySetRead(gateway.getDataTypeEnum(), gateway.getDeviceId());
                    }
                    Intent intent = new Intent(GatewayManagerActivity.this, GatewayDetailActivity.class);
                    intent.putExtra("gateway", gateway);
                    startActivity(intent);
                }
            }

            @Override
            public void delete(int position, Gateway gateway) {
                Log.e(TAG, "delete: " + position);
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The delete action comes from a subnet header row, so its netSegment gives the
                // subnet to remove.
                NetSegment netSegment = gateway.netSegment;
                deleteSubnet(netSegment.subnetId);
            }

            @Override
            public void onItemMoved() {
                // Passing true keeps the screen in edit mode after the save and reload.
                saveGatewayList(true);
            }
        });
    }

    private void initTitle() {
        tv_title.setText("网关管理");
        tv_right.setText("编辑");
        tv_left.setText("取消");
    }

    private void initValue() {
        executorService = Executors.newFixedThreadPool(1);
        mHandler = new MyHandler(this);
    }

    /**
     * Switches the adapter's edit state, the right button's label and long-press dragging
     * together.
     */
    private void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        tv_right.setText(isEdit ? "完成" : "编辑");
        callback.setCanLongClick(isEdit);
    }

    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The button's label doubles as the mode: "编辑" means not yet editing.
                if (TextUtils.equals("编辑", tv_right.getText().toString())) {
                    setEditMode(true);
                } else {
                    // With no rows there is nothing to save and edit mode is left on.
                    if (gateways == null || gateways.size() < 1) {
                        return;
                    }
                    saveGatewayList(false);
                }
                break;
        }
    }

    /**
     * Walks the rows top to bottom; a header row sets the current subnet, and each gateway row
     * after it is sent with that subnet and its row index as sort. Example: rows [header subnetId
     * 1, g1, g2, header subnetId 2, g3] give g1 {1, sort 1}, g2 {1, sort 2}, g3 {2, sort 4}, since
     * header rows count toward the index. Gateway rows above every header get a null subnet.
     */
    private void saveGatewayList(boolean isNotExitEditMode) {
        showProgressDlg();
        JsonArray reqArray = new JsonArray();
        JsonObject reqObj;
        Integer subnetId = null;
        for (int i = 0; i < gateways.size(); i++) {
            Gateway gateway = gateways.get(i);
            if (gateway.netSegment != null) {
                subnetId = gateway.netSegment.subnetId;
            } else {
                reqObj = createReqObj(gateway.getDeviceMac(), subnetId, i);
                reqArray.add(reqObj);
            }
        }
        // With no gateway rows, no request is made; edit mode ends unless the call came from a
        // move.
        if (reqArray.size() < 1) {
            if (!isNotExitEditMode) {
                setEditMode(false);
            }
            disProgressDlg();
            return;
        }
        gatewaySubnet(reqArray, isNotExitEditMode);
    }

    private JsonObject createReqObj(String deviceId, Integer subnetId) {
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("deviceMac", deviceId);
        reqObj.addProperty("subnetId", subnetId);
        return reqObj;
    }

    /**
     * Gson writes a null subnetId as JSON null rather than leaving the key out.
     */
    private JsonObject createReqObj(String deviceId, Integer subnetId, int sort) {
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("deviceMac", deviceId);
        reqObj.addProperty("subnetId", subnetId);
        reqObj.addProperty("sort", sort);
        return reqObj;
    }

    /**
     * Runs off the main thread. It builds the display rows in a list of its own: each subnet header
     * is followed by its gateways in sort order. It ends by posting them with 1001, and the main
     * thread puts them into the adapter's list.
     */
    private void dataHandle() {
        // A load that ends after the screen is destroyed has nothing left to show.
        if (executorService.isShutdown()) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Gateway> rows = new ArrayList<>();
                // Attaches to each gateway the first extension record whose deviceMac matches its
                // MAC; a gateway with no match keeps its existing gatewayV2.
                for (int i = 0; i < gatewayResults.size(); i++) {
                    Gateway gateway = gatewayResults.get(i);
                    for (int j = 0; j < gatewayV2Results.size(); j++) {
                        GatewayV2 gatewayV2 = gatewayV2Results.get(j);
                        if (TextUtils.equals(gateway.getDeviceMac(), gatewayV2.deviceMac)) {
                            gateway.gatewayV2 = gatewayV2;
                            break;
                        }
                    }
                }
                // Ascending by sort, so the gateways under each subnet keep the server's order.
                Collections.sort(gatewayResults, new Comparator<Gateway>() {
                    @Override
                    public int compare(Gateway i, Gateway j) {
                        if (i.getSort() > j.getSort()) {
                            return 1;
                        }
                        return -1;
                    }
                });

                // Each subnet adds its header and then takes its gateways out of gatewayResults,
                // so a gateway is placed under one subnet at most, and a subnet that gets any
                // gateway has isShowDel set false. Gateways with no subnet are pulled out on the
                // first subnet's pass and listed under the default subnet. Example: subnets [S1
                // default, S2], g1 in S2, g2 with no extension gives rows S1, g2, S2, g1. A
                // gateway whose subnet is not listed is never added and is dropped by the clear
                // below.
                if (netSegmentList != null) {
                    for (int i = 0; i < netSegmentList.size(); i++) {
                        NetSegment net = netSegmentList.get(i);
                        rows.add(new Gateway(net));
                        for (Iterator<Gateway> iterator = gatewayResults.iterator(); iterator.hasNext(); ) {
                            Gateway g = iterator.next();
                            if (g.gatewayV2 == null || g.gatewayV2.subnetId == null) {
                                nullExtensionGateways.add(g);
                                iterator.remove();
                            } else if (Objects.equals(net.subnetId, g.gatewayV2.subnetId)) {
                                rows.add(g);
                                iterator.remove();
                                net.isShowDel = false;
                            }
                        }
                        if (net.ifDefault == 1) {
                            rows.addAll(nullExtensionGateways);
                        }
                    }
                }
                // Empties the staging lists so the next load starts from nothing.
                GatewayManagerActivity.this.nullExtensionGateways.clear();
                gatewayResults.clear();
                gatewayV2Results.clear();
                // The merge can outlive the screen: onDestroy drops the handler, and then the rows
                // go nowhere.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.obtainMessage(1001, rows).sendToTarget();
                }
            }
        });
    }

    private DragRecyclerViewHelper2.DragRecyclerViewCallback callback;

    /**
     * Last step of the load chain. It resets the staging lists before the merge refills them.
     */
    private void netSegmentList() {
        // Third step: stores the subnets and starts the merge. The progress dialog stays up until
        // MyHandler closes it; on error the dialog closes and scrolling is re-enabled.
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().netSegmentList(new NetworkManager.ApiCallback<List<NetSegment>>() {

            @Override
            public void onSuccess(List<NetSegment> netSegments) {
                super.onSuccess(netSegments);
                netSegmentList.clear();
                // Cleared here too so gateways without a subnet from an earlier load are not
                // listed twice.
                nullExtensionGateways.clear();
                netSegmentList.addAll(netSegments);
                dataHandle();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<NetSegment>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }
        });
    }


    /**
     * Second step: stores the extension records and requests the subnets.
     */
    private void gatewayExtensionInfoList() {
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().gatewayExtensionInfoList(new NetworkManager.ApiCallback<List<GatewayV2>>() {
            @Override
            public void onSuccess(List<GatewayV2> gatewayV2) {
                super.onSuccess(gatewayV2);
                gatewayV2Results.clear();
                gatewayV2Results.addAll(gatewayV2);
                netSegmentList();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                ToastUtils.showToast(msg);
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<GatewayV2>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }
        });
    }

    /**
     * First step: keeps the first entry's dataId as the default gateway, skips null entries and
     * "RC03" entries, and continues the chain even when the list is empty, so the screen then
     * shows only subnet headers.
     */
    private void getGatewayList() {
        showProgressDlg();
        NetworkManager.getGatewayList(new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> deviceResponses) {
                super.onSuccess(deviceResponses);
                gatewayResults.clear();
                if (deviceResponses != null && !deviceResponses.isEmpty()) {
                    ConfigService.getInstance().setDefaultGatewayId(deviceResponses.get(0).dataId);
                    for (DeviceResponse resp : deviceResponses) {
                        if (resp != null) {
                            if (!TextUtils.equals("RC03", resp.zigbeeTypeEnum)) {
                                gatewayResults.add(new Gateway(resp));
                            }
                        }
                    }
                }
                gatewayExtensionInfoList();
            }

            @Override
            public void onError(String code, String msg) {
                disProgressDlg();
                ToastUtils.showToast(msg);
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }
        });
    }

    private void subnetAutoAdd() {
        showProgressDlg();
        // Scrolling stays off until MyHandler finishes the reload or an error callback turns it
        // back on.
        layoutManager.setScrollEnabled(false);
        GatewayV2ManagerImpl.getInstance().subnetAutoAdd(new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object success) {
                super.onSuccess(success);
                disProgressDlg();
                getGatewayList();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }
        });
    }

    //删除子网
    private void deleteSubnet(Integer id) {
        showProgressDlg();
        layoutManager.setScrollEnabled(false);
        GatewayV2ManagerImpl.getInstance().deleteSubnet(id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object success) {
                super.onSuccess(success);
                disProgressDlg();
                // Keeps edit mode on after the reload so more subnets can be deleted.
                isNotExitEditMode = true;
                getGatewayList();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                layoutManager.setScrollEnabled(true);
            }
        });
    }

    /**
     * Both success and server error reload the list, so the screen always shows the server's order
     * afterward; the flag decides whether edit mode survives that reload. A transport failure only
     * closes the dialog.
     */
    private void gatewaySubnet(JsonArray reqArray, final boolean isNotExitEditActivity) {
        GatewayV2ManagerImpl.getInstance().gatewaySubnet(reqArray, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object success) {
                super.onSuccess(success);
                disProgressDlg();
                isNotExitEditMode = isNotExitEditActivity;
                getGatewayList();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
                isNotExitEditMode = isNotExitEditActivity;
                getGatewayList();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (executorService != null) {
            // shutdownNow makes dataHandle skip later merges, and clearing the handler makes a
            // merge already running post nothing.
            executorService.shutdownNow();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed screen alive;
     * created in onCreate, it delivers on the main thread.
     */
    private static class MyHandler extends Handler {

        private WeakReference<GatewayManagerActivity> activityReference;

        public MyHandler(GatewayManagerActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GatewayManagerActivity activity = activityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1001:
                        activity.disProgressDlg();
                        activity.gateways.clear();
                        // The rows list was built by dataHandle on the worker thread and is handed
                        // over only through this message.
                        activity.gateways.addAll((List<Gateway>) msg.obj);
                        activity.adapter.notifyDataSetChanged();
                        activity.layoutManager.setScrollEnabled(true);
                        // The keep-editing flag is used once and reset, so the next ordinary
                        // reload ends edit mode.
                        if (isNotExitEditMode) {
                            GatewayManagerActivity.isNotExitEditMode = false;
                        } else {
                            activity.setEditMode(false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Marks a gateway as read on the server; success needs no action and an error is only shown as
     * a toast.
     */
    private void gatewaySetRead(String dataTypeEnum, String deviceId) {
        NetworkManager.gatewaySetRead(dataTypeEnum, deviceId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object success) {
                super.onSuccess(success);

            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }
        });
    }
}
