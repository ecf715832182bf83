/*
 * Shows a paged operation log in a RecyclerView, filtered to endpoints and devices (type 1) or to
 * scenes (type 2), and places locally built date header entries wherever the day changes. The
 * first load waits until the fragment is both prepared and visible, and it fetches one day's page
 * into datas. Top loads prepend entries keyed by the first row's id, and bottom loads append
 * entries keyed by the last row's id. Every fetched page passes through arrangeOperationLogs,
 * which reads and can edit the shared datas list, so the adapter notifications after each merge
 * must match those edits. Tapping an entry fetches its scene or device detail and opens the
 * matching editor, and returning from the editor reloads the chosen day.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.EditSmartActivity;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.activity.OperationLogActivity;
import com.fenlevex.winhome.adapter.OperationLogAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.mix.EditDeviceMixActivity;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OperationLogFragment extends BaseFragment {

    /**
     * Bundle keys for newInstance. param1 becomes type, which picks the dataType filter sent with
     * every request, and param2 is kept in mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SmartRefreshLayout refresh_layout;
    private int type;

    private String mParam2;
    /**
     * isVisible and isPrepared gate lazyLoad, so it loads only after onActivityCreated has run and
     * the page is marked visible to the user.
     */
    protected boolean isVisible;
    private boolean isPrepared;
    private Unbinder unbinder; // ButterKnife
    /**
     * The inflated view is cached, so a recreated view reuses it and initView, with its listeners
     * and adapter, runs only once.
     */
    private View view;
    private Context mContext;


    /**
     * Set while a pull-to-refresh is in progress, so a second pull cannot start another top load
     * before the 2 s timer resets it.
     */
    private boolean isRefresh;
    /**
     * Last day passed to loadDataFormDay. An empty value means no day filter, and doOperate then
     * sends an empty string.
     */
    private String chooseDay;
    private OperationLogAdapter operationLogAdapter;

    /**
     * Makes sure the initial day load in lazyLoad happens only on the first prepared and visible
     * pass.
     */
    private boolean isFirst = true;
    private int pageSize = 20;

    RecyclerView fol_rv;

    /**
     * Backing list shared with the adapter. It holds real log entries mixed with date header
     * entries built from a time and an id, and every load path edits it in place.
     */
    private List<OperationLog> datas = new ArrayList<>();

    public OperationLogFragment() {
    }

    public static OperationLogFragment newInstance(int param1, String param2) {
        OperationLogFragment fragment = new OperationLogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Records visibility and tries lazyLoad each time the page becomes visible. lazyLoad ignores
     * the call until onActivityCreated has set isPrepared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the visible hint again, so a page marked visible before it was prepared still gets
        // its first load here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_operation_log, container, false);
            unbinder = ButterKnife.bind(this, view);
            initView();
        } else if (unbinder == null) {
            // The cached view was unbound in onDestroyView, so only its bindings are restored
            // here. initView is not run again.
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // isFirst stops initData from running on later visibility changes. Later reloads go
        // through refreshData, refreshDataFromDay or the pull listener instead.
        if (isFirst) {
            initData();
            isFirst = false;
        }
    }

    private void initData() {
        doOperate();

    }

    /**
     * Reloads the last chosen day, or the undated page when no day was chosen.
     */
    public void refreshData() {
        doOperate();

    }
    /**
     * Loads the given day and remembers it for later reloads.
     */
    public void refreshDataFromDay(String day) {
        loadDataFormDay(day);
    }

    private void initView() {
        fol_rv.setLayoutManager(new CustLinearLayoutManager(mContext));
        // The same listener is added to the RecyclerView as a scroll listener and also handed to
        // the adapter.
        onLoadMoreListener onLoadMoreListener = new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // After 200 ms, notifies the adapter at the footer positions (getItemCount and
                // datas.size()). It then requests the page that follows the last entry's id, which
                // assumes datas is non-empty.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        operationLogAdapter.notifyItemRemoved(operationLogAdapter.getItemCount());
                        operationLogAdapter
                                .notifyItemChanged(datas.size());
                        OperationLog logitem = datas
                                .get(datas.size() - 1);
                        loadBottom(logitem.id);

                    }
                }, 200);
            }

            @Override
            protected void onPreBottomLoading(int countItem, int lastItem) {
                // Same request as onLoading, but without the delay or the adapter notifications.
                OperationLog logitem = datas
                        .get(datas.size() - 1);
                loadBottom(logitem.id);
            }

            @Override
            protected void onPreTopLoading(int countItem, int lastItem) {
                // 头部刷新

                if (datas != null && datas.size() > 0) {
                    //获取顶部最新的日志scene
                    OperationLog operationLog = datas.get(0);
                    loadTop(operationLog.id);
                }
            }
        };
        fol_rv.addOnScrollListener(onLoadMoreListener);
        operationLogAdapter = new OperationLogAdapter(mContext, datas, onLoadMoreListener);
        fol_rv.setAdapter(operationLogAdapter);

        operationLogAdapter.setOnOperationLogListener(new OperationLogAdapter.OnOperationLogListener() {
            @Override
            public void clickItem(int position, OperationLog operationLog) {
                // Scene entries carry a numeric dataId. If parsing fails, id stays 0 and the
                // detail request is still sent. Any other type is looked up as a device using its
                // dataTypeEnum.
                String modelType = operationLog.dataTypeEnum;
                if (modelType.equalsIgnoreCase("scene")) {
                    int id = 0;
                    try {
                        id = Integer.parseInt(operationLog.dataId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    getSmartDetail(id);
                } else {
                    getDeviceDetail(operationLog.dataId, operationLog.dataTypeEnum);
                }
            }
        });
        // Only pull-down refresh is enabled, and it loads newer entries. Appending entries is
        // driven by the scroll listener.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh blocks overlapping pulls until the timer below clears it.
                if (!isRefresh) {
                    isRefresh = true;
                    if (datas != null && datas.size() > 0) {
                        //获取顶部最新的日志scene
                        OperationLog operationLog = datas.get(0);
                        loadTop(operationLog.id);
                    }
                    // The spinner is ended by a fixed 2000 ms timer, not by the loadTop response.
                    // The null check covers the view being unbound before the timer fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh) {
                                if (refresh_layout != null) {
                                    refresh_layout.finishRefresh();
                                    isRefresh = false;
                                }
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    private void loadBottom(long id) {
        // Two slots are always sent. For type 2 the second slot stays null, and for any type other
        // than 1 or 2 both slots stay null.
        String[] modelTypes = new String[2];
        if (type == 1) {
            // 设备、联动:  “dataType”:["endpoint","device"]
            modelTypes[0] = "endpoint";
            modelTypes[1] = "device";
        } else if (type == 2) {
            // 场景 “dataType”:["scene"]
            modelTypes[0] = "scene";
        }
        //加载更多
        NetworkManager.applogListFromBigger(id, pageSize, modelTypes, new NetworkManager.ApiCallback<List<OperationLog>>() {
            @Override
            public void onSuccess(List<OperationLog> operationLogs) {
                super.onSuccess(operationLogs);
                // An empty page shows the load-more text and hides the load-more view, and a
                // non-empty page does the reverse.
                if (operationLogs == null || operationLogs.size() == 0) {
                    operationLogAdapter.setLoadMoreTextViewVisible(true);
                    operationLogAdapter.setLoadMoreVisible(false);
                } else {
                    operationLogAdapter.setLoadMoreTextViewVisible(false);
                    operationLogAdapter.setLoadMoreVisible(true);
                }
                // A null page is then treated as empty, so the merge and addAll still run.
                if (operationLogs == null) {
                    operationLogs = new ArrayList<>();
                }
                // The bottom merge compares the first new entry's day with the current last row,
                // so it must run before addAll. Example: the last row is on day D1 and the page is
                // [a D1, b D1, c D2], which becomes [a, b, header c, c].
                operationLogs = arrangeBottomOperationLogs(operationLogs, false);
                datas.addAll(operationLogs);
                operationLogAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);

            }
        });

    }
    private List<OperationLog> arrangeBottomOperationLogs(List<OperationLog> oldList, boolean isTotalOperation) {
        return arrangeOperationLogs(oldList, true, isTotalOperation);
    }

    private List<OperationLog> arrangeTopOperationLogs(List<OperationLog> oldList) {
        return arrangeOperationLogs(oldList, false, false);
    }

    /**
     * Builds the list to insert. A date header entry, new OperationLog(time, id), goes before each
     * log whose day (by DateUtil.getDate) differs from the entry before it. Bottom mode continues
     * after the end of datas. Top mode always heads the page's first log and treats datas.get(0)
     * as the old top header and datas.get(1) as that header's first log. It deletes that old
     * header from datas when the page runs into the same day. isTotalOperation forces a header on
     * the first log whatever datas holds.
     */
    private List<OperationLog> arrangeOperationLogs(List<OperationLog> oldList, boolean isBottom, boolean isTotalOperation) {
        List<OperationLog> newList = new ArrayList<>();
        // Stops the old top header from being removed twice when both the first and the last
        // incoming log match its day.
        boolean topHeaderRemoved = false;
        for (int i = 0; i < oldList.size(); i++) {
            OperationLog log = oldList.get(i);
            int temp = i - 1;
            // For the first incoming entry, the entry before it is the last row of datas in bottom
            // mode and nothing in top mode.
            if (temp < 0) {
                if (isBottom) {
                    if (datas != null && datas.size() > 0) {
                        OperationLog lastLog = datas.get(datas.size() - 1);
                        //  这里增加本地日期item

                        if (isTotalOperation) {
                            newList.add(new OperationLog(log.operTimeMs, log.id));
                            newList.add(log);
                        } else {
                            // Same day as the current last row, so the existing header already
                            // covers it.
                            if (DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(lastLog.operTimeMs))) {
                                newList.add(log);
                            } else {
                                newList.add(new OperationLog(log.operTimeMs, log.id));
                                newList.add(log);
                            }
                        }
                    } else {
                        // datas is empty, so the page starts with its own header.
                        newList.add(new OperationLog(log.operTimeMs, log.id));
                        newList.add(log);
                    }
                } else {
                    // 这里增加本地日期item
                    newList.add(new OperationLog(log.operTimeMs, log.id));
                    // Example: datas is [header D1, x D1] and the page is [a D1]. The result is
                    // [header a, a], and the old header is removed from datas, so D1 keeps a
                    // single header.
                    if (DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(datas.get(1).operTimeMs))) {
                        datas.remove(0);
                        topHeaderRemoved = true;
                        newList.add(log);
                    }else{
                        newList.add(log);
                    }
                }


            } else {
                if (isBottom) {
                    // Later entries in bottom mode are compared only with the previous incoming
                    // log.
                    OperationLog lastLog = oldList.get(temp);
                    if (DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(lastLog.operTimeMs))) {
                        newList.add(log);
                    } else {
                        // 这里增加本地日期item
                        newList.add(new OperationLog(log.operTimeMs, log.id));
                        newList.add(log);
                    }
                } else {

                    // The last incoming log gets a header when its day differs from the previous
                    // incoming log. It is compared with datas.get(1), and the old top header is
                    // removed when the days match and it was not removed already.
                    if (i == oldList.size() - 1) {
                        if (!DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(oldList.get(temp).operTimeMs))) {
                            newList.add(new OperationLog(log.operTimeMs, log.id));
                        }
                        if (!topHeaderRemoved && DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(datas.get(1).operTimeMs))) {
                            datas.remove(0);
                            newList.add(log);
                        }else{
                            newList.add(log);
                        }
                    } else {
                        OperationLog lastLog = oldList.get(temp);
                        if (DateUtil.getDate(log.operTimeMs).equalsIgnoreCase(DateUtil.getDate(lastLog.operTimeMs))) {
                            newList.add(log);
                        } else {
                            // 这里增加本地日期item
                            newList.add(new OperationLog(log.operTimeMs, log.id));
                            newList.add(log);
                        }
                    }

                }
            }

        }
        return newList;

    }

    private void doOperate() {
        // A null or empty chooseDay is sent as an empty string, which loadDataFormDay then stores
        // back.
        if (TextUtils.isEmpty(chooseDay)) {
            loadDataFormDay("");
        } else {
            loadDataFormDay(chooseDay);
        }
    }

    private void loadDataFormDay(String day) {
        // Stored before the request, so refreshData and onActivityResult reload the same day even
        // if this request fails.
        chooseDay = day;

        String[] modelTypes = new String[2];
        if (type == 1) {
            // 设备、联动:  “dataType”:["endpoint","device"]
            modelTypes[0] = "endpoint";
            modelTypes[1] = "device";
        } else if (type == 2) {
            // 场景 “dataType”:["scene"]
            modelTypes[0] = "scene";
        }
        showProgressDlg();
        NetworkManager.applogListFromDay(day, pageSize, modelTypes, new NetworkManager.ApiCallback<List<OperationLog>>() {
            @Override
            public void onSuccess(List<OperationLog> operationLogs) {
                super.onSuccess(operationLogs);
                disProgressDlg();
                // The response can arrive after onDestroyView has unbound fol_rv. In that case the
                // page is dropped and datas stays unchanged.
                if (fol_rv == null) {
                    return;
                }
                // With isTotalOperation true, the first entry always gets a header, even though
                // datas still holds the old page at this point.
                operationLogs = arrangeBottomOperationLogs(operationLogs, true);
                operationLogAdapter.setLoadMoreTextViewVisible(false);
                operationLogAdapter.setLoadMoreVisible(false);
                datas.clear();
                operationLogAdapter.notifyDataSetChanged();
                datas.addAll(operationLogs);
                operationLogAdapter.notifyDataSetChanged();
                fol_rv.smoothScrollToPosition(0);
                //获取顶部最新的日志scene
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 200 ms later, fetches entries newer than the top row and shows the
                        // host's clear button only when the list is non-empty. mContext must be an
                        // OperationLogActivity.
                        if (datas != null && datas.size() > 0) {
                            OperationLog operationLog = datas.get(0);
                            loadTop(operationLog.id);
                            ((OperationLogActivity) mContext).setClearBtnVisible(true);
                        }else{
                            ((OperationLogActivity) mContext).setClearBtnVisible(false);
                        }
                    }
                },200);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
            }
        });

    }

    private void loadTop(long id) {
        String[] modelTypes = new String[2];
        if (type == 1) {
            // 设备、联动:  “dataType”:["endpoint","device"]
            modelTypes[0] = "endpoint";
            modelTypes[1] = "device";
        } else if (type == 2) {
            // 场景 “dataType”:["scene"]
            modelTypes[0] = "scene";
        }
        NetworkManager.applogListFromSmaller(id, pageSize, modelTypes, new NetworkManager.ApiCallback<List<OperationLog>>() {
            @Override
            public void onSuccess(List<OperationLog> operationLogs) {
                super.onSuccess(operationLogs);
                if (operationLogs == null) {
                    return;
                }
                // oldSize is taken before merging because arrangeTopOperationLogs may delete the
                // old top header from datas. Any shrink is reported as a removal at position 0
                // before the insert.
                int oldSize = datas.size();
                operationLogs = arrangeTopOperationLogs(operationLogs);
                if (datas.size() < oldSize) {
                    operationLogAdapter.notifyItemRangeRemoved(0, oldSize - datas.size());
                }
                datas.addAll(0, operationLogs);
                operationLogAdapter.notifyItemRangeInserted(0, operationLogs.size());
                // Redraws the row one past the first pre-existing entry. For example, 3 merged
                // entries inserted at 0–2 redraw index 4.
                operationLogAdapter.notifyItemChanged(operationLogs.size() + 1);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * After 2 s, prepends twenty generated entries that share one timestamp, passing them through
     * the top merge. The merge reads datas.get(1), so datas needs at least two rows.
     */
    private void getData() {
        Log.e("gem", "getData: ------------");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<OperationLog> logs = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    OperationLog log = new OperationLog("老八说", "真香" + i, 1595643154000L);
                    logs.add(log);
                }
                List<OperationLog> arrangedLogs = arrangeTopOperationLogs(logs);
                datas.addAll(0, arrangedLogs);
                operationLogAdapter.notifyItemRangeInserted(0, logs.size());
                operationLogAdapter.notifyItemChanged(logs.size() + 1);

            }
        }, 2000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and nulling the unbinder lets onCreateView rebind the cached view if the
        // fragment's view is created again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void getSmartDetail(int id) {
        // On success, opens EditSmartActivity for a result with const_param0 set to true. On
        // failure, shows the server message in a dialog.
        SmartManagerImpl.getInstance().getSmartDetail(id, new NetworkManager.ApiCallback<SmartResponse>() {
            @Override
            public void onSuccess(SmartResponse smartResponse) {
                Intent intent = new Intent(mContext, EditSmartActivity.class);
                intent.putExtra("const_param0", true);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                JgNotifDialog dialog = new JgNotifDialog(mContext);
                dialog.show();
                dialog.init("温馨提示", errorMessage, "好的", null);
            }
        });

    }

    private void getDeviceDetail(String deviceId, String modelType) {
        NetworkManager.getDeviceDetail(deviceId, modelType, new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                Device device = new Device(deviceResponse);
                // Gateways open GatewayDetailActivity. The black icon URL replaces typeIconUrlAbs
                // before the Gateway is built from the response.
                if (TextUtils.equals("HomeGateway", device.zigbeeTypeEnum)) {
                    Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                    deviceResponse.typeIconUrlAbs = deviceResponse.typeBlackIconUrlAbs;
                    Gateway gateway = new Gateway(deviceResponse);
                    intent.putExtra("gateway", gateway);
                    startActivityForResult(intent, 1001);
                } else {
                    if (!TextUtils.isEmpty(device.getModelType())) {
                        // A model type with a code in the host's typeCodeMap opens
                        // EditDeviceMixActivity with the device and that code. This path starts
                        // without a result, so returning from it does not reload. A missing model
                        // type or code falls back to the native editor.
                        String code = ((OperationLogActivity) mContext).typeCodeMap.get(device.getModelType());
                        if (!TextUtils.isEmpty(code)) {
                            Intent intent = new Intent(mContext, EditDeviceMixActivity.class);
                            intent.putExtra("const_param0", device);
                            intent.putExtra("const_param1", code);
                            startActivity(intent);
                        } else {
                            startNativeDeviceDetail(device);
                        }
                    } else {
                        startNativeDeviceDetail(device);
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                JgNotifDialog dialog = new JgNotifDialog(mContext);
                dialog.show();
                dialog.init("温馨提示", errorMessage, "好的", null);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doOperate();
    }

    private void startNativeDeviceDetail(Device device) {
        Intent intent = new Intent(mContext, EditDeviceActivity.class);
        intent.putExtra("device_id", device.getDeviceId());
        String modelType = device.getDataTypeEnum();
        intent.putExtra("device_type", modelType);
        // RC03, AC, AF, STB, TV and InfraredRemote start EditDeviceActivity without flags, and
        // every other type adds CLEAR_TOP and SINGLE_TOP. All of them use request code 1001, so
        // returning triggers a reload.
        if (!"RC03".equals(modelType)) {
            if (!"AC".equals(modelType)) {
                if (!"AF".equals(modelType)) {
                    if (!"STB".equals(modelType)) {
                        if (!"TV".equals(modelType)) {
                            if ("InfraredRemote".equals(modelType)) {
                                startActivityForResult(intent, 1001);
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivityForResult(intent, 1001);
                            }
                            return;
                        }
                    }
                }
            }
        }

        startActivityForResult(intent, 1001);
    }
}
