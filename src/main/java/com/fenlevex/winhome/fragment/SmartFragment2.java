package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseTriggerActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.MessageNotifyActivity;
import com.fenlevex.winhome.adapter.model.Data;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SmartFragment2 extends BaseFragment  implements  TabLayout.BaseOnTabSelectedListener, ViewPager.OnPageChangeListener{
    private final static String TAG = SmartFragment2.class.getSimpleName();

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private FragmentStatePagerAdapter mFragmentAdapter;
    List<Data> datas = new ArrayList<>();
    private Unbinder unbinder;

    TabLayout tabLayout;
    ViewPager viewPager;

    TextView tvFamilyArea;
    ImageView iv_message_dot;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_smart2, container, false);
        unbinder = ButterKnife.bind(this, view);
        Log.e(TAG, "base onCreateView: " + TAG);
        initView();
        return view;
    }

    /**
     * 基础控件
     */
    private void initView() {
        fragments.add(SmartSceneFragment.newInstance(0, "0"));
        fragments.add(SmartSceneFragment.newInstance(1, "1"));
        titles.add("手动情景");
        titles.add("自动情景");
        viewPager.setOffscreenPageLimit(fragments.size());
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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

        viewPager.setAdapter(mFragmentAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));

            }
        }
        //设置默认样式
        if (tabLayout.getTabAt(0) != null) {
            setTabStatus(tabLayout.getTabAt(0), true);
        }

        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public View getTabView(int position) {
        LayoutInflater.from(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_log, null);
        LinearLayout liTabItemLl = view.findViewById(R.id.itl_ll);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liTabItemLl.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        liTabItemLl.setLayoutParams(params);
        TextView mTextView = view.findViewById(R.id.item_title);
        ViewGroup.LayoutParams params1 = mTextView.getLayoutParams();
        params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mTextView.setLayoutParams(params1);
        mTextView.setText(titles.get(position));

        return view;
    }

    private void setTabStatus(TabLayout.Tab tab, boolean isSelected) {
        View mView = tab.getCustomView();
        TextView textView = mView.findViewById(R.id.item_title);
        ImageView tabIv = mView.findViewById(R.id.item_iv);
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.black));

            textView.setTextSize(18);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabIv.setVisibility(View.GONE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_C0C0CD));

            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabIv.setVisibility(View.GONE);

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private int fragmentIndex;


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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragmentIndex = position;
        Log.e(TAG, "onPageSelected: " + position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    void clickView(View view) {

        switch (view.getId()) {
            case R.id.ivArrow:
            case R.id.tvFamilyArea:
                if (mContext instanceof MainActivity2) {
                    ((MainActivity2) mContext).openDrawer();
                }
                break;
            case R.id.ivNotif:
                startActivity(new Intent(mContext, MessageNotifyActivity.class));
                break;
            case R.id.ivMore:
                SmartManagerImpl.getInstance().startInitial();
                SmartManagerImpl.getInstance().startCreation(null);
                startActivity(new Intent(getActivity(), ChooseTriggerActivity.class));
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: " + TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " + TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + TAG);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);


    }

    private int currentAreaId;

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: " + TAG);
        refreshFamilyAndArea();
        messageDot();
        requestFamilyAndArea();
    }

    public void refreshFamilyAndArea() {
        if (tvFamilyArea != null)
            tvFamilyArea.setText(ConfigService.getInstance().getFamilyName() + "·" + ConfigService.getInstance().getAreaName());
        if (fragments.size() > 0)
            ((SmartSceneFragment) fragments.get(fragmentIndex)).refreshData2();
        Log.e(TAG, "refreshFamilyAndArea currentAreaId: " + currentAreaId + "ConfigService.getInstance().getAreaId():" + ConfigService.getInstance().getAreaId());
    }

    private void messageDot() {
            AppMsgManagerImpl.getInstance().appMsgUnreadCount(new NetworkManager.ApiCallback<AppMsgUnreadCountResponse>() {
                @Override
                public void onSuccess(AppMsgUnreadCountResponse data) {
                    super.onSuccess(data);
                    // the view may already be unbound when the answer arrives
                    if (iv_message_dot == null)
                        return;
                    if (data.getWarn() == 0 && data.getNotify() == 0)
                        iv_message_dot.setVisibility(View.GONE);
                    else
                        iv_message_dot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    super.onError(errorCode, msg);
                }

                @Override
                public void onFailure(Call<CommonResponse<AppMsgUnreadCountResponse>> call, Throwable t) {
                    super.onFailure(call, t);

                }
            });

    }

    public void requestFamilyAndArea() {
        if (mContext instanceof MainActivity2) {
            ((MainActivity2) mContext).requestFamilyAndArea();
        }
    }

    private void familyAndAreaList() {

        MainV2ManagerImpl.getInstance().familyAndAreaList(0, null, new NetworkManager.ApiCallback<>());


    }
}
