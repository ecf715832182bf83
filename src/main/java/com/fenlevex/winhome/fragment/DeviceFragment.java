/*
 * Shows a device list screen: when the view is created it adds a SubDeviceListFragment into the
 * activity's fragmentContainer, and it removes that child again when the view is destroyed. Button
 * clicks arrive through onViewClicked. The add button asks for Wi-Fi permissions before opening
 * ChooseProductActivity, and the back button hands control to the IFragmentSwitchListener. When
 * the child reports a successful layout, a guide overlay is laid over the activity's decor view
 * after a 500 ms delay, gated by a ConfigService first-time flag. mParentView and
 * hollowOutViewGroup are set together while that overlay is attached and cleared together by
 * guideComplete.
 */
package com.fenlevex.winhome.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.guide.HomeHollowOutViewGroup;
import com.fenlevex.winhome.utils.ViewUtil;

import io.reactivex.functions.Consumer;

public class DeviceFragment extends BaseFragment implements SubDeviceListFragment.OnDeviceLayoutCompleteListener  {

    ImageView addBtn;
    ImageView backBtn;

    private Unbinder unbinder;
    /**
     * Set from outside through setOnSwitchListener; the back button calls it with no null check,
     * so it must be set before that button can be clicked.
     */
    private IFragmentSwitchListener fragmentSwitchListener;
    private SubDeviceListFragment subDeviceListFragment;
    private static final String TAG = DeviceFragment.class.getSimpleName();
    /**
     * Decor view of the activity while the guide overlay is attached, null otherwise;
     * onDeviceLayoutComplete uses null to tell that no guide is showing.
     */
    private FrameLayout mParentView;
    private HomeHollowOutViewGroup hollowOutViewGroup;

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: -------------------------------------------------------");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: -------------------------------------------------------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        try {
            unbinder =  ButterKnife.bind(this, view);
            // initView must run before the transaction below because it creates the child fragment
            // that the transaction adds.
            initView();

            // The child is added through the activity's fragment manager rather than this
            // fragment's child manager, so onDestroyView removes it by hand;
            // commitAllowingStateLoss lets the commit proceed even after the activity state has
            // been saved.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainer, subDeviceListFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // A failure while binding or adding the child is only printed, and the inflated view
            // is still returned.
            e.printStackTrace();
        }

        return view;
    }

    private void initView() {
        subDeviceListFragment  = new SubDeviceListFragment();
        // Registering this fragment as the child's layout-complete listener is what later triggers
        // the guide overlay.
        subDeviceListFragment.setOnDeviceLayoutCompleteListener(this);
    }


    public void setOnSwitchListener(IFragmentSwitchListener listener) {
        fragmentSwitchListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: -------------------------------------------------------");
        // unbind throws IllegalStateException if it has already run, so it may run only once per
        // bound view.
        unbinder.unbind();
        if (subDeviceListFragment != null && getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(subDeviceListFragment).commitAllowingStateLoss();
        }
    }

    public void onViewClicked(View view) {
        // The binding class sends clicks on the add button, the back button and the title here;
        // the title's id matches neither case, so its click does nothing.
        switch (view.getId()) {
            case R.id.addBtn:
                Log.e(TAG, "onViewClicked: roomId " + ConfigService.getInstance().getCurrentRoomId());
                  requestWifiPermission();
                break;
            case R.id.backBtn:
                fragmentSwitchListener.onGoingHome();
                break;

        }
    }

    private void requestWifiPermission() {
        // RxPermissions emits a single true only when every requested permission is granted, so
        // one denial shows the alert instead of opening product selection.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(getActivity(), ChooseProductActivity.class);
                    startActivity(intent);
                }else {
                    showAlertDialog(getString(R.string.permission),
                            getString(R.string.wifi_permission_failed_message));
                }
            }
        });
    }

    @Override
    public void onDeviceLayoutComplete(boolean isSuccess) {
        // The guide starts only when the stored first-time flag is still set, no overlay is
        // attached and the child reported success.
        if(ConfigService.getInstance().isFistAddDeviceInDevice() &&
                mParentView == null && isSuccess) {
            // The flag is cleared before the delayed work is posted, so more layout callbacks
            // during the 500 ms wait cannot schedule a second overlay.
            ConfigService.getInstance().setIsFistAddDeviceInDevice(false);
            addDeviceGuideView(2);
        }
    }


    /**
     * Hides and destroys the overlay, then detaches it and clears both references; it does nothing
     * when no overlay is attached.
     */
    public void guideComplete() {
        if (hollowOutViewGroup != null && mParentView != null) {
            hollowOutViewGroup.setVisibility(View.GONE);
            hollowOutViewGroup.destroyFragment();
            mParentView.removeView(hollowOutViewGroup);
            hollowOutViewGroup = null;
            mParentView = null;
        }
    }

    private void addDeviceGuideView(int type) {
        // The progress dialog covers the 500 ms wait and is dismissed first in the delayed run.
        showProgressDlg(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                disProgressDlg();
                // If the fragment is detached when the delay ends, the first-time flag is set back
                // to true so the guide can be offered on a later layout.
                if (getActivity() == null) {
                    ConfigService.getInstance().setIsFistAddDeviceInDevice(true);
                    return;
                }
                // The overlay goes on the window's decor view with MATCH_PARENT size, so it fills
                // the window above the activity's own layout.
                mParentView = (FrameLayout) getActivity().getWindow().getDecorView();
                hollowOutViewGroup = new HomeHollowOutViewGroup(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                hollowOutViewGroup.setLayoutParams(params);
                // The listener is registered before init, so it is in place whenever the group
                // reports that it is ready. It then snapshots the decor view as the background and
                // cuts the shape at the location the child list reports.
                hollowOutViewGroup.setOnGroupInitCompleteListener(new HomeHollowOutViewGroup.OnGroupInitCompleteListener() {
                    @Override
                    public void onGroupInitComplete() {
                        Log.e(TAG, "onGroupInitComplete: ");
                        createAndSetBgImag();
                        int[] shapLocation = subDeviceListFragment.getHollowOutShapeLocation();
                        hollowOutViewGroup.invalidateDeviceHollowOutView(shapLocation, type);
                    }
                });
                hollowOutViewGroup.init(getActivity(), type);
                mParentView.addView(hollowOutViewGroup);
            }
        }, 500);
    }


    private void createAndSetBgImag() {
        // Draws mParentView into a bitmap, so it relies on mParentView already being set by the
        // delayed run.
        Bitmap bitmap = ViewUtil.convertViewToBitmap(mParentView);
        hollowOutViewGroup.setBgImg(bitmap);
    }
}
