/*
 * Shows a paged list of smart scenes for the current room in a pull-to-refresh list, and can add a
 * one-time guide overlay on top of the window. Pull, load-more, becoming visible, room changes and
 * adapter operations all go through getSmartsByCondition. That method drops calls within one
 * second of the last request and drops all calls after the view is destroyed. Its callback fills
 * the shared smarts list, which the adapter also holds, and closes the refresh layout's pull or
 * load state. The page counter pageIndex is moved back when a load-more request is dropped or
 * fails.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseTriggerActivity;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.adapter.SmartListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.guide.HomeHollowOutViewGroup;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.room.IRoomListener;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.ViewUtil;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself as a room listener in onCreateView and unregisters in onDestroyView, so room
 * changes only reach it while its view exists.
 */
public class SmartFragment extends BaseFragment implements IRoomListener {

    private final String TAG = SmartFragment.class.getSimpleName();

    private Unbinder unbinder;

    RecyclerView smartListRv;
    ImageView addBtn;
    ImageView backBtn;
    SmartRefreshLayout refresh_layout;

    private IFragmentSwitchListener fragmentSwitchListener;
    /**
     * Set in onDestroyView and cleared in onResume; while true, getSmartsByCondition only
     * dismisses the progress dialog.
     */
    private boolean isDestroy;

    private SmartListAdapter smartListAdapter;
    private SmartManager smartManager;
    /**
     * Static, so the one-second throttle is shared by every instance of this fragment; room
     * changes reset it to 0 so their request is never dropped.
     */
    private static long lastRequestTime;

