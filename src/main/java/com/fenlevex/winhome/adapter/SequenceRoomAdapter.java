/*
 * Shows the user's rooms as a reorderable list with a background image and a name, and reacts to
 * drag and swipe callbacks from the item touch helper. The room list is shared by reference, so
 * moves and deletions change the same list that getRooms returns. After a gesture ends,
 * onClearView redraws every row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;

import java.util.Collections;
import java.util.List;

public class SequenceRoomAdapter extends RecyclerView.Adapter<SequenceRoomAdapter.ViewHolder> implements IItemTouchHelperListener {

    private Context context;
    /**
     * May be null. getItemCount treats null as zero rows, but the move and delete handlers assume
     * the list exists.
     */
    private List<Room> rooms;

    public SequenceRoomAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row.
     */
    public void refreshData(List<Room> data) {
        this.rooms = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sequence_room_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Room roomDevice = rooms.get(position);

        // If the room's background URL fails to load, Glide shows the bundled bedroom image.
        Glide.with(context).load(roomDevice.getBackgroundUrl())
                .error(R.mipmap.bedroom)
                .into(holder.backgroundIv);

        holder.nameTv.setText(roomDevice.getName());

    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the backing list. The animated move notification keeps the
        // visible order in step with the list.
        Collections.swap(rooms, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        // Removes the entry from the shared list, so the room is gone from getRooms as well.
        rooms.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        // Redraws all rows after a gesture ends, so every row's content matches the final list
        // order.
        notifyDataSetChanged();
    }

    public List<Room> getRooms() {
        return rooms;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.backgroundIv)
        ImageView backgroundIv;
        @BindView(R.id.nameTv)
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
