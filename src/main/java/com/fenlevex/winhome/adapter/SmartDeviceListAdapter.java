/*
 * Shows devices as rows of icon, name and room, and opens ChooseDeviceActionActivity for the
 * tapped device so an action can be set up for it. onBindViewHolder picks a fallback drawable from
 * the device's Zigbee type string and passes it, with the device's own icon URL, to setIcon, which
 * loads the image through Glide. The click handler in ViewHolder reads the same devices list. It
 * first checks the gateway's item count against a limit, then copies the device into an
 * OperateDevice and sends it as the "execute" extra.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceActionActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.List;

public class SmartDeviceListAdapter extends RecyclerView.Adapter<SmartDeviceListAdapter.ViewHolder> {
    private static final String TAG = SmartDeviceListAdapter.class.getSimpleName();

    /**
     * Read both at bind time and on tap, so change it only through refreshData. Null is allowed
     * and shows an empty list.
     */
    private List<Device> devices;
    private Context context;

    public SmartDeviceListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Replaces the list and redraws all rows, since no per-item change is tracked.
     */
    public void refreshData(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView iconIv = holder.iconIv;
        TextView titleTv = holder.titleTv;
        Device device;
        // Reset to the default first because holders are reused. A device with an empty or null
        // type skips the chain below and keeps this icon rather than the previous row's.
        iconIv.setImageResource(R.mipmap.icon_scene_default);
        device = devices.get(position);
        if (!TextUtils.isEmpty(device.getZigbeeTypeEnum())) {
            // Each branch loads typeIconUrlAbs with a type-specific drawable as its fallback. For
            // example, "RelayOnOff" falls back to icon_light_black2.
            if (TextUtils.equals(device.getZigbeeTypeEnum(), "OnOffSwitch") || TextUtils.equals(device.getZigbeeTypeEnum(), "RelayOnOff")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black2);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "ColorTempLight") || TextUtils.equals(device.getZigbeeTypeEnum(), "RGBCW2") || TextUtils.equals(device.getZigbeeTypeEnum(), "RGB") || TextUtils.equals(device.getZigbeeTypeEnum(), "CW") || TextUtils.equals(device.getZigbeeTypeEnum(), "DimmingLamp")) {
                // These light types show the group icon only when getIfLogicGroupEnum is exactly
                // "yes". Any other value, including null, gets the single light icon.
                if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                    setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_group_black);
                } else {
                    setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black);
                }
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WindowCover")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.curtain_icon);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "RgbCw")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_rgb_light_black);
            } else if (TextUtils.equals(devices.get(position).getZigbeeTypeEnum(), "AirConditioning")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(devices.get(position).getZigbeeTypeEnum(), "TemperatureController")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(devices.get(position).getZigbeeTypeEnum(), "VRV2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "FloorHeater")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_floor_heater_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AirFresher")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_newwind_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_scene_default);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P1S")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_p1s_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "Screen")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_scene_default);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "MFC")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_multifunction_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P3")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_p3_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WallSocket")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "MFC")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_multifunction_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P1")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_p1_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P6")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_p1mini_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket1")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AVAlarm")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_av_sensor);
            } else {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black2);
            }
        }
        titleTv.setText(device.getName());
        holder.tvRoom.setText(device.getDeviceParentRoomName());
    }


    /**
     * Ties the request to the adapter's context. DiskCacheStrategy.ALL keeps both the fetched and
     * the resized image on disk, so a repeated icon URL needs no new download.
     */
    private void setIcon(String url, ImageView iv, int resId) {
        // resId is used as both placeholder and error image
        Glide.with(context)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().error(resId).placeholder(resId).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv);
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return devices == null ? 0 : devices.size();
    }

    /**
     * Inner rather than static, so its click listener can read the adapter's devices and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView tvRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills iconIv, titleTv and tvRoom from the row; they stay null until this call.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back when the holder was removed or the data changed
                    // before a layout pass, so the tap is ignored instead of indexing the list.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Device device = devices.get(position);
                    // Current item count for this device's gateway, looked up by gatewayId in
                    // SmartManagerImpl's shared map. It is null when the gateway has no entry.
                    Integer curSceneItemsNum = SmartManagerImpl.getInstance().getItemCountMap().get(device.gatewayId);
                    // K044B 网关的最大数量
                    Integer maxSceneItemsNum = SmartManager.LIMIT_MAP.get("K044B");
                    // The limit always comes from the K044B entry, whatever the gateway's type. If
                    // either value is null the check is skipped. With a limit of 12, a count of 12
                    // stops here and a count of 11 goes on.
                    if (curSceneItemsNum != null && maxSceneItemsNum != null && curSceneItemsNum >= maxSceneItemsNum ) {
                        // The message is formatted with the fixed number 12, not with
                        // maxSceneItemsNum.
                        ToastUtils.showToast(context.getString(R.string.scene_item_limit_num, 12));
                        return;
                    }
                    Intent intent = new Intent(context, ChooseDeviceActionActivity.class);
                    OperateDevice execute = new OperateDevice();
                    try {
                        // A device id that is not a decimal int, or is null, throws
                        // NumberFormatException. The exception is logged, endpointId stays unset,
                        // and the rest of the copy still runs.
                        execute.setEndpointId(Integer.valueOf(device.getDeviceId()));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }

                    execute.setEndpointName(device.getName());
                    execute.setEndpointRoomName(device.getDeviceParentRoomName());
                    execute.setDeviceType(device.getDeviceType());
                    execute.setZigbeeTypeEnum(device.getZigbeeTypeEnum());
                    execute.setStatecIconUrlAbs(device.typeIconUrlAbs);
                    // Gateway id and type code travel with the action; the condition list adapter
                    // leaves them out.
                    execute.gatewayId = device.gatewayId;
                    execute.gwTypeCode = device.gwTypeCode;

                    intent.putExtra("execute", execute);
                    // No flags are added, so context must be able to start an activity directly.
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
                    // context.
                    context.startActivity(intent);
                }
            });
        }
    }

}
