/*
 * Hosts two child pages, a remote-control page and a current-play page, in a ViewPager linked to a
 * TabLayout with custom tab views. onCreateView runs initValue first to fill the parallel
 * fragments and titles lists. It then runs initView, whose pager adapter and getTabView read those
 * lists by position. Tab selection restyles the tab's custom view through setTabStatus. Page
 * selection records fragmentIndex, which refreshData and gotoCurrentPlay consult when the host
 * calls them.
 */
package com.fenlevex.winhome.fragment;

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
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class WDControlFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = WDControlFragment.class.getSimpleName();
    TabLayout tabLayout;
    ViewPager viewPager;
    private int type;
    private String mParam2;
    private Unbinder unbinder;

    private FragmentStatePagerAdapter mFragmentAdapter;
    /**
     * Parallel to titles: the fragment at index i is the page titled by titles at index i, and
     * both hold two entries after initValue.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, the first page.
     */
    private int fragmentIndex;

    public WDControlFragment() {
    }

    public static WDControlFragment newInstance(int type, String param2) {
        WDControlFragment fragment = new WDControlFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wdcontrol, container, false);
        unbinder = ButterKnife.bind(this, view);

        initValue();
        initView();
        doOperate();

        return view;
    }

    private void doOperate() {
    }

    private void initView() {

        // With only two pages, a limit of 2 keeps both child pages created while either is shown.
        viewPager.setOffscreenPageLimit(2);
        mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance. The state-saving adapter may instead reuse a
                // fragment it restored itself, which is why refreshData searches the attached
                // children rather than this list.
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

        // Creates one tab per adapter page with the getPageTitle text, so the loop below finds two
        // tabs to give custom views.
        tabLayout.setupWithViewPager(viewPager);
        //隐藏选中指示器
        tabLayout.setSelectedTabIndicatorHeight(0);
        //加入自定义View
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The selection listener is added after this, so the first tab, already selected, has to
        // be styled by hand.
        if (tabLayout.getTabAt(0) != null) {
            setTabStatus(tabLayout.getTabAt(0), true);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also reached from gotoCurrentPlay through setCurrentItem.
                fragmentIndex = position;
                Log.e(TAG, "onPageSelected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initValue() {

        // Clearing keeps both lists at two entries if the view is created again for this same
        // instance.
        fragments.clear();
        titles.clear();

        fragments.add(WDRemoteControlFragment.newInstance(0, "0"));
        fragments.add(WDCurrentPlayFragment.newInstance(1, "1"));

        titles.add("遥控器");
        titles.add("当前播放");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran; unbinding nulls tabLayout and viewPager.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public View getTabView(int position) {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_log, null);
        LinearLayout linearLayout = view.findViewById(R.id.itl_ll);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        linearLayout.setLayoutParams(marginLayoutParams);

        TextView tabTitle = view.findViewById(R.id.item_title);
        // The title's height is forced to wrap its text, and the text comes from titles at the
        // same position as the page.
        ViewGroup.LayoutParams layoutParams = tabTitle.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabTitle.setLayoutParams(layoutParams);
        tabTitle.setText(titles.get(position));
        tabTitle.setPadding(DimenUtil.dp2px(mContext, 16), 0, 0, 0);
        return view;
    }

    /**
     * Requires a custom view holding item_title and item_iv, so it must only run after initView
     * has installed those views. Selected tabs get 18sp bold text in color_2f2f4a; unselected tabs
     * get 16sp normal text in color_9d9dab. The image is hidden in both states.
     */
    private void setTabStatus(TabLayout.Tab tab, boolean isSelect) {
        View status = tab.getCustomView();
        TextView textView = status.findViewById(R.id.item_title);
        ImageView mTabLogView = status.findViewById(R.id.item_iv);
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.color_2f2f4a));
            textView.setTextSize(18);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTabLogView.setVisibility(View.GONE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_9d9dab));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTabLogView.setVisibility(View.GONE);
        }
    }

    public void refreshData() {
        // Acts only while the recorded page holds a WDCurrentPlayFragment in the prebuilt list,
        // which is index 1.
        if (fragments.size() > 0 && fragments.get(fragmentIndex) instanceof WDCurrentPlayFragment) {
            // The pager may have restored its own child instances, so the attached one is used.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof WDCurrentPlayFragment) {
                    ((WDCurrentPlayFragment) child).refreshData();
                }
            }
        }
    }

    public void gotoCurrentPlay() {
        // Example: from page 0 this selects page 1, which fires onPageSelected and the tab
        // listener; on page 1 nothing happens. viewPager is null before binding and after unbind.
        if (fragmentIndex != 1) {
            viewPager.setCurrentItem(1);
        }
    }
}
