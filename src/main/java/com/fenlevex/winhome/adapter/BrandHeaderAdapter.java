/*
 * Supplies a header block for an IndexableHeaderAdapter list, holding a nested RecyclerView of hot
 * brands laid out in wrapping rows. Binding builds a DeviceHotBrandAdapter over hotList and relays
 * its item clicks to the listener set through seHotBrandAdapterListener. The listener field is
 * read at click time, so it may be set before or after the header is bound.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.DeviceBrandBean;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class BrandHeaderAdapter extends IndexableHeaderAdapter{

    private final Context mContext;
    private final List<DeviceBrandBean> hotList;
    /**
     * View type returned by getItemViewType, so the indexable list can tell this header's rows
     * from other rows.
     */
    private static final int TYPE = 11;
    private DeviceHotBrandAdapter hotBrandAdapter;
    private DeviceHotBrandAdapter.IHotBrandAdapterListener listener;

    /**
     * suspensionTag, headerSuspensionTip and items go to the base class; hotList is kept by
     * reference and is what every bind shows.
     */
    public BrandHeaderAdapter(Context context, String suspensionTag, String headerSuspensionTip, List items, List<DeviceBrandBean> hotList) {
        super(suspensionTag, headerSuspensionTip, items);
        mContext = context;
        this.hotList = hotList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_brand_header, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object o) {
        VH vh = (VH) holder;


        // Each bind replaces hotBrandAdapter with a new one, so the field only refers to the
        // adapter of the latest bind.
        hotBrandAdapter = new DeviceHotBrandAdapter(mContext,hotList);

        hotBrandAdapter.setHotBrandAdapterListener(new DeviceHotBrandAdapter.IHotBrandAdapterListener(){
            @Override
            public void itemClick(int position, DeviceBrandBean mDeviceBrandBean) {
                if(listener!= null){
                    listener.itemClick(position,mDeviceBrandBean);
                }
            }
        });
        // The flexbox manager lays brands left to right, starts a new line when one is full, and
        // packs each line toward its start.
        FlexboxLayoutManager mFlexboxLayoutManager=new FlexboxLayoutManager(mContext);
        //flex_direction 属性决定主轴的方向（即项目的排列方向）
        //主轴为横向，且起点在左端,类似flex-direction: row;
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //flex_wrap属性定义，如果一条轴线排不下，如何换行。
        //换行，第一行在上方，类似flex-wrap: wrap;//不换行flex-wrap: nowrap;
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //justify_content属性定义了项目在主轴上的对齐方式。
        //左对齐// 类似 justify-content: flex-start;//右对齐flex-end;
        //居中center;//两端对齐，项目之间的间隔都相等space-between;//每个项目两侧的间隔相等space-around;//均匀排列每个项目均匀排列每个项目，每个项目两端的距离相等，项目与项目的间隔是项目与边框间隔的两倍space-evenly
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        vh.ibh_rv.setLayoutManager(mFlexboxLayoutManager);
        vh.ibh_rv.setAdapter(hotBrandAdapter);
    }


    private class VH extends RecyclerView.ViewHolder {
        private RecyclerView ibh_rv;

        public VH(View itemView) {
            super(itemView);
            ibh_rv = (RecyclerView) itemView.findViewById(R.id.ibh_rv);
        }
    }

    public void seHotBrandAdapterListener(DeviceHotBrandAdapter.IHotBrandAdapterListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }
}
