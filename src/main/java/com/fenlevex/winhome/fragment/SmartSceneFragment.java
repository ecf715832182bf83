/*
 * Shows a paged list of smart scenes in a RecyclerView, filtered by a room chosen from a popup and
 * by the type argument (1 sends containsMe=true, 0 sends false). Room loading comes first:
 * roomList rebuilds the rooms list, settles the selected room and then calls getSmartsByCondition,
 * which pages scenes into smarts, the list the adapter was built from. Pull-to-refresh, load-more,
 * visibility changes, the room popup and adapter callbacks all end in that pair, sharing
 * pageIndex, isRefresh and lastRequestTime. Play and stop taps from the adapter send one batch
 * device command built from a scene's actions.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseTriggerActivity;
import com.fenlevex.winhome.adapter.SmartSceneAdapter;
import com.fenlevex.winhome.adapter.StaggeredDialogAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.dialog.FallFlowPopupWindow;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

public class SmartSceneFragment extends BaseFragment {
    public static final String TAG = SmartSceneFragment.class.getSimpleName();
    private Unbinder unbinder;

    private View view;

    SmartRefreshLayout refresh_layout;
    RecyclerView fss_rv;
    TextView tvSerch;
    private StaggeredGridLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;
    private SmartSceneAdapter adapter;
    /**
     * Set while a pull-to-refresh or load-more is running; cleared by a successful page response
     * or by the 2-second fallback timer, whichever runs first.
     */
    private boolean isRefresh;

    /**
     * Filled and cleared in place, each change followed by notifyDataSetChanged on the adapter
     * built from this instance.
     */
    private List<SmartListMode> smarts = new ArrayList<>();
    private FallFlowPopupWindow popupWindow;
    /**
     * Selected room filter; null means no room filter, and a room with id -1 is the all-rooms
     * entry.
     */
    private Room room;
    /**
     * Time of the last accepted scene request, used by getSmartsByCondition to drop calls less
     * than 1000 ms apart.
     */
    private long lastRequestTime;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int type;// 1-我的 0-全部
    private String mParam1;
    private String mParam2;
    /**
     * 1-based page of scenes loaded so far; load-more increments it and rollBackPage undoes the
     * increment when a request is dropped or fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SmartSceneFragment.
     */
    public static SmartSceneFragment newInstance(int param1, String param2) {
        // param1 becomes type and param2 becomes mParam2 when onCreate reads the arguments back.
        SmartSceneFragment fragment = new SmartSceneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SmartSceneFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " + TAG + type);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "base onCreateView: " + TAG + type);
        // Inflate the layout for this fragment
        if (view == null) {
            // The view is inflated and bound only once and then cached, so later onCreateView
            // calls return the same view with its list, adapter and listeners intact.
            view = inflater.inflate(R.layout.fragment_smart_scene, container, false);
            unbinder = ButterKnife.bind(this, view);
            initValue();
            initView();
        }
        return view;
    }

    private void initValue() {

    }

    private void doOperate() {
    }

    private void initView() {
        // Two managers are kept: the linear one for an empty first page and the two-column
        // staggered one once scenes exist; the page callback swaps between them.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager2 = new LinearLayoutManager(mContext);
        fss_rv.setLayoutManager(layoutManager2);

        adapter = new SmartSceneAdapter(mContext, smarts);
        fss_rv.setAdapter(adapter);
        refresh_layout.setEnableLoadMore(true);

        adapter.setOnSmartOperatedListener(new SmartSceneAdapter.OnSmartOperatedListener() {
            @Override
            public void onOperated() {
                // Reloads from page 1 with a page size of pageIndex * pageSize so every page
                // already shown comes back in one request; with pageIndex 3 that is 30 items, and
                // pageIndex itself stays unchanged.
                getSmartsByCondition(1, pageIndex * pageSize);
            }

            @Override
            public void addScene() {
                // Resets the smart manager's state and starts a fresh creation before the trigger
                // screen opens.
                SmartManagerImpl.getInstance().startInitial();
                SmartManagerImpl.getInstance().startCreation(null);
                Intent intent = new Intent(getActivity(), ChooseTriggerActivity.class);
                startActivity(intent);
            }

            @Override
            public void play(SmartListMode smartListMode) {
                endpointOperateZigbeeZclMulti(smartListMode, true);
            }

            @Override
            public void stop(SmartListMode smartListMode) {
                endpointOperateZigbeeZclMulti(smartListMode, false);
            }

            @Override
            public void onDataSizeChange(boolean isChanged) {
            }
        });


        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ignored while another refresh or load-more is running. Page 1 is reloaded
                // through roomList with isRefreshAll false, so rooms are rebuilt before
                // getSmartsByCondition(1, 10) runs.
                if (!isRefresh) {
                    isRefresh = true;
                    pageIndex = 1;
                    roomList(ConfigService.getInstance().getAreaId(), false);
                    // Fallback that stops both indicators after 2 seconds if no successful
                    // response has done so; the null check covers the view having been unbound by
                    // then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh && refresh_layout != null) {
                                refresh_layout.finishRefresh();
                                refresh_layout.finishLoadMore();
                                isRefresh = false;
                            }
                        }
                    }, 2000);

                    // Also asks the parent, when it is a SmartFragment2, to reload family and area
                    // data.
                    if (getParentFragment() != null && getParentFragment() instanceof SmartFragment2) {
                        ((SmartFragment2) getParentFragment()).requestFamilyAndArea();
                    }
                }
            }
        });


        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Unlike refresh, load-more has no isRefresh guard; it advances pageIndex and
                // requests that page, e.g. from 2 to 3 for items 21 to 30.
                isRefresh = true;
                pageIndex += 1;
                getSmartsByCondition(pageIndex, pageSize);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh && refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore();
                            isRefresh = false;
                        }
                    }
                }, 2000);
            }
        });
        tvSerch.setText("全部");
    }

    private boolean isFirstInit = true;

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: " + type);
        // For type 0 the first visibility call is skipped and loads nothing; every later call, and
        // every call for other types, reloads rooms and then all loaded pages.
        if (type == 0) {
            if (isFirstInit) {
                isFirstInit = false;
                return;
            }
        }
        roomList(ConfigService.getInstance().getAreaId(), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: " + TAG + type);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " + TAG + type);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + TAG + type);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + type + isVisibleToUser);
    }

    void clickView(View v) {
        // Reached through the click listener that the binding class puts on tvSerch.
        switch (v.getId()) {
            case R.id.tvSerch:
                showChooseRoomPopup();
                break;
        }
    }

    /**
     * 条件条件查询情景列表
     */
    private void getSmartsByCondition(Integer pageIndex, Integer pageSize) {
        // Calls within 1000 ms of the last accepted request are dropped: the progress dialog is
        // closed and the page increment undone, e.g. a load-more asking for page 3 returns
        // pageIndex from 3 to 2.
        if (System.currentTimeMillis() - lastRequestTime < 1000) {
            disProgressDlg();
            rollBackPage(pageIndex);
            return;
        }
        boolean containsMe = type == 1;//1是我的，0是全部
//        本次请求时间
        lastRequestTime = System.currentTimeMillis();
        // A selected all-rooms entry has id -1, so it is sent as null, meaning no room filter, the
        // same as no selection.
        Integer roomId = getRoomId();
        if (roomId != null && roomId == -1) roomId = null;

        // Inside this callback pageIndex is the method parameter, not the field, so the page logic
        // works on the page actually requested.
        SmartManagerImpl.getInstance().pageList(pageIndex, pageSize, roomId, null, "appOperate", containsMe,
                new NetworkManager.ApiCallback<List<SmartListMode>>() {
                    @Override
                    public void onSuccess(List<SmartListMode> list, CommonResponse.PageEntity pageEntity) {
                        super.onSuccess(list, pageEntity);
                        disProgressDlg();
                        if (isRefresh && refresh_layout != null) {
                            refresh_layout.finishRefresh();
                            refresh_layout.finishLoadMore(0);
                            isRefresh = false;
                        }
                        if (fss_rv != null) {
                            // An empty first page switches to the linear manager; any other result
                            // uses the staggered grid.
                            if (pageIndex == 1 && (list == null || list.size() < 1)) {
                                fss_rv.setLayoutManager(layoutManager2);
                            } else {
                                fss_rv.setLayoutManager(layoutManager);
                            }
                        }

                        if (list != null) {
                            // Page 1 replaces the list. addSceneFirstItem then puts one blank
                            // SmartListMode at the head when page 1 brings at least one scene, so
                            // 4 scenes give smarts 5 entries.
                            if (pageIndex == 1) smarts.clear();
                            addSceneFirstItem(pageIndex, list.size());
                            smarts.addAll(list);
                            if (adapter != null) adapter.notifyDataSetChanged();
                            // Load-more is turned off while the list stays empty.
                            if (refresh_layout != null)
                                refresh_layout.setEnableLoadMore(smarts != null && smarts.size() != 0);

                        } else {
                            addSceneFirstItem(pageIndex, 0);
                        }
                        if (refresh_layout != null) {
                            // Marks the end once the requested page reaches totalPage, e.g. page 2
                            // of 2.
                            refresh_layout.setNoMoreData(pageIndex >= pageEntity.totalPage);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        // On error or failure the page increment is undone so the next load-more
                        // asks for the same page again.
                        rollBackPage(pageIndex);
                        addSceneFirstItem(pageIndex, 0);
                        disProgressDlg();
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<SmartListMode>>> call, Throwable t) {
                        super.onFailure(call, t);
                        rollBackPage(pageIndex);
                        addSceneFirstItem(pageIndex, 0);
                        disProgressDlg();
                    }
                });
    }

    private void rollBackPage(Integer pageIndex) {
        // Steps back only when the page is above 1 and is still the current pageIndex, so an
        // increment made since this request is left alone.
        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
    }

    private void addSceneFirstItem(Integer pageIndex, int size) {
        // Adds the blank head entry only on page 1, only while the list is empty and only when the
        // page has scenes.
        if (pageIndex == 1 && smarts.size() < 1 && size > 0) smarts.add(new SmartListMode());
    }

    /**
     * Reloads just the first page with the normal page size; used after a room is picked.
     */
    public void refreshData() {
        pageIndex = 1;
        getSmartsByCondition(pageIndex, pageSize);
    }


    /**
     * Reloads rooms and then every page loaded so far.
     */
    public void refreshData2() {
        roomList(ConfigService.getInstance().getAreaId(), true);
    }


    private List<Room> rooms = new ArrayList<>();

    private void roomList(final Integer areaId, boolean isRefreshAll) {
        // An area id of -1 means no area, so nothing is requested.
        if (areaId == -1) return;

        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> list) {
                super.onSuccess(list);
                // The list is rebuilt with the all-rooms entry, id -1, first and checked, followed
                // by one entry per returned room.
                if (list != null) {
                    rooms.clear();
                    Room room1 = new Room(-1, "全部", true);
                    room1.isChecked = true;
                    rooms.add(room1);
                    for (int i = 0; i < list.size(); i++) {
                        // This local room shadows the field only inside the loop; the checks below
                        // use the field.
                        com.fenlevex.winhome.data.Room room = list.get(i);
                        rooms.add(new Room(room.id, room.roomName));
                    }

                    // If the selected room is still in the new list it alone is checked and its
                    // index becomes the popup's preselected position; otherwise the all-rooms
                    // entry is checked, the selection cleared and that entry stored as the current
                    // space in ConfigService.
                    boolean hasDefault = true;
                    int prePosition = 0;
                    if (room != null) {
                        for (int i = 0; i < rooms.size(); i++) {
                            if (rooms.get(i).getId().equals(room.getId())) {
                                rooms.get(i).isChecked = true;
                                hasDefault = false;
                                prePosition = i;
                            } else {
                                rooms.get(i).isChecked = false;
                            }
                        }
                    }
                    if (hasDefault && rooms.size() > 0) {
                        rooms.get(0).isChecked = true;
                        if (tvSerch != null) tvSerch.setText("全部");
                        room = null;
                        ConfigService.getInstance().setSpaceName(rooms.get(0).getName());
                        ConfigService.getInstance().setCurrentRoomId(rooms.get(0).getId());
                    }
                    if (popupWindow != null) popupWindow.setPrePosition(prePosition);

                }
                // Scenes are requested even when the room list is null. isRefreshAll reloads page
                // 1 with pageIndex * pageSize items; otherwise only the current page is fetched.
                if (isRefreshAll) {
                    getSmartsByCondition(1, pageIndex * pageSize);
                } else {
                    getSmartsByCondition(pageIndex, pageSize);
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // On error only a toast is shown and no scene request follows.
                showShortToast(message);
            }
        });

    }

    private void showChooseRoomPopup() {
        // The popup is built once with its listeners; later calls only hand it the current rooms
        // and show it.
        if (popupWindow == null) {
            popupWindow = new FallFlowPopupWindow(mContext);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissPopupWindow();
                }
            });
            popupWindow.setListener(new StaggeredDialogAdapter.OnClickListener() {
                @Override
                public void click(int position, Room item) {
                    dismissPopupWindow();
                    // A picked room becomes the filter and the label, page 1 is reloaded and the
                    // choice is stored in ConfigService.
                    room = item;
                    tvSerch.setText(room.getName());
                    refreshData();
                    ConfigService.getInstance().setSpaceName(room.getName());
                    ConfigService.getInstance().setCurrentRoomId(room.getId());
                }
            });
            popupWindow.setPrePosition(0);
        }
        popupWindow.setData(rooms);
        popupWindow.showViewTopCenter(tvSerch);
        // Dims the host window to 0.6 alpha while the popup is shown; this and dismissPopupWindow
        // need mContext to be an Activity.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    // 关闭弹出窗口
    private void dismissPopupWindow() {
        // Runs on item click and from the dismiss listener, so alpha returns to 1 however the
        // popup closes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(params);
    }


    // 选择单个房间
    public Integer getRoomId() {
        // Returns null when no room is chosen; a chosen all-rooms entry gives -1.
        if (room != null) return room.getId();
        return null;
    }


    private void endpointOperateZigbeeZclMulti(SmartListMode smartListMode, boolean isStart) {
        // The progress dialog opened here is closed in each of the three callbacks.
        showProgressDlg();

        JsonArray jsonArray = new JsonArray();
        if (smartListMode != null && smartListMode.actionList != null && smartListMode.actionList.size() > 0) {
            // Duplicate actions are removed through a HashSet, which rewrites the scene's own
            // actionList in place and may change its order.
            HashSet h = new HashSet(smartListMode.actionList);
            smartListMode.actionList.clear();
            smartListMode.actionList.addAll(h);

            for (int i = 0; i < smartListMode.actionList.size(); i++) {
                SmartListMode.Action action = smartListMode.actionList.get(i);
                // Each action becomes {endpointId, paramList: [{cmdKey: start_music_scene or
                // stop_music_scene, cmdValue1: gatewaySceneId}]}.
                JsonObject object = new JsonObject();
                object.addProperty("endpointId", action.endpointId);
                JsonArray jsonArray2 = new JsonArray();
                JsonObject object2 = new JsonObject();
                object2.addProperty("cmdKey", isStart ? "start_music_scene" : "stop_music_scene");
                object2.addProperty("cmdValue1", action.gatewaySceneId);
                jsonArray2.add(object2);
                object.add("paramList", jsonArray2);
                jsonArray.add(object);
            }
        }

        // A scene with no actions still sends one request with an empty array.
        NetworkManager.endpointOperateZigbeeZclMulti(jsonArray, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                ToastUtils.showToast("操作成功");
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                ToastUtils.showToast("操作失败");
            }
        });
    }

}
