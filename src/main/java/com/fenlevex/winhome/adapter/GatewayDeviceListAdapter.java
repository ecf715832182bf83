/*
 * Shows devices as rows with a room name, a device name, a type icon loaded from a URL and, in one
 * mode, the device MAC. The useageGateway flag fixed at construction picks the mode for every row.
 * When it is true, the row uses the physical room name and product name and shows the MAC. When it
 * is false, the row uses the parent room name and device name and hides the MAC.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class GatewayDeviceListAdapter extends RecyclerView.Adapter<GatewayDeviceListAdapter.ViewHolder> {

    private Context context;
    private List<Device> devices;
    private boolean useageGateway;

    public GatewayDeviceListAdapter(Context context, List<Device> devices, boolean useageGateway) {
        this.context = context;
        this.devices = devices;
        this.useageGateway = useageGateway;
    }

    /**
     * Swaps in a new list by reference and redraws all rows; the display mode set in the
     * constructor stays the same.
     */
    public void refreshData(List<Device> gatewayDevices) {
        this.devices = gatewayDevices;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gateway_device_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Device device = devices.get(position);
        TextView roomName = holder.roomNameTv;
        TextView deviceNameTv = holder.deviceNameTv;
        ImageView deviceIconIv = holder.deviceIconIv;
        roomName.setText(useageGateway ?device.physicalRoomName :device.getDeviceParentRoomName());
        deviceNameTv.setText(useageGateway ? device.productName : device.getName());
        holder.deviceMacTv.setVisibility(useageGateway ? View.VISIBLE : View.GONE);
        holder.deviceMacTv.setText(device.getDeviceMac());
        // The device name's top margin is rewritten on each bind: 13dp when the MAC line is shown
        // and 20dp when it is not, converted to pixels by DimenUtil.dp2px. The cast expects the
        // name view's layout params to carry margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) deviceNameTv.getLayoutParams();
        marginLayoutParams.topMargin = DimenUtil.dp2px(context, useageGateway ?13 :20);
        deviceNameTv.setLayoutParams(marginLayoutParams);
        // The same light_black image serves as placeholder while loading and as fallback on error,
        // and DiskCacheStrategy.ALL keeps both source and transformed images in the disk cache.
        Glide.with(context)
                .load(device.typeIconUrlAbs)
                .apply(
                        new com.bumptech.glide.request.RequestOptions().error(R.mipmap.light_black)
                                .placeholder(R.mipmap.light_black).diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(deviceIconIv);
    }


    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView roomNameTv;
        TextView deviceNameTv;
        ImageView deviceIconIv;
        TextView deviceMacTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
