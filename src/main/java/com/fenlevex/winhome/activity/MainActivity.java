/*
 * Runs the home screen as a three-page swipeable pager holding device, center and scene fragments,
 * and opens on the center page. On create it starts push, loads the room background, builds the
 * pager, wires the fragment switch callbacks and binds the push registration id to the account.
 * After a token login it connects MQTT when the stored credentials are set, or logs out when they
 * are not. Three setters mark parts of the layout as ready, onViewLayoutComplete uses them to
 * decide whether to overlay a one-time guide on the decor view, and guideComplete removes that
 * overlay.
 */
package com.fenlevex.winhome.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.adapter.FragmentAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.custom.NoScrollViewPager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.fragment.CenterFragment;
import com.fenlevex.winhome.fragment.DeviceFragment;
import com.fenlevex.winhome.fragment.IFragmentSwitchListener;
import com.fenlevex.winhome.fragment.SmartFragment;
import com.fenlevex.winhome.guide.HomeHollowOutViewGroup;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.transformer.ZoomOutPageTransformer;
import com.fenlevex.winhome.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own pager page-change listener and the switch target that all three
 * fragments call back into.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IFragmentSwitchListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.mainViewPager)
    NoScrollViewPager mainViewPager;
    /**
     * Order fixes the pager indices: 0 is device, 1 is center, 2 is smart, and the hard-coded page
     * numbers below rely on it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private DeviceFragment deviceFragment;
    private SmartFragment smartFragment;
    private CenterFragment centerFragment;
    @BindView(R.id.main_background_iv)
    ImageView mainBackgroundIv;
    /**
     * Set by setRecyclerViewComplete; it decides between guide types 0 and 2 and keeps the
     * first-add-device flag pending while false.
     */
    public boolean isListHasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and binding
        // must come before initView, which uses mainViewPager.
        setContentView(R.layout.activity_main);
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        ButterKnife.bind(this);
        transparentStateBar();
        // initView must run first: initListener calls into the fragments that initView creates.
        initView();
        initListener();

    }

    private void initBackground() {
        // Loads the current room's background URL and shows the bundled image while loading;
        // onGoingHome calls this again so a room change refreshes it.
        Glide.with(this)
                .load(ConfigService.getInstance().getCurrentRoomBackgroundUrl())
                .placeholder(R.mipmap.main_background)
                .into(mainBackgroundIv);
    }

    /**
     * Time of the last back press in milliseconds; it starts at zero, so the first press only
     * shows the toast.
     */
    private long lastBackPressed;

    @Override
    public void onBackPressed() {
        // Two presses 600 ms apart exit; presses 1500 ms apart show the toast again and restart
        // the window from the second press.
        if ((System.currentTimeMillis() - lastBackPressed) < 1000) {
            finishAndKill();
        } else {
            showShortToast("再按一次退出!");
            lastBackPressed = System.currentTimeMillis();
        }

    }

    /**
     * Ends the activity and then the whole process rather than leaving it in the background.
     */
    private void finishAndKill() {
        finish();
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "MainActivity onDestroy: disconnectFromMqtt");
        // Drops the MQTT link and blanks the temporary token when the activity is destroyed.
        DeviceManagerImpl.getInstance().disconnectFromMqtt();
        ConfigService.getInstance().setTmpToken("");
    }

    private void initListener() {
        centerFragment.setOnSwitchListener(this);
        deviceFragment.setOnSwitchListener(this);
        smartFragment.setOnSwitchListener(this);
    }

    private void initView() {
        initBackground();
        deviceFragment = new DeviceFragment();
        smartFragment = new SmartFragment();
        centerFragment = new CenterFragment();
        fragments.add(deviceFragment);
        fragments.add(centerFragment);
        fragments.add(smartFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 5 exceeds the three pages, so every fragment stays alive while off screen.
        mainViewPager.setOffscreenPageLimit(5);
        mainViewPager.setAdapter(fragmentAdapter);
        mainViewPager.setCurrentItem(1);
        mainViewPager.setScroll(true);
        mainViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mainViewPager.addOnPageChangeListener(this);

        bindRationId();

        // Only a launch tagged as an access-token login connects MQTT or may jump to the message
        // screen.
        String from = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(from, "access_token_login")) {
            ConfigService cs = ConfigService.getInstance();
            // "-1" means unset; all three stored values must differ from it, otherwise the user is
            // logged out.
            if (!TextUtils.equals("-1", cs.getProductKey()) && !TextUtils.equals("-1", cs.getDeviceName()) && !TextUtils.equals("-1", cs.getDeviceSecret())) {
                DeviceManagerImpl.getInstance().connectToMqtt();
                boolean isJump = getIntent().getBooleanExtra("to_messagenotify_activity", false);
                if (isJump) {
                    goActivity(MessageNotifyActivity.class);
                }
            } else {
                Log.e(TAG, "三元组为空则退出重新登录: disconnectFromMqtt");
                FenlevexSmart.getMyApplication().loginOut();
            }

        }
    }

    private void bindRationId() {
        // Sends the push registration id to the account service; success and failure are only
        // logged and passed to the base callback.
        String registrationId = JPushInterface.getRegistrationID(FenlevexSmart.getMyApplication().getApplicationContext());
        Log.e(TAG, "registrationId " + registrationId);
        AccountManagerImpl.getInstance().bindRationId(registrationId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Log.e(TAG, "bindRationId onSuccess");
                super.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e(TAG, "bindRationId onError" + errorCode + " " + errorMessage);
                super.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onGoingRoom() {
    }

    @Override
    public void onGoingDevice() {
        mainViewPager.setCurrentItem(0, true);
    }

    @Override
    public void onGoingScene() {
        mainViewPager.setCurrentItem(2, true);
    }

    @Override
    public void enableSlide(boolean enable) {
        mainViewPager.setScroll(enable);

    }

    @Override
    public void onGoingHome() {
        // Reloads the background and moves to the center page only if another page is showing.
        initBackground();
        if (1 != mainViewPager.getCurrentItem()) {
            mainViewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.e("gem", "onPageSelected: *****************" + position);
        switch (position) {
            case 0:
                EventBus.getDefault().post(new ProductCategoryListEvent());
                break;
            case 1:
                if (centerFragment != null) {
                    centerFragment.refreshOperateLog();
                }
                break;
        }
        // Any page change resets the readiness flags, so no guide appears until all three setters
        // run again.
        clearState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("gem", "onWindowFocusChanged: ");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Non-null only while a guide overlay is attached; onViewLayoutComplete returns early while it
     * is set.
     */
    private FrameLayout mParentView;
    private HomeHollowOutViewGroup hollowOutViewGroup;

    private void createAndSetBgImag() {
        // Renders the current decor view into a bitmap that becomes the overlay's background.
        Bitmap appBgBitmap = ViewUtil.convertViewToBitmap(mParentView);
        hollowOutViewGroup.setBgImg(appBgBitmap);

    }

    private boolean isRVComplete;
    private boolean isWeatherComplete;
    private boolean isOperationComlete;

    /**
     * Shows a guide only when all three readiness flags are set, both the outer and the center
     * pager are on item 1, and no overlay exists yet.
     */
    public void onViewLayoutComplete() {
        if (!isRVComplete) {
            return;
        }
        if (!isWeatherComplete) {
            return;
        }
        if (!isOperationComlete) {
            return;
        }
        if (mainViewPager == null) {
            return;
        }
        if (centerFragment == null) {
            return;
        }
        if (1 != mainViewPager.getCurrentItem()) {
            return;
        }
        if (1 != centerFragment.getCurrentItem()) {
            return;
        }
        if (mParentView != null) {
            return;
        }

        // The first-run flag is cleared before choosing, so this branch runs once. For example,
        // with the first-add flag still set, data gives type 0 and clears it, while an empty list
        // gives type 1 and keeps it, so a later visit with data gives type 2.
        if (ConfigService.getInstance().isFistRunInHome()) {
            ConfigService.getInstance().setIsFistRunInHome(false);
            if (ConfigService.getInstance().isFistAddDeviceInHome()) {
                if (isListHasData) {
                    ConfigService.getInstance().setIsFistAddDeviceInHome(false);
                    addHomeGuideView(0);
                } else {
                    addHomeGuideView(1);
                }
            } else {
                addHomeGuideView(1);
            }

        } else {
            if (ConfigService.getInstance().isFistAddDeviceInHome()) {
                if (isListHasData) {
                    ConfigService.getInstance().setIsFistAddDeviceInHome(false);
                    addHomeGuideView(2);
                }
            }

        }

    }

    //0 第一次安装 1第一次进首页 2第一次添加设备
    private void addHomeGuideView(int type) {
        // Attaches a full-screen overlay to the decor view; the cutout is drawn only after the
        // group reports its init as complete.
        mParentView = (FrameLayout) getWindow().getDecorView();
        hollowOutViewGroup = new HomeHollowOutViewGroup(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hollowOutViewGroup.setLayoutParams(params);
        hollowOutViewGroup.setOnGroupInitCompleteListener(new HomeHollowOutViewGroup.OnGroupInitCompleteListener() {
            @Override
            public void onGroupInitComplete() {
                Log.e(TAG, "onGroupInitComplete: ");
                // The snapshot and the center fragment's cutout location are read only once the
                // group has finished initialising; the captured type picks the guide.
                createAndSetBgImag();
                int[] location = centerFragment.getHollowOutShapeLocation();
                hollowOutViewGroup.invalidateHollowOutView(location, type);
            }
        });
        //初始化数据
        hollowOutViewGroup.init(this, type);
        //将镂空视图添加到 DecorView 中
        mParentView.addView(hollowOutViewGroup);
    }

    public void setRecyclerViewComplete(boolean isListHasData) {
        // Also stores whether the list has items, which chooses the guide type.
        isRVComplete = true;
        this.isListHasData = isListHasData;
    }

    public void setWeatherComplete() {
        isWeatherComplete = true;
    }

    public void setOperationRecyclerViewComplete() {
        isOperationComlete = true;
    }

    public void guideComplete() {

        // Detaches the overlay if present and clears both references so a later guide can be
        // shown, then notifies every fragment either way.
        if (hollowOutViewGroup != null && mParentView != null) {
            hollowOutViewGroup.setVisibility(View.GONE);
            hollowOutViewGroup.destroyFragment();
            mParentView.removeView(hollowOutViewGroup);
            hollowOutViewGroup = null;
            mParentView = null;
        }
        centerFragment.guideComplete();
        deviceFragment.guideComplete();
        smartFragment.guideComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String from = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(from, "access_token_login")) {
            // Version checks happen only after a token login and only when more than 500 ms have
            // passed since lastVersionCheckTime.
            if(System.currentTimeMillis()-lastVersionCheckTime>500) {
                requestVersionCheck();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void clearState() {
        // Marks every part as not ready; onPageSelected calls this on each page change.
        isRVComplete = false;
        isWeatherComplete = false;
        isOperationComlete = false;
    }

    public void setState() {
        // Marks all parts ready at once but leaves isListHasData unchanged.
        isRVComplete = true;
        isWeatherComplete = true;
        isOperationComlete = true;
    }

    public int getCurrentItem() {
        // Returns -1 when the pager is not bound.
        if (mainViewPager != null) {
            return mainViewPager.getCurrentItem();
        }
        return -1;
    }

    public void setEditVisibility(boolean isVisibility) {
        // Forwarded only when the center fragment exists.
        if (centerFragment != null) {
            centerFragment.setEditVisibility(isVisibility);
        }
    }
}
