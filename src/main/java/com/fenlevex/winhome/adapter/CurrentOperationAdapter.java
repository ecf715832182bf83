/*
 * Shows a short list of recently controlled devices, each as a name and a one-line status chosen
 * from the device's Zigbee type enum string and its switch state. insert() puts a device at the
 * front, replacing the head when the ids match and dropping the last entry when three or more are
 * held; it ignores a repeat of the head device that arrives within 10 ms. update() moves a device
 * that is already listed to the front. The adapter works on the list it was given or passed to
 * refreshData(), so insert() and update() change the caller's list in place.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.utils.DeviceUtils;

import java.util.List;

public class CurrentOperationAdapter extends RecyclerView.Adapter<CurrentOperationAdapter.ViewHolder> {
    private final static String TAG = CurrentOperationAdapter.class.getSimpleName();
    private Context context;
    private List<Device> recentDevices;
    /**
     * Time in ms of the last insert() that got past the repeat check; it is only compared when the
     * incoming device has the same id as the head.
     */
    private long lastInsertTime;

    public CurrentOperationAdapter(Context context, List<Device> recentDevices) {
        this.context = context;
        this.recentDevices = recentDevices;
    }

    /**
     * Replaces the list reference; later insert() and update() calls modify this new list in
     * place.
     */
    public void refreshData(List<Device> devices) {
        this.recentDevices = devices;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_current_operation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device device = recentDevices.get(position);
        // Plain on/off types show the localized switched on or switched off text.
        if (TextUtils.equals(device.getZigbeeTypeEnum(), "OnOffSwitch")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "DoorLock")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "RelayOnOff")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "SceneSelector")) {
            holder.deviceNameTv.setText(device.getName());
            holder.operationTv.setText(device.isSwitchOn() ?
                    FenlevexSmart.getAppContext().getString(R.string.switched_on) : FenlevexSmart.getAppContext().getString(R.string.switched_off));
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WindowCover")) {
            holder.deviceNameTv.setText(device.getName());
            // Window covers show their open percentage, formatted by setPercentValue().
            WindowCover windowCover = new WindowCover(device);
            setPercentValue(holder.operationTv, windowCover.windowCoverPercentValue());
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "ColorTempLight")) {
            holder.deviceNameTv.setText(device.getName());
            if (device.isSwitchOn()) {
                List<Attribute> attrs = device.getAttrs();
                // Stays "0" when attrs is null, empty or has no matching attribute, which gives
                // "打开 0%".
                String position2 = "0";
                if (attrs != null && !attrs.isEmpty()) {
                    for (Attribute attrsBean : attrs) {
                        // 0x80000: color temperature attribute
                        if (attrsBean.getAttrHex() == 524288L) {
                            position2 = attrsBean.getAttrValue();
                            break;
                        }
                    }
                }
                int value = Integer.valueOf(position2);
                String operationStr = "打开 ";
                // Logic groups show only "打开". Otherwise the raw value is divided by 2.54 and
                // rounded, so 127 becomes 50 and the text reads "打开 50%".
                holder.operationTv.setText(TextUtils.equals("yes", device.getIfLogicGroupEnum()) ? "打开" : operationStr + (Math.round(value / 2.54) + "%"));
            } else {
                holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.switched_off));
            }
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "RgbCw")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "RGBCW2")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "RGB")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "CW")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "DimmingLamp")) {
            holder.deviceNameTv.setText(device.getName());
            if (device.isSwitchOn()) {
                // Colour and dimmable lights show only "打开 " when on, with no level.
                holder.operationTv.setText("打开 ");
            } else {
                holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.switched_off));
            }
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AirConditioning")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "TemperatureController")
                || TextUtils.equals(device.getZigbeeTypeEnum(), "VRV2")) {
            holder.deviceNameTv.setText(device.getName());
            if (device.isSwitchOn()) {
                // Climate types take their status text from AirConditioning while switched on.
                AirConditioning airConditioning = new AirConditioning(device);
                holder.operationTv.setText(airConditioning.getStatusDesc());
            } else {
                holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.switched_off));
            }
        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "P2")) {
            // P2 设备不显示操作
        } else {
            // Any other type: a non-empty enum for which DeviceUtils.needScreen() is false shows
            // the generic operated text, and the rest fall back to switched on or off.
            holder.deviceNameTv.setText(device.getName());
            if (!TextUtils.isEmpty(device.getZigbeeTypeEnum()) && !DeviceUtils.needScreen(device.getZigbeeTypeEnum())) {
                holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.has_operate));
            } else {
                if (device.isSwitchOn()) {
                    holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.switched_on));
                } else {
                    holder.operationTv.setText(FenlevexSmart.getAppContext().getString(R.string.switched_off));
                }
            }
        }
    }

    /**
     * Parses source as an integer. 0 shows "全关", 100 shows "全开", and 1 to 99 shows "打开" plus the
     * number and a percent sign, so 40 gives "打开40%". Values outside 0 to 100, and text that is
     * not a number, leave the view's text unchanged; the parse error is only printed.
     */
    private void setPercentValue(TextView tv, String source) {
        try {
            int value = Integer.parseInt(source);
            String finalResult = null;
            if (value == 0) {
                finalResult = "全关";
            } else if (value == 100) {
                finalResult = "全开";
            } else if (value > 0 && value < 100) {
                finalResult = "打开" + value + "%";
            }
            if (!TextUtils.isEmpty(finalResult)) {
                tv.setText(finalResult);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recentDevices == null ? 0 : recentDevices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNameTv;
        TextView operationTv;
        TextView additionalTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * add last control device
     */
    public void insert(Device device) {
        // P2, MFC and FloorHeater devices are never added to the recent list.
        if (device == null) return;

        if (TextUtils.equals(device.getZigbeeTypeEnum(), "P2")) {
            return;
        }

        if ("MFC".equals(device.getZigbeeTypeEnum())) {
            return;
        }

        if ("FloorHeater".equals(device.getZigbeeTypeEnum())) {
            return;
        }

        // A repeat of the head device less than 10 ms after the last accepted insert is ignored,
        // and lastInsertTime is left unchanged.
        if (recentDevices.size() > 0 && recentDevices.get(0).getId() != null
                && device.getId().equals(recentDevices.get(0).getId()) ) {
            // 防抖时间10ms
            if (System.currentTimeMillis() - lastInsertTime < 10) {
                return;
            }
        }

        lastInsertTime = System.currentTimeMillis();

        // Current operation visible max item size is 3.
        if (recentDevices.size() > 0 && recentDevices.get(0).getId() != null
                && recentDevices.get(0).getId().equalsIgnoreCase(device.getId())) {
            // The id matches the head, ignoring case, so the head is replaced with the newer
            // object instead of adding a duplicate entry.
            recentDevices.set(0, device);
            notifyDataSetChanged();
            return;
        }

        // Drops the oldest entry at the end; only one entry is removed per insert, so a list of
        // three stays at three once the new head is added.
        if (recentDevices.size() >= 3) {
            recentDevices.remove(recentDevices.size() - 1);
        }
        recentDevices.add(0, device);

        notifyDataSetChanged();
    }

    /**
     * Puts device at index 0 in place of an entry with the same id that the backward scan finds,
     * then refreshes. If no remaining entry has that id, nothing is inserted, unlike insert().
     */
    public void update(Device device) {
        if (device == null) return;

        if (recentDevices.size() > 0) {
            recentDevices.remove(device);
            for (int i = recentDevices.size() - 1; i >= 0; i--) {
                if (recentDevices.get(i).getId().equals(device.getId())) {
                    recentDevices.remove(i);
                    recentDevices.add(0, device);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
