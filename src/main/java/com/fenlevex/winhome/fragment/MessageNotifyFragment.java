/*
 * Shows a paged list of app messages or notifications, using the title argument from newInstance
 * for both the adapter and the message request. onCreateView registers with EventBus, binds the
 * views, builds the list and loads the first page. Each later page sends smallerThanId, the id of
 * the last item received so far, as a cursor. Pull-to-refresh resets the cursor and the list, and
 * pull-up loads the next page. EventBus events can empty the list or mark one message read, and a
 * tap posts ReadAllMsgNotiEvent once no loaded message is unread.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.MessageNotifyAdapter;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.eventbus.ClearAllMesAndNotifEvent;
import com.fenlevex.winhome.eventbus.ReadAllMsgNotiEvent;
import com.fenlevex.winhome.eventbus.RefreshMessageNotifyItemEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.VerticalItemDecoration;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 消息列表或通知列表界面
 */

public class MessageNotifyFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, MessageNotifyAdapter.OnItemClickListener {

    private static final String TAG = MessageNotifyFragment.class.getSimpleName();
    private Handler handler;
    private MessageNotifyAdapter messageAdapter;
    private List<AppMsg> msgList;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the id of the last loaded
     * message and is sent with the next request.
     */
    private Integer smallerThanId;
    private boolean onClearAllStatu;
    /**
     * Page size; a page with fewer items than this marks the end of the list for load-more.
     */
    public static final int ONE_PAGE_SIZE = 20;
    SmartRefreshLayout smartRefresh;
    RecyclerView rcv;
    LinearLayout llNoMessage;

    private boolean isDestroy;
    private Unbinder unbinder;

    /**
     * The title is read back from the arguments in initView and getNotificationMsg, so instances
     * need to be created here; otherwise getArguments() returns null.
     */
    public static MessageNotifyFragment newInstance(String title) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_notification, container, false);
        // Reset before any request starts, so the responses to this view's requests are handled.
        isDestroy = false;
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initValue();
        return view;
    }

    private void initView() {
        rcv.setLayoutManager(new CustLinearLayoutManager(getContext()));
        rcv.addItemDecoration(new VerticalItemDecoration(getContext(), R.color.black_5p,
                1));
        msgList = new ArrayList<>();
        messageAdapter = new MessageNotifyAdapter(getContext(), msgList, getArguments().getString("title"));
        rcv.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);

    }

    private void initValue() {
        msgList.clear();
        getNotificationMsg(ONE_PAGE_SIZE);
    }

    //Todo 消息和通知的请求是否分离，
    public void getNotificationMsg(Integer pagesize) {
        String messageNotifyTitle = getArguments().getString("title");

        AppMsgManagerImpl.getInstance().appMsgList(null, true, null, messageNotifyTitle, null, pagesize, smallerThanId, null,
                new NetworkManager.ApiCallback<List<AppMsg>>() {
                    @Override
                    public void onSuccess(List<AppMsg> list) {
                        super.onSuccess(list);
                        if (isDestroy) {
                            return;
                        }
                        // A null or empty page never moves the cursor; the empty-state view
                        // appears only when nothing has been loaded at all, so an empty later page
                        // leaves the existing items visible.
                        if (list != null && list.size() > 0 && smartRefresh != null) {
                            setSmallerThanId(list.get(list.size() - 1).getId());
                            smartRefresh.setVisibility(View.VISIBLE);
                            llNoMessage.setVisibility(View.GONE);
                            // With ONE_PAGE_SIZE 20, a page of 7 items marks the end, so the
                            // footer stops offering to load more.
                            if (list.size() < ONE_PAGE_SIZE) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                            msgList.addAll(list);
                            messageAdapter.notifyDataSetChanged();

                        } else {
                            if (msgList.size() == 0) {
                                smartRefresh.setVisibility(View.GONE);
                                llNoMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // showShortToast comes from BaseFragment; the error text is shown and the
                        // list stays as it was.
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    public void setSmallerThanId(Integer smallerThanId) {
        this.smallerThanId = smallerThanId;
    }

    public void clearMsgList() {
        msgList.clear();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cursor is cleared first so the first page is fetched again, and the list is emptied
        // and the adapter notified before the request, so the new page is not appended to the old
        // items.
        setSmallerThanId(null);
        clearMsgList();
        messageAdapter.notifyDataSetChanged();
        getNotificationMsg(20);
        // The header closes after 2000 ms whether or not the response has arrived.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current cursor; the footer closes after 2000 ms whatever the response.
        getNotificationMsg(ONE_PAGE_SIZE);
        refreshLayout.finishLoadMore(2000);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onClearAllMesAndNotifEvent(ClearAllMesAndNotifEvent event) {
        onClearAllStatu = true;
        try {
            //Todo，如何清空所有数据
            msgList.clear();
            messageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        smartRefresh.setVisibility(View.GONE);
        llNoMessage.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshMessageNotifyItemEvent(RefreshMessageNotifyItemEvent event) {
        // Does nothing when no message is loaded or the event has no id; otherwise the first
        // message with a matching id is marked "yes" and only its row is redrawn.
        if (msgList == null || msgList.size() == 0 || event.msgId == null) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getId().equals(event.msgId)) {
                msgList.get(i).setIfReadEnum("yes");
                messageAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unregistering and unbinding, so a late response returns early instead of
        // writing to views that unbind has nulled.
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (msgList != null) {
            msgList.clear();
        }
    }

    @Override
    public void onClick(int position) {
        boolean isAllRead = true;
        for (AppMsg msg : msgList) {
            if (TextUtils.equals("no", msg.getIfReadEnum())) {
                isAllRead = false;
            }
        }
        if (!isAllRead) {
            return;
        }
        //所有消息都已读时发送已读事件
        ReadAllMsgNotiEvent readAllMsgNotiEvent = new ReadAllMsgNotiEvent();
        readAllMsgNotiEvent.refreshFragment = false;
        EventBus.getDefault().post(readAllMsgNotiEvent);
    }
}
