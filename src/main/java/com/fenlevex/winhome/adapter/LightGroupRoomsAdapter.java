/*
 * Shows area header rows and room rows in one list and keeps their check states consistent when an
 * entry is toggled. getItemViewType picks the layout from isArea, and clicks are only reported
 * through clickItem. setOnPosition applies a toggle: selectAllRoom changes isChick flags in
 * roomList, mirrors checked rooms into searchData, refreshes the list and passes the deduplicated
 * selection to callBackSelectData. setOnRoomClickListener must be called before setOnPosition,
 * because selectAllRoom reports to the listener directly.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LightGroupRoomsAdapter extends RecyclerView.Adapter {

    public static int TYPE_TITLE = 10001;
    public static int TYPE_CONTENT = 10002;

    private final Context mContext;
    /**
     * Entries in display order, headers and rooms mixed; the selection logic links them through
     * areaId and through item values.
     */
    private final List<GroupEntity.Attr.Vals> roomList = new ArrayList<>();
    /**
     * Checked room entries passed to callBackSelectData; setSearchData replaces it by reference,
     * and later toggles change that list in place.
     */
    private List<GroupEntity.Attr.Vals> searchData = new ArrayList<>();
    private String key;
    /**
     * Only read during binding, so the list has to be refreshed for a change to show.
     */
    private boolean isSingleChoose;
    private OnRoomClickListener listener;

    public void setSingleChoose(boolean singleChoose) {
        isSingleChoose = singleChoose;
    }

    /**
     * The adapter keeps its own list, so later adds or removes on the passed list don't affect it,
     * but the entry objects are shared.
     */
    public LightGroupRoomsAdapter(Context context, List<GroupEntity.Attr.Vals> data){
        this.mContext = context;
        this.roomList.clear();
        this.roomList.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT){
                return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gv_sideslip_child2,parent,false));
        }
        return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_light_group_area,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GroupEntity.Attr.Vals vals = roomList.get(position);
        if (holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.icr_tv_room.setText(vals.getV());
            contentHolder.icr_tv_room.setSelected(vals.isChick());
        }else {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.icra_tv_name.setText(vals.getV());
            titleHolder.icra_cb.setChecked(vals.isChick());
            titleHolder.icra_cb.setVisibility(isSingleChoose ? View.INVISIBLE : View.VISIBLE);
            titleHolder.icra_tv_check.setVisibility(isSingleChoose ? View.INVISIBLE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The position is read at click time because the bound position can be stale
                    // after changes; NO_POSITION means the row is no longer in the adapter.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.clickItem(pos, roomList.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (roomList.get(position).isArea) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    public void setSearchData(List<GroupEntity.Attr.Vals> searchData, String key) {
        this.searchData = searchData;
        this.key = key;
    }

    public void replaceAll(List<GroupEntity.Attr.Vals> data){
        roomList.clear();
        roomList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnRoomClickListener(OnRoomClickListener listener){
        this.listener = listener;
    }

    /**
     * Toggles the entry at position using selectAllRoom's cascading rules.
     */
    public void setOnPosition(int position) {
        GroupEntity.Attr.Vals vals = roomList.get(position);
        selectAllRoom(vals, !vals.isChick());
    }

    //判断是否全选
    private int getAreaCheckedCount() {
        List<GroupEntity.Attr.Vals> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).isChick() && (roomList.get(i).isArea || (!TextUtils.isEmpty(roomList.get(i).getItem()) && Integer.parseInt(roomList.get(i).getItem())== -1))) {
                list.add(roomList.get(i));
            }
        }
        return list.size();
    }

    //判断区域下房间数
    private int getAreaRoomCountOf(GroupEntity.Attr.Vals vals) {
        List<GroupEntity.Attr.Vals> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).areaId == vals.areaId && !roomList.get(i).isArea) {
                list.add(roomList.get(i));
            }
        }
        return list.size();
    }

    //取消全选
    private void cancelAllRoomCheck() {
        // Unchecks the first entry of roomList, which must not be empty.
        if (roomList.get(0).isChick()) roomList.get(0).setChick(false);
    }

    //判断内容被选中的
    private int getCheckedCount() {
        List<GroupEntity.Attr.Vals> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).isChick() && !roomList.get(i).isArea) {
                list.add(roomList.get(i));
            }
        }
        return list.size();
    }

    private void selectAllRoom(GroupEntity.Attr.Vals vals, boolean select) {
        if (vals.isArea) { // 区域
            // 去除区域下的房间数 == 被选中的内容 && 当前区域也被选中了 直接return
            if ((getAreaRoomCountOf(vals) == getCheckedCount()) && vals.isChick()) return;
            vals.setChick(!vals.isChick());
            // Every entry with this areaId, header included, takes the header's new state; only
            // rooms go into or out of searchData.
            for (int i = 0; i < roomList.size(); i++) {
                GroupEntity.Attr.Vals temp = roomList.get(i);
                if (temp.areaId == vals.areaId) {
                    temp.setChick(vals.isChick());
                    if (!temp.isArea){
                        if (vals.isChick()) {
                            searchData.add(temp);
                        } else {
                            searchData.remove(temp);
                        }
                    }
                }
            }
            cancelAllRoomCheck();
        } else {// 房间被选中和取消
            // 只选中一个情况下 取消return
            if (getCheckedCount() <= 1 && vals.isChick()) return;
            vals.setChick(!vals.isChick());
            if (vals.isChick()) {
                searchData.add(vals);
            } else {
                searchData.remove(vals);
            }
            // getItem must parse as an integer here, or parseInt throws NumberFormatException.
            if (-1 == Integer.parseInt(vals.getItem())) { // 全选
                if (vals.isChick()) { // 全选房间被选中
                    // Checking the -1 entry empties searchData, including the entry just added,
                    // and unchecks every entry whose item is empty or not -1.
                    searchData.clear();
                    for (int i = 0; i < roomList.size(); i++) {
                        GroupEntity.Attr.Vals temp = roomList.get(i);
                        if (TextUtils.isEmpty(temp.getItem()) || -1 != Integer.parseInt(temp.getItem())) temp.setChick(false);
                    }
                }
            } else {
                cancelAllRoomCheck();
                // 区域 全选级联 当前房间全选 区域全选 || 当前房间取消 区域取消
                boolean flag = true;
                GroupEntity.Attr.Vals areaVals = null;
                for (int i = 0; i < roomList.size(); i++) {
                    GroupEntity.Attr.Vals vals2 = roomList.get(i);
                    if (vals2.areaId == vals.areaId && !vals2.isChick() && !vals2.isArea)
                        flag = false;
                    if (!TextUtils.isEmpty(vals2.getItem()) && Integer.parseInt(vals2.getItem()) == vals.areaId) areaVals = vals2;
                }
                if (areaVals != null) areaVals.setChick(flag);
            }
        }
        notifyDataSetChanged();
        listener.callBackSelectData(removeDuplicate(searchData));
    }

    /**
     * 移除List里面重复的元素
     * @param list
     */
    public List<GroupEntity.Attr.Vals> removeDuplicate(List<GroupEntity.Attr.Vals> list){
        // Duplicates are decided by the equals and hashCode of Vals; the list is refilled in
        // HashSet order, so its previous order is lost.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return  list;
    }

    class TitleHolder extends RecyclerView.ViewHolder{

        TextView icra_tv_name;
        CheckBox icra_cb;
        TextView icra_tv_check;

        public TitleHolder(View itemView) {
            super(itemView);
            icra_tv_name = itemView.findViewById(R.id.icra_tv_name);
            icra_cb = itemView.findViewById(R.id.icra_cb);
            icra_tv_check = itemView.findViewById(R.id.icra_tv_check);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder{
        TextView icr_tv_room;
        public ContentHolder(View itemView) {
            super(itemView);
            icr_tv_room = itemView.findViewById(R.id.item_frameRb);
        }
    }

    public interface OnRoomClickListener{
        void clickItem(int position, GroupEntity.Attr.Vals model);
        void callBackSelectData(List<GroupEntity.Attr.Vals> searchData);
    }

}
