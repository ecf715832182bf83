/*
 * Shows Room entries where rows with isArea are area headers and the others are room rows, each
 * kind with its own layout and holder. getItemViewType picks the type from isArea, and
 * onCreateViewHolder inflates the matching layout, so onBindViewHolder can tell the rows apart by
 * holder class. Check state is only read from Room.isCheck. Each click passes its current position
 * and Room to the OnRoomClickListener, which is left to change the list. In single-choice mode the
 * header checkbox and its label are hidden.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.Room;

import java.util.List;

public class ChooseRoomsAdapterV2 extends RecyclerView.Adapter{

    /**
     * Type ids for header and room rows; onCreateViewHolder gives any type other than TYPE_CONTENT
     * the header layout.
     */
    public static int TYPE_TITLE=10001;
    public static int TYPE_CONTENT=10002;

    private final Context mContext;
    private final List<Room> roomList;
    private boolean isSingleChoose;

    private OnRoomClickListener listener;
    public interface OnRoomClickListener {
        void clickItem(int position, Room room);
    }
    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    public ChooseRoomsAdapterV2(Context context, List<Room> roomList) {
        this.mContext = context;
        this.roomList = roomList;
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their checkbox visibility until
     * they are rebound.
     */
    public void setSingleChoose(boolean isSingleChoose) {
        this.isSingleChoose = isSingleChoose;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType==TYPE_CONTENT?new ContentHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_choose_rooms,parent,false)):new TitleHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_choose_rooms_area,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Room room = roomList.get(position);
        if(holder instanceof  ContentHolder){
            ContentHolder holder2 = (ContentHolder) holder;
            holder2.icr_tv_room.setText(room.roomName);
            holder2.icr_tv_room.setSelected(room.isCheck);
        }else{
            TitleHolder holder2 = (TitleHolder) holder;
            holder2.icra_tv_name.setText(room.roomName);
            holder2.icra_cb.setChecked(room.isCheck);
            // INVISIBLE rather than GONE keeps the checkbox and label's space in the layout in
            // both modes.
            holder2.icra_cb.setVisibility(isSingleChoose?View.INVISIBLE:View.VISIBLE);
            holder2.icra_tv_check.setVisibility(isSingleChoose?View.INVISIBLE:View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a row moved since binding reports its
                // current Room.
                if(listener!=null)listener.clickItem(holder.getAdapterPosition(),roomList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of area A, room 1, room 2 yields TYPE_TITLE, TYPE_CONTENT, TYPE_CONTENT.
        return roomList.get(position).isArea?TYPE_TITLE:TYPE_CONTENT;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView icr_tv_room;
        public ContentHolder(View itemView) {
            super(itemView);
            icr_tv_room = itemView.findViewById(R.id.icr_tv_room);    
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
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
}
