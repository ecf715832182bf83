/*
 * Shows a list of rooms as selectable filter rows, marking each room whose status is true with
 * blue text and a visible check icon. The owner supplies the list and later swaps it through
 * refreshData. Row taps are reported by position to a registered OnItemClickListener, and the
 * adapter itself changes no selection state.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;

import java.util.List;

public class FilterRoomListAdapter extends RecyclerView.Adapter<FilterRoomListAdapter.ViewHolder> {

    private Context context;
    private List<Room> deviceList;
    private ConfigService configService;


    public FilterRoomListAdapter(Context context, List<Room> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
        configService = ConfigService.getInstance();
    }

    /**
     * Replaces the list reference rather than copying it and redraws every row, so passing null
     * yields zero rows.
     */
    public void refreshData(List<Room> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for row taps; it receives the holder's adapter position at the moment of the click.
     */
    public interface OnItemClickListener{
        void setOnItemClick(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_room_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Room room = deviceList.get(position);
        ImageView checkedIv = holder.checkedIv;
        // A room named "no_filter" is shown under a fixed Chinese all-rooms label instead of its
        // raw name.
        String name = TextUtils.equals(room.getName(),"no_filter") ?"全部房间" :room.getName();
        holder.titleTv.setText(name);
        if(room.getStatus()){
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.blue));
            checkedIv.setVisibility(View.VISIBLE);
        }else{
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.main_color));
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
            // a row is checked.
            checkedIv.setVisibility(View.INVISIBLE);
        }

        // The last row hides its divider; with three rooms, only position 2 equals size() - 1.
        if (position == deviceList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        ImageView checkedIv;
        RelativeLayout rl;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is read at click time, so a listener set after the holder was created
            // still receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.setOnItemClick(getAdapterPosition());
                    }
                }
            });
            // Set once per holder, because no bind step changes this background.
            rl.setBackgroundColor(context.getResources().getColor(R.color.white_main));
        }
    }
}
