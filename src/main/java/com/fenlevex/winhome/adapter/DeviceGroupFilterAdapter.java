/*
 * Renders a collapsible list of filter attributes, each row holding a title, an arrow and a nested
 * three-column grid of that attribute's values. The row whose key is roomIdList gets a room grid
 * with full-width non-content rows; every other row gets a plain value grid. Whenever a nested
 * selection changes, the chosen values are turned into their item strings and passed, with the
 * attribute title, to the callback set through setAttrCallBack. That callback is invoked without a
 * null check, so it must be set before any value is tapped. Tapping a title flips the attribute's
 * open flag and rebinds every row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupFilterAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<GroupEntity.Attr> attrList;
    /**
     * Receives the selected item strings; it is public and can also be set through
     * setAttrCallBack.
     */
    public DeviceGroupFilterAdapter.SelechDataCallBack selechDataCallBack;
    public DeviceGroupFilterAdapter(Context context, List<GroupEntity.Attr> attrList) {
        this.mContext = context;
        this.attrList = attrList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_device_group_filter, parent, false);
        return new ContentVH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupEntity.Attr attr = attrList.get(position);
        ContentVH contentVH = (ContentVH) holder;
        contentVH.idgf_tv_name.setText(attr.getTitle());
        contentVH.idgf_iv_arrow.setImageResource(attr.isoPen() ? R.mipmap.ic_arrow_top : R.mipmap.ic_arrow_bottom);
        contentVH.idgf_rv.setVisibility(attr.isoPen() ? View.VISIBLE : View.GONE);
        // Each bind builds a fresh nested adapter for the row, so a recycled holder never keeps
        // the previous attribute's grid.
        if (TextUtils.equals("roomIdList", attr.getKey())) {
            //房间
            final LightGroupRoomsAdapter chooseRoomsAdapter = new LightGroupRoomsAdapter(mContext, attr.getVals());
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            // Content cells take one of the three columns; any other view type from the room
            // adapter spans the full row, e.g. all 3 columns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    return chooseRoomsAdapter.getItemViewType(position) == LightGroupRoomsAdapter.TYPE_CONTENT ? 1 :
                            layoutManager.getSpanCount();
                }
            });
            chooseRoomsAdapter.setOnRoomClickListener(new LightGroupRoomsAdapter.OnRoomClickListener() {
                @Override
                public void clickItem(int position, GroupEntity.Attr.Vals room) {
                    chooseRoomsAdapter.setOnPosition(position);
                }

                // The room adapter reports its whole selection here, and it is forwarded after
                // conversion to item strings.
                @Override
                public void callBackSelectData(List<GroupEntity.Attr.Vals> vals) {
                    Log.e("gem", "callBackSelectData: "+ vals );
                    selechDataCallBack.setupAttr(setupSelectDataStr(vals), attr.getTitle());
                }


            });
            contentVH.idgf_rv.setLayoutManager(layoutManager);
            contentVH.idgf_rv.setAdapter(chooseRoomsAdapter);
        } else {
            //其他的属性

            final GroupChildTypeAdapter childTypeAdapter = new GroupChildTypeAdapter(mContext, attr.getVals(), TextUtils.equals("bindDaysMin,bindDaysMax", attr.getKey()));
            // The third constructor argument is true only for the bindDaysMin,bindDaysMax
            // attribute. On every tap the adapter's full checked list, not just the tapped value,
            // is forwarded.
            childTypeAdapter.setOnGroupChildClickListener(new GroupChildTypeAdapter.OnGroupChildClickListener() {
                @Override
                public void childClick(int position, GroupEntity.Attr.Vals childType) {
                    selechDataCallBack.setupAttr(setupSelectDataStr(childTypeAdapter.getCheckData()), attr.getTitle());
                }
            });
            contentVH.idgf_rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            contentVH.idgf_rv.setAdapter(childTypeAdapter);
        }
        contentVH.idgf_rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag changes here; notifyDataSetChanged rebinds every row, which
                // re-reads isoPen for the arrow and the grid visibility and rebuilds each nested
                // adapter.
                attr.setOpen(!attr.isoPen());
                notifyDataSetChanged();
            }
        });

        ViewGroup.LayoutParams layoutParams = contentVH.idgf_rv.getLayoutParams();
        // Attributes with more than 15 values get a fixed 190dp-tall grid, converted with the
        // screen density (e.g. 190 × 3.0 = 570px); 15 or fewer wrap their content. The height is
        // set in both branches because holders are recycled across attributes.
        if (attr.getVals().size() > 15) {
            layoutParams.height = (int) (190f * mContext.getResources().getDisplayMetrics().density);
        }else{
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentVH.idgf_rv.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return attrList.size();
    }

    class ContentVH extends RecyclerView.ViewHolder {

        private final TextView idgf_tv_name;
        private final ImageView idgf_iv_arrow;
        private final RecyclerView idgf_rv;
        private final RelativeLayout idgf_rl_title;

        public ContentVH(View itemView) {
            super(itemView);
            idgf_tv_name = itemView.findViewById(R.id.idgf_tv_name);
            idgf_iv_arrow = itemView.findViewById(R.id.idgf_iv_arrow);
            idgf_rv = itemView.findViewById(R.id.idgf_rv);
            idgf_rl_title = itemView.findViewById(R.id.idgf_rl_title);
        }
    }
    public void setAttrCallBack(DeviceGroupFilterAdapter.SelechDataCallBack selechDataCallBack) {
        this.selechDataCallBack = selechDataCallBack;
    }
    public interface SelechDataCallBack {
        void setupAttr(List<String> selectDataList, String attrTitle);
    }
    /**
     * Maps each value to its item string in list order. A null list yields null rather than an
     * empty list, so the callback has to handle both.
     */
    private List<String> setupSelectDataStr(List<GroupEntity.Attr.Vals> vals) {
        List<String> selectDataStrList = new ArrayList<>();
        if (vals!=null) {
            for (int i = 0; i < vals.size(); i++) {
                selectDataStrList.add(vals.get(i).getItem());
            }
            return selectDataStrList;
        }else {
            return null;
        }
    }


}
