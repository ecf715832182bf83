/*
 * Lists devices with room name, device name, icon and a check mark that follows each device's
 * isCheck flag. Tapping a row passes its position to the listener, then flips that device's flag
 * and redraws all rows. When firstDefault is set, the first row ignores taps. refreshData swaps in
 * a new list reference and redraws.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;

import java.util.List;

public class GroupDeviceListAdapter extends RecyclerView.Adapter<GroupDeviceListAdapter.ViewHolder> {

    private List<Device> devices;
    private OnItemClickListener listener;
    private Context context;
    //为true时第一项固定，不响应点击
    private boolean firstDefault = true;

    public GroupDeviceListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Passing false lets the first row be tapped and toggled like any other.
     */
    public GroupDeviceListAdapter(Context context, List<Device> devices, boolean firstDefault) {
        this(context, devices);
        this.firstDefault = firstDefault;
    }

    public void refreshData(List<Device> devices) {
        // Replaces the held reference; a null list is allowed and getItemCount then reports 0.
        this.devices = devices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device device = devices.get(position);
        TextView roomNameTv = holder.roomNameTv;
        TextView deviceNameTv = holder.deviceNameTv;
        ImageView deviceIconIv = holder.deviceIconIv;

        roomNameTv.setText(device.getDeviceParentRoomName());
        deviceNameTv.setText(device.getName());
        // INVISIBLE keeps the check mark's space, so row text does not shift when it toggles.
        if (device.isCheck) {
            holder.checkIv.setVisibility(View.VISIBLE);
        } else {
            holder.checkIv.setVisibility(View.INVISIBLE);
        }
        // Loads the icon from typeIconUrlAbs and shows the fallback image while loading or on
        // error. DiskCacheStrategy.ALL caches both source and decoded images.
        Glide.with(context)
                .load(device.typeIconUrlAbs)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.mipmap.light_black)
                        .placeholder(R.mipmap.light_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(deviceIconIv);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView roomNameTv;
        TextView deviceNameTv;
        ImageView deviceIconIv;
        ImageView checkIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Attached once per holder; getAdapterPosition is read on each tap, so a recycled
            // holder acts on the row it currently shows.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With firstDefault set, a tap on row 0 returns before either the listener
                        // or the toggle runs.
                        if (firstDefault) {
                            if (getAdapterPosition() == 0) {
                                return;
                            }
                        }
                        if (listener != null) {
                            // The listener runs before the toggle, so it sees the device's
                            // previous isCheck value.
                            listener.onItemClick(getAdapterPosition());
                        }
                        devices.get(getAdapterPosition()).isCheck = !devices.get(getAdapterPosition()).isCheck;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
