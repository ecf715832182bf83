/*
 * Feeds a RecyclerView from a shared list of Active items, in one of two modes fixed at
 * construction. In common mode each row shows a drag handle, can be reordered through the item
 * touch helper callbacks, and opens a swipe menu to delete. In the other mode each row offers an
 * add action, and once the list holds more than two items, a trailing bottom row switches between
 * a shortened view of two items and the full list. Clicks go out through OnCommonListener, while
 * moves and deletes change activeList in place and notify the adapter so the rows stay in step
 * with it.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.widget.SwipeMenuLayout;

import java.util.Collections;
import java.util.List;

public class EditCommonAdapter extends RecyclerView.Adapter implements IItemTouchHelperListener {
    /**
     * The constructor stores the caller's list itself, so moves and deletes below change that same
     * list.
     */
    public final List<Active> activeList;
    private final Context mContext;
    /**
     * Chooses between the editable list with no bottom row and the add list that may end in a
     * bottom row.
     */
    private final boolean isCommon;
    private static final int TYPE_COMMON = 101;
    public static final int TYPE_BOTTOM = 102;
    /**
     * This class only reads isOmit and never writes it, so the bottom row toggles only when
     * whoever handles onCommonSwitchStatus flips it and refreshes the adapter.
     */
    public boolean isOmit = true;

    public EditCommonAdapter(final Context context, final List<Active> activeList, final boolean isCommon) {
        this.mContext = context;
        this.activeList = activeList;
        this.isCommon = isCommon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (isCommon) {
            return new EditViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_common, parent, false));
        } else {
            if (viewType == TYPE_COMMON) {
                return new EditViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_common, parent, false));
            } else {
                return new EditViewBottomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_common_bottom_more, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isCommon) {
            EditViewHolder editViewHolder = (EditViewHolder) holder;
            editViewHolder.initData(activeList.get(position), position);
        } else {
            if (isOmit) {
                if (getItemViewType(position) == TYPE_BOTTOM) {
                    EditViewBottomHolder editViewBottomHolder = (EditViewBottomHolder) holder;
                    editViewBottomHolder.initData();
                } else {
                    EditViewHolder editViewHolder = (EditViewHolder) holder;
                    editViewHolder.initData(activeList.get(position), position);
                }
            } else {
                if (getItemViewType(position) == TYPE_BOTTOM) {
                    EditViewBottomHolder editViewBottomHolder = (EditViewBottomHolder) holder;
                    editViewBottomHolder.initData();
                } else {
                    EditViewHolder editViewHolder = (EditViewHolder) holder;
                    editViewHolder.initData(activeList.get(position), position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isCommon) {
            return activeList.size();
        } else {
            if (isOmit) {
                return activeList.size() >= 3 ? 3 : activeList.size();
            } else {
                return activeList.size() <= 2 ? activeList.size() : activeList.size() + 1;
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //交换list中两个的位置
        Collections.swap(activeList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        activeList.remove(position);
        notifyItemRemoved(position);
    }


    class EditViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout iec_rl_operate;
        RelativeLayout iec_rl_delete;
        TextView iec_tv_operate;
        ImageView iec_iv_icon;
        TextView iec_tv_title;
        TextView iec_tv_desc;
        View iec_view;
        SwipeMenuLayout swipeMenuLayout;
        ImageView iec_iv_move;
        RelativeLayout iec_itemView;

        public EditViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, so a recycled holder gets its visibility, texts and all three
         * listeners reset for the new row. Mode decides whether the move handle shows and which
         * background the operate button gets.
         */
        public void initData(final Active active, final int position) {
            if (isCommon) {
                iec_iv_move.setVisibility(View.VISIBLE);
                iec_tv_operate.setBackgroundResource(R.mipmap.ic_common_delete);
            } else {
                iec_iv_move.setVisibility(View.GONE);
                iec_tv_operate.setBackgroundResource(R.mipmap.ic_common_add);
            }
            // Type 0 is wrapped in a Device to get its icon URL, name and room name. Any other
            // type shows only its own name with a fixed icon and hides the description.
            if (active.getType() == 0) {
                final Device device = new Device(active);
                setImage(iec_iv_icon, device, R.mipmap.light_black);
                iec_tv_title.setText(device.getName());
                iec_tv_desc.setVisibility(View.VISIBLE);
                iec_tv_desc.setText(device.getDeviceParentRoomName());
            } else {
                iec_tv_desc.setVisibility(View.GONE);
                iec_tv_title.setText(active.getName());
                Glide.with(mContext).load(R.mipmap.ic_scene_blace).into(iec_iv_icon);
            }
            // Returning true consumes every touch on the row body. On finger up or cancel in
            // common mode, this closes a swipe menu left open.
            iec_itemView.setOnTouchListener((final View v, final MotionEvent event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (isCommon && swipeMenuLayout.isExpand) {
                        swipeMenuLayout.smoothClose();
                    }
                }
                return true;
            });
            iec_rl_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCommon) {
                        swipeMenuLayout.smoothExpand();
                    } else {
                        // The position is read with getAdapterPosition at click time, not taken
                        // from the bound position, so it stays correct after earlier moves or
                        // deletes.
                        if (activeList != null && activeList.size() > getAdapterPosition()) {
                            if (null != onCommonListener) {
                                onCommonListener.onCommonAdd(active, getAdapterPosition());
                            }
                        }
                    }
                }
            });
            iec_rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeMenuLayout.smoothClose();
                    // The check skips rows already gone (NO_POSITION). The listener is called
                    // before the removal, so it still finds the item at that position in
                    // activeList.
                    if (activeList != null && getAdapterPosition() != RecyclerView.NO_POSITION && activeList.size() > getAdapterPosition()) {
                        if (null != onCommonListener) {
                            onCommonListener.onCommonDelete(active, getAdapterPosition());
                        }
                        activeList.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Shows defaultResource while the URL in typeBlackIconUrlAbs loads and again if loading fails,
     * and caches both the source and the decoded image on disk.
     */
    private void setImage(ImageView editDeviceIcon, Device device, int defaultResource) {
        String uri = device.typeBlackIconUrlAbs;
        Glide.with(mContext).load(uri).apply(new com.bumptech.glide.request.RequestOptions().error(defaultResource).placeholder(defaultResource).diskCacheStrategy(DiskCacheStrategy.ALL)).into(editDeviceIcon);
    }

    @Override
    public int getItemViewType(final int position) {
        if (isCommon) {
            return TYPE_COMMON;
        } else {
            if (isOmit && position == 2 || position == activeList.size()) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_COMMON;
            }
        }
    }

    class EditViewBottomHolder extends RecyclerView.ViewHolder {
        ImageView iecbm_iv_arrow;
        TextView iecbm_tv_title;

        public EditViewBottomHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The label and arrow follow the current isOmit: a show-more prompt with a down arrow
         * while shortened, and a collapse prompt with an up arrow while expanded.
         */
        public void initData() {
            if (isOmit) {
                iecbm_tv_title.setText("查看更多");
                iecbm_iv_arrow.setBackgroundResource(R.mipmap.down_arrow);
            } else {
                iecbm_tv_title.setText("收起");
                iecbm_iv_arrow.setBackgroundResource(R.mipmap.up_arrow);
            }
            // Reports the state before the switch and leaves the new value to the handler.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onCommonListener) {
                        onCommonListener.onCommonSwitchStatus(isOmit);
                    }
                }
            });
        }
    }

    @Override
    public void onClearView() {
        notifyDataSetChanged();
    }

    private OnCommonListener onCommonListener;

    /**
     * This one listener receives add, delete and bottom-row events. Without it, add and toggle
     * clicks do nothing, but a delete click still removes the row.
     */
    public void setOnCommonDeleteListener(final OnCommonListener onCommonListener) {
        this.onCommonListener = onCommonListener;
    }


    /**
     * The position arguments are adapter positions read at click time, and onCommonSwitchStatus
     * gets isOmit as it was before any change.
     */
    public interface OnCommonListener {
        void onCommonDelete(Active active, int position);

        void onCommonAdd(Active active, int position);

        void onCommonSwitchStatus(boolean isOmit);
    }
}
