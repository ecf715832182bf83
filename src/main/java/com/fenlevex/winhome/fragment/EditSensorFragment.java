/*
 * Shows a sensor device's current reading summary and a paged list of its operation logs, and
 * reacts to live updates for that device. onCreateView binds the views, registers the fragment
 * with the shared device manager, sets up the list and pull-to-refresh/load-more, then fetches the
 * newest page. Each fetch goes through applogListFromSmaller, and arrangeOperationLogs inserts
 * day-header rows into the results before they replace or extend datas, the list the adapter
 * reads. The held device is shared by the indicator, the fetch calls and the update callback, and
 * refreshData or OnDeviceUpdated2 change it and redraw the indicator through resetDeviceStatus.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.adapter.SensorLogAdapter;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.sensor.SensorManagerImpl;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditSensorFragment extends BaseFragment implements IDeviceListener {

    RecyclerView fes_rv;
    SmartRefreshLayout refresh_layout;
    RelativeLayout fes_rl_scene;
    LinearLayout fes_ll_desc;
    TextView fes_tv_desc_title;
    View fes_view_indicate;
    TextView fes_tv_desc_content;

    private Unbinder unbinder;

    /**
     * Must be set through the one-argument constructor before the view is created, because
     * initView, the fetch and the update callback all dereference it without a null check.
     */
    private SensorDevice device;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OperationLog> datas = new ArrayList<>();
    private SensorLogAdapter sensorLogAdapter;
    /**
     * True while a refresh or load-more is running; it blocks a second pull-to-refresh and is
     * cleared by the 2-second timers.
     */
    private boolean isRefresh;
    private final int pageSize = 10;

    private DeviceManager deviceManager;

    public EditSensorFragment() {
    }

    public EditSensorFragment(SensorDevice device) {
        this.device = device;
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Wrapping newDevice exposes its MAC and attribute list in sensor form; the MAC comparison
        // ignores updates for any other device.
        SensorDevice sensorDevice = new SensorDevice(newDevice);
        if (TextUtils.equals(sensorDevice.getDeviceMac(),device.getDeviceMac())){
            // The held device's attributes are merged before the loop, so resetDeviceStatus and
            // the host activity's refreshes read the new values.
            device.updateAttrs(newDevice);
            if (sensorDevice.getAttrs() != null && !sensorDevice.getAttrs().isEmpty()){
                // Each changed attribute code picks an action: three codes redraw the indicator
                // and two ask the host activity to refresh a setting, so one update with several
                // matching codes can redraw more than once.
                for (Attribute attribute : sensorDevice.getAttrs()){
                    if (attribute.getAttrHex() == 67108864L){
                        resetDeviceStatus();
                    }else if (attribute.getAttrHex() == 4237029380L){
                        // mContext is cast to EditDeviceActivity, so the fragment must be hosted
                        // by that activity whenever these codes arrive.
                        if (mContext != null){
                            ((EditDeviceActivity)mContext).refreshLuxMutation();
                        }
                    }else if (attribute.getAttrHex() == 4237029378L){
                        if (mContext != null){
                            ((EditDeviceActivity)mContext).refreshSensingDistance();
                        }
                    }else if (attribute.getAttrHex() == 67239936L){
                        resetDeviceStatus();
                    }else if (attribute.getAttrHex() == 67436544L){
                        resetDeviceStatus();
                    }
                }
            }
        }

    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_sensor, container, false);
        // Binding must come first because initView reads the bound views; the listener is
        // registered next, then the list is built and the first page is requested with a null id,
        // which means the newest records.
        unbinder = ButterKnife.bind(this, view);
        initValue();
        initView();
        doOperate();
        return view;
    }

    private void doOperate() {
        //获取数据
        applogListFromSmaller(null);
    }

    private void initView() {
        //init RecyclerView
        fes_rv.setLayoutManager(new CustLinearLayoutManager(mContext));
        sensorLogAdapter = new SensorLogAdapter(mContext, datas);
        fes_rv.setAdapter(sensorLogAdapter);
        sensorLogAdapter.setOnSensorLogListener(new SensorLogAdapter.OnSensorLogListener() {
            @Override
            public void clickItem(int position, OperationLog data) {

            }
        });
        //init refresh_layout
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag turns repeated pulls into no-ops while a refresh is already running.
                if (isRefresh == false) {
                    isRefresh = true;
                    applogListFromSmaller(null);
                    //防止服务请求时间过长刷新停止
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh){
                                finishRefresh();
                                isRefresh = false;
                            }
                        }
                    }, 2000);
                }
            }
        });
        //加载更多
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Unlike refresh, load-more is not guarded by the flag, so it can start while
                // another request is still pending.
                isRefresh = true;
                // The adapter's last row is the paging cursor; header rows carry the id of the
                // entry they precede, and an empty list gives a null id, which fetches the newest
                // page instead.
                Long id = sensorLogAdapter.getLastItem() == null ? null : sensorLogAdapter.getLastItem().id;
                applogListFromSmaller(id);
                //防止服务请求时间过长刷新停止
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refresh_layout becomes null once the view is unbound, so the delayed
                        // task checks it before touching the layout.
                        if (isRefresh && refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore();
                            isRefresh = false;
                        }
                    }
                }, 2000);
            }
        });
        // Offline devices get a status tip dialog before the indicator is drawn.
        if (!device.isOnline()) {
            initTipDialog(device.getStatus());
        }
        //初始化传感器指示器
        resetDeviceStatus();

        showDeviceUpgradeDialog(getActivity(),device);
    }

    /**
     * 更新传感器指示器
     */
    private void resetDeviceStatus() {
        // The views are null after unbind while the device listener can still fire, so the method
        // exits early in that case; the middle pair uses the non-short-circuit |, which gives the
        // same result here.
        if (fes_ll_desc == null
                || fes_tv_desc_title == null
                || (fes_view_indicate == null | fes_tv_desc_content == null)){
            return;
        }

        // Only the HumanSensor and THSensor types draw the indicator; for any other type the
        // description area is left unchanged.
        if (device.getZigbeeTypeEnum().equals("HumanSensor")){
            //Lux数据
            String desc = "";
            int drawable = R.drawable.shape_oval_cold;
            String lux = device.getLux();
            // An empty lux value shows a fixed 10 Lux rest-environment text; otherwise lux must
            // parse as an integer, or parseInt throws.
            if (TextUtils.isEmpty(lux)){
                desc = "休息环境 10Lux";
            }else {
                int nLux = Integer.parseInt(lux);
                // Each threshold is an exclusive upper bound: for example, lux "120" fails <50 and
                // <100 but passes <300, giving the comfort drawable and the general-work text
                // ending in 120Lux.
                if (nLux < 50){
                    desc = "休息环境 "+nLux + "Lux";
                }else if (nLux < 100){
                    drawable = R.drawable.shape_oval_purple;
                    desc = "休闲环境 " + nLux + "Lux";
                }else if (nLux < 300){
                    drawable = R.drawable.shape_oval_comfort;
                    desc = "一般工作环境 "+ nLux + "Lux";
                }else if (nLux < 750){
                    drawable = R.drawable.shape_oval_very_comfort;
                    desc = "学习环境 "+ nLux + "Lux";
                }else {
                    drawable = R.drawable.shape_oval_high_temperature;
                    desc = "强光环境 "+ nLux + "Lux";
                }
            }
            fes_ll_desc.setVisibility(View.VISIBLE);
            fes_tv_desc_title.setText("当前照度值：");
            fes_view_indicate.setBackgroundResource(drawable);
            fes_tv_desc_content.setText(desc);
        }else if (device.getZigbeeTypeEnum().equals("THSensor")){
            //温湿数据
            String temperature = device.getTemperature();
            String humidity = device.getHumidity();
            String desc = "";
            int drawable = R.drawable.shape_oval_cold;
            // With no temperature the text shows that measuring is in progress and the cold
            // drawable is kept.
            if (TextUtils.isEmpty(temperature)){
                desc = "测量中…";
            }else {
                float t = Float.parseFloat(temperature);
                // Below 20 counts as cold, above 28 as high, and 20 to 28 inclusive as
                // comfortable; writing the second test as !(t <= 28) also sends NaN to the high
                // branch.
                if (t < 20){
                    desc = "寒冷 "+temperature+"℃";
                    drawable = R.drawable.shape_oval_cold;
                }else if (!(t <= 28)){
                    desc = "高温 "+temperature+"℃";
                    drawable = R.drawable.shape_oval_high_temperature;
                }else {
                    desc = "舒适 "+temperature+"℃";
                    drawable = R.drawable.shape_oval_comfort;
                    // Humidity can only upgrade a comfortable reading: temperature 25 with
                    // humidity "50" gives the very-comfortable drawable and a text showing both
                    // values, while humidity 70 keeps the plain comfortable text.
                    if (!TextUtils.isEmpty(humidity)){
                        float h = Float.parseFloat(humidity);
                        if (h >= 40 && h <= 60){
                            desc = "非常舒适 "+temperature+"℃，湿度"+humidity+"%";
                            drawable = R.drawable.shape_oval_very_comfort;
                        }
                    }
                }
            }
            fes_ll_desc.setVisibility(View.VISIBLE);
            fes_tv_desc_title.setText("当前室内适宜度：");
            fes_view_indicate.setBackgroundResource(drawable);
            fes_tv_desc_content.setText(desc);
        }
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        // Registering on the shared singleton is what routes OnDeviceUpdated2 calls to this
        // fragment.
        deviceManager.setOnDeviceListener(this);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.fes_rl_scene:
                Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                // The chooser receives the device id, a true flag and the sensor type under
                // positional extra keys.
                intent.putExtra("const_param1", device.getDeviceId());
                intent.putExtra("const_param2", true);
                intent.putExtra("const_param3",device.getZigbeeTypeEnum());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound view fields; the null check covers the case where onCreateView
        // never ran and unbinder was never set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 获取小于指定 id 的一定数量的运行记录，用于下拉刷新和上滑加载更多
     *
     * @param smallerThanId 为 null 时从最新记录开始获取
     */
    private void applogListFromSmaller(final Long smallerThanId) {
        String[] project = new String[]{
                "endpoint", null
        };
        // Asks for 20 records per page, older than smallerThanId when one is given.
        SensorManagerImpl.get().applogListFromSmaller(device.getDeviceId(), smallerThanId, 10 * 2,
                project, new NetworkManager.ApiCallback<List<OperationLog>>() {
                    @Override
                    public void onSuccess(List<OperationLog> data, CommonResponse.PageEntity pageInfo) {
                        super.onSuccess(data, pageInfo);
                        disProgressDlg();
                        // A null or empty page marks the list as having no more data, which stops
                        // further load-more, and the rows already shown are kept.
                        if (data == null || data.size() == 0) {
                            if (refresh_layout != null) {
                                refresh_layout.setNoMoreData(true);
                            }
                        } else {
                            // Arranging happens before the clear on refresh; smallerThanId is null
                            // there, so isTop is true and the first entry always gets a header
                            // even though datas still holds the old rows.
                            List<OperationLog> operationLogs = arrangeBottomOperationLogs(data, smallerThanId != null ? false : true);
                            if (smallerThanId == null) {//刷新状态
                                datas.clear();
                            }
                            datas.addAll(operationLogs);
                            sensorLogAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        disProgressDlg();
                        // Server errors show their message in a toast, while transport failures
                        // only close the progress dialog.
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<OperationLog>>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    /**
     * 整理要添加到列表底部的运行记录
     *
     * @param data
     * @return
     */
    private List<OperationLog> arrangeBottomOperationLogs(List<OperationLog> data, boolean isTop) {
        // Passes straight through to arrangeOperationLogs with the same arguments.
        return arrangeOperationLogs(data, isTop);
    }

    /**
     * 在日期变化处插入时间戳行
     *
     * @param data
     * @param isTop  为 true 时第一项前总是添加时间戳行
     * @return
     */
    private List<OperationLog> arrangeOperationLogs(List<OperationLog> data, boolean isTop) {
        // Builds a new list in which an entry is preceded by a header row whenever its day, as
        // formatted by DateUtil.getDate, differs from the entry before it.
        List<OperationLog> arrangedOperationLogs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OperationLog cur = data.get(i);
            int prevI = i - 1;
            // The first entry of a page is compared with the last row already shown, so a
            // load-more page that continues the same day adds no duplicate header; for example,
            // shown rows ending on day A plus a new page A, A, B give A, A, header B, B.
            if (prevI < 0) { // no previous item
                if (datas != null && datas.size() > 0) {
                    OperationLog databaseLastItem = datas.get(datas.size() - 1);
                    if (isTop) {
                        // A header row is an OperationLog built from the entry's time and id.
                        arrangedOperationLogs.add(new OperationLog(cur.operTimeMs, cur.id));
                        arrangedOperationLogs.add(cur);
                    } else {
                        if (DateUtil.getDate(cur.operTimeMs).equalsIgnoreCase(DateUtil.getDate(databaseLastItem.operTimeMs))) { // 当前的跟最老的一样，不用添加时间戳行
                            arrangedOperationLogs.add(cur);
                        } else {
                            arrangedOperationLogs.add(new OperationLog(cur.operTimeMs, cur.id)); // 当前时戳行
                            arrangedOperationLogs.add(cur);
                        }
                    }
                } else {
                    // With nothing displayed yet, the first entry always starts a new day group.
                    arrangedOperationLogs.add(new OperationLog(cur.operTimeMs, cur.id)); // 当前时戳行
                    arrangedOperationLogs.add(cur);
                }
            } else { // has previous item
                OperationLog prev = data.get(prevI);
                if (DateUtil.getDate(cur.operTimeMs).equalsIgnoreCase(DateUtil.getDate(prev.operTimeMs))) { // 与上一项同一天，不用添加时间戳行
                    arrangedOperationLogs.add(cur);
                } else {
                    arrangedOperationLogs.add(new OperationLog(cur.operTimeMs, cur.id)); // 当前时戳行
                    arrangedOperationLogs.add(cur);
                }
            }
        }
        return arrangedOperationLogs;
    }

    /**
     * Ends both the load-more and refresh animations, and does nothing once the view is unbound
     * and refresh_layout is null.
     */
    private void finishRefresh(){
        if (refresh_layout != null){
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }

    /**
     * 子设备详情刷新
     * @param device
     */
    public void refreshData(Device device) {
        // The argument must be a SensorDevice or the cast throws; the upgrade dialog is dismissed
        // for it and the indicator is redrawn from its values.
        this.device = (SensorDevice) device;
        dismissDeviceUpgradeDialog(this.device);
        resetDeviceStatus();
    }
}
