/*
 * Shows a gateway's detail fragment and swaps it for a settings fragment in the same container,
 * R.id.fl. initValue reads the Gateway extra and starts a detail fetch. initView creates the
 * detail fragment, which initTopFragment adds. Clicks toggle between the two fragments with hide
 * and show, and setViewPagerVisibility records which one is shown. Back finishes the activity from
 * the detail view but only returns to it from settings.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.fragment.EditDeviceBottomFragment;
import com.fenlevex.winhome.fragment.GatewayDetailFragment;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GatewayDetailActivity extends BaseActivity {
    TextView tv_back;
    TextView tv_title;
    TextView tv_right;
    LottieAnimationView lotavSetting;
    //是否显示网关详情页（而非设置页）
    private boolean setViewPagerVisibility = true;
    private List<Fragment> fragments = new ArrayList<>();
    private GatewayDetailFragment gatewayDetailFragment;
    private EditDeviceBottomFragment bottomFragment;
    private Gateway gateway;
    private FragmentTransaction fragmentTransaction;
    /**
     * Copied from the gateway extra and passed to the detail fragment. It stays false when no
     * gateway was given.
     */
    private boolean useageGateway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_detail);
        ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
    }

    private void initView() {
        // Reads gateway without a null check, so it depends on initValue having run first.
        gatewayDetailFragment = GatewayDetailFragment.newInstance(gateway,gateway.getDeviceId(),useageGateway);

        fragments.add(gatewayDetailFragment);
        initTopFragment();
    }

    private void initValue() {
        gateway = (Gateway) getIntent().getSerializableExtra("gateway");
        if (gateway!=null){
            tv_title.setText(gateway.getName());
            useageGateway = gateway.isUseageGateway();
        }
        // The fetch starts before initView creates the detail fragment, which is why its callback
        // checks that fragment for null.
        getDeviceDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings fragment exists only once it has been opened; after that, its gateway data
        // is reloaded each time the activity resumes.
        if (bottomFragment != null) {
            bottomFragment.refreshGatewayData();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lotavSetting:
            case R.id.tv_right:
                tv_right.setVisibility(View.INVISIBLE);
                setTvTitle("网关设置");
                setTvTitleLayoutParams(20);
                // A new transaction must be open before initBottomFragment, because it adds the
                // settings fragment to this same transaction.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                initBottomFragment();
                setViewPagerVisibility = false;
                // On the first open, the add above and this hide and show commit together in a
                // single transaction.
                fragmentTransaction.hide(fragments.get(0)).show(bottomFragment).commit();
                // commit is asynchronous, so visible() may run before the show has taken effect.
                bottomFragment.visible();
                break;
            case R.id.tv_back:
                if (setViewPagerVisibility) {
                    finish();
                } else {
                    // From settings, back returns to the detail view instead of closing the
                    // activity.
                    showTopFragment();
                }
                break;
        }

    }

    private void initTopFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The detail fragment is added once here and is only hidden or shown afterwards.
        fragmentTransaction.add(R.id.fl, fragments.get(0)).show(fragments.get(0));
        fragmentTransaction.commit();
    }

    public void showTopFragment() {
        tv_right.setVisibility(View.VISIBLE);
        setTvTitle(gateway.getName());
        setTvTitleLayoutParams(0);
        setViewPagerVisibility = true;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Runs only after settings has been opened, because it hides bottomFragment, which is
        // created on that first open.
        fragmentTransaction.hide(bottomFragment).show(fragments.get(0)).commit();
    }


    private void initBottomFragment() {
        if (bottomFragment == null) {
            // Created lazily and reused afterwards, so repeated toggles never add a second
            // instance.
            bottomFragment = new EditDeviceBottomFragment(gateway);
            bottomFragment.isGateway = true;
            bottomFragment.setEnterTransition(TransitionInflater.from(this)
                    .inflateTransition(R.transition.slide_from_right));
            fragmentTransaction.add(R.id.fl, bottomFragment);
        }

    }

    private void setTvTitle(String title) {
        this.tv_title.setText(title);
    }

    private void setTvTitleLayoutParams(int dp) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.tv_title.getLayoutParams();
        // Converts dp to pixels: 20 while settings is shown, 0 back on the detail view.
        lp.leftMargin = DimenUtil.dp2px(this,dp);
        this.tv_title.setLayoutParams(lp);
    }

    public void getDeviceDetail() {
        NetworkManager.getDeviceDetail(gateway.getDeviceId(),gateway.getDataTypeEnum(), new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                // Replaces the intent's gateway with one built from the response, so
                // showTopFragment and later settings fragments use the fetched data.
                gateway = new Gateway(deviceResponse);
                if (gatewayDetailFragment!=null){
                    gatewayDetailFragment.showDeviceUpgrade(gateway);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });

    }
}
