/*
 * Shows one device's leave messages for a chosen day, with a calendar dialog that marks which days
 * of a month have messages. On creation it reads the device id and type from the intent. It then
 * asks the server for the current month's message days, stored in logCalendar, and loads the list
 * for the date built from DateUtil's year, month and day of month. Picking a day in the calendar
 * reloads the list for that day, and moving to another month fetches that month's marked days.
 * curDate keeps the last requested date, so pull-to-refresh and RefreshP2LeaveMsgEvent reload the
 * same day. Audio through MyAudioManager is stopped when the calendar opens and on pause, and
 * released on destroy.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.P2LeaveMsgAdapter;
import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.data.model.MsgDayBean;
import com.fenlevex.winhome.dialog.CalendarDialog;
import com.fenlevex.winhome.eventbus.RefreshP2LeaveMsgEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P2ScreenManagerImpl;
import com.fenlevex.winhome.screen.audio.MyAudioManager;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.widget.CalendarView;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 留言列表
 */
public class P2LeaveMsgActivity extends BaseActivity implements OnRefreshListener {
    /**
     * These view fields are filled by the generated binding during ButterKnife.bind, so they are
     * null before onCreate binds them and again after unbind.
     */
    TitleBar titleBar;
    SmartRefreshLayout smartRefresh;
    RecyclerView rcvLeaveMsg;
    LinearLayout llNoMessage;
    RelativeLayout rlCalendar;
    TextView tvDate;
    private CalendarDialog calendarDialog;
    /**
     * Days that have messages for the month last queried; each successful day query clears it and
     * refills it, and it is handed to the calendar dialog when the dialog is created.
     */
    private List<String> logCalendar = new ArrayList<>();
    /**
     * Device id and type come from the intent extras device_id and device_type, and every request
     * in this class sends them.
     */
    private String dataId;
    private String dataTypeEnum;
    private List<LeaveMsg> msgList;
    private P2LeaveMsgAdapter messageAdapter;
    /**
     * The date string last passed to getAppMsgList, year, month and day joined with hyphens;
     * pull-to-refresh and the refresh event reuse it.
     */
    private String curDate;
    /**
     * Holds whether the last month switch came from clickRight (true) or clickLeft (false); it is
     * read when the reply arrives, so a second click before the first reply overwrites it.
     */
    private boolean isRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_leave_msg);
        // Binding must come before initView, because initView dereferences the bound views.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, which keeps
        // onRefreshFamilyListEvent from being called on a finished activity.
        EventBus.getDefault().register(this);
        // A refused permission only shows an alert; the screen still loads and works otherwise.
        requestAudioPermission();
        initView();
        initValue();
    }

    private void requestAudioPermission() {
        new RxPermissions(this)
                .request("android.permission.RECORD_AUDIO")
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aubool) throws Exception {
                        if (!aubool) {
                            showAlertDialog(getString(R.string.permission), "获取音频权限失败，请前往设置打开权限以确保应用程序正常使用", null);
                        }
                    }
                });
    }

    private void initView() {
        initTitleBar();
        String date = DateUtils.getTime(System.currentTimeMillis(), "MM月dd日");
        // Replacing 周 with 星期 turns the short weekday label into the full form shown in the
        // header.
        String dayOfWeek = DateUtils.getWeek(System.currentTimeMillis()).replace("周", "星期");
        tvDate.setText(date + "," + dayOfWeek);
        rcvLeaveMsg.setLayoutManager(new CustLinearLayoutManager(this));
        // The adapter keeps this same list instance, so later loads clear and refill it and then
        // notify, rather than assigning a new list.
        msgList = new ArrayList<>();
        messageAdapter = new P2LeaveMsgAdapter(this, msgList);
        rcvLeaveMsg.setAdapter(messageAdapter);
        smartRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, since each request asks for a whole day's messages at
        // once.
        smartRefresh.setEnableLoadMore(false);
    }

    private void initValue() {
        dataId = getIntent().getStringExtra("device_id");
        dataTypeEnum = getIntent().getStringExtra("device_type");
        // The extras must be read before these requests, because both send dataId and
        // dataTypeEnum.
        doOperate();
        // viewGone is true here, so an empty first result switches to the empty-state view.
        getAppMsgList(DateUtil.getYear() + "-" + DateUtil.getMonth() + "-" + DateUtil.getCurrentMonthDay(), true);
    }

    private void initTitleBar() {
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
        titleBar.init(R.mipmap.black_left_arrow, "", getResources().getString(R.string.leave_message), "", "", -1, "");
    }

    private void initCalendarDialog() {
        // The dialog is built once, on the first tap, and then reused, so its mode, listener and
        // initial day list are set only that first time.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(this, R.style.dialog);
            calendarDialog.setMode(CalendarView.MODE_CHOOSE_PREVIOUS_CLICK_DAY);
            calendarDialog.setLogCalendar(logCalendar);
            calendarDialog.setOnCalendarDialogListener(new CalendarDialog.OnCalendarDialogListener() {

                @Override
                public void clickData(int year, int month, int day, boolean noLogData) {
                    // For a day with no messages the dialog stays open with a toast, but the
                    // header still changes and the list is still requested; because viewGone is
                    // false, an empty reply leaves the previous entries shown.
                    if (noLogData) {
                        showShortToast("该日期无留言记录");
                    } else {
                        calendarDialog.dismiss();
                    }
                    String selectDate = year + "-" + month + "-" + day;
                    // The hyphen-joined date is parsed with the yyyy-MM-dd pattern only to get its
                    // weekday label.
                    String w = DateUtils.getWeek(DateUtils.getStringToDate(selectDate, "yyyy-MM-dd"));
                    String dayOfWeek = w.replace("周", "星期");
                    tvDate.setText(month + "月" + day + "日" + "，" + dayOfWeek);
                    getAppMsgList(selectDate, false);
                }

                @Override
                public void clickLeft(String date) {
                    isRight = false;
                    getleaveMsgExistDayClick(date);

                }

                @Override
                public void clickRight(String date) {
                    isRight = true;
                    getleaveMsgExistDayClick(date);
                }

                @Override
                public void onDismiss() {
                    // Closing while the dialog is in MODE_CHOOSE_TODAY refetches the current
                    // month's days, so logCalendar again matches the current month after browsing
                    // other months.
                    if (calendarDialog.mode == CalendarView.MODE_CHOOSE_TODAY) {
                        doOperate();
                    }
                }
            });
        }
        calendarDialog.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlCalendar:
                // Any playing message is stopped before the calendar opens.
                MyAudioManager.getInstance().stop();
                initCalendarDialog();
                break;
        }
    }

    //查询本月有留言的日期
    private void doOperate() {
        // The query key is year and month only, so the reply covers the whole month.
        String date = DateUtil.getYear() + "-" + DateUtil.getMonth();
        getleaveMsgExistDay(date);
    }

    //年月查有留言日
    private void getleaveMsgExistDay(String code) {
        P2ScreenManagerImpl.getInstance().leaveMsgExistDayQuery(dataId, dataTypeEnum, code, new NetworkManager.ApiCallback<MsgDayBean>() {
            @Override
            public void onSuccess(MsgDayBean t) {
                super.onSuccess(t);
                logCalendar.clear();
                // A null or empty reply leaves logCalendar empty, and no day gets marked.
                if (t != null && t.msgDayList != null && t.msgDayList.size() > 0) {
                    logCalendar.addAll(t.msgDayList);
                }
                // The dialog gets msgDayList straight from the reply, so it may be null even
                // though logCalendar was cleared.
                if (calendarDialog != null && t != null) {
                    calendarDialog.setLogCalendar(t.msgDayList);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<MsgDayBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    //切换月份时查有留言日
    private void getleaveMsgExistDayClick(String date) {
        // Same query as getleaveMsgExistDay, but the reply is passed on with isRight, so the
        // dialog knows which way the month changed.
        P2ScreenManagerImpl.getInstance().leaveMsgExistDayQuery(dataId, dataTypeEnum, date, new NetworkManager.ApiCallback<MsgDayBean>() {
            @Override
            public void onSuccess(MsgDayBean t) {
                super.onSuccess(t);
                logCalendar.clear();
                if (t != null && t.msgDayList != null && t.msgDayList.size() > 0) {
                    logCalendar.addAll(t.msgDayList);
                }
                if (calendarDialog != null && t != null) {
                    calendarDialog.setLogCalendar(t.msgDayList, isRight);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<MsgDayBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 请求留言列表
     */
    public void getAppMsgList(String selectDate, boolean viewGone) {
        // curDate is stored before the request, so a later refresh retries this date even if this
        // request fails.
        curDate = selectDate;
        // No paging is done: load-more is off, the optional arguments are null and
        // Integer.MAX_VALUE is passed, so a single call is meant to return the day's messages.
        P2ScreenManagerImpl.getInstance().leaveMsgList(dataId,
                dataTypeEnum,
                selectDate,
                null,
                null,
                null,
                Integer.MAX_VALUE, null, new NetworkManager.ApiCallback<List<LeaveMsg>>() {
                    @Override
                    public void onSuccess(List<LeaveMsg> LeaveMsgList) {
                        super.onSuccess(LeaveMsgList);
                        // A non-empty reply replaces the whole list and shows the list view.
                        if (null != LeaveMsgList && LeaveMsgList.size() > 0) {
                            smartRefresh.setVisibility(View.VISIBLE);
                            llNoMessage.setVisibility(View.GONE);
                            msgList.clear();
                            msgList.addAll(LeaveMsgList);
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply switches to the empty-state view only when viewGone
                            // is true; otherwise the old entries stay, as after a pull refresh or
                            // a calendar pick that returns nothing.
                            if (viewGone) {
                                smartRefresh.setVisibility(View.GONE);
                                llNoMessage.setVisibility(View.VISIBLE);
                            } else {
                                return;
                            }
                        }

                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        showShortToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<LeaveMsg>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                });
    }

    /**
     * 刷新留言列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshFamilyListEvent(RefreshP2LeaveMsgEvent event) {
        // The event is acted on only while the current DateUtil day is the one shown; for any
        // other date it is ignored.
        String currentDate = DateUtil.getYear() + "-" + DateUtil.getMonth() + "-" + DateUtil.getCurrentMonthDay();
        if (TextUtils.equals(currentDate, curDate)) {
            getAppMsgList(curDate, true);
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The spinner is closed after a fixed 2000 ms delay, whatever the request returns.
        refreshlayout.finishRefresh(2000);
        getAppMsgList(curDate, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground.
        MyAudioManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared audio player is released, and the EventBus registration from onCreate is
        // undone.
        MyAudioManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }
}
