/*
 * Shows the user's operation log split over three fragment pages behind custom-styled tabs, with a
 * calendar dialog for picking a day and a button that clears all logs. onCreate builds the pages
 * and the tab and page listeners, then doOperate asks the server which days of the current month
 * have logs and loads the device type map. The calendar dialog is made on first use. Its month
 * arrows re-query log days, a day pick sends that date to every page, and closing it in today mode
 * repeats doOperate. logCalendar, isRight and isCalendarClick are shared between network replies,
 * dialog callbacks and the page listener.
 */
package com.fenlevex.winhome.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.DeviceType;
import com.fenlevex.winhome.data.model.CalendarBean;
import com.fenlevex.winhome.dialog.CalendarDialog;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.fragment.OperationLogFragment;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.ValidateDeviceResponse;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.widget.CalendarView;
import com.fenlevex.winhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OperationLogActivity extends BaseActivity {
    @BindView(R.id.aol_tablayout)
    TabLayout aol_tablayout;
    @BindView(R.id.aol_viewpager)
    ViewPager aol_viewpager;
    @BindView(R.id.aol_title_bar)
    TitleBar aol_title_bar;

    @BindView(R.id.aol_iv_del)
    ImageView aol_iv_del;
    /**
     * fragments and titles are index-aligned: pager position i, tab i and titles.get(i) all mean
     * the same page, and both lists are filled once in onCreate and never change size.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private FragmentStatePagerAdapter mFragmentAdapter;
    /**
     * Replaced as a whole on each month query with the reply's operDayList; the dialog gets this
     * list when it is built and the reply lists afterwards.
     */
    List<String> logCalendar = new ArrayList<>();//日期操作日志列表
    private CalendarDialog calendarDialog;
    private CommonDialog dialog;
    private Unbinder unbinder;
    /**
     * Direction of the latest month arrow tap in the calendar, kept until that month's reply
     * arrives so it can be passed to setLogCalendar.
     */
    private boolean isRight;
    private int currentPage;
    /**
     * Set to true right before setCurrentItem(0) after a calendar pick that changes the page. The next onPageSelected
     * then skips refreshData, so it does not overwrite the day-filtered data.
     */
    private boolean isCalendarClick = false;//判断是不是正在用日历点击更替数据
    /**
     * typeCode to htmlUrl, rebuilt from scratch on each non-null deviceTypeList reply; types with
     * an empty htmlUrl get no entry.
     */
    public Map<String, String> typeCodeMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_log);
        // Binding has to follow setContentView so the views exist, and must come before any bound
        // field is touched below; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        initTitleBar();

        // Each page gets its index as both a number and a string; the order of these adds fixes
        // the order of pages and tabs.
        fragments.add(OperationLogFragment.newInstance(0, "0"));
        fragments.add(OperationLogFragment.newInstance(1, "1"));
        fragments.add(OperationLogFragment.newInstance(2, "2"));
        titles.add(getString(R.string.operation_log_all));
        titles.add(getString(R.string.operation_log_device));
        titles.add(getString(R.string.operation_log_smart));
        aol_viewpager.setOffscreenPageLimit(3);
        // getItem hands back the fixed instances from fragments instead of creating new ones, so
        // the objects this activity casts and calls later are the ones the pager shows.
        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        aol_viewpager.setAdapter(mFragmentAdapter);
        // setupWithViewPager makes one tab per page, titled by getPageTitle; initTab must run
        // after it, since it replaces those tabs' views.
        aol_tablayout.setupWithViewPager(aol_viewpager);
        // Zero height hides the stock indicator; the selected tab is marked by its custom view's
        // image and text style instead.
        aol_tablayout.setSelectedTabIndicatorHeight(0);
        initTab();
        // Added after initTab, so it does not fire for the first tab, which initTab styles by
        // hand; reselecting a tab changes nothing.
        aol_tablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        aol_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                Log.e("gem", "onPageSelectedonPageSelected: " + position);
                // The flag is consumed on this one switch, so a later swipe refreshes the page as
                // usual.
                if (isCalendarClick) {
                    isCalendarClick = false;
                } else {
                    ((OperationLogFragment) fragments.get(position)).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        doOperate();
    }

    private void initTitleBar() {
        aol_title_bar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Built once on the first tap and reused afterwards; later taps only show the same
                // dialog with the same listener.
                if (calendarDialog == null) {
                    calendarDialog = new CalendarDialog(OperationLogActivity.this, R.style.dialog);
                    calendarDialog.setLogCalendar(logCalendar);
                    calendarDialog.setOnCalendarDialogListener(new CalendarDialog.OnCalendarDialogListener() {
                        @Override
                        public void clickData(int year, int month, int day, boolean isDisabled) {
                            // A disabled day has no logs, so only a toast is shown and the dialog
                            // stays open.
                            if (isDisabled) {
                                showShortToast("该日期无操作日志");
                            } else {
                                calendarDialog.dismiss();
                                // The flag is set only when the page will really change:
                                // setCurrentItem(0) while already on page 0 fires no
                                // onPageSelected, and a true flag left over would skip the refresh
                                // of the next real swipe.
                                isCalendarClick = aol_viewpager.getCurrentItem() != 0;
                                aol_viewpager.setCurrentItem(0);
                                // Every page, not just page 0, gets the day filter. Month and day
                                // go in without zero padding, so month 3, day 5 end the string in
                                // "-3-5".
                                for (int i = 0, len = fragments.size(); i < len; i++) {
                                    ((OperationLogFragment) fragments.get(i)).refreshDataFromDay(year + "-" + month + "-" + day);
                                }
                            }
                        }

                        @Override
                        public void clickLeft(String yearmoth) {
                            isRight = false;
                            appLogExistDayQueryClick(yearmoth);
                        }

                        @Override
                        public void clickRight(String yearmoth) {
                            isRight = true;
                            appLogExistDayQueryClick(yearmoth);
                        }

                        @Override
                        public void onDismiss() {
                            // Closing in today mode re-runs the start-up queries, which also
                            // brings logCalendar back to the current month after paging to other
                            // months.
                            if (calendarDialog.mode == CalendarView.MODE_CHOOSE_TODAY) {
                                doOperate();
                            }
                        }
                    });
                }
                calendarDialog.show();

            }
        });
        aol_title_bar.init(R.mipmap.black_left_arrow, "", "", getResources().getString(R.string.operate_log), "", R.mipmap.ic_log_choose_date, "");
    }

    //根据真实型号获取htmlUrl
    private void deviceTypeList() {
        NetworkManager.deviceTypeList(null, new NetworkManager.ApiCallback<List<DeviceType>>() {
            @Override
            public void onSuccess(List<DeviceType> data) {
                super.onSuccess(data);
                // A null list in the reply leaves the old typeCodeMap untouched; the map is only
                // cleared once a list has arrived.
                if (data != null) {
                    typeCodeMap.clear();
                    for (int i = 0; i < data.size(); i++) {
                        DeviceType deviceType = data.get(i);
                        if (!TextUtils.isEmpty(deviceType.htmlUrl)) {
                            typeCodeMap.put(deviceType.typeCode, deviceType.htmlUrl);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceType>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void doOperate() {
        appLogExistDayQuery(DateUtil.getYear() + "-" + DateUtil.getMonth());
        deviceTypeList();
    }


    /**
     * 根据月份查询的接口方法
     *
     * @param mouth
     */
    private void appLogExistDayQuery(String mouth) {
        // Used for the current month at start-up, after clearing and on dialog close; unlike the
        // arrow query it calls setLogCalendar without a direction.
        NetworkManager.appLogExistDayQuery(mouth, new NetworkManager.ApiCallback<CalendarBean>() {
            @Override
            public void onSuccess(CalendarBean data) {
                super.onSuccess(data);
                // If data or its operDayList is null, the exception is printed and logCalendar
                // stays empty, because clear ran first.
                try {
                    logCalendar.clear();
                    logCalendar.addAll(data.operDayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != calendarDialog) {
                    calendarDialog.setLogCalendar(data.operDayList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showShortToast(errorMessage);
            }

        });
    }


    /**
     * 点击左右两边的接口方法 查询日历里面哪些日期有日志
     *
     * @param mouth
     */
    private void appLogExistDayQueryClick(String mouth) {
        // The reply replaces logCalendar too, so after paging it holds the paged-to month's days,
        // not the current month's.
        NetworkManager.appLogExistDayQuery(mouth, new NetworkManager.ApiCallback<CalendarBean>() {
            @Override
            public void onSuccess(CalendarBean data) {
                super.onSuccess(data);
                try {
                    logCalendar.clear();
                    logCalendar.addAll(data.operDayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != calendarDialog) {
                    // isRight is read when the reply arrives, so it carries the direction of the
                    // most recent arrow tap.
                    calendarDialog.setLogCalendar(data.operDayList, isRight);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showShortToast(errorMessage);
            }

        });
    }


    private void appLogClear() {
        showProgressDlg();
        // Success reloads every page and re-queries the current month's log days so the calendar
        // reflects the emptied log; error only hides the progress dialog and shows a toast.
        NetworkManager.appLogClear(new NetworkManager.ApiCallback<ValidateDeviceResponse>() {
            @Override
            public void onSuccess(ValidateDeviceResponse data) {
                super.onSuccess(data);
                disProgressDlg();
                for (int i = 0, len = fragments.size(); i < len; i++) {
                    ((OperationLogFragment) fragments.get(i)).refreshData();
                }
                doOperate();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }
        });
    }

    /**
     * Public for callers outside this class; the null check covers calls before binding or after
     * unbind, which sets aol_iv_del to null.
     */
    public void setClearBtnVisible(boolean isShow) {
        if (aol_iv_del != null)
            aol_iv_del.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The confirm dialog is made on the first tap and reused; confirming runs appLogClear,
     * cancelling does nothing.
     */
    @OnClick({R.id.aol_iv_del})
    void click(View v) {
        switch (v.getId()) {
            case R.id.aol_iv_del:
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                    dialog.setCancelAndConfirmStr("取消", "确定");
                    dialog.init("温馨提示", "是否清空所有日志", "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            appLogClear();
                        }

                        @Override
                        public void cancelClicked() {
                        }
                    });
                }
                dialog.show();

                break;
        }
    }

    /**
     * Expects the custom view set by initTab. Selected tabs get black bold 18sp text and a visible
     * image. Other tabs get gray normal 16sp text with the image INVISIBLE, so the image still
     * takes space and the tab keeps its size.
     */
    private void setTabStatus(TabLayout.Tab tab, boolean status) {
        View tabView = tab.getCustomView();


        TextView title = (TextView) tabView.findViewById(R.id.item_title);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.item_iv);
        if (status == true) {//被选中
            title.setTextColor(getResources().getColor(R.color.black));
            title.setTextSize(18f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            imageView.setVisibility(View.VISIBLE);
        } else {//未选中
            title.setTextColor(getResources().getColor(R.color.gray_797979));
            title.setTextSize(16f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces every tab's view with one from getTabView, then styles tab 0 as selected by hand,
     * because the selection listener is attached only after this runs.
     */
    private void initTab() {
        for (int i = 0, len = aol_tablayout.getTabCount(); i < len; i++) {
            TabLayout.Tab aTab = aol_tablayout.getTabAt(i);
            if (aTab != null) {
                aTab.setCustomView(getTabView(i));
            }
        }
        if (aol_tablayout.getTabAt(0) != null) {
            View first = aol_tablayout.getTabAt(0).getCustomView();
            TextView title = (TextView) first.findViewById(R.id.item_title);
            ImageView img = (ImageView) first.findViewById(R.id.item_iv);
            title.setTextColor(getResources().getColor(R.color.black));
            title.setTextSize(18f);
            img.setVisibility(View.VISIBLE);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public View getTabView(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflater inflater1 = LayoutInflater.from(this);
        final View view = inflater1.inflate(R.layout.item_tab_log, null);
        TextView textView = (TextView) view.findViewById(R.id.item_title);
        textView.setText(titles.get(position));
        return view;
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound view fields, which is why setClearBtnVisible checks for null.
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }
}
