package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.custom.NoScrollViewPager;
import com.fenlevex.winhome.eventbus.OneItemReadMsgNotiEvent;
import com.fenlevex.winhome.eventbus.ReadAllMsgNotiEvent;
import com.fenlevex.winhome.eventbus.RefreshMessageNotifyEvent;
import com.fenlevex.winhome.fragment.MessageNotifyFragment;
import com.fenlevex.winhome.widget.ImgTabLayout;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs of notifications: "warn" at index 0 and "notify" at index 1. Each tab is its own
 * MessageNotifyFragment.
 */
public class MessageNotifyActivity extends BaseActivity implements ViewPager.OnPageChangeListener,ImgTabLayout.OnTabLayoutItemSelectListener{
    TitleBar titleBar;
    ImgTabLayout imgTab;
    NoScrollViewPager viewPager;


    // requst code and key
    public static final int REQUEST_CODE = 1;
    public final static String BUSI_MSG_TYPE_ENUM = "busiMsgTypeEnum";
    public final static String MSG_LEVEL_ENUM = "msgLevelEnum";
    private ArrayList<String> typeList;
    private List<Fragment> fragmentList;
    private NotifiPagerAdapter fragmentAdapter;
    private ConfigService configService;
    private int curPageNum;
    private String[] titles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initValue();

    }

    private void initView() {
        String type = getIntent().getStringExtra(MSG_LEVEL_ENUM);

        initTitleBar();

        titles = new String[2];
        // These strings also serve as msgLevelEnum values in onOneItemReadMsgNotiEvent. Their
        // order must match fragmentList.
        titles[0] = "warn";
        titles[1] = "notify";
        MessageNotifyFragment warmFragment = MessageNotifyFragment.newInstance(titles[0]);
        MessageNotifyFragment notifyFragment = MessageNotifyFragment.newInstance(titles[1]);

        fragmentList = new ArrayList<>();

        fragmentList.add(warmFragment);
        fragmentList.add(notifyFragment);

        fragmentAdapter = new NotifiPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(fragmentAdapter);
        imgTab.setViewPager(viewPager);

        // An extra of "notify" opens the second tab. Any other value, or none, opens the first.
        if (TextUtils.equals("notify", type)) {
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
        viewPager.addOnPageChangeListener(this);
        imgTab.setOnTabLayoutItemSelectListener(this);
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                MessageNotifyActivity.this.finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }
        });
        titleBar.init(R.mipmap.black_left_arrow, "", "", getResources().getString(R.string.messages), "", R.mipmap.icon_setting, "");
    }

    private void initValue() {
        configService = ConfigService.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so unread marks are current after returning from settings or a
        // message.
        AppMsgManagerImpl.getInstance().executeAppMsgUnreadCount(imgTab);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageRefreshEvent(RefreshMessageNotifyEvent event) {
        AppMsgManagerImpl.getInstance().executeAppMsgUnreadCount(imgTab);
        refreshCurFragment(curPageNum);
    }

    /**
     * 点击全部已读，消息全部已读，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReadAllMsgNotiEvent(ReadAllMsgNotiEvent event) {
        List<Boolean> readList = new ArrayList<>();
        // One false per fragment hides every tab's unread mark.
        for (int i = 0; i < fragmentList.size(); i++) {
            readList.add(false);
        }
        imgTab.setReadStatuViewVisible(readList);
        // With refreshFragment false, only the marks change and the lists are not reloaded.
        if (!event.refreshFragment) {
            return;
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            refreshCurFragment(i);
        }
    }

    /**
     * 界面上的消息，在窗口内读取后，红点消失
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOneItemReadMsgNotiEvent(OneItemReadMsgNotiEvent event) {
        int curPosition = 0;
        List<Boolean> list = imgTab.getRedPosVisible();
        // Clears the mark only on the tab whose title equals the event's msgLevelEnum. If none
        // matches, curPosition stays 0 and the first tab is reloaded.
        for (int i = 0; i < titles.length; i++) {
            if (TextUtils.equals(titles[i], event.msgLevelEnum)) {
                list.set(i, false);
                curPosition = i;
                imgTab.setReadStatuViewVisible(list);
                break;
            }
        }
        if (list != null && list.size() > 0) {
            refreshCurFragment(curPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter hides the curPageNum field. Callers pass the page to reload.
     */
    private void refreshCurFragment(int curPageNum) {
        MessageNotifyFragment fragment = (MessageNotifyFragment)fragmentList.get(curPageNum);
        fragment.clearMsgList();
        // A null cursor restarts paging from the newest messages. The call then loads 20.
        fragment.setSmallerThanId(null);
        fragment.getNotificationMsg(20);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        curPageNum = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onTabLayoutItemSelect(int position) {
        // Every tab tap reloads that tab from the start.
        refreshCurFragment(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 消息适配器
     */
    public class NotifiPagerAdapter extends FragmentPagerAdapter {
        /**
         * Each position indexes mTitles and mFragments, so both must have the same length.
         */
        private List<String> catalogs = new ArrayList<>();
        private List<Fragment> mFragments;
        private String[] mTitles;

        public NotifiPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        public class LoadTopData extends AsyncTask<Integer, Integer, ArrayList<String>> {

            @Override
            protected ArrayList<String> doInBackground(Integer... params) {
                typeList = new ArrayList<String>();
                typeList.add("提醒消息");
                typeList.add("系统通知");
                return typeList;
            }

            @Override
            protected void onPostExecute(ArrayList<String> result) {

                catalogs = result;

                // Attaches the adapter on first load. After that it only announces the changed
                // data.
                if (viewPager.getAdapter() == null) {
                    viewPager.setAdapter(fragmentAdapter);
                    imgTab.setViewPager(viewPager);
                } else {
                    fragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
