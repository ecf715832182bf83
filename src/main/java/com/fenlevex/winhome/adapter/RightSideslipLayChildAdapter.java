/*
 * Binds one attribute's options as selectable cells and applies tap rules to a selection list
 * shared with the parent adapter. Each cell's background and text color follow the option's
 * checked flag. setOnPosition picks a rule by attribute key: room lists have an entry labelled 全部
 * that excludes the others, the day range allows one choice, and other keys toggle freely. Every
 * rule changes the shared list and rebinds, then reports the deduplicated list through
 * SlidLayFrameChildCallBack, which must be set beforehand.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupEntity;

import java.util.HashSet;
import java.util.List;

public class RightSideslipLayChildAdapter extends SimpleBaseAdapter<GroupEntity.Attr.Vals> {
    /**
     * Holds the caller's list instance (the parent passes the attribute's selection list), so adds
     * and removes here change the attribute directly.
     */
    private List<GroupEntity.Attr.Vals> searchData;
    /**
     * Attribute key that chooses the selection rule in setOnPosition.
     */
    private String key;
    private static final String TAG = RightSideslipLayChildAdapter.class.getSimpleName();

    /**
     * Called when a recycled grid starts showing another attribute, so that the rules follow the
     * new key and list.
     */
    public void setSearchData(List<GroupEntity.Attr.Vals> mSearchData, String key) {
        this.searchData = mSearchData;
        this.key = key;
    }

    public RightSideslipLayChildAdapter(Context context, List<GroupEntity.Attr.Vals> data, List<GroupEntity.Attr.Vals> searchData, String key) {
        super(context, data);
        this.searchData = searchData;
        this.key = key;

    }

    @Override
    public int getItemResource() {
        return R.layout.item_gv_sideslip_child;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView item_frameRb = holder.getView(R.id.item_frameRb);
        LinearLayout item_rootLayout = holder.getView(R.id.rootLayout);
        final GroupEntity.Attr.Vals mVals = getData().get(position);
        item_frameRb.setText(mVals.getV());
        // Checked options get the ff8888 background and white text, and unchecked ones get the
        // f5f5f5 background and 797979 text.
        if (mVals.isChick()) {
            item_rootLayout.setBackground(context.getDrawable(R.drawable.shape_rect_round_5_ff8888));
        } else {
            item_rootLayout.setBackground(context.getDrawable(R.drawable.shape_rect_round_5_f5f5f5));
        }
        if (mVals.isChick()) {
            item_frameRb.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            item_frameRb.setTextColor(context.getResources().getColor(R.color.color_797979));
        }
        return convertView;
    }


    /**
     * Reached from the grid's item click with the tapped position.
     */
    public void setOnPosition(int position) {
        GroupEntity.Attr.Vals mSearch = getData().get(position);
        if(TextUtils.equals("roomIdList",key)){
            selectAllRoom(mSearch,!mSearch.isChick());
        }else  if(TextUtils.equals("bindDaysMin,bindDaysMax",key)){
            setDay(mSearch);
        }else {
            // Multi-select: a tap flips the option and adds it to or removes it from the
            // selection.
            if (!mSearch.isChick()) {
                mSearch.setChick(true);
                searchData.add(mSearch);
            } else {
                mSearch.setChick(false);
                searchData.remove(mSearch);
            }
            notifyDataSetChanged();
            slidLayFrameChildCallBack.CallBackSelectData(removeDuplicate(searchData));
        }
    }



    /**
     * Single choice: tapping the checked option clears it, while tapping another one unchecks
     * every option and leaves only the tapped one selected.
     */
    private void setDay(GroupEntity.Attr.Vals mSearch){
        if (mSearch.isChick()){
            mSearch.setChick(false);
            searchData.remove(mSearch);
        }else {
            searchData.clear();
            for (GroupEntity.Attr.Vals mAll : getData()){
                mAll.setChick(false);
            }
            mSearch.setChick(true);
            searchData.add(mSearch);
        }
        notifyDataSetChanged();
        slidLayFrameChildCallBack.CallBackSelectData(removeDuplicate(searchData));
    }


    /**
     * isCheck is the state the tapped option should take.
     */
    private void selectAllRoom(GroupEntity.Attr.Vals mSearch, boolean isCheck){
        // Tapping the entry labelled 全部 empties the selection; when it is being checked, every
        // option whose item is "-1" is checked and all others are unchecked.
        if(TextUtils.equals("全部",mSearch.getV())){
            searchData.clear();
            if (isCheck){
                for (GroupEntity.Attr.Vals mAll : getData()){
                    if(TextUtils.equals(String.valueOf(-1),mAll.getItem())){
                        mAll.setChick(true);
                    }else {
                        mAll.setChick(false);
                    }
                }
            }
        }else {
            if (!isCheck) {
                mSearch.setChick(false);
                searchData.remove(mSearch);
                // When the last specific option is removed, the entry at index 0 is checked again,
                // so the list is expected to start with the 全部 entry.
                if (searchData.size() == 0) {
                    getData().get(0).setChick(true);
                }
            } else {
                // Picking a specific option unchecks the entry at index 0.
                getData().get(0).setChick(false);
                mSearch.setChick(true);
                searchData.add(mSearch);
            }
        }
        notifyDataSetChanged();
        slidLayFrameChildCallBack.CallBackSelectData(removeDuplicate(searchData));

    }

    /**
     * Deduplicates in place through a HashSet using the options' equals and hashCode, which loses
     * their order; it returns the same instance, so the callback receives the shared selection
     * list itself.
     */
    public List<GroupEntity.Attr.Vals> removeDuplicate(List<GroupEntity.Attr.Vals> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    /**
     * Every selection rule calls this without a null check, so it must be set before the first
     * tap.
     */
    private SlidLayFrameChildCallBack slidLayFrameChildCallBack;

    public void setSlidLayFrameChildCallBack(SlidLayFrameChildCallBack slidLayFrameChildCallBack) {
        this.slidLayFrameChildCallBack = slidLayFrameChildCallBack;
    }

    private ShowPopCallBack mShowPopCallBack;

    public void setShowPopCallBack(ShowPopCallBack mShowPopCallBack) {
        this.mShowPopCallBack = mShowPopCallBack;
    }

    public interface SlidLayFrameChildCallBack {
        void CallBackSelectData(List<GroupEntity.Attr.Vals> selectVals);
    }

    public interface ShowPopCallBack {
        void setupShowPopCallBack(List<GroupEntity.Attr.Vals> selectVals);
    }

}
