/*
 * Shows a bottom dialog in which the user picks a region in up to three levels, province, city and
 * area, each a list page in a ViewPager whose tabs name the choice so far. The lists load through
 * NetworkManager.getRegions by parent code. The top level fills provinceBean, and each lower reply
 * is stored as the children of the province or city it was asked for, while the city and area
 * pages show copies of those children lists. Clicks at each level track the current and the
 * previous position, flip item highlight flags, reset deeper levels and add or trim tab titles. A
 * city without children, or an area, ends the pick: the dialog closes and reports through
 * AreaPickerViewCallback, unless the title bar is visible, in which case the confirm button
 * reports. setSelect can later put an earlier path back.
 */
package com.fenlevex.winhome.widget.areapickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AreaPickerView extends Dialog implements View.OnClickListener {
    private final String TAG = AreaPickerView.class.getSimpleName();
    /**
     * Window height in pixels, copied into the layout params only in onCreate, so setHeight takes
     * effect only when called before the dialog is first created.
     */
    private int height;
    private LinearLayout llTitle;
    private TabLayout tabLayout;
    /**
     * Tab titles, one per ViewPager page: the labels chosen so far plus a trailing please-select
     * entry. Its size is also the page count, and views holds only three pages.
     */
    private List<String> tabStrings;
    private ViewPager viewPager;
    private RecyclerView provinceRecyclerView, cityRecyclerView, areaRecyclerView;
    /**
     * The three page views in level order, province at 0, city at 1, area at 2; the pager adapter
     * adds and removes them by position.
     */
    private List<View> views;
    private ViewPagerAdapter viewPagerAdapter;
    private Context context;
    /**
     * Province list filled from the root reply; each province keeps its fetched cities as children
     * and each city its areas, so this is the stored region tree.
     */
    private List<AddressBean> provinceBean;
    private ProvinceAdapter provinceAdapter;
    /**
     * Copy of the selected province's children list; it holds the same city objects, so status
     * flags set through either path agree.
     */
    private List<AddressBean.CityBean> cityBeans;
    /**
     * Copy of the selected city's children, sharing its area objects in the same way.
     */
    private List<AddressBean.CityBean.AreaBean> areaBeans;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Set in onCreate; setSelect(null) checks it to know whether the tabs, pager and adapters
     * exist yet.
     */
    private boolean isCreate;
    private AreaPickerViewCallback areaPickerViewCallback;

    /**
     * Positions of the current choice in provinceBean, cityBeans and areaBeans; -1 means nothing
     * is chosen at that level. Confirm and the final callbacks read these.
     */
    private int provinceSelected = -1;
    private int citySelected = -1;
    private int areaSelected = -1;

    /**
     * Positions of the item last highlighted at each level, kept after the click so the next click
     * at that level can clear the old flag; onPageSelected also scrolls back to them.
     */
    private int oldProvinceSelected = -1;
    private int oldCitySelected = -1;
    private int oldAreaSelected = -1;
    /**
     * Parent code sent to load the top level, the provinces.
     */
    public static final String ROOT_CODE = "000000";

    public AreaPickerView(Context context, int themeResId) {
        super(context, themeResId);
        // Kept for inflating the page layouts and reading strings in onCreate.
        this.context = context;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_picker_view);

        Window window = this.getWindow();

        // Marks the views as built, which changes what setSelect(null) does.
        isCreate = true;

        // Requests the provinces; the reply handler appends to provinceBean and calls
        // provinceAdapter, both of which are assigned further down in this method.
        getRegions(ROOT_CODE, 0, 0);

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Uses the value from setHeight; it stays 0 if setHeight was never called.
        wl.height = height;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.PickerAnim);

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // The same list layout is inflated three times, giving each level its own RecyclerView,
        // and the pages are stored in views in that order.
        View provinceLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_recycler_view, null, false);
        View cityLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_recycler_view, null, false);
        View areaLayoutView = LayoutInflater.from(context).inflate(R.layout.fragment_recycler_view, null, false);
        provinceRecyclerView = provinceLayoutView.findViewById(R.id.recyclerview);
        cityRecyclerView = cityLayoutView.findViewById(R.id.recyclerview);
        areaRecyclerView = areaLayoutView.findViewById(R.id.recyclerview);
        views = new ArrayList<>();
        views.add(provinceLayoutView);
        views.add(cityLayoutView);
        views.add(areaLayoutView);
        viewPagerAdapter = new ViewPagerAdapter();

        viewPager.setAdapter(viewPagerAdapter);
        // Tabs take their count and titles from the pager adapter, that is from tabStrings, which
        // must already be non-null here.
        tabLayout.setupWithViewPager(viewPager);
        View provinceEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_select_region, null, false);

        provinceBean = new ArrayList<>();

        provinceAdapter = new ProvinceAdapter(R.layout.item_address_list, provinceBean);
        // Shown while the province list is empty, for instance until the root reply arrives.
        provinceAdapter.setEmptyView(provinceEmptyView);
        provinceRecyclerView.setAdapter(provinceAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        provinceRecyclerView.setLayoutManager(layoutManager);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The visible city and area lists are copies, so clearing them empties the pages
                // without touching the children stored on any province or city.
                cityBeans.clear();
                areaBeans.clear();

                provinceBean.get(position).setStatus(true);
                provinceSelected = position;

                // Clicking a different province removes the highlight from the previous one;
                // clicking the same one keeps it.
                if (oldProvinceSelected != -1 && oldProvinceSelected != provinceSelected) {
                    provinceBean.get(oldProvinceSelected).setStatus(false);
                }

                // A new province makes the deeper path invalid: the old city and area highlights
                // are cleared through the old province's children and all deeper positions reset.
                // Clicking the same province again keeps those positions.
                if (position != oldProvinceSelected) {
                    if (oldCitySelected != -1) {
                        // The chain through the old province's children is wrapped so that a
                        // failed lookup is only printed and the reset still goes on.
                        try {
                            provinceBean.get(oldProvinceSelected).getChildren().get(oldCitySelected).setStatus(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (oldAreaSelected != -1) {
                        try {
                            provinceBean.get(oldProvinceSelected).getChildren().get(oldCitySelected).getChildren().get(oldAreaSelected).setStatus(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    oldCitySelected = -1;
                    oldAreaSelected = -1;
                    citySelected = -1;
                    areaSelected = -1;
                }

                // Loads this province's cities; cities already stored are reused, and they are
                // copied into cityBeans only if this province is still selected when the reply
                // comes.
                getRegions(provinceBean.get(position).getValue(), 1, position);

                provinceAdapter.notifyDataSetChanged();

                // Tab 0 shows the province. Tab 1 is added on the first pick; on a change of
                // province it goes back to please-select and any area tab is dropped. Example:
                // tabs [A, B, C] and a click on another province D give [D, please select].
                tabStrings.set(0, provinceBean.get(position).getLabel());
                if (tabStrings.size() == 1) {
                    tabStrings.add(FenlevexSmart.getAppContext().getString(R.string.please_select));
                } else if (tabStrings.size() > 1 && position != oldProvinceSelected) {
                    tabStrings.set(1, FenlevexSmart.getAppContext().getString(R.string.please_select));
                    if (tabStrings.size() == 3)
                        tabStrings.remove(2);
                }
                // Rebuilding the tabs picks up the changed titles; the notify then updates the
                // page count to match tabStrings.
                tabLayout.setupWithViewPager(viewPager);

                viewPagerAdapter.notifyDataSetChanged();

                // Tab 1 exists here, since the step above leaves tabStrings with at least two
                // entries.
                tabLayout.getTabAt(1).select();

                // Becomes the previous province for the next click, after all the clearing above
                // has used the old value.
                oldProvinceSelected = provinceSelected;
            }
        });

        View cityEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_select_region, null, false);
        cityBeans = new ArrayList<>();

        cityAdapter = new CityAdapter(R.layout.item_address_list, cityBeans);
        cityAdapter.setEmptyView(cityEmptyView);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(context);
        cityRecyclerView.setLayoutManager(cityLayoutManager);
        cityRecyclerView.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new city makes any shown area list stale.
                areaBeans.clear();

                cityBeans.get(position).setStatus(true);
                citySelected = position;
                // The area choice is dropped even when the same city is clicked again, so confirm
                // reports only province and city until an area is picked.
                areaSelected = -1;

                // The old city is unflagged through the province's stored children, which hold the
                // same objects as cityBeans.
                if (oldCitySelected != -1 && oldCitySelected != citySelected) {
                    provinceBean.get(oldProvinceSelected).getChildren().get(oldCitySelected).setStatus(false);
                }

                if (position != oldCitySelected) {
                    // For a different city, the old area flag is cleared only when the new city
                    // has a non-empty children list; the remembered area is reset either way.
                    if (oldAreaSelected != -1 && cityBeans.get(position).getChildren() != null && !cityBeans.get(position).getChildren().isEmpty()) {
                        provinceBean.get(oldProvinceSelected).getChildren().get(oldCitySelected).getChildren().get(oldAreaSelected).setStatus(false);
                    }

                    oldAreaSelected = -1;
                }

                oldCitySelected = citySelected;

                // A city with null children is the last level, and the else branch ends the pick
                // with province and city only. Otherwise its areas are requested and the area tab
                // opens.
                if (cityBeans.get(position).getChildren() != null) {

                    getRegions(cityBeans.get(position).getValue(), 2, position);

                    cityAdapter.notifyDataSetChanged();
                    areaAdapter.notifyDataSetChanged();

                    // Tab 1 names the city and tab 2 becomes please-select, added if it is
                    // missing.
                    tabStrings.set(1, cityBeans.get(position).getLabel());
                    if (tabStrings.size() == 2)
                        tabStrings.add(FenlevexSmart.getAppContext().getString(R.string.please_select));
                    else if (tabStrings.size() == 3)
                        tabStrings.set(2, FenlevexSmart.getAppContext().getString(R.string.please_select));
                    tabLayout.setupWithViewPager(viewPager);

                    viewPagerAdapter.notifyDataSetChanged();

                    tabLayout.getTabAt(2).select();

                } else {
                    // No area level exists, so any remembered area is dropped and the area tab
                    // removed.
                    oldAreaSelected = -1;
                    cityAdapter.notifyDataSetChanged();
                    areaAdapter.notifyDataSetChanged();
                    tabStrings.set(1, cityBeans.get(position).getLabel());
                    if (tabStrings.size() == 3)
                        tabStrings.remove(2);
                    tabLayout.setupWithViewPager(viewPager);
                    viewPagerAdapter.notifyDataSetChanged();

                    // With the title bar shown, the pick waits for the confirm button instead of
                    // closing here.
                    if (llTitle.getVisibility() == View.VISIBLE)
                        return;
                    dismiss();
                    // Dismisses before reporting; the callback is called without a check, so it
                    // must have been set.
                    areaPickerViewCallback.callback(provinceBean.get(provinceSelected).genRegion(provinceSelected),
                            cityBeans.get(citySelected).genRegion(citySelected));
                }
            }
        });

        View areaEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_select_region, null, false);
        areaBeans = new ArrayList<>();

        areaAdapter = new AreaAdapter(R.layout.item_address_list, areaBeans);
        areaAdapter.setEmptyView(areaEmptyView);
        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(context);
        areaRecyclerView.setLayoutManager(areaLayoutManager);
        areaRecyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here index areaBeans, the copy of the selected city's children, so tab
                // 2 gets the label of the clicked area.
                tabStrings.set(2, areaBeans.get(position).getLabel());
                tabLayout.setupWithViewPager(viewPager);

                viewPagerAdapter.notifyDataSetChanged();

                areaBeans.get(position).setStatus(true);
                areaSelected = position;

                // areaBeans shares its area objects with the city's stored children, so unflagging
                // here also clears the stored highlight.
                if (oldAreaSelected != -1 && oldAreaSelected != position) {
                    areaBeans.get(oldAreaSelected).setStatus(false);
                }
                oldAreaSelected = areaSelected;
                areaAdapter.notifyDataSetChanged();

                // Same rule as for a final city: a visible title bar leaves the report to confirm;
                // otherwise all three levels are reported.
                if (llTitle.getVisibility() == View.VISIBLE)
                    return;
                dismiss();
                areaPickerViewCallback.callback(provinceBean.get(provinceSelected).genRegion(provinceSelected),
                        cityBeans.get(citySelected).genRegion(citySelected),
                        areaBeans.get(areaSelected).genRegion(areaSelected));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // When a page comes into view, its list scrolls to the remembered item at that
                // level, or to the top when none is remembered.
                switch (i) {
                    case 0:
                        provinceRecyclerView.scrollToPosition(oldProvinceSelected == -1 ? 0 : oldProvinceSelected);
                        break;
                    case 1:
                        cityRecyclerView.scrollToPosition(oldCitySelected == -1 ? 0 : oldCitySelected);
                        break;
                    case 2:
                        areaRecyclerView.scrollToPosition(oldAreaSelected == -1 ? 0 : oldAreaSelected);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // llTitle is found only here, after the click listeners, so setLlTitleVisible works only
        // once onCreate has run.
        llTitle = findViewById(R.id.llTitle);
        ImageView iv_back = findViewById(R.id.backIv);
        ImageView iv_cancel = findViewById(R.id.cancelIv);
        // In the title bar the cancel icon is hidden and the confirm text shown; back closes
        // without reporting and confirm reports the current choice.
        iv_cancel.setVisibility(View.GONE);
        TextView tv_complete = findViewById(R.id.confirmTv);
        tv_complete.setVisibility(View.VISIBLE);
        tv_complete.setText(context.getResources().getString(R.string.confirm));
        iv_back.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    /**
     * Can only show the title bar, never hide it; while it is visible, final clicks no longer
     * close the dialog and confirm reports the choice.
     */
    public void setLlTitleVisible(boolean visible) {
        if (visible)
            llTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Pages follow tabStrings: the count grows and shrinks with the titles, and each position maps
     * to the fixed view of that level in views.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The click handlers keep this at 3 or less, matching the three views.
            return tabStrings.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabStrings.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added and returned, and isViewFromObject matches it by
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    // level 0 loads provinces, 1 the cities of provinceBean[index], 2 the areas of cityBeans[index]
    private void getRegions(String code, final int level, final int index) {
        NetworkManager.getRegions(code, new NetworkManager.ApiCallback<ArrayList<RegionResponse>>() {
            @Override
            public void onSuccess(ArrayList<RegionResponse> regionResponse) {
                switch (level) {
                    case 0:
                        // Each reply entry becomes a new AddressBean with the short name as label
                        // and the code as value, appended to provinceBean.
                        for (RegionResponse rs : regionResponse) {
                            AddressBean addressBean = new AddressBean();
                            addressBean.setLabel(rs.criShortName);
                            addressBean.setValue(rs.criCode);
                            provinceBean.add(addressBean);
                        }
                        provinceAdapter.setNewData(provinceBean);
                        break;
                    case 1:
                        // Cities already loaded are kept, with the areas and flags that the kept
                        // deeper tabs and a restored path read.
                        if (provinceBean.get(index).getChildren() == null)
                            provinceBean.get(index).setChildren(regionResponse);
                        // A reply for a province that is no longer selected, as when two provinces
                        // are clicked one after the other, is stored but not shown.
                        if (index != provinceSelected)
                            break;
                        // cityBeans takes a copy of the stored children: later clicks index the same
                        // cities, and emptying it for another pick keeps the province's own list.
                        cityBeans = new ArrayList<>(provinceBean.get(index).getChildren());
                        cityAdapter.setNewData(cityBeans);
                        break;
                    case 2:
                        // Unlike level 1, the city's stored children are replaced by every reply.
                        cityBeans.get(index).setChildren(regionResponse);
                        // As for cities, a reply for a city that is no longer selected is only
                        // stored.
                        if (index != citySelected)
                            break;
                        areaBeans = new ArrayList<>(cityBeans.get(index).getChildren());
                        areaAdapter.setNewData(areaBeans);
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Errors show the server message as a toast and failures are logged; either way
                // the lists keep their previous contents.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<RegionResponse>>> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    public interface AreaPickerViewCallback {
        /**
         * Receives province and city, plus the area when one is chosen, in that order, each made
         * by genRegion from its position.
         */
        void callback(RegionResponse... regionResponses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes without calling the callback.
            case R.id.backIv:
                this.dismiss();
                break;
            case R.id.confirmTv:
                // Confirm needs a province and a city whose positions still lie inside the current
                // lists; otherwise it does nothing. It reports the area too when one is chosen.
                if (provinceSelected < 0 || citySelected < 0 || provinceBean.size() <= provinceSelected || cityBeans.size() <= citySelected)
                    return;
                this.dismiss();
                if (areaSelected >= 0 && areaBeans.size() > areaSelected)
                    areaPickerViewCallback.callback(provinceBean.get(provinceSelected).genRegion(provinceSelected),
                            cityBeans.get(citySelected).genRegion(citySelected),
                            areaBeans.get(areaSelected).genRegion(areaSelected));
                else
                    areaPickerViewCallback.callback(provinceBean.get(provinceSelected).genRegion(provinceSelected),
                            cityBeans.get(citySelected).genRegion(citySelected));
                break;
        }
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        // Must be set before a pick completes, since each final click and confirm call it
        // directly.
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * Sets the tabs, the lists and the current choice from a previous selection. Each element's
     * index is a position: [0] in provinceBean, [1] in that province's children, [2] in that
     * city's children, so those children must already be loaded. Null resets to a single "please
     * select" tab and no choice; before onCreate it only fills tabStrings, which onCreate needs.
     * Non-null input needs the views from onCreate. Any other length leaves tabStrings empty.
     */
    public void setSelect(RegionResponse... regionResponses) {
        tabStrings = new ArrayList<>();
        if (regionResponses == null) {
            tabStrings.add(FenlevexSmart.getAppContext().getString(R.string.please_select));
            // Before onCreate only the title list is prepared, as the views do not exist yet.
            if (!isCreate)
                return;
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();

            // Tab 0 is the only one left, so the province page is shown.
            tabLayout.getTabAt(0).select();

            // Old highlights are cleared through the stored tree, since cityBeans is emptied next.
            if (provinceSelected != -1 && !provinceBean.isEmpty())
                provinceBean.get(provinceSelected).setStatus(false);

            if (citySelected != -1 && !provinceBean.get(provinceSelected).getChildren().isEmpty())
                provinceBean.get(provinceSelected).getChildren().get(citySelected).setStatus(false);

            cityBeans.clear();
            areaBeans.clear();
            // Nothing is chosen now, so confirm waits for a new province and city.
            provinceSelected = citySelected = areaSelected = -1;

            provinceAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();
            areaAdapter.notifyDataSetChanged();
            return;
        }

        if (regionResponses.length == 3) {
            // Labels are read through the stored tree at the given positions; a position out of
            // range or unloaded children make a lookup throw. Example: indexes 2, 0, 5 give tabs
            // for province 2, its city 0 and that city's area 5.
            tabStrings.add(provinceBean.get(regionResponses[0].index).getLabel());
            tabStrings.add(provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).getLabel());
            tabStrings.add(provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).getChildren().get(regionResponses[2].index).getLabel());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();
            // Selects the last tab, the area page for a three-level path.
            tabLayout.getTabAt(regionResponses.length - 1).select();

            // The current province and city lose their highlight before the restored ones gain it.
            if (provinceSelected != -1)
                provinceBean.get(provinceSelected).setStatus(false);

            if (citySelected != -1)
                provinceBean.get(provinceSelected).getChildren().get(citySelected).setStatus(false);

            provinceBean.get(regionResponses[0].index).setStatus(true);
            provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).setStatus(true);
            provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).getChildren().get(regionResponses[2].index).setStatus(true);

            // Fresh copies of the stored children feed the adapters, as in getRegions, so later
            // clicks can empty them without touching the tree.
            cityBeans = new ArrayList<>(provinceBean.get(regionResponses[0].index).getChildren());
            areaBeans = new ArrayList<>(cityBeans.get(regionResponses[1].index).getChildren());
            provinceAdapter.notifyDataSetChanged();
            cityAdapter.setNewData(cityBeans);
            areaAdapter.setNewData(areaBeans);

            // The restored path, with its cities and areas listed, becomes the remembered and the
            // current one, so later clicks clear these highlights and confirm reports it.
            oldProvinceSelected = provinceSelected = regionResponses[0].index;
            oldCitySelected = citySelected = regionResponses[1].index;
            oldAreaSelected = areaSelected = regionResponses[2].index;
            // Brings the restored area into view on its page.
            areaRecyclerView.scrollToPosition(oldAreaSelected == -1 ? 0 : oldAreaSelected);
        }

        if (regionResponses.length == 2) {
            tabStrings.add(provinceBean.get(regionResponses[0].index).getLabel());
            tabStrings.add(provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).getLabel());
            tabLayout.setupWithViewPager(viewPager);
            viewPagerAdapter.notifyDataSetChanged();

            // Selects tab 1, the city page, for a two-level path.
            tabLayout.getTabAt(regionResponses.length - 1).select();

            if (provinceSelected != -1)
                provinceBean.get(provinceSelected).setStatus(false);
            if (citySelected != -1)
                provinceBean.get(provinceSelected).getChildren().get(citySelected).setStatus(false);

            provinceBean.get(regionResponses[0].index).setStatus(true);
            provinceBean.get(regionResponses[0].index).getChildren().get(regionResponses[1].index).setStatus(true);

            cityBeans = new ArrayList<>(provinceBean.get(regionResponses[0].index).getChildren());
            provinceAdapter.notifyDataSetChanged();
            cityAdapter.setNewData(cityBeans);

            oldProvinceSelected = provinceSelected = regionResponses[0].index;
            oldCitySelected = citySelected = regionResponses[1].index;
            // A two-level path has no area, so none is remembered or chosen.
            oldAreaSelected = areaSelected = -1;
            // Brings the restored city into view on its page.
            cityRecyclerView.scrollToPosition(oldCitySelected == -1 ? 0 : oldCitySelected);
        }
    }
}
