/*
 * Lists rooms from familyList as content rows, plus one trailing footer row for footerRoom that
 * appears only when a footer is set and edit mode is off. In edit mode rows show a checkbox and
 * drag handle, and checked rooms are tracked both in Room.isCheck and in checkList. Outside edit
 * mode a row can be swiped to reveal its delete button. Drag and swipe callbacks reorder or remove
 * entries in familyList in place. OnAreaItemListener receives row clicks, delete requests, the
 * all-checked state and the end of a drag.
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
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomManagerAdapter extends RecyclerView.Adapter implements IItemTouchHelperListener {
    private final Context mContext;
    private final List<Room> familyList;
    public List<Room> checkList = new ArrayList<>();
    private OnAreaItemListener listener;
    private boolean isEdit;
    private Room footerRoom;
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_FOOTER = 10004;

    public RoomManagerAdapter(Context context, List<Room> _familyList) {
        this.mContext = context;
        this.familyList = _familyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the footer differs only in how it is bound and
        // what its click does.
        if (viewType == TYPE_CONTENT) {
            return new VHolder(LayoutInflater.from(this.mContext)
                .inflate(R.layout.item_area_manager,
                    parent, false));
        } else {
            return new FooterVH(LayoutInflater.from(this.mContext)
                .inflate(R.layout.item_area_manager,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VHolder) {
            VHolder vHolder = ((VHolder) viewHolder);

            Room item = familyList.get(position);
            vHolder.iam_tv_name.setText(item.roomName);

            // A null device count is shown as 0.
            int size = item.showDeviceCount == null ? 0 : item.showDeviceCount;
            vHolder.iam_tv_desc.setText(mContext.getString(R.string.room_manager_desc,
                String.valueOf(size)));
            // The divider is hidden above the first row only.
            vHolder.iam_view.setVisibility(
                vHolder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);

            //是否是编辑状态
            vHolder.iam_cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            vHolder.iam_iv_three_line.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the arrow's space, so row text stays put when edit
            // mode toggles.
            vHolder.iam_iv_arrow.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
            // Checked only in edit mode, so isCheck flags left on rooms do not show outside it.
            vHolder.iam_cb.setChecked(isEdit && item.isCheck);

            vHolder.iam_rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row animating out after its room was removed has no adapter position.
                    if (vHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isEdit) {
                        Log.e("gem", "onClick1: " + item.isCheck);
                        // item is the Room captured at bind time, so its flag and checkList are
                        // updated together from the same object.
                        item.isCheck = !item.isCheck;
                        vHolder.iam_cb.setChecked(item.isCheck);
                        Log.e("gem", "onClick2: " + item.isCheck);
                        if (item.isCheck) {
                            // The position is recorded when the room is checked and is not updated
                            // if rows move afterwards.
                            item.position = viewHolder.getAdapterPosition();
                            checkList.add(item);
                        } else {
                            checkList.remove(item);
                        }
                        Log.e("gem", "onClick: " + checkList.size());
                        if (listener != null) {
                            // Reports true only when every room in familyList is checked,
                            // recomputed on each toggle.
                            listener.isAllCheck(isAllCheck());
                        }
                    } else {
                        if (listener != null) {
                            // Passes the row's current position and the room now at that position,
                            // so a row moved by dragging reports correctly.
                            listener.clickItem(vHolder.getAdapterPosition(),
                                familyList.get(vHolder.getAdapterPosition()));
                        }
                    }
                }
            });

            vHolder.iam_tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is sent; this handler does not remove the room from
                    // familyList itself.
                    if (listener != null && vHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.delete(vHolder.getAdapterPosition());
                    }
                }
            });
        } else {

            FooterVH vh = (FooterVH) viewHolder;
            // getItemCount adds the footer row only when footerRoom is non-null and edit mode is
            // off, so footerRoom is set whenever this branch runs.
            vh.iam_tv_name.setText(footerRoom.roomName);

            int size = footerRoom.showDeviceCount == null ? 0 : footerRoom.showDeviceCount;
            vh.iam_tv_desc.setText(mContext.getString(R.string.room_manager_desc,
                String.valueOf(size)));
            vh.iam_view.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams rlp =
                (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
            // Sets a 15dp gap above the footer to separate it from the room rows.
            rlp.topMargin = DimenUtil.dp2px(mContext, 15);

            vh.iam_rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // -10 is passed instead of a real position to mark a footer click.
                        listener.clickItem(-10, footerRoom);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: three rooms with a footer give four rows outside edit mode, with the footer at
        // position 3, but only three rows in edit mode.
        if (footerRoom == null || isEdit) {
            return familyList.size();
        }
        return familyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("gem", "getItemViewType: "+position);
        // Any position at or beyond the room count is the footer.
        if (position < familyList.size()) {
            return TYPE_CONTENT;
        }else{
            return TYPE_FOOTER;
        }
    }

    public void setEditMode(boolean _isEdit) {
        // Redraws only when the mode actually changes.
        if (isEdit != _isEdit) {
            isEdit = _isEdit;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two adjacent entries in familyList itself, so the caller's list is reordered
        // as the user drags.
        Collections.swap(this.familyList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        // Removes the room from familyList and animates only that row out.
        this.familyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        Log.e("gem", "onClearView: ");
        if (listener != null) {
            listener.onItemMoved();
        }
    }

    /**
     * Does not notify the adapter, so the footer appears or changes only when rows are next
     * refreshed.
     */
    public void setFooterRoom(Room space) {

        footerRoom = space;
    }

    public void setOnAreaItemListener(OnAreaItemListener area) {
        listener = area;
    }

    class VHolder extends RecyclerView.ViewHolder
        implements WeSwipeHelper.SwipeLayoutTypeCallBack {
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

        @Override
        public float getSwipeWidth() {
            // A width of 0 in edit mode means swiping cannot reveal the delete button; otherwise
            // the reveal equals the delete button's width.
            return isEdit ? 0 : iam_tv_delete.getWidth();
        }

        @Override
        public View needSwipeLayout() {
            // The content layout is the part that slides aside to expose the delete button
            // beneath.
            return iam_rl_content;
        }

        @Override
        public View onScreenView() {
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

        public FooterVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAreaItemListener {
        void onItemMoved();

        void clickItem(int position, Room room);

        void isAllCheck(boolean isAll);

        void delete(int position);
    }

    public void clearCheck() {
        // Clears the list and every flag but does not notify the adapter, so visible checkboxes
        // keep their state until rows are rebound.
        checkList.clear();
        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).isCheck = false;
        }
    }

    /**
     * Returns true when no room is unchecked, which includes an empty list.
     */
    private boolean isAllCheck() {
        for (int i = 0; i < familyList.size(); i++) {
            if (!familyList.get(i).isCheck) {
                return false;
            }
        }
        return true;
    }
}
