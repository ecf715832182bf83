package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.widget.areapickerview.AreaPickerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Picks a family's location, either province, city and area from the region lists (one tab and
 * one pager page per level) or the phone's current location. Started for a result by
 * FamilyCreateActivity and FamilySettingActivity: "const_param0" holds the location text and
 * "const_param1" whether it is made of full region names (true for the located address, false for
 * the short names picked from the lists, joined as "A-B-C").
 */
public class FamilyLocationActivity extends BaseActivity {

    private static final String TAG = FamilyLocationActivity.class.getSimpleName();

    TextView tv_title;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView afl_tv_location;

    /**
     * One title per reachable level; the pager shows as many pages as there are titles.
     */
    private List<String> tabStrings = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private List<RegionAdapter> adapters = new ArrayList<>();
    /**
     * Region picked at each level, index 0 province, 1 city, 2 area.
     */
    private RegionResponse[] selected = new RegionResponse[3];
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Address found for the current location, null until one is found.
     */
    private String locatedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_location);
        ButterKnife.bind(this);
        tv_title.setText(R.string.please_select_location);
        initViewPager();
        getRegions(AreaPickerView.ROOT_CODE, 0);
        locate();
    }

    private void initViewPager() {
        for (int i = 0; i < 3; i++) {
            final int level = i;
            View view = LayoutInflater.from(this).inflate(R.layout.fragment_recycler_view, null, false);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            RegionAdapter adapter = new RegionAdapter(level);
            recyclerView.setAdapter(adapter);
            views.add(view);
            adapters.add(adapter);
        }
        tabStrings.add(getString(R.string.please_select));
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.afl_tv_location:
                // Without a located address a tap tries again.
                if (TextUtils.isEmpty(locatedAddress)) {
                    locate();
                } else {
                    finishWithLocation(locatedAddress, true);
                }
                break;
            case R.id.afl_iv_location:
                locate();
                break;
        }
    }

    /**
     * A pick drops the deeper levels and loads the children of the picked region. A region
     * without children, or an area, ends the path.
     */
    private void onRegionClicked(int level, int position) {
        RegionAdapter adapter = adapters.get(level);
        selected[level] = adapter.regions.get(position);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        for (int i = level + 1; i < 3; i++) {
            selected[i] = null;
            adapters.get(i).setRegions(new ArrayList<RegionResponse>());
        }
        while (tabStrings.size() > level + 1) {
            tabStrings.remove(tabStrings.size() - 1);
        }
        tabStrings.set(level, selected[level].criShortName);
        viewPagerAdapter.notifyDataSetChanged();
        if (level == 2) {
            finishWithRegions(level);
        } else {
            getRegions(selected[level].criCode, level + 1);
        }
    }

    /**
     * level 0 loads the provinces, 1 the cities of the picked province, 2 the areas of the picked
     * city.
     */
    private void getRegions(String code, final int level) {
        final RegionResponse parent = level == 0 ? null : selected[level - 1];
        NetworkManager.getRegions(code, new NetworkManager.ApiCallback<ArrayList<RegionResponse>>() {
            @Override
            public void onSuccess(ArrayList<RegionResponse> regionResponses) {
                // A reply for a parent that is no longer picked is dropped.
                if (isDestroyed() || (level > 0 && selected[level - 1] != parent)) {
                    return;
                }
                if (level > 0 && (regionResponses == null || regionResponses.isEmpty())) {
                    finishWithRegions(level - 1);
                    return;
                }
                adapters.get(level).setRegions(regionResponses == null ? new ArrayList<RegionResponse>() : regionResponses);
                if (level > 0 && tabStrings.size() == level) {
                    tabStrings.add(getString(R.string.please_select));
                    viewPagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(level);
                }
            }

            @Override
            public void onError(String code, String msg) {
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<RegionResponse>>> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Returns the short names of the picked regions up to lastLevel, joined as "A-B-C".
     */
    private void finishWithRegions(int lastLevel) {
        StringBuilder location = new StringBuilder();
        for (int i = 0; i <= lastLevel; i++) {
            if (i > 0) {
                location.append("-");
            }
            location.append(selected[i].criShortName);
        }
        finishWithLocation(location.toString(), false);
    }

    private void finishWithLocation(String location, boolean fullName) {
        Intent intent = new Intent();
        intent.putExtra("const_param0", location);
        intent.putExtra("const_param1", fullName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Turns the newest last known position into an address. The callers have already asked for
     * the location permission and checked that GPS is on.
     */
    private void locate() {
        locatedAddress = null;
        afl_tv_location.setText(R.string.locating);
        final Location location = getLastKnownLocation();
        if (location == null || !Geocoder.isPresent()) {
            afl_tv_location.setText(R.string.location_failed);
            return;
        }
        final Geocoder geocoder = new Geocoder(this);
        // Geocoder blocks on the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = joinAddress(addresses.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = address;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        locatedAddress = result;
                        if (TextUtils.isEmpty(result)) {
                            afl_tv_location.setText(R.string.location_failed);
                        } else {
                            afl_tv_location.setText(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Province, city and district, joined like the picked regions; a part repeating the one
     * before it (a municipality) is left out.
     */
    private static String joinAddress(Address address) {
        String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality()};
        StringBuilder builder = new StringBuilder();
        String last = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part) || TextUtils.equals(part, last)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("-");
            }
            builder.append(part);
            last = part;
        }
        return builder.toString();
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabStrings.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabStrings.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages beyond the current count must be removed after a level is dropped.
            int index = views.indexOf(object);
            return index >= 0 && index < tabStrings.size() ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Regions of one level; the picked one is drawn in the highlight color with its check mark.
     */
    class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {
        private final int level;
        private List<RegionResponse> regions = new ArrayList<>();
        private int selectedPosition = -1;

        RegionAdapter(int level) {
            this.level = level;
        }

        void setRegions(List<RegionResponse> regions) {
            this.regions = regions;
            selectedPosition = -1;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            boolean checked = position == selectedPosition;
            holder.nameTv.setText(regions.get(position).criShortName);
            holder.nameTv.setTextColor(getResources().getColor(checked ? R.color.red_bgWhite : R.color.main_color));
            holder.checkIv.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;
            View checkIv;

            ViewHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.nameTv);
                checkIv = itemView.findViewById(R.id.checkIv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onRegionClicked(level, position);
                        }
                    }
                });
            }
        }
    }
}
