/*
 * Shows a searchable list of device brands. Tapping one starts infrared code matching from the
 * hosting ChooseDeviceBrandActivity. bindDatas and bindQueryText may arrive in either order: a
 * query that comes before the data is stored in lower case and applied once the data is bound. The
 * adapter keeps its own copy of the brands, and a query replaces it with brands whose pinyin
 * starts with the query or whose lower-cased name contains it. The host must be a
 * ChooseDeviceBrandActivity, since the click handler casts mContext to that type.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceBrandActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchACActivity;
import com.fenlevex.winhome.activity.InfraredCodeMatchSingleActivity;
import com.fenlevex.winhome.data.model.DeviceBrandBean;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    RecyclerView recy;
    private List<DeviceBrandBean> mDatas;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private String mQueryText;
    private TextView mTvNoResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_device_brand, container, false);
        mTvNoResult = (TextView) v.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recy);
        return v;
    }

    /**
     * Requires onCreateView to have run, since it uses mRecyclerView. Each call builds a new
     * adapter holding the full list, then reapplies any query stored before the data arrived.
     */
    public void bindDatas(List<DeviceBrandBean> datas) {
        this.mDatas = datas;

        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Before data arrives, only the lower-cased query is stored. After that, queries are filtered
     * at once, and an empty query leaves the current filtered list as it is.
     */
    public void bindQueryText(String queryText) {
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(queryText)) {
                mAdapter.getFilter().filter(queryText.toLowerCase());
            }
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        private List<DeviceBrandBean> items = new ArrayList<>();

        /**
         * Copies the brand list so that filtering can replace items without changing mDatas.
         */
        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_content_brand, parent, false));
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can land while the item is being removed or rebound; NO_POSITION
                    // means it has no current row.
                    int position = vh.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DeviceBrandBean itemBean = items.get(position);
                    Intent data;
                    // A typeId of 5 opens InfraredCodeMatchACActivity; any other value opens
                    // InfraredCodeMatchSingleActivity.
                    if (((ChooseDeviceBrandActivity) mContext).infraredDeviceBean.typeId == 5) {
                        data = new Intent(mContext,
                                InfraredCodeMatchACActivity.class);
                    } else {
                        data = new Intent(mContext,
                                InfraredCodeMatchSingleActivity.class);
                    }
                    // Extras come from the host's chosen device and from the tapped brand's id and
                    // name. The result returns to the host under request code 10001.
                    data.putExtra("const_param0", ((ChooseDeviceBrandActivity) mContext).infraredDeviceBean);
                    data.putExtra("const_param2", ((ChooseDeviceBrandActivity) mContext).roomName);
                    data.putExtra("const_param3", ((ChooseDeviceBrandActivity) mContext).deviceMac);
                    data.putExtra("const_param1", itemBean.brandId);
                    data.putExtra("const_param4", itemBean.name);
                    data.putExtra("const_param5", ((ChooseDeviceBrandActivity) mContext).infraredDeviceBean.spId);
                    data.putExtra("const_param6", ((ChooseDeviceBrandActivity) mContext).infraredDeviceBean.areaId);
                    data.putExtra("const_param7", ((ChooseDeviceBrandActivity) mContext).deviceId);
                    ((ChooseDeviceBrandActivity) mContext).startActivityForResult(data,
                            10001);
                }
            });
            return vh;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            holder.tvName.setText(items.get(position).name);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<DeviceBrandBean> newData = new ArrayList<>();
                    for (DeviceBrandBean itemBean : mDatas) {
                        if (itemBean.pinyin.startsWith(constraint.toString())
                                || itemBean.name.toLowerCase().contains(constraint)) {
                            newData.add(itemBean);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = newData.size();
                    filterResults.values = newData;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread and replaces the shown rows. The no-result label
                    // becomes visible only for zero matches; INVISIBLE keeps its space in the
                    // layout.
                    ArrayList<DeviceBrandBean> newData = (ArrayList<DeviceBrandBean>) results.values;
                    items.clear();
                    items.addAll(newData);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }


        class VH extends RecyclerView.ViewHolder {
            private TextView tvName;

            public VH(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
