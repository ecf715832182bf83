/*
 * Lists devices as rows of icon, name and room so the user can pick the device whose state will
 * trigger something, then opens ChooseDeviceActionActivity for the tapped one. Binding works like
 * the action device list but with its own type-to-icon table, which also covers sensor types. A
 * tap copies the device into an OperateDevice and sends it as the "trigger" extra, together with
 * "execute_or_trigger" set to true. Unlike the action list, it checks no item-count limit and
 * copies no gateway fields.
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

import java.util.List;

public class SmartDeviceListChooseConditionAdapter extends RecyclerView.Adapter<SmartDeviceListChooseConditionAdapter.ViewHolder> {
    private static final String TAG = SmartDeviceListChooseConditionAdapter.class.getSimpleName();

    /**
     * Read at bind time and again on tap, so replace it only through refreshData. Null means no
     * rows.
     */
    private List<Device> devices;
    private Context context;

    public SmartDeviceListChooseConditionAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void refreshData(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the action list, so the ids bound by its view binding must
        // exist there.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView iconIv = holder.iconIv;
        TextView titleTv = holder.titleTv;
        // Reset first because holders are recycled. An empty or null type skips the chain below
        // and keeps this default.
        iconIv.setImageResource(R.mipmap.icon_scene_default);
        Device device = devices.get(position);
        if (!TextUtils.isEmpty(device.getZigbeeTypeEnum())) {
            // Each branch loads typeIconUrlAbs with a type-specific drawable as its fallback. For
            // example, "DoorSensor" falls back to ic_door_sensor.
            if (TextUtils.equals(device.getZigbeeTypeEnum(), "OnOffSwitch") || TextUtils.equals(device.getZigbeeTypeEnum(), "RelayOnOff")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black2);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "ColorTempLight")) {
                // Only "ColorTempLight" checks the group flag here, showing icon_light_group2 for
                // exactly "yes". RGB, CW and other colour light types reach the final else.
                if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                    setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_group2);
                } else {
                    setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black);
                }
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WindowCover")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.curtain_icon);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AirConditioning")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "TemperatureController")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "VRV2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "FloorHeater")) {
                // Floor heaters and air fresheners fall back to the air conditioner icon in this
                // list.
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AirFresher")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_scene_default);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "Screen")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_scene_default);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WallSocket")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket1")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket2")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "LivingSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_body_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "DoorSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_door_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WaterSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_water_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "HumanSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_exist_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "THSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_th_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "SmokeSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_smoke_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "CGasSensor")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_gas_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "KeyFob")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_key_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AVAlarm")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.ic_av_sensor);
            } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P3")) {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_p3_black);
            } else {
                setIcon(device.typeIconUrlAbs, iconIv, R.mipmap.icon_light_black2);
            }
        }
        // Name and room are set in every case, after any icon request has started.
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
        // A null list counts as empty.
        return devices == null ? 0 : devices.size();
    }

    /**
     * Inner class, so the click listener can reach devices and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView tvRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            // Assigns iconIv, titleTv and tvRoom from the row before the listener or
            // onBindViewHolder use them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a list item, so the tap is
                    // dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Device device = devices.get(position);
                    Intent intent = new Intent(context, ChooseDeviceActionActivity.class);

                    OperateDevice trigger = new OperateDevice();
                    try {
                        // A non-numeric or null device id throws NumberFormatException. It is only
                        // logged, endpointId stays unset, and the trigger is still sent.
                        trigger.setEndpointId(Integer.valueOf(device.getDeviceId()));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                    trigger.setEndpointName(device.getName());
                    trigger.setEndpointRoomName(device.getDeviceParentRoomName());
                    trigger.setDeviceType(device.getDeviceType());
                    trigger.setZigbeeTypeEnum(device.getZigbeeTypeEnum());
                    trigger.setStatecIconUrlAbs(device.typeIconUrlAbs);

                    // Keyed "trigger" rather than "execute", with gateway id and type code left
                    // unset; the boolean "execute_or_trigger" extra, set to true, goes alongside
                    // it.
                    intent.putExtra("trigger", trigger);
                    intent.putExtra("execute_or_trigger", true);
                    // No flags are added, so context must be able to start an activity without
                    // FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(intent);
                }
            });
        }
    }

}
