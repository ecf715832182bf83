/*
 * Hosts a device screen with two child tabs, home and control, switched through a radio group, and
 * prepares the connection to the device. On view creation, initValue points WDNetworkManager at
 * the device's IP and opens a TCP connection when the phone and the device share a LAN. initView
 * then creates both tab fragments, checks the home tab and preloads the control tab hidden.
 * setSelectedTab tracks the shown tab in lastIndex, and onVisible reconnects TCP when the link has
 * dropped.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.data.model.WDDevice;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.TcpClient;
import com.fenlevex.winhome.wd.WDManagerImpl;

/**
 * 编辑VidOn设备
 */

public class EditWDFragment extends BaseFragment {
    public static final String TAG = EditWDFragment.class.getSimpleName();

    FrameLayout few_fl;
    RadioGroup few_rg;
    RadioButton few_rb_home;
    RadioButton few_rb_control;

    private Unbinder unbinder;
    /**
     * Only index 0 (home) and index 1 (control) are filled; lastIndex stays -1 until the first tab
     * is added.
     */
    private BaseFragment[] fragments = new BaseFragment[4];
    private int lastIndex = -1;
    /**
     * Must be passed through the one-argument constructor, because initValue reads its IP.
     */
    private WDDevice currentDevice;

    public EditWDFragment() {
    }

    public EditWDFragment(WDDevice mCurrentWDDevice) {
        this.currentDevice = mCurrentWDDevice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_wd, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Runs before initView, so the network host and the TCP link are set up before the tabs
        // are created.
        initValue();
        initView();
        doOperate();
        return v;
    }


    private void initView() {
        fragments[0] = WDHomeFragment.newInstance(0, "WDHomeFragment");
        fragments[1] = WDControlFragment.newInstance(1, "WDControlFragment");

        few_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The home tab shows the activity title bar and the control tab hides it; mContext
                // must be an EditDeviceActivity or the cast throws.
                switch (checkedId) {
                    case R.id.few_rb_home:
                        setSelectedTab(0);
                        ((EditDeviceActivity) mContext).setTitlebarVisible(true);
                        break;
                    case R.id.few_rb_control:
                        gotoControlFragment();
                        break;
                }
            }
        });

        // Checking home fires the listener, so setSelectedTab(0) adds the home tab while lastIndex
        // is -1, and the control tab is then added hidden. A later tap on control finds that tab
        // already added and just hides home and shows control.
        few_rb_home.setChecked(true);
        preLoadControlFragment();
    }

    private void gotoControlFragment() {
        setSelectedTab(1);
        ((EditDeviceActivity) mContext).setTitlebarVisible(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: ---------------------------------isConnect-" + TcpClient.get().isConnect());
        // isConnect2 decides whether to reconnect; isConnect is only logged.
        if (!TcpClient.get().isConnect2()) {
            // 未连接时重新连一下tcp
            initValue();
        }
    }

    private void initValue() {
        final String wdIp = currentDevice.getVidonIP();
        Log.e(TAG, "initValue ip: " + wdIp);
        boolean inSameLAN = WDManagerImpl.get().isInSameLAN(mContext, wdIp, null);
        Log.e(TAG, "initValue inSameLAN: " + inSameLAN);
        WDNetworkManager.mUseCache = !inSameLAN;
        WDNetworkManager.HOST_API = "http://" + wdIp + ":32080/";
        WDNetworkManager.clearService();//置空service

        if (inSameLAN) {
            // 建立tcp连接
            TcpClient.get().disconnect();
            TcpClient.get().connect(wdIp, 33080);
        } else {
            ToastUtils.showToast("请检查设备与手机是否处于同一网络");
        }
    }

    private void setSelectedTab(int position) {
        // Reselecting the shown tab does nothing, which keeps the radio listener and gotoWDControl
        // from adding fragments twice.
        if (lastIndex == position) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (lastIndex < 0) {
            ft.add(R.id.few_fl, fragments[position]).commit();
        } else if (fragments[position].isAdded()) {
            ft.hide(fragments[lastIndex]).show(fragments[position]).commit();
        } else {
            ft.hide(fragments[lastIndex]).add(R.id.few_fl, fragments[position]).commit();
        }
        lastIndex = position;
    }

    private void preLoadControlFragment() {
        getChildFragmentManager().beginTransaction().add(R.id.few_fl, fragments[1]).hide(fragments[1]).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
        // The TCP link is closed when the fragment is destroyed, not when its view is.
        TcpClient.get().disconnect();
    }

    private void doOperate() {
    }

    public void gotoWDControl() {
        // Checking the control button below fires the listener again, but setSelectedTab then
        // returns early because lastIndex is already 1.
        if (lastIndex != 1) {
            gotoControlFragment();
        }
        if (fragments[1] != null) {
            few_rb_control.setChecked(true);
            ((WDControlFragment) fragments[1]).gotoCurrentPlay();
        }
    }
}
