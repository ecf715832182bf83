/*
 * Shows a device grid for the current room, with a horizontal strip of category tabs above it,
 * pull-to-refresh and paged load-more. A reload fetches the category list first and puts an
 * all-devices tab with a null id at its head. It then checks the previously used category if it is
 * still present and requests device pages for it. Each page response is flattened (parents with
 * sub-devices give their children), filtered through DeviceUtils.needScreen, stored in
 * DeviceManagerImpl and handed to the grid adapter. The flag field keeps page requests from
 * overlapping, and currentPage and curCategoryId carry the paging position between calls. Device,
 * door-lock and room callbacks update the adapter or restart the fetch until onDestroyView
 * unregisters them and drops the lists.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.adapter.SubNameListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.eventbus.CategoryIdToNullEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.room.IRoomListener;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.DeviceUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustGridLayoutManager;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SubDeviceListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, IDeviceListener, IWifiLockListener, IRoomListener {
    private static final String TAG = SubDeviceListFragment.class.getSimpleName();
    private Unbinder unbinder;

    /**
     * Category tabs shown by subNameListAdapter; rebuilt on each category response, with the
     * all-devices entry at index 0.
     */
    private List<SubList> list;
    private Integer lastCategoryId = -1;
    /**
     * Category of the last successful page response, where null means all categories; load-more
     * and category reloads reuse it, and CategoryIdToNullEvent clears it.
     */
    private Integer curCategoryId;
    private SubNameListAdapter subNameListAdapter;
    private int currentIndex = -1;
    /**
     * Last requested page number; load-more increments it before requesting, and a failed
     * load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Page count remembered when a reload must keep the scroll depth, so refreshCurCategoryId can
     * fetch that many pages in one request.
     */
    private int lastPageNum = 1;
    SmartRefreshLayout refresh_layout;
    RecyclerView tabLayout;
    RecyclerView rvList;
    private SubDeviceListAdapter subDeviceListAdapter;
    private List<Device> devices;
    private List<Device> mqttDevices;
    /**
     * Static, so the 2000 ms event throttle in onProductCategoryListEvent is shared by every
     * instance of this fragment.
     */
    private static long lastRequestTime = 0;
    private OnDeviceLayoutCompleteListener listener;
    /**
     * Set for a single reload and cleared again in refreshCurCategoryId once it has enlarged the
     * page size.
     */
    private boolean savePosition;
    /**
     * Set in onDestroyView so category responses that arrive later return without touching the
     * views.
     */
    private boolean isDestroy;
    private boolean isRefresh;
    private Context mContext;
    private static final int ONE_PAGE_SIZE = 20;
    /**
     * True while a getDevices request is in flight; each of its three callbacks resets it, and
     * callers skip new page requests while it is set.
     */
    private boolean flag = false;
    private ConfigService configService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the category and the device requests read the current room id from this service, so
        // it must exist before any reload starts.
        configService = ConfigService.getInstance();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: -------------------------------------------------------" + currentIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_device_list, container, false);
        // Binding fills refresh_layout, tabLayout and rvList, which initView uses at once, so it
        // has to come first; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        // Registers the two @Subscribe handlers below; onDestroyView unregisters them.
        EventBus.getDefault().register(this);
        initView();
        Log.e(TAG, "onCreateView: -------------------------------------------------------" + currentIndex);
        return view;
    }

    private void initView() {
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);

        tabLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list = new ArrayList<>();
        subNameListAdapter = new SubNameListAdapter(getContext(), list);
        tabLayout.setAdapter(subNameListAdapter);
        // A tab click checks only that entry and clears the no-more-data footer. Unless a page
        // request is running, it also reloads page 1 of that category; curCategoryId changes only
        // when the response arrives.
        subNameListAdapter.setOnItemClickListener(new SubNameListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                currentIndex = position;
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isCheck = true;
                    } else {
                        list.get(i).isCheck = false;
                    }
                }
                currentIndex = 1;
                resetNoMoreData();
                if (!flag) {
                    currentPage = 1;
                    getDevices(1, ONE_PAGE_SIZE, list.get(position).id, false, false);
                }
            }
        });

        devices = new ArrayList<>();
        mqttDevices = new ArrayList<>();

        // The adapter shares the devices list, which getDevices fills in place before calling
        // refreshData.
        subDeviceListAdapter = new SubDeviceListAdapter(mContext, devices, this);
        rvList.setAdapter(subDeviceListAdapter);
        // Load-more is turned off whenever the adapter reports no data, so an empty grid cannot
        // start paging.
        subDeviceListAdapter.setOnDataSizeChangeListener(new SubDeviceListAdapter.OnDataSizeChangeListener() {
            @Override
            public void onDataSizeChange(boolean isEmpty) {
                if (refresh_layout != null)
                    refresh_layout.setEnableLoadMore(!isEmpty);
            }
        });

        CustGridLayoutManager gridLayoutManager = new CustGridLayoutManager(mContext, 2);
        //设置header可以占2格
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content cells take one of the two columns; every other view type spans the whole
                // row.
                int spanSize = (subDeviceListAdapter.getItemViewType(position) == SubDeviceListAdapter.TYPE_CONTENT) ? 1 : gridLayoutManager.getSpanCount();
                return spanSize;
            }
        });
        rvList.setLayoutManager(gridLayoutManager);

        // All three listener registrations are removed again in onDestroyView.
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        RoomManagerImpl.getInstance().addOnRoomListener(this);
        DeviceManagerImpl.getInstance().setOnWifiLockListener(this);
    }

    @Override
    public void OnDeviceUpdated2(Device lastDevice, Device device) {
        // Wall sockets are updated only through this two-argument callback, and only when the new
        // state has a switch attribute; the adapter receives the earlier device object.
        if (lastDevice == null)
            return;
        if (subDeviceListAdapter != null && TextUtils.equals("WallSocket", lastDevice.zigbeeTypeEnum) && device.hasSwitchAttr()) {
            subDeviceListAdapter.update(lastDevice);
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {
        // Wall sockets are left out here because OnDeviceUpdated2 handles them.
        if (subDeviceListAdapter != null && !TextUtils.equals("WallSocket", device.zigbeeTypeEnum)) {
            subDeviceListAdapter.update(device);
        }
    }

    @Override
    public void OnRoomSelected(long roomId, String roomName) {
        // Both requests filter by the current room, so a room change restarts from page 1 by
        // reloading the categories.
        currentPage = 1;
        resetNoMoreData();
        requestProductCategoryList();
    }

    @Override
    public void OnRoomDeselected() {
        currentPage = 1;
        resetNoMoreData();
        requestProductCategoryList();
    }

    @Override
    public void onDoorLockReply(DoorLockReply doorLockReply) {
        if (null == subDeviceListAdapter || null == doorLockReply) {
            return;
        }

        subDeviceListAdapter.updateDoorLock(doorLockReply);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onProductCategoryListEvent(ProductCategoryListEvent event) {
        // Events less than 2000 ms after the last handled one are dropped; for example, an event
        // at 0 ms is handled and one at 1500 ms returns here.
        if (System.currentTimeMillis() - lastRequestTime < 2000) {
            return;
        }
        resetNoMoreData();
        savePosition = false;
        // Remembers how many pages were loaded so the reload can fetch them all together;
        // currentPage 3 gives lastPageNum 3.
        if (event.savePosition) {
            this.lastPageNum = this.currentPage;
            savePosition = true;
        }
        this.currentPage = 1;
        requestProductCategoryList();
        lastRequestTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCategoryIdToNullEvent(CategoryIdToNullEvent event) {
        if (event.initCategory) {
            // Only clears the stored category, so the next category reload falls back to the
            // all-devices tab.
            curCategoryId = null;
        }
    }


    private void requestProductCategoryList() {
        // A room id of 0 is sent as null, meaning no room filter.
        Integer selectedRoomId = null;
        if (configService.getCurrentRoomId() != 0) {
            selectedRoomId = configService.getCurrentRoomId();
        }
        ProductManagerImpl.getInstance().productCategoryListExsitFamily(selectedRoomId, "app", new NetworkManager.ApiCallback<List<SubList>>() {
            @Override
            public void onSuccess(List<SubList> data) {
                super.onSuccess(data);
                if (isDestroy) return;
                if (null == list || null == subNameListAdapter) return;
                list.clear();
                // The all-devices entry goes in before the server categories so it stays at index
                // 0, which refreshCurCategoryId falls back to.
                mockSubTest();

                if (data != null) {
                    list.addAll(data);
                }

                // Must run after the list is filled: it decides the checked tab and starts the
                // device request before the tab adapter is refreshed.
                refreshCurCategoryId();
                subNameListAdapter.refreshData(list);

            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);

            }

            @Override
            public void onFailure(Call<CommonResponse<List<SubList>>> call, Throwable t) {
                super.onFailure(call, t);
                // On failure only the all-devices tab is shown, and devices are requested for
                // getCurrentPage() with no category filter.
                if (null == list || null == subNameListAdapter) return;
                list.clear();
                mockSubTest();
                subNameListAdapter.refreshData(list);

                if (flag == false) {
                    getDevices(getCurrentPage(), ONE_PAGE_SIZE, null, false, false);
                }
            }
        });
    }

    /**
     * Checks the tab whose id equals curCategoryId and requests its devices, or checks index 0 and
     * requests with that tab's id when none matches. The all-devices tab has a null id and never
     * matches, so a null curCategoryId always takes the fallback branch. With savePosition,
     * lastPageNum 3 gives a pageSize of 60, fetched as page 1, and currentPage 3, so the next
     * load-more asks for page 4 of 20.
     */
    private void refreshCurCategoryId() {
        boolean isFind = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id != null && curCategoryId != null && list.get(i).id.equals(curCategoryId)) { // Side effect:系统全部没有ID
                list.get(i).isCheck = true;
                isFind = true;
            } else {
                list.get(i).isCheck = false;
            }
        }

        int pageSize = ONE_PAGE_SIZE;
        if (savePosition) {
            pageSize = lastPageNum * ONE_PAGE_SIZE;
            savePosition = false;
        }
        if (isFind) {
            if (flag == false) {
                currentPage = pageSize / ONE_PAGE_SIZE;
                getDevices(1, pageSize, curCategoryId, false, false);
            }
        } else {
            if (flag == false) {
                currentPage = pageSize / ONE_PAGE_SIZE;
                getDevices(1, pageSize, list.get(0).id, false, false);
            }
            list.get(0).isCheck = true;
        }
    }

    /**
     * Builds the all-devices tab, already checked, whose null id makes device requests carry no
     * category filter.
     */
    private void mockSubTest() {
        SubList subList;
        subList = new SubList();
        subList.name = "全部";
        subList.isCheck = true;
        subList.id = null;
        list.add(subList);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first so pending category callbacks return early.
        isDestroy = true;
        Log.e(TAG, "onDestroyView: -------------------------------------------------------" + currentIndex);
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        DeviceManagerImpl.getInstance().removeOnWifiLockListener(this);
        RoomManagerImpl.getInstance().removeOnRoomListener(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

        // The in-flight callbacks test list, devices and mqttDevices for null, so nulling them
        // stops those callbacks from updating the view.
        if (list != null) {
            list.clear();
            list = null;
        }

        if (devices != null) {
            devices.clear();
            devices = null;
        }

        if (mqttDevices != null) {
            mqttDevices.clear();
            mqttDevices = null;
        }
        disProgressDlg();

    }


    /**
     * Requests one page and merges it into devices: page 1 replaces the contents, and a later page
     * is appended after a duplicate check at the boundary. Each kept device is also inserted into
     * DeviceManagerImpl, and on success the grid adapter, refresh footer and layout-complete
     * listener are updated.
     */
    private synchronized void getDevices(int pageNum, Integer pageSize, Integer categoryId, boolean isSquense, final boolean isLoadMore) {
        // Set before the request so concurrent triggers see it as running.
        flag = true;
        Integer selectedRoomId = null;
        if (configService.getCurrentRoomId() != 0) {
            selectedRoomId = configService.getCurrentRoomId();
        }

        showProgressDlg(true);
        DeviceManagerImpl.getInstance().getDeviceListByPage(pageNum, pageSize, categoryId, selectedRoomId, null, null, null, null, null, new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResponse> result, CommonResponse.PageEntity pageEntity) {
                // A page counter of 0 is normalised to 1 before the response is used.
                if (currentPage == 0) {
                    currentPage = 1;
                }
                // devices is null only after onDestroyView; the request is closed without touching
                // the views.
                if (null == devices) {
                    flag = false;
                    disProgressDlg();
                    return;
                }
                // The category is stored only once its page has arrived, so a failed request keeps
                // the previous filter.
                curCategoryId = categoryId;

                // Marks the footer as exhausted on the server's last page; resetNoMoreData
                // re-enables it on the next reload.
                if (pageEntity.isLast) {
                    refresh_layout.finishLoadMoreWithNoMoreData();
                }

                if (pageNum == 1) {
                    //第一页
                    devices.clear();
                } else {
                    // If the loaded list ends with device A and the new page starts with A, that
                    // first entry is removed before merging.
                    if (devices.size() > 0 && result.size() > 0) {
                        Device lastData = devices.get(devices.size() - 1);
                        Device firstData = new Device(result.get(0));
                        if (TextUtils.equals(lastData.getDeviceId(), firstData.getDeviceId())) {
                            result.remove(0);
                        }
                    }
                }

                // Parents with sub-devices are replaced by those children that pass needScreen;
                // other devices are kept if they pass it themselves.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).subList != null && !result.get(i).subList.isEmpty()) {
                        for (int j = 0; j < result.get(i).subList.size(); j++) {
                            if (!DeviceUtils.needScreen(result.get(i).subList.get(j).zigbeeTypeEnum)) {
                                continue;
                            }
                            Device tempDevice = new Device(result.get(i).subList.get(j));
                            devices.add(tempDevice);
                            DeviceManagerImpl.getInstance().insertDevice(tempDevice);
                        }
                    } else {
                        if (!DeviceUtils.needScreen(result.get(i).zigbeeTypeEnum)) {
                            continue;
                        }
                        Device tempDevice = new Device(result.get(i));
                        devices.add(tempDevice);
                        DeviceManagerImpl.getInstance().insertDevice(tempDevice);
                    }
                }

                subDeviceListAdapter.refreshData(devices);

                flag = false;
                finishRefresh();
                finishLoadMore();

                // Fires only while MainActivity's current item is 0 and reports whether any device
                // is shown; getActivity() is cast to MainActivity here.
                if (listener != null && ((MainActivity) (getActivity())).getCurrentItem() == 0) {
                    listener.onDeviceLayoutComplete(devices != null && devices.size() > 0);
                }

                disProgressDlg();
            }

            @Override
            public void onError(String code, String msg) {
                disProgressDlg();
                ToastUtils.showToast(msg);
                // A failed load-more steps the page back so the next one retries it: if page 3
                // fails, currentPage returns to 2 and the next load-more asks for 3 again.
                if (isLoadMore && currentPage == pageNum) currentPage--;
                flag = false;
                finishRefresh();
                finishLoadMore();
            }


            @Override
            public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (isLoadMore && currentPage == pageNum) currentPage--;
                flag = false;
                finishRefresh();
                finishLoadMore();
            }

            private void finishRefresh() {
                if (refresh_layout != null && refresh_layout.isRefreshing()) {
                    refresh_layout.finishRefresh();
                }
            }

            private void finishLoadMore() {
                if (refresh_layout != null && refresh_layout.isLoading()) {
                    refresh_layout.finishLoadMore(); //结束加载更多
                }
            }
        });
    }

    private void resetNoMoreData() {
        if (refresh_layout != null) {
            refresh_layout.resetNoMoreData();
        }
    }

    /**
     * Returns currentPage, with 0 mapped to 1.
     */
    private int getCurrentPage() {
        int pageNum = currentPage;
        if (pageNum == 0) {
            pageNum = 1;
        }
        return pageNum;
    }


    /**
     * Fetches all devices of the current room without paging and flattens and filters them as
     * getDevices does. It stores them in DeviceManagerImpl on the application executor, as one
     * batch when no room is selected and one at a time otherwise.
     */
    private void getMqttDevices() {
        final Integer selectedRoomId = configService.getCurrentRoomId() == 0 ? null
                : Integer.valueOf(configService.getCurrentRoomId());

        DeviceManagerImpl.getInstance().getDeviceListByCategory(null, null, null, selectedRoomId, new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
            @Override
            public void onSuccess(final ArrayList<DeviceResponse> result) {
                FenlevexSmart.getMyApplication().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        // mqttDevices is null after onDestroyView, so the worker stops here.
                        if (null == mqttDevices) {
                            return;
                        }
                        mqttDevices.clear();
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).subList != null && !result.get(i).subList.isEmpty()) {
                                for (int j = 0; j < result.get(i).subList.size(); j++) {
                                    if (!DeviceUtils.needScreen(result.get(i).subList.get(j).zigbeeTypeEnum)) {
                                        continue;
                                    }
                                    mqttDevices.add(new Device(result.get(i).subList.get(j)));
                                }
                            } else {
                                if (!DeviceUtils.needScreen(result.get(i).zigbeeTypeEnum)) {
                                    continue;
                                }
                                mqttDevices.add(new Device(result.get(i)));
                            }
                        }
                        if (mqttDevices != null && mqttDevices.size() > 0) {
                            if (selectedRoomId == null) {
                                DeviceManagerImpl.getInstance().insertDevices(mqttDevices);
                            } else {
                                for (Device device : mqttDevices) {
                                    DeviceManagerImpl.getInstance().insertDevice(device);
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(String code, String msg) {
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Returns the grid's on-screen position in pixels, moved 6 dp right and down.
     */
    public int[] getHollowOutShapeLocation() {
        int[] location = new int[2];

        rvList.getLocationOnScreen(location);
        location[0] += DimenUtil.dp2px(mContext, 6);
        location[1] += DimenUtil.dp2px(mContext, 6);
        return location;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 by reloading categories, which then requests the
        // devices.
        currentPage = 1;
        resetNoMoreData();
        requestProductCategoryList();
        if (refresh_layout.isRefreshing()) {
            // Closes the refresh indicator after 2000 ms at the latest, even while the request is
            // still running.
            refresh_layout.finishRefresh(2000);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Skipped while a request runs, so two load-more gestures cannot both advance the page.
        if (flag == false) {
            currentPage = currentPage + 1;
            getDevices(currentPage, ONE_PAGE_SIZE, curCategoryId, false, true);
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(2000);
        }
    }

    public void setOnDeviceLayoutCompleteListener(OnDeviceLayoutCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Called from getDevices' success path with whether the grid holds any device.
     */
    public interface OnDeviceLayoutCompleteListener {
        void onDeviceLayoutComplete(boolean hasDevice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 10003 reloads the categories and keeps the paging depth. It goes
            // through the same path as a savePosition event, so the 2000 ms throttle applies.
            if (requestCode == 10003) {
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                onProductCategoryListEvent(event);
            }
        }
    }
}
