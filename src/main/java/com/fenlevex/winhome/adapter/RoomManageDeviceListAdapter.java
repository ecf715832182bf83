/*
 * Shows devices as selectable rows with room name, device name, icon and a check mark. A list of
 * CheckableTag objects runs parallel to the device list, one per device in the same order, and is
 * rebuilt whenever the devices are replaced. Tapping a row toggles its tag, redraws every row and
 * calls the optional listener. Callers read the selection back through getCheckedDeviceTags.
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
import com.fenlevex.winhome.adapter.model.CheckableTag;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.SceneBoard;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomManageDeviceListAdapter extends RecyclerView.Adapter<RoomManageDeviceListAdapter.ViewHolder> {

    private List<Device> devices;
    /**
     * Must stay the same size and order as devices, because onBindViewHolder and the click handler
     * index both lists by the same position.
     */
    private List<CheckableTag> checkableTags;
    private boolean isDeleteMode = false;
    private Context context;
    private OnCheckedChangeListener listener;

    public RoomManageDeviceListAdapter(Context context, List<Device> devices, boolean isDeleteMode) {
        this.context = context;
        this.devices = devices;
        this.isDeleteMode = isDeleteMode;
        initCheckableTag();
    }

    /**
     * Builds one unchecked tag per device, keyed by device id and data type; devices must be
     * non-null here because size() is called.
     */
    private void initCheckableTag() {
        checkableTags = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            CheckableTag checkableTag = new CheckableTag();
            checkableTag.setId(this.devices.get(i).getDeviceId());
            checkableTag.setType(this.devices.get(i).getDataTypeEnum());
            checkableTag.setChecked(false);
            // Scene-selector devices are cast to SceneBoard and their endpoint dataIds are copied
            // into the tag, so a checked tag carries its endpoints with it.
            if ("SceneSelector".equals(devices.get(i).zigbeeTypeEnum)) {
                checkableTag.isSceneBoard = true;
                SceneBoard sceneBoard = (SceneBoard) devices.get(i);
                checkableTag.endpoints.clear();
                List<DeviceResponse.EndpointListBean> endpoints = sceneBoard.getEndpoints();
                for (int j = 0; j < endpoints.size(); j++) {
                    checkableTag.endpoints.add(endpoints.get(j).dataId);
                }
            } else {
                checkableTag.isSceneBoard = false;
            }
            this.checkableTags.add(checkableTag);
        }

    }

    /**
     * Because tags are rebuilt, every check mark is reset to unchecked on refresh.
     */
    public void refreshData(List<Device> devices) {
        this.devices = devices;
        initCheckableTag();
        notifyDataSetChanged();
    }


    @Override
    public RoomManageDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_room_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomManageDeviceListAdapter.ViewHolder holder, int position) {

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Positions 0 and 1 get a 12dp top gap and all others 0; the else branch matters because a
        // recycled view keeps the margin from its previous position.
        if (position == 0 || position == 1) {
            layoutParams.topMargin = DimenUtil.dp2px(context, 12);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = DimenUtil.dp2px(context, 0);
            holder.itemView.setLayoutParams(layoutParams);
        }


        TextView roomNameTv = holder.roomNameTv;
        TextView deviceNameTv = holder.deviceNameTv;
        ImageView checkIv = holder.checkIv;
        // The image never changes; only visibility shows the state, and INVISIBLE keeps the icon's
        // space so row text does not shift when toggled.
        checkIv.setImageResource(R.mipmap.ic_scene_checked);

        roomNameTv.setText(devices.get(position).getDeviceParentRoomName());
        deviceNameTv.setText(devices.get(position).getName());
        if (checkableTags.get(position).isChecked()) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.INVISIBLE);
        }


        setIcon(devices.get(position).typeIconUrlAbs, holder.deviceIconIv, R.mipmap.light_black);
    }

    @Override
    public int getItemCount() {
        // A null device list yields no rows instead of throwing.
        return devices == null ? 0 : devices.size();
    }

    /**
     * Returns every tag, checked or not, as the live list, so callers must filter on isChecked
     * themselves.
     */
    public List<CheckableTag> getCheckedDeviceTags() {
        return checkableTags;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.isDeleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChange();
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Glide shows defaultIcon while loading and if the URL fails, and caches both the source and
     * the resized image on disk.
     */
    private void setIcon(String url, ImageView imageView, int defaultIcon) {
        Glide.with(context)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().error(defaultIcon).placeholder(defaultIcon).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView roomNameTv;
        ImageView checkIv;
        TextView deviceNameTv;
        ImageView deviceIconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer backed by data (for example, removed
                    // and awaiting layout), so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    checkableTags.get(position).toggle();
                    // Redraws all rows even though only one tag changed.
                    notifyDataSetChanged();

                    //通知回调
                    if (listener != null) {
                        listener.onCheckedChange();
                    }

                }
            });
        }
    }


}
