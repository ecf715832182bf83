/*
 * Runs the app's main screen: a three-page pager with a bottom bar, plus a left drawer for picking
 * a family and then one of its areas. Family and area lists come from MainV2ManagerImpl callbacks
 * into shared lists that the drawer adapters display. A pick is written to ConfigService only
 * after the server accepts the area switch, and the fragment on the current page is then told to
 * refresh. On start it also connects to MQTT, binds the push registration id after a delay with
 * retries, and clears the WebView cache when the server's newest H5 timestamp differs from the
 * stored one.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.adapter.ChooseAreaAdapter;
import com.fenlevex.winhome.adapter.ChooseFamilyAdapter;
import com.fenlevex.winhome.adapter.FragmentAdapter;
import com.fenlevex.winhome.base.ScreenManager;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.AreaMqtt;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IAreaListener;
import com.fenlevex.winhome.eventbus.RefreshFamilyListEvent;
import com.fenlevex.winhome.fragment.HomeFragment2;
import com.fenlevex.winhome.fragment.PersonFragment2;
import com.fenlevex.winhome.fragment.SmartFragment2;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.H5VersionBean;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.HomeBottomBar;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;

public class MainActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, IAreaListener, HomeBottomBar.IButtonBarItemClick {
    private static final String TAG = MainActivity2.class.getSimpleName();
    /**
     * Same list instance handed to familyAdapter, so it is only ever mutated in place and then
     * followed by notifyDataSetChanged; replacing the reference would detach the adapter.
     */
    private List<Family> families = new ArrayList<>();
    /**
     * Shared with areaAdapter in the same way as families; emptied each time the drawer closes.
     */
    private List<Area> areas = new ArrayList<>();
    private int position = 0;
    /**
     * Number of delayed retries already made by bindRationId while the push registration id is
     * still empty; capped at 3.
     */
    private int repeatCount = 0;
    private ChooseFamilyAdapter familyAdapter;
    private ChooseAreaAdapter areaAdapter;

    TextView am_tv_title;

    RecyclerView am_rv_family;
    RecyclerView am_rv_area;
    DrawerLayout drawerLayout;
    /**
     * Set when the drawer closes because an area was picked, so refreshFamilyCheck leaves the
     * family check marks as the pick left them; reset on every drawer open.
     */
    private boolean isAreaClickClose = false;
    ViewPager viewPager;
    HomeBottomBar bottomBar;
    private LinkedList<Fragment> fragments;
    private FragmentAdapter pagerAdapter;
    private HomeFragment2 homeFragment;
    private SmartFragment2 smartFragment;
    private PersonFragment2 personFragment;
    /**
     * Page index last reported by onPageSelected; decides which fragment refreshFamilyAndArea
     * notifies.
     */
    private int currentPosition;

    private long lastBackPressed;
    /**
     * Family most recently clicked in the drawer; it becomes the stored default only when
     * switchArea succeeds.
     */
    private Family tempFamily;
    /**
     * Time of the last family-list request that was actually sent, used for the 1000 ms debounce
     * in getFamilyList.
     */
    private long lastRequestTime;
    /**
     * Never attached to a layout; it exists so clearCache has a WebView to clear the app's WebView
     * cache through.
     */
    private WebView mWV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and binding must run before initView,
        // which uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mWV = new WebView(this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onRefreshFamilyListEvent is never
        // delivered.
        EventBus.getDefault().register(this);

        Log.e(TAG, "JPushInterface.init: 1");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Log.e(TAG, "JPushInterface.init:2");
        // initValue runs before initView so the handler is scheduled and the area listener
        // registered first; if the stored credentials are invalid it logs out and returns early.
        initValue();
        initView();
        initListener();
        setStatusBar(false, false);
        FenlevexSmart.getMyApplication().init();
    }

    private void doOperate() {
        requestFamilyAndArea();
        h5VersionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same intent extra as initValue reads; only an activity started from a token login runs
        // the version check.
        String fromActivity = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(fromActivity, "access_token_login")) {
            if (System.currentTimeMillis() - lastVersionCheckTime > 500) {
                requestVersionCheck();
            }

        }
        // Runs on every resume, but getFamilyList ignores calls less than 1000 ms apart, so quick
        // resumes do not repeat the request.
        doOperate();
    }


    private MyHandler handler;

    /**
     * Holds the activity only through a WeakReference, so a delayed message still in the queue
     * does not keep a destroyed activity alive; a cleared reference makes the message a no-op.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainActivity2> activityReference;

        public MyHandler(MainActivity2 mainActivity) {
            activityReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity2 mainActivity2 = activityReference.get();
            if (mainActivity2 == null) {
                return;
            }
            switch (msg.what) {
                // Message 1001 is the only code handled; it is sent by initValue and by
                // bindRationId's own retries.
                case 1001:
                    mainActivity2.bindRationId();
                    break;
            }
        }
    }

    private void initValue() {
        handler = new MyHandler(this);
        // First attempt to bind the push registration id comes 3000 ms after creation, giving the
        // push SDK time to produce one.
        handler.sendEmptyMessageDelayed(1001, 3000);
        String fromActivity = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(fromActivity, "access_token_login")) {
            ConfigService configService = ConfigService.getInstance();
            String productKey = configService.getProductKey();
            String deviceName = configService.getDeviceName();
            String deviceSecret = configService.getDeviceSecret();
            // Any one of the three values equal to "-1" logs the user out; the early return then
            // skips registering the area listener below.
            if (TextUtils.equals("-1", productKey) || TextUtils.equals("-1", deviceName)
                    || TextUtils.equals("-1", deviceSecret)) {
                Log.e(TAG, "三元组为空则退出重新登录: disconnectFromMqtt");
                FenlevexSmart.getMyApplication().loginOut();
                return;
            } else {
                DeviceManagerImpl.getInstance().connectToMqtt();
                boolean toMessageNotifyActivity = getIntent().getBooleanExtra("to_messagenotify_activity", false);
                if (toMessageNotifyActivity) {
                    // The notification screen is opened on top only after MQTT has been asked to
                    // connect.
                    goActivity(MessageNotifyActivity.class);
                }
            }

        }
        DeviceManagerImpl.getInstance().setOnAreaListener(this);
        repeatCount = 0;

    }




    private void initView() {
        initViewPager();
        am_rv_family.setLayoutManager(new LinearLayoutManager(this));
        familyAdapter = new ChooseFamilyAdapter(this, families);
        am_rv_family.setAdapter(familyAdapter);
        familyAdapter.setOnFamilyItemListener(new ChooseFamilyAdapter.OnFamilyItemListener() {
            @Override
            public void clickItem(int position, Family family) {
                Log.e(TAG, "clickItem am_rv_family: "+family.familyName);
                // Areas of the clicked family are loaded, and the server default area is marked
                // only when that family is already the stored current one.
                areaList(family.id, family.id == ConfigService.getInstance().getFamilyId());
                tempFamily = family;
                am_tv_title.setText(family.familyName);
            }
        });
        am_rv_area.setLayoutManager(new LinearLayoutManager(this));
        areaAdapter = new ChooseAreaAdapter(this, areas);
        am_rv_area.setAdapter(areaAdapter);
        areaAdapter.setOnAreaItemListener(new ChooseAreaAdapter.OnAreaItemListener() {
            @Override
            public void clickItem(int position, Area area) {
                // Must be set before closeDrawer, because closing triggers onDrawerClosed, which
                // reads this flag through refreshFamilyCheck.
                isAreaClickClose = true;
                Log.e(TAG, "clickItem am_rv_area: "+area.name);
                switchArea(area);
                closeDrawer();
            }
        });

        // Locked closed, so the user cannot swipe it open; only openDrawer opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isAreaClickClose = false;
                // Each opening reloads families, subject to the 1000 ms debounce, and calls
                // hiddenWeb on the home fragment.
                getFamilyList();
                hiddenWeb();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing refreshes the visible page, restores check marks if no area was picked,
                // empties the area list so the next opening starts blank, and shows the stored
                // family name.
                refreshFamilyAndArea();
                refreshFamilyCheck();
                clearAreaListCache();
                am_tv_title.setText(ConfigService.getInstance().getFamilyName());
            }
        });
        closeDefaultAnimator(am_rv_family);
        closeDefaultAnimator(am_rv_area);
    }

    /**
     * The add order fixes the page indexes that onPageSelected and refreshFamilyAndArea rely on: 0
     * home, 1 smart, 2 person.
     */
    private void initViewPager() {
        fragments = new LinkedList<>();
        homeFragment = new HomeFragment2();
        fragments.add(homeFragment);
        smartFragment = new SmartFragment2();
        fragments.add(smartFragment);
        personFragment = new PersonFragment2();
        fragments.add(personFragment);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 keeps all three fragments alive, so the fields above stay valid while pages
        // change.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(this);
        bottomBar.setBarItemClickListener(this);
    }

    void clickView(View v) {
        switch (v.getId()) {
            case R.id.am_tv_family:
                Intent intent = new Intent(this, FamilyManagerActivity.class);
                // Result code 10001 is not acted on; onActivityResult only calls super.
                startActivityForResult(intent, 10001);
                break;
            case R.id.am_tv_title:
                closeDrawer();
                break;
        }
    }


    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private void clearAreaListCache() {
        areas.clear();
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the index of the leftmost visible page, so the bar selection follows the finger
        // during a drag and not only after it settles.
        bottomBar.setCurrentSelection(arg0);
    }

    @Override
    public void onPageSelected(int position) {
        Log.e(TAG, "onPageSelected: "+position);
        this.currentPosition = position;
        // Page 1 gets setStatusBar(false, true), while pages 0 and 2 get setStatusBar(false,
        // false).
        if (position!=2&&position!=0)
            setStatusBar(false,true);
        else
        setStatusBar(false,false);
        if (position!=0){
            // Leaving the home page calls hiddenWeb, which passes 0 to the home fragment.
            hiddenWeb();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void itemClick(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Two presses under 1000 ms apart exit the app. First press at 5000 ms shows the toast
            // and stores 5000; a press at 5600 gives 600 and exits; a press at 6200 instead gives
            // 1200, shows the toast again and stores 6200.
            if ((System.currentTimeMillis() - lastBackPressed) < 1000) {
                finishAndKill();
            } else {
                showShortToast("再按一次退出!");
                lastBackPressed = System.currentTimeMillis();
            }
        }
    }


    private void finishAndKill() {
        ScreenManager.getScreenManager().exitAPP();
    }

    /**
     * Zeroing every duration and turning off change animations stops rows from flashing when the
     * drawer lists call notifyDataSetChanged. The cast needs the RecyclerView's animator to be a
     * SimpleItemAnimator.
     */
    @Override
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void getFamilyList() {
        getFamilyList(false);
    }

    /**
     * isRefreshFragment is passed on to areaList as isMqttRefresh, so the current page refreshes
     * only after the default family's areas have arrived.
     */
    private void getFamilyList(boolean isRefreshFragment) {
        //防抖
        if (System.currentTimeMillis()-lastRequestTime<1000)
            return;
        lastRequestTime = System.currentTimeMillis();
        MainV2ManagerImpl.getInstance().getFamilyList(new NetworkManager.ApiCallback<List<Family>>() {
            @Override
            public void onSuccess(List<Family> families) {
                super.onSuccess(families);
                // A null or empty response keeps the old families but still updates the title from
                // ConfigService.
                if (null != families && !families.isEmpty()) {
                    MainActivity2.this.families.clear();
                    MainActivity2.this.families.addAll(families);
                    for (int i = 0; i < MainActivity2.this.families.size(); i++) {
                        Family family = MainActivity2.this.families.get(i);
                        // Only the first family flagged as default is checked, stored and has its
                        // areas loaded; the break skips any later one.
                        if (family.ifDefaultFamily){
                            if (familyAdapter!=null)
                                familyAdapter.setPrePosition(i);
                            areaList(family.id,true,isRefreshFragment);
                            family.isCheck = true;
                            setDefaultFamily(family);
                            tempFamily = family;
                            break;
                        }
                    }
                    if (familyAdapter!=null){
                        familyAdapter.notifyDataSetChanged();
                    }
                }
                if (am_tv_title!=null)
                    am_tv_title.setText(ConfigService.getInstance().getFamilyName());
            }

            @Override
            public void onError(String error, String message) {
                super.onError(error, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Family>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Values written here are the ones the title and refreshFamilyCheck read back from
     * ConfigService.
     */
    private void setDefaultFamily(Family family) {
        ConfigService.getInstance().setFamilyName(family.familyName);
        ConfigService.getInstance().setFamilyId(family.id);
    }

    private void setDefaultArea(Area area){
        ConfigService.getInstance().setAreaName(area.name);
        ConfigService.getInstance().setAreaId(area.id);
    }

    private void areaList(final Integer familyId, final boolean isCheckDefaultArea) {
        areaList(familyId,isCheckDefaultArea,false);
    }

    /**
     * isCheckDefaultArea marks and stores the first area whose ifDefaultEnum is "yes";
     * isMqttRefresh refreshes the visible page after the list is replaced.
     */
    private void areaList(final Integer familyId, final boolean isCheckDefaultArea,final boolean isMqttRefresh){
        MainV2ManagerImpl.getInstance().areaList(null, null, familyId, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                // A null list leaves the shown areas unchanged and skips the page refresh too.
                if (areas == null) return;
                MainActivity2.this.areas.clear();
                MainActivity2.this.areas.addAll(areas);
                if (isCheckDefaultArea) {
                    for (int i = 0; i < MainActivity2.this.areas.size(); i++) {
                        Area area = MainActivity2.this.areas.get(i);
                        if (TextUtils.equals(area.ifDefaultEnum, "yes")) {
                            area.isCheck = true;
                            setDefaultArea(area);
                            break;
                        }
                    }
                }

                // A hidden area is dropped from the list when its only room has no devices or scenes
                if (MainActivity2.this.areas.size() != 1) {
                    // Only the first area with stateEnum "hidden" is checked; its adapter refresh
                    // is left to roomAndDeviceCountList's callback so the row can be removed
                    // before it is drawn.
                    boolean hiddenFound = false;
                    for (int i = 0; i < MainActivity2.this.areas.size(); i++) {
                        Area area = MainActivity2.this.areas.get(i);
                        if (TextUtils.equals(area.stateEnum, "hidden")) {
                            roomAndDeviceCountList(area.id, i);
                            hiddenFound = true;
                            break;
                        }
                    }
                    if (!hiddenFound) {
                        areaAdapter.notifyDataSetChanged();
                    }
                } else {
                    areaAdapter.notifyDataSetChanged();
                }

                if (isMqttRefresh) {
                    refreshFamilyAndArea();
                }
            }

            @Override
            public void onError(String error, String message) {
                super.onError(error, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * The stored family changes only after the server confirms the switch; on error only the
     * message is shown.
     */
    private void switchFamily(final Family family) {
        MainV2ManagerImpl.getInstance().switchFamily(family.id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                setDefaultFamily(family);
                am_tv_title.setText(ConfigService.getInstance().getFamilyName());
            }

            @Override
            public void onError(String error, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Persists the area and also tempFamily, so a family clicked in the drawer becomes the current
     * one only once an area in it is switched to; the home fragment's H5 content is then told.
     */
    private void switchArea(final Area area) {
        MainV2ManagerImpl.getInstance().switchDefaultArea(area.id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                setDefaultArea(area);
                if (null != tempFamily) {
                    setDefaultFamily(tempFamily);
                }
                am_tv_title.setText(ConfigService.getInstance().getFamilyName());
                notifyH5SwitchFamily();
            }

            @Override
            public void onError(String error, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Only the fragment on the current page is refreshed; the others are not touched here. The
     * home fragment gets 1, while hiddenWeb calls the same method with 0.
     */
    private void refreshFamilyAndArea() {
        if (currentPosition==0&&null != homeFragment) {
            homeFragment.refreshFamilyAndArea(1);
        }else if (currentPosition==1&&null != smartFragment) {
            smartFragment.refreshFamilyAndArea();
        }else if (currentPosition==2&&null != personFragment) {
            personFragment.refreshFamilyAndArea();
        }
    }

    private void hiddenWeb() {
        if (null != homeFragment) {
            homeFragment.refreshFamilyAndArea(0);
        }
    }

    private void notifyH5SwitchFamily() {
        if (null != homeFragment)
            homeFragment.switchFamilyRefreshH5();
    }



    /**
     * position is the area's index in areas at request time, and the callback removes by that
     * index. For areas [A, B hidden, C], if B's single room has a device count of 0 and a null
     * scene count, index 1 is removed, leaving [A, C].
     */
    private void roomAndDeviceCountList(int areaId, final int position) {
        MainV2ManagerImpl.getInstance().roomAndDeviceCountList(null, null, areaId, new NetworkManager.ApiCallback<List<Room>>() {
            @Override
            public void onSuccess(List<Room> rooms) {
                super.onSuccess(rooms);
                Log.e(TAG, "roomAndDeviceCountList onSuccess roomSize : " + rooms.size());
                if (rooms.size() == 1) {
                    Room room = rooms.get(0);
                    Log.e(TAG, "roomAndDeviceCountList onSuccess room deviceSize : " + room.deviceCount+"sceneSize"+room.sceneCount);
                    // A null device or scene count counts as zero; any area with more than one
                    // room, or with one room that has a device or scene, is kept.
                    if ((room.deviceCount != null && room.deviceCount > 0) || (room.sceneCount != null && room.sceneCount > 0)) {
                        areaAdapter.notifyDataSetChanged();
                    } else {
                        // The bounds check stops a removal when the list has shrunk below position
                        // since the request, for example after the drawer closed and cleared it.
                        if (null != areas && areas.size() > 0 && position < areas.size()) {
                            areas.remove(position);
                        }
                        areaAdapter.notifyDataSetChanged();
                    }
                } else {
                    areaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, String message) {
                super.onError(error, message);
                ToastUtils.showToast(message);
                // The list is still redrawn on error, so the areas loaded before this call are
                // shown, hidden one included.
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * With an empty id it retries every 3000 ms up to 3 times, so creation plus retries check at
     * about 3, 6, 9 and 12 seconds. After the third retry the counter resets and the empty value
     * goes on to the bind call.
     */
    private void bindRationId() {
        String registrationId = JPushInterface.getRegistrationID(FenlevexSmart.getMyApplication().getApplicationContext());
        Log.e(TAG, "registrationId " + registrationId);
        if (TextUtils.isEmpty(registrationId)) {
            if (repeatCount < 3) {
                handler.sendEmptyMessageDelayed(1001, 3000);
                repeatCount++;
                return;
            } else {
                repeatCount = 0;
            }
        }
        AccountManagerImpl.getInstance().bindRationId(registrationId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "bindRationId onSuccess");
                super.onSuccess(data);
            }

            @Override
            public void onError(String error, String message) {
                Log.e(TAG, "bindRationId onError" + error + " " + message);
                super.onError(error, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "MainActivity2 onDestroy: disconnectFromMqtt");
        // Disconnects MQTT and clears the temporary token before the listener and event bus
        // registrations are removed.
        DeviceManagerImpl.getInstance().disconnectFromMqtt();
        ConfigService.getInstance().setTmpToken("");
        DeviceManagerImpl.getInstance().removeOnAreaListener(this);
        EventBus.getDefault().unregister(this);
        if (null != handler) {
            // Removing all queued messages stops any pending bindRationId retry after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != mWV) {
            mWV.destroy();
            mWV = null;
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Closing here means the drawer is shut on return, and the close runs onDrawerClosed's
        // refresh and list clearing.
        closeDrawer();
    }

    /**
     * When the drawer closes without an area pick, the check marks are set back to the stored
     * family id, undoing a family click that never led to a switch.
     */
    private void refreshFamilyCheck() {
        if (!isAreaClickClose && null != families) {
            for (int i = 0; i < families.size(); i++) {
                Family family = families.get(i);
                if (family.id == ConfigService.getInstance().getFamilyId()) {
                    family.isCheck = true;
                } else {
                    family.isCheck = false;
                }
            }
            familyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAreaUpdate(AreaMqtt update) {
        // Only update type 1 for the stored current family matters; a null update, type, data or
        // family id is ignored.
        if (null != update && null != update.type && update.type == 1) {
            if (null != update.data && null != update.data.familyId) {
                int familyId = ConfigService.getInstance().getFamilyId();
                if (update.data.familyId == familyId) {
                    // Reloads areas with the default marked and the page refreshed, since the
                    // server sent a change for the family on screen.
                    areaList(ConfigService.getInstance().getFamilyId(), true, true);
                    notifyH5SwitchFamily();
                }
            }
        }
    }

    public void requestFamilyAndArea() {
        getFamilyList(true);
    }

    /**
     * Delivered on the main thread, so it can touch views; it shares getFamilyList's 1000 ms
     * debounce.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshFamilyListEvent(RefreshFamilyListEvent event) {
        requestFamilyAndArea();
    }

    /**
     * Keeps the stored H5 version equal to the server's newest timestamp and clears the WebView
     * cache whenever that value changes, or when either value is empty.
     */
    private void h5VersionList(){
        MainV2ManagerImpl.getInstance().h5VersionList(new NetworkManager.ApiCallback<List<H5VersionBean>>() {
            @Override
            public void onSuccess(List<H5VersionBean> h5VersionBeans) {
                super.onSuccess(h5VersionBeans);
                if (h5VersionBeans!=null&&h5VersionBeans.size()>0){
                    // Newest timestamp first
                    Collections.sort(h5VersionBeans, new Comparator<H5VersionBean>() {
                        @Override
                        public int compare(H5VersionBean o1, H5VersionBean o2) {
                            // Empty timestamps sort last as Long.MIN_VALUE: ["100", "", "250"]
                            // becomes ["250", "100", ""]. Non-empty values must be decimal digits
                            // or parseLong throws.
                            long t1 = TextUtils.isEmpty(o1.timestamp) ? Long.MIN_VALUE : Long.parseLong(o1.timestamp);
                            long t2 = TextUtils.isEmpty(o2.timestamp) ? Long.MIN_VALUE : Long.parseLong(o2.timestamp);
                            return t1 > t2 ? -1 : (t1 < t2 ? 1 : 0);
                        }
                    });

                    String timestamp =h5VersionBeans.get(0).timestamp;
                    String lastH5Version =ConfigService.getInstance().getLastH5Version();
                    Log.e(TAG, "WebViewCacheStrategy h5VersionList 最新版本号 时间戳: "+timestamp+"本地时间戳："+lastH5Version);
                    // If the stored value is empty, the newest is stored and the cache cleared; if
                    // the newest is empty, that empty value is stored and the cache is cleared
                    // too.
                    if (TextUtils.isEmpty(lastH5Version)||TextUtils.isEmpty(timestamp)){
                        ConfigService.getInstance().setLastH5Version(timestamp);
                        Log.e(TAG, "WebViewCacheStrategy h5VersionList 版本号为空 清空缓存");
                        clearCache();
                    }else {
                        // Compared as numbers, so equal values like "0100" and "100" do not clear
                        // the cache.
                        if (!TextUtils.isEmpty(timestamp)&&Long.parseLong(timestamp)!=Long.parseLong(lastH5Version)){
                            Log.e(TAG, "WebViewCacheStrategy h5VersionList 最新版本号 != 本地版本号为空 清空缓存");
                            ConfigService.getInstance().setLastH5Version(timestamp);
                            clearCache();

                        }
                    }
                }else {
                    // An empty or null list forgets the stored version and clears the cache, so
                    // the next non-empty list takes the empty-stored branch above.
                    ConfigService.getInstance().clearLastH5Version();
                    clearCache();
                }
            }

            @Override
            public void onError(String error, String message) {
                super.onError(error, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<H5VersionBean>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void clearCache() {
        if (mWV!=null)
            mWV.clearCache(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
