/*
 * Shows rooms in a RecyclerView, where each Room's own status flag is the selection state that
 * onBindViewHolder draws. In single mode a tap selects only the tapped room. In multi mode a tap
 * toggles the room, but the last checked room cannot be unchecked. The entry with id -1 acts as
 * "all" and excludes every other room; selectAllRoom assumes it sits at index 0. Tapping any other
 * room clears index 0 and also calls onRemoveAllRoomId. Each accepted tap rebinds all rows and
 * passes the tapped position to onClick.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Room;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomListAdapter extends RecyclerView.Adapter<SelectRoomListAdapter.ViewHolder> {
    private final String TAG = SelectRoomListAdapter.class.getSimpleName();
    private List<Room> rooms;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Holds only the last tapped position for the listener; rows are drawn from each Room's
     * status, not from this index.
     */
    private int selectedIndex = -1;
    private final boolean manyRoom;

    public SelectRoomListAdapter(Context context, List<Room> rooms,boolean manyRoom) {
        this.context = context;
        this.rooms = rooms;
        this.manyRoom = manyRoom;
    }

    public void refreshData(List<Room> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public SelectRoomListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_room_list, parent, false);
        return new SelectRoomListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectRoomListAdapter.ViewHolder viewHolder, int position) {
        RelativeLayout roomLayout = viewHolder.roomLayout;
        TextView roomNameTv = viewHolder.roomNameTv;
        Room room = rooms.get(position);
        roomNameTv.setText(room.getName());
        // Status is the stored selection, so changes made by the tap handler appear after its
        // notifyDataSetChanged.
        if (room.getStatus()) {
            roomLayout.setSelected(true);
            roomNameTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            roomLayout.setSelected(false);
            roomNameTv.setTextColor(context.getResources().getColor(R.color.black_room_item));
        }
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout roomLayout;
        TextView roomNameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the NO_POSITION check, so a tap on a row being removed leaves
                    // selectedIndex at -1 when it returns.
                    selectedIndex = getAdapterPosition();
                    if (selectedIndex == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(manyRoom){
                        // Example in multi mode: with only A checked, a tap on A is ignored (count
                        // 1 and A already checked), while a tap on unchecked B is accepted and
                        // leaves A and B checked.
                        if (getCheckedCount()>1||!rooms.get(selectedIndex).getStatus()){
                            rooms.get(selectedIndex).setStatus(!rooms.get(selectedIndex).getStatus());
                            // Example: for [all(id -1) checked, A, B], tapping A checks it and
                            // clears index 0, giving [false, true, false]. Tapping "all" then
                            // toggles it on, the loop clears every room, and index 0 is set again,
                            // giving [true, false, false].
                            if(rooms.get(selectedIndex).getId()!=-1){//不是全部
                             selectAllRoom(false);
                            }else{//是全部
                                for (int i = 0; i < rooms.size(); i++) {
                                    Room item = rooms.get(i);
                                    item.setStatus(false);
                                }
                                selectAllRoom(true);
                            }


                        }else{
                            return;
                        }

                    }else{
                        // Single mode ignores the current state, so tapping the selected room
                        // leaves it selected.
                        for (int i = 0; i < rooms.size(); i++) {
                            if (i == selectedIndex) {
                                rooms.get(i).setStatus(true);
                            } else {
                                rooms.get(i).setStatus(false);
                            }
                        }
                    }




                    // Ignored taps return before this point, so neither the rebind nor the
                    // listener fires for them.
                    notifyDataSetChanged();
                    if (null != listener) {
                        listener.onClick(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * 设置第一项“全部”的选中状态；取消选中时在多选模式下通知监听器（listener.onRemoveAllRoomId()）
     * @param isSelectAll 是否选中“全部”
     */
    private void selectAllRoom(boolean isSelectAll) {
        // Only called after a multi-mode tap, so the list has an entry and index 0 exists.
        // onRemoveAllRoomId fires on every call with false, even when index 0 was already
        // unchecked.
        if(isSelectAll){
            rooms.get(0).setStatus(true);
        }else{
            rooms.get(0).setStatus(false);
               if(manyRoom&&listener!=null){
                    listener.onRemoveAllRoomId();
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int index);
        void onRemoveAllRoomId();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Counts rooms whose status is true by collecting them into a temporary list and returning its
     * size; for [true, false, true] it returns 2.
     */
    private int getCheckedCount(){
        List<Room> syncCoordinateArrayList = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            Room item = rooms.get(i);
            if (item.getStatus()){
                syncCoordinateArrayList.add(item);
            }
        }

        return syncCoordinateArrayList.size();
    }
}
