/*
 * Shows a paged list of app messages filtered by the level and type passed in the Intent, starting
 * around a given message id, and marks loaded messages as read. initView reads the extras and
 * wires the list, the refresh layout and a visibility helper, and initValue then issues the first
 * request. getNotificationMsg is the one loader for every path. Pull-to-refresh sends
 * lastSmallerThanId as the smaller-than bound, while load-more and a result for request code 1
 * send lastLargerThanId as the larger-than bound. Each non-empty result is merged without
 * duplicates, sorted and marked read, and one refresh event is posted per message. The cursor
 * fields and flags below carry state between these calls.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.MessageListAdapter;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.eventbus.RefreshMessageNotifyItemEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.OnItemEnterOrExitVisibleHelper;
import com.fenlevex.winhome.screen.audio.MyAudioManager;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerticalItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class MessageNotifyListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    TitleBar titleBar;

    /**
     * 刷新控件
     */
    SmartRefreshLayout smartRefresh;
    /**
     * 消息列表RecyclerView
     */
    RecyclerView rcvMessageList;

    RelativeLayout rlNoMessage;


    /**
     * 设置单页数量：页面查看的最大数量
     */
    private static final int ONE_PAGE_SIZE = 20;

    /**
     * 告警消息或者系统消息的区别字段-告警
     */
    public static final String MSG_LEVEL_ENUM = "msgLevelEnum";
    /**
     * 传递到页面的首个消息id的唯一标识
     */
    public static final String MSG_ID = "msgId";

    /**
     * 系统消息的区别字段
     */
    public static final String MSG_TYPE_ENUM = "msgTypeEnum";
    /**
     * 首个消息id，记录首次展示响应消息时的id参数
     */
    private Integer startMsgId;
    private String msgTypeEnum;

    /**
     * Cursor for top loads: the id of element 0 of the last top-load result, or startMsgId when a
     * refresh finds it still null.
     */
    private Integer lastSmallerThanId;
    /**
     * Cursor for bottom loads: starts as startMsgId and becomes the id of the last element of each
     * non-empty bottom-load result.
     */
    private Integer lastLargerThanId;
    private List<AppMsg> msgList;
    private MessageListAdapter msgListAdapter;

    //真正获取告警消息的接口所需的参数 info warn
    private String msgLevelEnum;
    private AppMsgManagerImpl appMsgManagerImpl;
    /**
     * Reused one-element id list for marking a single item read; it is cleared before each call.
     */
    private List<Integer> list = new ArrayList<>();

    //  标记已读操作并发送刷新事件
    private OnItemEnterOrExitVisibleHelper.OnScrollStatusListener listener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
        /**
         * 未读消息进入可见区域时：1.接口设置为已读 2.刷新该项并发送刷新事件
         */
        @Override
        public void onSelectEnterPosition(final int postion) {
            // postion is an index into msgList as reported by the visibility helper.
            final AppMsg msg = msgList.get(postion);
            // Items already marked "yes" send no request.
            if (TextUtils.equals("yes", msg.getIfReadEnum())) {
                return;
            }

            Log.e(TAG, "Enter：" + postion + " " + msg.getId());

            list.clear();
            list.add(msg.getId());
            AppMsgManagerImpl.getInstance().appMsgSetRead(list, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    // The local read flag changes only after the server confirms. A failed call
                    // leaves the item unread, so it is sent again the next time it enters view.
                    msg.setIfReadEnum("yes");
                    msgList.set(postion, msg);
                    msgListAdapter.notifyItemChanged(postion);

                    RefreshMessageNotifyItemEvent refreshMessageNotifyItemEvent = new RefreshMessageNotifyItemEvent();
                    refreshMessageNotifyItemEvent.msgId = msg.getId();

                    EventBus.getDefault().post(refreshMessageNotifyItemEvent);

                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        }

        @Override
        public void onSelectExitPosition(int position) {
            Log.e(TAG, "Exit：" + position);
        }
    };
    /**
     * Passed through to appMsgList as is. It is null when loading from the newest message, and it
     * becomes false after the first successful response.
     */
    private Boolean ifThanEqual = true;
    /**
     * Allows the one-time upward follow-up when the first load returns a single message.
     */
    private boolean isFirstRequest = true;

    private static final String TAG = MessageNotifyListActivity.class.getSimpleName();
    /**
     * Restricts highlighting of the start message to the first batch. It is set back to true
     * before the follow-up load so that load can highlight it too.
     */
    private boolean firstBgAnimation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify_list);
        ButterKnife.bind(this);

        // A denied permission only shows a dialog; the list still loads.
        requestAudioPermission();
        initView();
        initValue();

    }

    private void requestAudioPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog(getString(R.string.permission), "获取音频权限失败，请前往设置打开权限以确保应用程序正常使用", null);
                        }
                    }
                });

    }

    private void initView() {

        // A missing extra gives 0, which initValue treats as "start from the newest".
        startMsgId = getIntent().getIntExtra(MSG_ID, 0);
        msgLevelEnum = getIntent().getStringExtra(MSG_LEVEL_ENUM);
        msgTypeEnum = getIntent().getStringExtra(MSG_TYPE_ENUM);
        initTitleBar();

        //初始化消息列表
        rcvMessageList.setLayoutManager(new CustLinearLayoutManager(this));
        rcvMessageList.addItemDecoration(new VerticalItemDecoration(this, R.color.transparent, 1));
        msgList = new ArrayList<>();
        msgListAdapter = new MessageListAdapter(this, msgList);
        rcvMessageList.setAdapter(msgListAdapter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

        //监听列表项进入、离开可见区域
        OnItemEnterOrExitVisibleHelper onItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        onItemEnterOrExitVisibleHelper.setRecyclerScrollListener(rcvMessageList);
        onItemEnterOrExitVisibleHelper.setOnScrollStatusListener(listener);

    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // Only level "warn" gets the notification title; any other value, null included, gets the
        // system-message title.
        String title = TextUtils.equals("warn", msgLevelEnum) ?
                getResources().getString(R.string.notification_message) :
                getResources().getString(R.string.system_message);

        titleBar.init2(R.mipmap.back, title, -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initValue() {

        //获取告警消息管理接口实体类
        appMsgManagerImpl = AppMsgManagerImpl.getInstance();

        //获取首个消息id的内容，并设置为已读
        if (startMsgId == 0) {
            //传入0，表示获取最新的消息
            startMsgId = null;
            ifThanEqual = null;
        }
        lastLargerThanId = startMsgId;

        // The first load counts as a bottom load that scrolls to the start message.
        getNotificationMsg(lastLargerThanId, lastSmallerThanId, ONE_PAGE_SIZE, false, true, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * isTopLoad and isBottomLoad choose which cursor a non-empty result advances. scrollTo decides
     * whether the list jumps to the start message afterwards.
     */
    private void getNotificationMsg(Integer largerThanId, Integer smallerThanId, Integer size, final boolean isTopLoad, final boolean isBottomLoad, final boolean scrollTo) {

        //msgLevelEnum，1：告警消息，参数为warn 2：系统消息，参数为info
        appMsgManagerImpl.appMsgList(null, false, largerThanId, msgLevelEnum, msgTypeEnum, size, smallerThanId, ifThanEqual, new NetworkManager.ApiCallback<List<AppMsg>>() {
            @Override
            public void onSuccess(List<AppMsg> lastResult) {
                super.onSuccess(lastResult);

                // Set for every successful response, empty ones included, so later calls send
                // false.
                ifThanEqual = false;
                // An empty result shows the placeholder only while nothing has been loaded;
                // otherwise it just redraws the list, and load-more is not marked finished.
                if (lastResult == null || lastResult.size() <= 0) {
                    if (msgList.size() == 0) {
                        rcvMessageList.setVisibility(View.GONE);
                        rlNoMessage.setVisibility(View.VISIBLE);
                    } else {
                        msgListAdapter.notifyDataSetChanged();

                    }

                    return;
                }

                if (isTopLoad) {
                    // The cursors take the first or last element as returned, before the merge and
                    // sort below.
                    lastSmallerThanId = lastResult.get(0).getId();
                } else if (isBottomLoad) {
                    lastLargerThanId = lastResult.get(lastResult.size() - 1).getId();
                }

                if (isBottomLoad) {
                    // A short page ends paging. Example: 7 results against a page size of 20
                    // disables further load-more.
                    if (lastResult.size() < ONE_PAGE_SIZE) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                }

                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < lastResult.size(); i++) {
                    // The whole batch is flagged read locally, and its events are posted before
                    // the server replies, unlike the per-item path above.
                    lastResult.get(i).setIfReadEnum("yes");
                    list.add(lastResult.get(i).getId());

                    RefreshMessageNotifyItemEvent refreshMessageNotifyItemEvent = new RefreshMessageNotifyItemEvent();
                    refreshMessageNotifyItemEvent.msgId = lastResult.get(i).getId();
                    EventBus.getDefault().post(refreshMessageNotifyItemEvent);
                }

                // One request covers every id in the batch; its callbacks add nothing beyond the
                // base behaviour.
                AppMsgManagerImpl.getInstance().appMsgSetRead(list, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });

                if (firstBgAnimation) {
                    firstBgAnimation = false;
                    //高亮来源消息
                    for (int i = 0; i < lastResult.size(); i++) {
                        // When startMsgId is null nothing is highlighted.
                        if (startMsgId != null && lastResult.get(i).getId().equals(startMsgId)) {
                            lastResult.get(i).setSelect(true);
                            break;
                        }
                    }
                }

                // 加入列表中尚未包含的消息
                for (int i = 0; i < lastResult.size(); i++) {
                    // Relies on AppMsg equality, so messages repeated across overlapping pages are
                    // added once.
                    if (!msgList.contains(lastResult.get(i))) {
                        msgList.add(lastResult.get(i));
                    }
                }

                //第一次进入，只拿到了一条数据，就是自己本身。拿着自己本身自己向上再请求一次
                if (isFirstRequest && isBottomLoad && lastResult.size() == 1) {
                    isFirstRequest = false;

                    if (lastSmallerThanId == null) {
                        lastSmallerThanId = startMsgId;
                    }

                    getNotificationMsg(null, lastSmallerThanId, ONE_PAGE_SIZE, true, false, true);

                    firstBgAnimation = true;
                    return;
                }

                // AppMsg itself serves as the comparator, so list order is whatever its compare
                // defines.
                Collections.sort(msgList, new AppMsg());

                //进度条相关
                MyAudioManager.getInstance().stop();
                for (int i = 0; i < msgList.size(); i++) {
                    msgList.get(i).setPuase(false);
                }


                msgListAdapter.notifyDataSetChanged();

                if ((scrollTo)) {
                    // msgList holds at least the items just returned, so it is non-empty here. The
                    // target defaults to the last item and moves to the start message when it is
                    // found. With startMsgId null, equals(null) never matches, so the list stays
                    // at the last item.
                    int postion = msgList.size() - 1;
                    if (startMsgId != null && msgList.get(msgList.size() - 1).getId().equals(startMsgId)) {
                        postion = msgList.size() - 1;
                    } else if (msgList.size() > 1) {
                        for (int i = 0; i < msgList.size(); i++) {
                            if (msgList.get(i).getId().equals(startMsgId)) {
                                postion = i;
                                break;
                            }
                        }
                    }
                    rcvMessageList.scrollToPosition(postion);
                }

            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // Only server errors show a toast; transport failures stay silent beyond the base
                // handling.
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<AppMsg>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no cursor yet, the start message id bounds the refresh; if that is null too, both
        // bounds go out null.
        if (lastSmallerThanId == null) {
            lastSmallerThanId = startMsgId;
        }

        getNotificationMsg(null, lastSmallerThanId, ONE_PAGE_SIZE, true, false, false);
        // The header closes after a fixed 2000 ms, whether or not the response has arrived.
        refreshlayout.finishRefresh(2000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getNotificationMsg(lastLargerThanId, null, ONE_PAGE_SIZE, false, true, false);
        refreshlayout.finishLoadMore(2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request code 1 reloads past the bottom cursor and scrolls. With no
        // cursor, it repeats the "newest" mode of the first load.
        if (requestCode == 1) {
            if (lastLargerThanId == null) {
                ifThanEqual = null;
            }

            getNotificationMsg(lastLargerThanId, null, ONE_PAGE_SIZE, false, true, true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground.
        MyAudioManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgList != null) {
            msgList.clear();
        }
        // Releases the shared audio manager after the list is cleared.
        MyAudioManager.getInstance().release();
    }
}
