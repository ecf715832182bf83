/*
 * Hosts a vertical two-page pager, with a room list at index 0 and a home page at index 1, and
 * relays page switches between those child pages and an outer listener set through
 * setOnSwitchListener. onCreateView binds the views, then initView builds the pages and pager
 * callbacks, then initListener wires the children back to this class, so that order must hold.
 * Selecting a page locks or unlocks sliding and reloads that page's data. The first times the room
 * page finishes layout, it also lays a guide overlay over the window's decor view. That overlay is
 * tracked in mParentView and hollowOutViewGroup until guideComplete removes it.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.adapter.FragmentAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.custom.MVerticalViewPager;
import com.fenlevex.winhome.guide.HomeHollowOutViewGroup;
import com.fenlevex.winhome.transformer.ZoomTransparentTransformer;
import com.fenlevex.winhome.utils.ViewUtil;
import com.fenlevex.winhome.widget.InterceptRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class CenterFragment extends BaseFragment implements IFragmentSwitchListener, RoomFragment.OnRoomLayoutCompleteListener {
    private static final String TAG = CenterFragment.class.getSimpleName();
    /**
     * Filled by CenterFragment_ViewBinding during ButterKnife.bind and set back to null by unbind,
     * so it is null before onCreateView and after onDestroyView.
     */
    MVerticalViewPager centerVerViewPager;
    InterceptRelativeLayout fc_rl_root;
    private Unbinder unbinder;

    private Context mContext;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private HomeFragment homeFragment;
    private RoomFragment roomFragment;
    /**
     * True until the first onVisible call, which lets onVisible skip its delayed activity calls
     * that first time.
     */
    private boolean isInitVisible = true;
    private IFragmentSwitchListener fragmentSwitchListener;

    private HomeHollowOutViewGroup hollowOutViewGroup;
    /**
     * Non-null only while a guide overlay is attached; onRoomLayoutComplete treats it as the sign
     * that a guide is already showing, and guideComplete clears it.
     */
    private FrameLayout mParentView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        // lower the viewpager's fling distance and minimum velocity so a short swipe changes page
        try {
            // Both private ViewPager fields are set on the bound pager; if any lookup or set
            // throws, the exception is printed, the pager keeps its own thresholds and setup still
            // continues.
            Field mFlingDistance = ViewPager.class.getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            mFlingDistance.set(centerVerViewPager, 5);
            Field mMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
            mMinimumVelocity.setAccessible(true);
            mMinimumVelocity.set(centerVerViewPager, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because initListener uses the child fragments it creates.
        initView();
        initListener();
        return view;
    }


    private void initListener() {
        homeFragment.setOnSwitchListener(this);
        roomFragment.setOnSwitchListener(this);
    }

    private void initView() {
        // 房间
        roomFragment = new RoomFragment();
        roomFragment.setOnRoomLayoutCompleteListener(this);
        // 主页
        homeFragment = new HomeFragment();

        // The list order fixes the page indices used everywhere else: 0 is the room page, 1 is the
        // home page.
        fragments.clear();
        fragments.add(roomFragment);
        fragments.add(homeFragment);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        centerVerViewPager.setAdapter(fragmentAdapter);
        // 默认显示“主页”
        centerVerViewPager.setCurrentItem(1);
        ZoomTransparentTransformer zoomTransparentTransformer = new ZoomTransparentTransformer();
        zoomTransparentTransformer.setOnAnimalCompleteListener(new ZoomTransparentTransformer.OnAnimalCompleteListener() {
            @Override
            public void onAnimalStateChange(boolean isIntercept) {
                Log.e(TAG, "onAnimalStateChange: " + isIntercept);
                // Copies the transformer's animation state into the root layout's isIntercept
                // flag.
                fc_rl_root.isIntercept = isIntercept;
            }
        });
        centerVerViewPager.setPageTransformer(true, zoomTransparentTransformer);
        centerVerViewPager.setScroll(true);
        centerVerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no outer listener set, selecting a page does nothing here, and clearState
                // is skipped too.
                if (fragmentSwitchListener == null) return;
                if (position == 0) {
                    fragmentSwitchListener.enableSlide(false);
                    // On the room page both the outer slide and this pager's own scrolling are
                    // turned off; the home branch turns both back on.
                    centerVerViewPager.setScroll(false);
                    roomFragment.clearRoomList();
                    // Reloads the room list from the start: the first argument is 1 and the second
                    // is roomFragment.page times 10, so with page 3 it passes 30.
                    roomFragment.getRoomList(1, roomFragment.page * 10);
                } else {
                    fragmentSwitchListener.enableSlide(true);
                    centerVerViewPager.setScroll(true);
                    homeFragment.requestQueryUseCache();
                }

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).clearState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void enableSlide(boolean enable) {
    }

    public void setOnSwitchListener(IFragmentSwitchListener fragmentSwitchListener) {
        this.fragmentSwitchListener = fragmentSwitchListener;
    }


    @Override
    public void onGoingDevice() {
        // Forwarded without a null check, so setOnSwitchListener must have been called before
        // this.
        this.fragmentSwitchListener.onGoingDevice();
    }

    @Override
    public void onGoingScene() {
        this.fragmentSwitchListener.onGoingScene();
    }

    @Override
    public void onGoingRoom() {
        // Only moves the pager; the room-page work runs in onPageSelected when the current item
        // actually changes.
        centerVerViewPager.setCurrentItem(0, true);
    }

    @Override
    public void onGoingHome() {
        this.fragmentSwitchListener.onGoingHome();
        centerVerViewPager.setCurrentItem(1, true);
    }


    public int[] getHollowOutShapeLocation() {
        return homeFragment.getHollowOutShapeLocation();
    }

    public int getCurrentItem() {
        if (centerVerViewPager != null) {
            return centerVerViewPager.getCurrentItem();
        } else {
            // Without a pager this reports 1, the home index that initView selects by default.
            return 1;
        }
    }


    //region 添加引导页
    private void addRoomGuideView(final int type) {
        // The overlay is built 500 ms later behind a progress dialog; if the fragment has no
        // activity by then, only the dialog is dismissed.
        showProgressDlg(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDlg();
                if (getActivity() == null) return;
                mParentView = (FrameLayout) getActivity().getWindow().getDecorView();
                hollowOutViewGroup = new HomeHollowOutViewGroup(getActivity());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                hollowOutViewGroup.setLayoutParams(layoutParams);

                // Registered before init is called; when the group reports it is ready, the decor
                // view is snapshotted as the overlay background and the room page's hole locations
                // are passed in with the guide type.
                hollowOutViewGroup.setOnGroupInitCompleteListener(new HomeHollowOutViewGroup.OnGroupInitCompleteListener() {
                    @Override
                    public void onGroupInitComplete() {
                        Log.e(TAG, "onGroupInitComplete: ");
                        createAndSetBgImag();
                        // 往 HollowOutViewGroup 里面添加布局
                        int[] hollowOutShapeLocation = roomFragment.getHollowOutShapeLocation();
                        int[] hollowOutShapeLocationWithDevice = roomFragment.getHollowOutShapeLocationWithDevice();
                        hollowOutViewGroup.invalidateRoomHollowOutView(hollowOutShapeLocation, hollowOutShapeLocationWithDevice, type);
                    }
                });
                hollowOutViewGroup.init(getActivity(), type);
                mParentView.addView(hollowOutViewGroup);
            }
        }, 500);
    }


    private void createAndSetBgImag() {
        // Draws mParentView into a bitmap, so it must run while mParentView is still set.
        Bitmap bitmap = ViewUtil.convertViewToBitmap(mParentView);
        hollowOutViewGroup.setBgImg(bitmap);
    }


    public void guideComplete() {
        // Does nothing when no guide is attached; afterwards both fields are null, so
        // onRoomLayoutComplete can show a guide again.
        if (hollowOutViewGroup == null || mParentView == null) return;
        hollowOutViewGroup.setVisibility(View.GONE);
        hollowOutViewGroup.destroyFragment();
        mParentView.removeView(hollowOutViewGroup);
        hollowOutViewGroup = null;
        mParentView = null;
    }

    @Override
    public void onRoomLayoutComplete(boolean hasRoom) {
        // Goes on only when the pager exists, the room page is current and no guide is attached.
        if (centerVerViewPager == null || centerVerViewPager.getCurrentItem() != 0 || mParentView != null) return;
        Log.e(TAG, "onRoomLayoutComplete: ");
        // Type choice, traced: on the first room visit with the first-add flag set, hasRoom true
        // clears that flag and gives 0, and hasRoom false gives 1. A first visit with the flag
        // already cleared gives 1. On later visits, only a layout with rooms while the flag is
        // still set gives 2, clearing it.
        if (ConfigService.getInstance().isFistRunInRoom()) {
            ConfigService.getInstance().setIsFistRunInRoom(false);
            if (ConfigService.getInstance().isFistAddRoomInRoom()) {
                if (hasRoom) {
                    // 如果房间列表不为0，则切换到添加房间之后的蒙版
                    ConfigService.getInstance().setIsFistAddRoomInRoom(false);
                    addRoomGuideView(0);
                } else {
                    // 如果没有房间，第一次进入“房间”页面时显示添加房间的蒙版
                    addRoomGuideView(1);
                }
            } else {
                addRoomGuideView(1);
            }
        } else {
            // 在“房间”页面，第一次添加房间之后
            if (ConfigService.getInstance().isFistAddRoomInRoom() && hasRoom) {
                ConfigService.getInstance().setIsFistAddRoomInRoom(false);
                addRoomGuideView(2);
            }
        }
    }
    //endregion


    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, isInitVisible + "onVisible: --------------" + (centerVerViewPager == null ? "null" : centerVerViewPager.getCurrentItem()));
        // Runs only after the first visibility, with home current, the first-add-device flag set
        // and the activity's list holding data; the activity calls then happen 500 ms later if the
        // activity is still attached.
        if (centerVerViewPager != null && homeFragment != null
                && centerVerViewPager.getCurrentItem() == 1
                && getActivity() != null
                && !isInitVisible
                && ConfigService.getInstance().isFistAddDeviceInHome()
                && ((MainActivity) getActivity()).isListHasData) {
            showProgressDlg(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    disProgressDlg();
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).setState();
                    ((MainActivity) getActivity()).onViewLayoutComplete();
                }
            }, 500);
        }

        // Cleared on every call, so only the very first call is skipped.
        isInitVisible = false;
    }


    public void setEditVisibility(boolean editVisibility) {
        // homeFragment is created in initView, so before onCreateView this does nothing.
        if (homeFragment != null) {
            homeFragment.setEditVisibility(editVisibility);
        }
    }


    public void refreshOperateLog() {
        if (homeFragment != null) {
            // Also a no-op until initView has created homeFragment.
            homeFragment.getCurrentOperation();
        }
    }


}
