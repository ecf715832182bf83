/*
 * Lists areas for management, one row per Area with its name and a room and device summary, plus
 * an optional footer row for a separate area. In normal mode a row tap reports clickItem with the
 * position and area, and a swipe reveals a delete button. In edit mode rows show a checkbox and a
 * drag handle; taps toggle isCheck, keep checkList in step and report isAllCheck. Drag moves and
 * deletions arrive through the IItemTouchHelperListener methods, which change familyList in place
 * and notify the view.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.we.swipe.helper.WeSwipeHelper;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 区域管理列表
 */
public class AreaManagerAdapter extends RecyclerView.Adapter implements IItemTouchHelperListener {

    private final Context mContext;
    /**
     * Held by reference, so the swaps and removals made here also change the caller's list.
     */
    private final List<Area> familyList;
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_FOOTER = 10004;
    private boolean isEdit;
    /**
     * Areas ticked in edit mode, appended on check and removed on uncheck by the row click
     * handler; clearCheck empties it.
     */
    public List<Area> checkList = new ArrayList<>();
    /**
     * Area shown in the footer row; it is not part of familyList, so it is never moved, deleted or
     * checked here.
     */
    private Area footerArea;

    public AreaManagerAdapter(Context context, List<Area> familyList) {
        mContext = context;
        this.familyList = familyList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_CONTENT) {
            return new VHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area_manager, viewGroup, false));

        } else {
            // The footer reuses the area row layout, so both holders bind the same view ids.
            return new FooterVH(LayoutInflater.from(mContext).inflate(R.layout.item_area_manager, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AreaManagerAdapter.VHolder) {
            final Area item = familyList.get(i);

            ((VHolder) viewHolder).iam_tv_name.setText(item.name);
            // The room count shown is one less than the list size, so three rooms give 2, and a
            // null or empty list gives 0.
            int roomCount = 0;
            if (item.roomVoList != null && item.roomVoList.size() > 0) {
                roomCount = item.roomVoList.size() - 1;
            }
            // The device total sums showDeviceCount over all rooms and skips nulls, so rooms with
            // 2, null and 5 give 7.
            int deviceCount = 0;
            if (item.roomVoList != null) {
                for (int j = 0; j < item.roomVoList.size(); j++) {
                    if (item.roomVoList.get(j).showDeviceCount != null) {
                        deviceCount += item.roomVoList.get(j).showDeviceCount;
                    }
                }
            }
            ((VHolder) viewHolder).iam_tv_desc.setText(mContext.getString(R.string.room_device_desc, String.valueOf(roomCount), String.valueOf(deviceCount)));
            ((VHolder) viewHolder).iam_view.setVisibility(viewHolder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);

            ((VHolder) viewHolder).iam_cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ((VHolder) viewHolder).iam_cb.setChecked(isEdit && item.isCheck);
            ((VHolder) viewHolder).iam_iv_three_line.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ((VHolder) viewHolder).iam_iv_arrow.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            ((VHolder) viewHolder).iam_rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // isEdit is read when the row is clicked, not when it was bound, so the mode
                    // in force at tap time decides the action.
                    if (isEdit) {
                        Log.e("gem", "onClick1: "+item.isCheck);
                        item.isCheck = !item.isCheck;
                        ((VHolder) viewHolder).iam_cb.setChecked(item.isCheck);
                        Log.e("gem", "onClick2: "+item.isCheck);

                        if (item.isCheck) {
                            item.position = viewHolder.getAdapterPosition();
                            checkList.add(item);
                        } else {
                            checkList.remove(item);
                        }
                        Log.e("gem", "onClick: "+checkList.size());
                        if (listener != null) {
                            // After every toggle the listener learns whether all areas are now
                            // checked; see isAllCheck.
                            listener.isAllCheck(isAllCheck());
                        }
                    } else {
                        if (listener != null) {
                            // The position is read at click time, so the reported area matches the
                            // row's current place after drags or deletions.
                            listener.clickItem(((VHolder) viewHolder).getAdapterPosition(), familyList.get(((VHolder) viewHolder).getAdapterPosition()));
                        }
                    }

                }
            });

            ((VHolder) viewHolder).iam_tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Only the position is passed; removing the row is left to the listener.
                        listener.delete(((VHolder) viewHolder).getAdapterPosition());
                    }
                }
            });
        } else if (viewHolder instanceof FooterVH) {
            final Area item = footerArea;
            ((FooterVH) viewHolder).iam_tv_name.setText(item.name);

            int roomCount = 0;
            if (item.roomVoList != null && item.roomVoList.size() > 0) {
                roomCount = item.roomVoList.size() - 1;
            }
            int deviceCount = 0;
            if (item.roomVoList != null) {
                for (int j = 0; j < item.roomVoList.size(); j++) {
                    if (item.roomVoList.get(j).showDeviceCount != null) {
                        deviceCount += item.roomVoList.get(j).showDeviceCount;
                    }
                }
            }
            ((FooterVH) viewHolder).iam_tv_desc.setText(mContext.getString(R.string.room_device_desc, String.valueOf(roomCount), String.valueOf(deviceCount)));
            ((FooterVH) viewHolder).iam_view.setVisibility(View.GONE);

            ((ViewGroup.MarginLayoutParams) ((FooterVH) viewHolder).itemView.getLayoutParams()).topMargin = DimenUtil.dp2px(mContext, 15);
            ((FooterVH) viewHolder).iam_rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The footer reports -10 as its position, which no real row index can
                        // equal, so the listener can tell it apart.
                        listener.clickItem(-10, footerArea);
                    }
                }
            });
        }
    }

    /**
     * Returns true for an empty list, since no entry fails the check.
     */
    private boolean isAllCheck () {
        for (int i = 0; i < familyList.size(); i++) {
            if (!familyList.get(i).isCheck) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Without a footer area, or in edit mode, the count is just the areas; otherwise one extra
        // row at the end holds the footer.
        return (footerArea == null || isEdit) ? familyList.size() : familyList.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        Log.e("gem", "getItemViewType: "+position );

        // Any position past the last area is the footer, which works because getItemCount adds at
        // most one row.
        if (position < familyList.size()) {
            return TYPE_CONTENT;
        } else {
            return TYPE_FOOTER;
        }
    }


    public void setEditMode(boolean editMode) {
        // A full rebind runs only when the mode actually changes.
        if (isEdit != editMode) {
            isEdit = editMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the shared list and animates the move, so the order the
        // listener reads afterwards reflects the drag.
        Collections.swap(familyList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        familyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        Log.e("gem", "onClearView: ");
        // Forwards to onItemMoved, so the listener can act on the new order now held in
        // familyList.
        if (listener != null) {
            listener.onItemMoved();
        }
    }

    class VHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {

        TextView iam_tv_name;
        TextView iam_tv_desc;
        View iam_view;
        TextView iam_tv_delete;
        RelativeLayout iam_rl_content;
        CheckBox iam_cb;
        ImageView iam_iv_three_line;
        ImageView iam_iv_arrow;

        public VHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * The content area is the part that slides when the row is swiped.
         */
        @Override
        public View onScreenView() {
            return iam_rl_content;
        }

        /**
         * Returns 0 in edit mode, so the row cannot swipe open; otherwise it returns the delete
         * button's width, so a swipe reveals exactly that button.
         */
        @Override
        public float getSwipeWidth() {
            return isEdit? 0 : iam_tv_delete.getWidth();
        }

        @Override
        public View needSwipeLayout() {
            return iam_rl_content;
        }
    }

    class FooterVH extends RecyclerView.ViewHolder {

        TextView iam_tv_name;
        TextView iam_tv_desc;
        View iam_view;
        TextView iam_tv_delete;
        RelativeLayout iam_rl_content;
        CheckBox iam_cb;
        ImageView iam_iv_three_line;
        ImageView iam_iv_arrow;

        public FooterVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnAreaItemListener {
        void onItemMoved();
        void delete(int position);
        void clickItem(int position, Area area);
        void isAllCheck(boolean isCheck);
    }

    private OnAreaItemListener listener;

    public void setOnAreaItemListener(OnAreaItemListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every area's isCheck and empties checkList without notifying the view, so the change
     * appears on the next bind.
     */
    public void clearCheck() {
        checkList.clear();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).isCheck = false;
        }
    }

    /**
     * No notify is sent here, so the footer appears or disappears on the next count or full
     * refresh.
     */
    public void setFooterArea(Area footerArea) {
        this.footerArea = footerArea;
    }
}