    /**
     * The same list instance is passed to SmartListAdapter, so it is changed in place and never
     * replaced.
     */
    private List<SmartListMode> smarts = new ArrayList<>();
    /**
     * True while a pull or load-more is waiting to be finished, either by the response callback or
     * by the 2-second fallback, whichever runs first.
     */
    private boolean isRefresh;
    /**
     * pageIndex counts the pages loaded so far, starting at 1; pageSize is the size of one page.
     */
    private int pageIndex = 1,pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, container, false);
        unbinder = ButterKnife.bind(this, view);

        RoomManagerImpl.getInstance().addOnRoomListener(this);

        initValue();
        initView();
        Log.e(TAG, "onCreateView: "+System.currentTimeMillis() );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isDestroy = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        //根据条件查询情景
        getSmartsByCondition(1,pageSize * pageIndex);
    }

    /**
     * pageIndex here is the page being asked for and shadows the field of the same name. A call
     * made less than 1000 ms after the previous request is dropped and its page is rolled back. A
     * current room id of 0 is sent as a null floor filter.
     */
    private void getSmartsByCondition(Integer pageIndex, Integer size) {
        if(isDestroy){
            disProgressDlg();
            return;
        }

        if((System.currentTimeMillis() - lastRequestTime)<1000){
            disProgressDlg();
            rollBackPage(pageIndex);
            return;
        }
        lastRequestTime = System.currentTimeMillis();

        int id = ConfigService.getInstance().getCurrentRoomId();
        Integer floorId = id == 0 ? null:id;
        smartManager.pageList(pageIndex, size, floorId, null,
                null, null, new NetworkManager.ApiCallback<List<SmartListMode>>() {
                    @Override
                    public void onSuccess(final List<SmartListMode> smartLists, CommonResponse.PageEntity pageEntity) {
                        super.onSuccess(smartLists, pageEntity);
                        disProgressDlg();
                        if(smartLists != null) {
                            // A result for page 1 replaces the list, and a later page is appended
                            // to it.
                            if(pageIndex == 1){
                                smarts.clear();
                            }
                            smarts.addAll(smartLists);
                            smartListAdapter.notifyDataSetChanged();
                            //设置是否能够上拉加载
                            if(refresh_layout != null){
                                refresh_layout.setEnableLoadMore(smarts != null && smarts.size()!=0?true:false);//是否启用下拉刷新
                            }
                        }
                        //下拉刷新执行结束
                        if(isRefresh && refresh_layout != null){
                            refresh_layout.finishRefresh();//传入false表示刷新失败
                            refresh_layout.finishLoadMore();//传入false表示加载失败
                            isRefresh = false;
                        }

                        //不能上拉加载
                        if(refresh_layout != null){
                            // Marks the end of the data once the requested page reaches totalPage,
                            // which stops further load-more.
                            refresh_layout.setNoMoreData(pageIndex >= pageEntity.totalPage ? true:false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        super.onError(errorCode, msg);
                        rollBackPage(pageIndex);
                        disProgressDlg();
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<SmartListMode>>> call, Throwable t) {
                        super.onFailure(call, t);
                        rollBackPage(pageIndex);
                        disProgressDlg();
                    }
                });

    }

    /**
     * Undoes a load-more increment only if the field still holds the page that was asked for. For
     * example, the field goes 2 to 3 on load-more, the request is dropped, and it becomes 2 again.
     * A reset to 1 in the meantime is left alone, and page 1 is never rolled back.
     */
    private void rollBackPage(Integer pageIndex) {
        if (pageIndex > 1 && this.pageIndex == pageIndex) this.pageIndex = pageIndex - 1;
    }


    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
    }

    private void initView() {
        smartListAdapter = new SmartListAdapter(getActivity(), smarts);
        smartListAdapter.setOnSmartOperatedListener(new SmartListAdapter.OnSmartOperatedListener() {
            @Override
            public void onOperated() {
                // After an item is operated on, this reloads every page loaded so far as one
                // request, as onVisible does.
                getSmartsByCondition(1, pageSize * pageIndex);
            }

            @Override
            public void onDataSizeChange(boolean isEmpty) {
                if(refresh_layout != null){
                    refresh_layout.setEnableLoadMore(!isEmpty);//是否启用下拉刷新
                }
            }
        });
        smartListRv.setAdapter(smartListAdapter);
        smartListRv.setLayoutManager(new CustLinearLayoutManager(getActivity()));

        //设置是否能下拉刷新
        refresh_layout.setEnableLoadMore(true);
        //设置下拉刷新监听
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ignores a second pull while one is still pending.
                if(!isRefresh){
                    isRefresh = true;

                    //下拉，需要将分页置为第一页，
                    //因为上拉加载时currentPage++，如果不置为第一页，会一直加下去
                    pageIndex = 1;
                    getSmartsByCondition(pageIndex,pageSize);
                    // Fallback: if no response has closed the refresh within 2 seconds, it is
                    // closed here so the header does not spin forever.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isRefresh && refresh_layout != null){
                                refresh_layout.finishRefresh();//传入false表示刷新失败
                                refresh_layout.finishLoadMore();//传入false表示加载失败
                                isRefresh = false;
                            }
                        }
                    },2000);
                }
            }
        });

        //设置上拉加载监听
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Unlike a pull, this is not guarded by isRefresh, so each load-more advances
                // pageIndex by one. rollBackPage undoes that step if the request is dropped or
                // fails.
                isRefresh = true;
                pageIndex++;
                getSmartsByCondition(pageIndex,pageSize);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isRefresh && refresh_layout != null){
                            refresh_layout.finishRefresh();//传入false表示刷新失败
                            refresh_layout.finishLoadMore();//传入false表示加载失败
                            isRefresh = false;
                        }
                    }
                },2000);
            }
        });
    }

    public void setOnSwitchListener(IFragmentSwitchListener fragmentSwitchListener) {
        this.fragmentSwitchListener = fragmentSwitchListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RoomManagerImpl.getInstance().removeOnRoomListener(this);
        // Set before the dialog is dismissed so that callbacks arriving later stop at the
        // isDestroy check instead of reloading.
        isDestroy = true;
        disProgressDlg();
        unbinder.unbind();

    }

    /**
     * The back button calls fragmentSwitchListener, so setOnSwitchListener must be called before
     * that button can be clicked.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                // Resets the smart manager and starts a new creation with no source scene before
                // opening trigger selection.
                smartManager.startInitial();
                smartManager.startCreation(null);
                startActivity(new Intent(getActivity(), ChooseTriggerActivity.class));
                break;
            case R.id.backBtn:
                fragmentSwitchListener.onGoingHome();
                break;
        }
    }

    @Override
    public void OnRoomSelected(long id, String name) {
        pageIndex = 1;
        lastRequestTime = 0;
        getSmartsByCondition(pageIndex, pageSize);
    }

    @Override
    public void OnRoomDeselected() {
        pageIndex = 1;
        lastRequestTime = 0;
        getSmartsByCondition(pageIndex, pageSize);
    }

    private FrameLayout mParentView;
    private HomeHollowOutViewGroup hollowOutViewGroup;


    /**
     * Shows the guide at most once. It needs the config flag to still be set, no overlay already
     * attached, a finished request, and the activity's current item equal to 2. The flag is
     * cleared before the overlay is added, so a second call will not show it again.
     */
    public void onDeviceLayoutComplete(boolean isRquesttimeComplete) {
         if (!ConfigService.getInstance().isFistAddSceneInScene()) {
            return;
        }

        //过滤启动新手指引view的条件
        if(mParentView != null)
            return;
        if (!isRquesttimeComplete)
            return;
        if (((MainActivity) getActivity()).getCurrentItem() != 2)
            return;
        ConfigService.getInstance().setisFistAddSceneInScene(false);
        addDeviceGuideView(2);
    }


    /**
     * 添加新手引导view
     *
     * @param type
     */
    private void addDeviceGuideView(final int type) {
        // Waits 500 ms before attaching the overlay to the window's decor view. The runnable
        // returns early if the fragment has lost its activity by then.
        showProgressDlg(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDlg();
                if (getActivity() == null) return;
                mParentView = (FrameLayout) getActivity().getWindow().getDecorView();
                hollowOutViewGroup = new HomeHollowOutViewGroup(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                hollowOutViewGroup.setLayoutParams(params);
                hollowOutViewGroup.setOnGroupInitCompleteListener(new HomeHollowOutViewGroup.OnGroupInitCompleteListener() {
                    @Override
                    public void onGroupInitComplete() {
                        Log.e(TAG, "onGroupInitComplete: ");
                        // The background is a bitmap of the whole decor view, captured only once
                        // the overlay reports that it has finished init.
                        createAndSetBgImag();
                        //初始化镂空图形
                        int[] location = getHollowOutShapeLocation();
                        hollowOutViewGroup.invalidateSceneHollowOutView(location,type);
                    }
                });
                hollowOutViewGroup.init(getActivity(),type);
                mParentView.addView(hollowOutViewGroup);
            }
        },500);

    }

    /**
     * 创建并设置背景图片
     */
    private void createAndSetBgImag() {
        Bitmap bitmap = ViewUtil.convertViewToBitmap(mParentView);
        hollowOutViewGroup.setBgImg(bitmap);
    }

    /**
     * Returns the list's on-screen x and y as a new two-element array {x, y}, which the overlay
     * uses to place its cut-out.
     */
    public int[] getHollowOutShapeLocation() {
        int[] locations = new int[2];
        int[] tmplocations = new int[2];
        smartListRv.getLocationOnScreen(tmplocations);
        locations[0] = tmplocations[0];
        locations[1] = tmplocations[1];
        return locations;
    }


    /**
     * 新手引导结束
     */
    public void guideComplete() {
        // Does nothing unless the overlay is attached. Clearing both fields afterwards lets
        // mParentView act again as the "not showing" check.
        if (hollowOutViewGroup == null || mParentView == null) {
            return;
        }
        hollowOutViewGroup.setVisibility(View.GONE);
        hollowOutViewGroup.destroyFragment();
        mParentView.removeView(hollowOutViewGroup);

        hollowOutViewGroup = null;
        mParentView = null;
    }



}
