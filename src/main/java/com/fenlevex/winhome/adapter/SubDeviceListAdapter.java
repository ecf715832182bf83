/*
 * Drives a RecyclerView of smart-home devices, or a single placeholder row when the list is null
 * or empty. onBindViewHolder picks the icon, on/off styling and status text from each device's
 * zigbee type and state. A tap toggles the device through a per-type model class while a spinner
 * shows, and a long press opens an edit screen chosen by type. The device list is shared state:
 * refreshData replaces it, insert, update and updateDoorLock change single rows from outside, and
 * tap callbacks flip cached switch flags in place. Each change is followed by the matching notify
 * call so rows and list stay in step.
 */
package com.fenlevex.winhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.ColorTempLight;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.FloorHeater;
import com.fenlevex.winhome.data.model.NewWindDevice;
import com.fenlevex.winhome.data.model.RgbCw;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.fragment.SubDeviceListFragment;
import com.fenlevex.winhome.mix.EditDeviceMixActivity;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.screen.MultifunctionManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.List;

import retrofit2.Call;

public class SubDeviceListAdapter extends RecyclerView.Adapter {
    private static final String TAG = SubDeviceListAdapter.class.getSimpleName();
    /**
     * Held by reference and mutated in place by insert, update, updateDoorLock and the tap
     * handlers. getItemCount and getItemViewType accept null, but insert, update and
     * updateDoorLock call into it directly and need a non-null list.
     */
    private List<Device> devices;
    private Context context;
    /**
     * Used only to start the plain edit screen for a result, so that result comes back to this
     * fragment rather than to the hosting activity.
     */
    private final SubDeviceListFragment subDeviceListFragment;
    /**
     * getItemViewType returns TYPE_CONTENT whenever at least one device exists; onCreateViewHolder
     * treats every other value as the placeholder row.
     */
    public static int TYPE_CONTENT = 10002;//内容
    public static int TYPE_EMPTY = 10003;//空数据
    /**
     * Only refreshData calls it; insert, update and updateDoorLock change the list without
     * reporting its size.
     */
    private OnDataSizeChangeListener onDataSizeChangeListener;//当前数据是否为空


    public SubDeviceListAdapter(Context context, List<Device> devices, SubDeviceListFragment subDeviceListFragment) {
        this.context = context;
        this.devices = devices;
        this.subDeviceListFragment = subDeviceListFragment;
    }

    /**
     * Swaps the list reference and redraws every row before telling the listener about emptiness.
     * A null or zero-size list both count as empty, e.g. passing an empty list leaves one
     * placeholder row on screen and reports true.
     */
    public void refreshData(List<Device> list) {
        this.devices = list;
        notifyDataSetChanged();
        if (onDataSizeChangeListener != null) {
            onDataSizeChangeListener.onDataSizeChange(list == null || list.size() == 0);
        }
    }


    /**
     * Placeholder row shown when there are no devices; its image and text are filled in by the
     * else branch of onBindViewHolder.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        private final ImageView ie_iv;
        private final TextView ie_tv;

        public EmptyHolder(View inflate) {
            super(inflate);
            ie_iv = (ImageView) inflate.findViewById(R.id.ie_iv);
            ie_tv = (TextView) inflate.findViewById(R.id.ie_tv);
        }
    }

    /**
     * Only two layouts exist, so every holder this adapter receives back is either a ViewHolder or
     * an EmptyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false);
            return new ViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_empty_main, parent, false);
            return new EmptyHolder(inflate);
        }
    }

    /**
     * The fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView roomNameTv;
        TextView deviceNameTv;
        ImageView deviceIconIv;
        TextView tvStatus;
        ImageView ivProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen before the listeners below run, since they use ivProgress.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 while the holder has no valid position, for
                    // example during a pending removal, so such taps are ignored.
                    final int position = getAdapterPosition();
                    if (position < 0) return;

                    // A ViewHolder only exists while the list has devices, so position indexes a
                    // real device here.
                    final Device device = devices.get(position);
                    final String zigbeeType = device.getZigbeeTypeEnum();
                    if (TextUtils.isEmpty(zigbeeType)) {
                        Toast.makeText(context, "未知设备类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Loaded on each tap; each branch that shows the spinner starts it.
                    final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_progress_rotate);

                    // Every branch shows the spinner, sends the action and hides the spinner in
                    // its callback. Types without a case here, such as SceneSelector, DoorLock,
                    // the sensors and the remotes, do nothing on tap.
                    switch (zigbeeType) {
                        case "OnOffSwitch": {
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            // The spinner stays until Switcher calls the listener back.
                            new Switcher(device).switchScene(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }

                            });

                            break;
                        }
                        case "ColorTempLight": {
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            new ColorTempLight(device).toggle(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Only logic-group rows flip their cached switch state locally
                                    // once the toggle reports back; other rows are left as they
                                    // are.
                                    if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                                        directUpdate(device, position);
                                    }
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });
                            break;
                        }
                        case "RGBCW2":
                        case "RGB":
                        case "CW":
                        case "DimmingLamp":
                        // These five light types share the RgbCw toggle and the same logic-group
                        // local flip as ColorTempLight.
                        case "RgbCw": {
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            new RgbCw(device).toggle(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                                        directUpdate(device, position);
                                    }
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });
                            break;
                        }
                        case "AirConditioning":
                        case "TemperatureController":
                        case "WallSocket":
                        case "PortableSocket1":
                        case "PortableSocket2":
                        case "RelayOnOff":
                        case "VRV2": {
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            // Sockets, relays and thermostat-like types all go through the
                            // AirConditioning model. After the toggle only a RelayOnOff device
                            // flips its cached switch flag locally, judged by the model's own
                            // zigbee type.
                            final AirConditioning airConditioning = new AirConditioning(device);
                            airConditioning.toggle(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (TextUtils.equals("RelayOnOff", airConditioning.getZigbeeTypeEnum())) {
                                        directUpdate(device, position);
                                    }
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });
                            break;
                        }
                        case "WindowCover": {
                            final boolean flag0;
                            String commandStr = null;
                            // The command depends on the current percent value: "100" gives
                            // windowCoveringDown, while "0" or "40" give windowCoveringUp.
                            WindowCover windowCover = new WindowCover(device);
                            if (TextUtils.equals(String.valueOf(WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue())), windowCover.windowCoverPercentValue())) {
                                flag0 = true;
                            } else if (TextUtils.equals("-1", String.valueOf(WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue())))
                                    && TextUtils.equals("0", windowCover.windowCoverPercentValue())) {
                                flag0 = true;
                            } else {
                                flag0 = false;
                            }

                            WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue());
                            WindowCoverImpl.getInstance().getDirection(windowCover.windowCoverDirectionValue());
                            try {
                                // If the percent is not a number, parseInt throws, commandStr
                                // keeps its null start value and that value is passed to toggle
                                // below.
                                int target = Integer.parseInt(windowCover.windowCoverPercentValue());
                                if ((!flag0 || !TextUtils.equals("0", windowCover.windowCoverPercentValue()))
                                        && ((!flag0 && TextUtils.equals("100", windowCover.windowCoverPercentValue())) || target == 100)) {
                                    commandStr = "windowCoveringDown";
                                } else {
                                    commandStr = "windowCoveringUp";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            // The spinner is shown only after the command has been worked out and
                            // is hidden when the model calls back.
                            windowCover.toggle(commandStr, "yes", new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });

                            break;
                        }
                        case "MFC":
                            // Only the first binding entry and its first bound device are used.
                            // When either list is missing or empty nothing happens: no spinner and
                            // no request.
                            if (device != null && device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0) {
                                if (device.deviceBindInfoVoList.get(0).bindDataList != null && device.deviceBindInfoVoList.get(0).bindDataList.size() > 0) {
                                    DeviceBindInfoVo.DeviceTypeIdNameVo deviceType = device.deviceBindInfoVoList.get(0).bindDataList.get(0);
                                    ivProgress.setVisibility(View.VISIBLE);
                                    ivProgress.startAnimation(operatingAnim);
                                    // A bound cover device (UpDown or OpenClose) is driven by the
                                    // cached isOpenStatus: true sends windowCoveringDown, false
                                    // sends windowCoveringUp. Every other bound type gets a plain
                                    // toggle.
                                    if (!TextUtils.isEmpty(deviceType.zigbeeTypeEnum)
                                            && (deviceType.zigbeeTypeEnum.equals("UpDown") || deviceType.zigbeeTypeEnum.equals("OpenClose"))) {
                                        String operateZcl = device.isOpenStatus ? "windowCoveringDown" : "windowCoveringUp";
                                        operateEndpointZigbeeZcl(operateZcl, null, device.getDeviceId(), new NetworkManager.ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                super.onSuccess(result);
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                                // Flipped only after a successful request, so after
                                                // an error or failure the next tap sends the same
                                                // command again.
                                                device.isOpenStatus = !device.isOpenStatus;
                                            }

                                            @Override
                                            public void onError(String code, String error) {
                                                super.onError(code, error);
                                                // Error and failure only stop the spinner and keep
                                                // the cached open state.
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t) {
                                                super.onFailure(call, t);
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        // The level argument is null for both MFC commands.
                                        operateEndpointZigbeeZcl("toggle", null, device.getDeviceId(), new NetworkManager.ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                super.onSuccess(result);
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError(String code, String error) {
                                                super.onError(code, error);
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t) {
                                                super.onFailure(call, t);
                                                ivProgress.clearAnimation();
                                                ivProgress.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }
                            break;
                        case "FloorHeater":
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            // Reads the same list element as device, since position has not
                            // changed within this handler.
                            new FloorHeater(devices.get(position)).toggle(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });
                            break;
                        case "AirFresher":
                            ivProgress.setVisibility(View.VISIBLE);
                            ivProgress.startAnimation(operatingAnim);
                            new NewWindDevice(devices.get(position)).toggle(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivProgress.clearAnimation();
                                    ivProgress.setVisibility(View.GONE);

                                }
                            });
                            break;

                    }
                }

                // Inverts the cached switch flag and redraws the whole list. The device's row is
                // looked up again, since the list may have changed since the tap.
                private void directUpdate(Device device, int position) {
                    device.setSwitchOn(!device.isSwitchOn());
                    // If the device is no longer in the list nothing is replaced, but the list is
                    // still redrawn.
                    int index = devices == null ? -1 : devices.indexOf(device);
                    if (index >= 0) {
                        devices.set(index, device);
                    }
                    // Redraws every row, so the original tap position is not needed to refresh the
                    // right row.
                    notifyDataSetChanged();
                }


            });
            // A private helper of this holder that installs the long-press handler on the row.
            setOnLongClickListener(itemView);
        }

        /**
         * Long press chooses a screen by device type. Opening a screen consumes the long press, so
         * the row's click action does not also run when the finger lifts.
         */
        private void setOnLongClickListener(View itemView) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The cast requires the adapter's context to be an Activity, or a
                    // ClassCastException is thrown. The 70 ms vibration fires before the position
                    // check, so it happens even when the press is then ignored.
                    WindowUtils.vibrate((Activity) context, 70L);
                    int position = getAdapterPosition();
                    // Returning false leaves the long press unconsumed.
                    if (position < 0) return false;
                    Device device = devices.get(position);
                    if ("MFC".equals(device.getZigbeeTypeEnum())) {
                        // Only an MFC whose slot is not yet bound opens the screen for choosing a
                        // controlled device; a bound MFC falls through to the plain edit screen
                        // below. The -1 extra is passed through unchanged.
                        if (!device.ifDeviceSlotBind) {
                            Intent intent = new Intent(context, ChooseControlDeviceActivity.class);
                            // Passing a Device as an extra requires Device to be Parcelable or
                            // Serializable.
                            intent.putExtra("const_param0", device);
                            intent.putExtra("const_param1", -1);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                    // This list differs from the tap switch: SceneSelector is included, while
                    // OnOffSwitch, ColorTempLight, RgbCw, RelayOnOff and the portable sockets go
                    // to the plain edit screen. The mixed edit screen receives the whole device;
                    // the plain one gets only its id and data type.
                    if (TextUtils.equals("RGBCW2", device.zigbeeTypeEnum)
                            || TextUtils.equals("RGB", device.zigbeeTypeEnum)
                            || TextUtils.equals("CW", device.zigbeeTypeEnum)
                            || TextUtils.equals("DimmingLamp", device.zigbeeTypeEnum)
                            || TextUtils.equals("AirConditioning", device.zigbeeTypeEnum)
                            || TextUtils.equals("TemperatureController", device.zigbeeTypeEnum)
                            || TextUtils.equals("SceneSelector", device.zigbeeTypeEnum)
                            || TextUtils.equals("VRV2", device.zigbeeTypeEnum)
                            || TextUtils.equals("FloorHeater", device.zigbeeTypeEnum)
                            || TextUtils.equals("WallSocket", device.zigbeeTypeEnum)
                            || TextUtils.equals("AirFresher", device.zigbeeTypeEnum)) {
                        Intent intent = new Intent(context, EditDeviceMixActivity.class);
                        intent.putExtra("const_param0", device);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, EditDeviceActivity.class);
                        intent.putExtra("device_id", device.getDeviceId());
                        // This branch checks the data type, not the zigbee type used everywhere
                        // else in this adapter.
                        String dataType = device.getDataTypeEnum();
                        intent.putExtra("device_type", dataType);
                        if ("RC03".equals(dataType)
                                || "AC".equals(dataType)
                                || "AF".equals(dataType)
                                || "STB".equals(dataType)
                                || "TV".equals(dataType)
                                || "InfraredRemote".equals(dataType)) {
                            //遥控器类设备不设置 flag
                        } else {
                            // CLEAR_TOP together with SINGLE_TOP reuses an edit screen already in
                            // the task and drops any activities above it instead of stacking a
                            // second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        // Request code 10003 identifies this result when it returns to the
                        // fragment.
                        subDeviceListFragment.startActivityForResult(intent, 10003);
                    }
                    // Both edit-screen paths consume the press, as does the unbound-MFC path
                    // above.
                    return true;
                }
            });
        }
    }


    /**
     * A content row is built in three steps: a default status text from the online, scene and
     * switch state; a per-type branch that sets the icon and on/off styling and may replace that
     * text; then the room and device names.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Device device = devices.get(position);
            String str = "";
            final TextView roomNameTv = viewHolder.roomNameTv;
            final TextView deviceNameTv = viewHolder.deviceNameTv;
            final ImageView deviceIconIv = viewHolder.deviceIconIv;
            // Default text: an online device shows the linked-scene label when converted to a
            // scene, otherwise open or closed. An offline logic group shows closed, and any other
            // offline device shows the description Active gives for its status code.
            if (device.isOnline()) {
                if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")) {
                    str = context.getResources().getString(R.string.associative_intelligence);
                } else if (device.isSwitchOn()) {
                    str = "打开";
                } else {
                    str = "关闭";
                }
            } else if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                str = "关闭";
            } else {
                str = Active.getDeviceStatusDesc(device.getStatus());
            }
            // Made visible on every bind, so no type can leave a recycled row's status hidden.
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(device.getZigbeeTypeEnum())) {
                switch (device.getZigbeeTypeEnum()) {
                    case "OnOffSwitch":
                    case "WallSocket":
                    case "PortableSocket1":
                    case "PortableSocket2":
                    case "RelayOnOff":
                    case "AirFresher":
                    case "FloorHeater":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light_on2);
                        Switcher switcher = new Switcher(device);
                        // Online switch-like devices are styled as on when converted to a scene
                        // even if their switch flag is off.
                        if (device.isOnline()) {
                            if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")) {
                                setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            } else if (switcher.isSwitchOn()) {
                                setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            } else {
                                setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            }
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "SceneSelector":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_scene_white);
                        if (device.isOnline()) {
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            // Set after setWidgetOn so this colour wins for every status value the
                            // device carries.
                            viewHolder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "DoorLock":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_lock_white);
                        if (device.isOnline()) {
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            // As for SceneSelector, this colour is applied after setWidgetOn so it
                            // overrides the colour chosen there.
                            viewHolder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "AirConditioning":
                    case "TemperatureController":
                    case "VRV2":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_airconditoiner_white);
                        if (device.isOnline()) {
                            if (device.isSwitchOn()) {
                                AirConditioning airConditioning = new AirConditioning(device);
                                // Only a switched-on online unit replaces the default text with
                                // the model's status description; off or offline units keep the
                                // default text.
                                str = airConditioning.getStatusDesc();
                                setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            } else {
                                setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            }
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "ColorTempLight":
                    case "RGBCW2":
                    case "RGB":
                    case "CW":
                    case "DimmingLamp": {
                        //亮度值, 默认 0
                        String val = "0";
                        // Logic groups get a group icon and skip the offline check below, so a
                        // group is styled only by its switch flag.
                        if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                            setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_light_group_white);
                        } else {
                            setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light3);
                        }
                        if (!TextUtils.equals("yes", device.getIfLogicGroupEnum()) && !device.isOnline()) {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else if (device.isSwitchOn()) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            List<Attribute> attrs = device.getAttrs();
                            if (attrs != null && !attrs.isEmpty()) {
                                for (Attribute attribute : attrs) {
                                    // Brightness comes from the first attribute with this
                                    // attribute code; without one the value stays "0" and shows
                                    // 0%.
                                    if (attribute.getAttrHex() == 524288L) {
                                        val = attribute.getAttrValue();
                                        break;
                                    }
                                }
                            }
                            if (!TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                                // The raw brightness is scaled by 2.54, rounded up and capped at
                                // 100. For example 254 gives 100%, 128 gives ceil(50.39) = 51%,
                                // and 255 gives 101, which is capped to 100%. A non-numeric
                                // attribute value makes Integer.valueOf throw here.
                                int percent = (int) Math.ceil(Integer.valueOf(val) / 2.54);
                                if (percent > 100) {
                                    percent = 100;
                                }
                                str = "打开" + " " + percent + "%";
                            } else {
                                str = "打开";
                            }
                        } else {
                            str = "关闭";
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    }
                    case "WindowCover":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_curtain_white);
                        WindowCover windowCover = new WindowCover(device);
                        // A cover that is still entering the network is styled as on, just like an
                        // online one.
                        if (device.isOnline() || device.isEntering()) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            try {
                                WindowCoverImpl.getInstance().getDirection(windowCover.windowCoverDirectionValue());
                                WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue());
                                str = setPercentValue(device.isFromMqttUpdate(), str, windowCover);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Also runs in the catch, so the percent text is still worked out
                                // if the WindowCoverImpl lookups throw.
                                str = setPercentValue(device.isFromMqttUpdate(), str, windowCover);
                            }
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        // An empty text from setPercentValue leaves the previous status text in
                        // place instead of blanking it.
                        if (!TextUtils.isEmpty(str)) {
                            viewHolder.tvStatus.setText(str);
                        }
                        break;
                    case "RgbCw":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_rgb_light_white);
                        if (!TextUtils.equals("yes", device.getIfLogicGroupEnum()) && !device.isOnline()) {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else if (device.isSwitchOn()) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            str = "打开";
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            str = "关闭";
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "MFC":
                        if (device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0) {
                            if (device.deviceBindInfoVoList.get(0).bindDataList != null && device.deviceBindInfoVoList.get(0).bindDataList.size() > 0) {
                                // The icon comes from the first bound device's icon when a binding
                                // exists; otherwise the MFC's own icon is used, falling back to
                                // the local resource.
                                DeviceBindInfoVo.DeviceTypeIdNameVo deviceType = device.deviceBindInfoVoList.get(0).bindDataList.get(0);
                                setIcon(deviceType.typeIconOk, deviceIconIv, R.mipmap.icon_light_on2);
                            } else {
                                setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light_on2);
                            }
                        } else {
                            setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light_on2);
                        }
                        if (device.isOnline()) {
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "P6":
                    case "P2":
                    case "Screen":
                    case "P1S":
                    case "P1":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light_on2);
                        if (device.isOnline()) {
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "P3":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_p3_white);
                        if (device.isOnline()) {
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "DoorSensor":
                    case "LivingSensor":
                    case "WaterSensor":
                    case "HumanSensor":
                    case "THSensor":
                    case "SmokeSensor":
                    case "CGasSensor":
                    case "KeyFob":
                    case "AVAlarm":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.icon_light_on2);
                        if (device.isOnline()) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        SensorDevice sensorDevice = new SensorDevice(device);
                        if (device.isOnline()) {
                            // The battery check runs only for online sensors. A value of 20 or
                            // below shows the low-battery label in red, set after the styling call
                            // so it overrides it; offline sensors keep the default status text.
                            if (sensorDevice.getElectricValue() <= 20) {
                                str = context.getResources().getString(R.string.electric_low);
                                viewHolder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgBlack));
                            } else {
                                str = "在线";
                            }
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "RC03":
                        setIcon(device.typeIconUrlAbs, deviceIconIv, R.mipmap.ic_rc03_white);
                        // Remote-control types test the status code directly instead of isOnline,
                        // so only DEVICE_STATUS_AVAILABLE counts as online.
                        if (device.getStatus() == Active.DEVICE_STATUS_AVAILABLE) {
                            //在线状态
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                    case "InfraredRemote":
                    case "AC":
                    case "AF":
                    case "STB":
                    case "TV":
                        // The icon is chosen from the endpoint type code, not from the zigbee type
                        // this case matched on.
                        int iconId = getInfraredDeviceIcon(device.endponitTypeCode);
                        setIcon(device.typeIconUrlAbs, deviceIconIv, iconId);
                        if (device.getStatus() == Active.DEVICE_STATUS_AVAILABLE) {
                            //在线状态
                            str = "在线";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, viewHolder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                        viewHolder.tvStatus.setText(str);
                        break;
                }
            }
            // Runs for every content row after the switch. An empty or null room name becomes "",
            // and anything else is shown in full-width characters.
            roomNameTv.setText(ToSBC(device.getDeviceParentRoomName()));
            deviceNameTv.setText(device.getName());

        } else {
            // Any holder that is not a ViewHolder is an EmptyHolder, since onCreateViewHolder
            // creates only these two kinds.
            EmptyHolder holder1 = (EmptyHolder) holder;
            holder1.ie_iv.setImageResource(R.mipmap.ic_empty_device);
            holder1.ie_tv.setText(context.getString(R.string.empty_device));
        }
    }

    /**
     * Maps the code to an index and then the index to an icon. An empty or unknown code keeps the
     * RC03 icon; for example "INFRARED_TV" gives 3 and the TV icon.
     */
    private int getInfraredDeviceIcon(String typeCode) {
        int icon = R.mipmap.ic_rc03_white;
        int type = -1;
        if (!TextUtils.isEmpty(typeCode)) {
            switch (typeCode) {
                case "INFRARED_AC":
                    type = 0;
                    break;
                case "INFRARED_FAN":
                    type = 1;
                    break;
                case "INFRARED_STB":
                    type = 2;
                    break;
                case "INFRARED_TV":
                    type = 3;
                    break;
            }
            if (type == 0) {
                //空调
                icon = R.mipmap.ic_airconditoiner_white;
            } else if (type == 1) {
                //风扇
                icon = R.mipmap.ic_af_white;
            } else if (type == 2) {
                //机顶盒
                icon = R.mipmap.ic_stb_white;
            } else if (type == 3) {
                //电视
                icon = R.mipmap.ic_tv_white;
            }
        }
        return icon;
    }

    /**
     * The local resource is shown while the URL loads and when the load fails.
     * DiskCacheStrategy.ALL keeps both the downloaded data and the resized image on disk.
     */
    private void setIcon(String url, ImageView deviceIconIv, int id) {
        Glide.with(context)
                .load(url)
                .apply(new com.bumptech.glide.request.RequestOptions().error(id)
                        .placeholder(id)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ).into(deviceIconIv);
    }

    /**
     * Returns str unchanged when the percent cannot be parsed or is negative. Otherwise 100 or
     * more, including 170 when it is not from a push, gives fully open; 0 gives fully closed; and
     * for example 35 gives "打开 35%".
     */
    private String setPercentValue(boolean isCloudPush, String str, WindowCover windowCover) {
        try {
            int targetPercent = Integer.parseInt(windowCover.windowCoverPercentValue());
            if (isCloudPush && targetPercent == 170) {
                //推送返回 170 时不显示
                str = "";
            } else {
                if (targetPercent >= 100) {
                    str = "全开";
                } else if (targetPercent == 0) {
                    str = "全关";
                } else if (targetPercent > 0 && targetPercent < 100) {
                    str = "打开 " + targetPercent + "%";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 打开 字体 与 背景
     */
    private void setWidgetOn(int status, TextView roomNameTv, TextView deviceNameTv, TextView tvStatus, ImageView deviceIconIv, String ifLogicGroupEnum) {
        roomNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white));
        deviceNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white));
        // The status text is gold for logic groups and for available or network-entering devices,
        // and red otherwise. The icon is set to 70 dp at full opacity, against 60 dp at 0.6
        // opacity in setWidgetOff.
        if (TextUtils.equals("yes", ifLogicGroupEnum) || status == Active.DEVICE_STATUS_AVAILABLE || status == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
        } else {
            tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgWhite));
        }
        ViewGroup.LayoutParams lp = deviceIconIv.getLayoutParams();
        lp.height = DimenUtil.dp2px(context, 70.0f);
        lp.width = DimenUtil.dp2px(context, 70.0f);
        deviceIconIv.setLayoutParams(lp);
        deviceIconIv.setAlpha(1.0f);
    }

    /**
     * 关闭 字体 与 背景
     */
    private void setWidgetOff(int status, TextView roomNameTv, TextView deviceNameTv, TextView tvStatus, ImageView deviceIconIv, String ifLogicGroupEnum) {
        // A device that is entering the network is drawn exactly as an on, available device.
        if (status == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            setWidgetOn(Active.DEVICE_STATUS_AVAILABLE, roomNameTv, deviceNameTv, tvStatus, deviceIconIv, ifLogicGroupEnum);
        } else {
            roomNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
            // Dimmed rows use grey status text when the device is available or is a logic group,
            // and red for any other status.
            if (status == Active.DEVICE_STATUS_AVAILABLE) {
                tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_B9B9B9));
            } else {
                if (TextUtils.equals("yes", ifLogicGroupEnum)) {
                    tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_B9B9B9));
                } else {
                    tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgBlack));
                }
            }
            deviceNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
            ViewGroup.LayoutParams lp = deviceIconIv.getLayoutParams();
            lp.height = DimenUtil.dp2px(context, 60.0f);
            lp.width = DimenUtil.dp2px(context, 60.0f);
            deviceIconIv.setLayoutParams(lp);
            deviceIconIv.setAlpha(0.6f);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the placeholder: 0 devices give 1 row, while
        // 3 devices give 3 rows.
        return devices == null || devices.size() == 0 ? 1 : devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        //这里可以根据数据判断返回哪种view type
        if (devices == null || devices.size() <= 0) {
            return TYPE_EMPTY;
        }
        return TYPE_CONTENT;
    }

    public void insert(Device device) {
        // Adds the device at the front. When the list was empty, row 0 was the placeholder and the
        // count stays 1, so that row is reported as changed and rebinds as content rather than as
        // a new row.
        boolean wasEmpty = devices.isEmpty();
        devices.add(0, device);
        if (wasEmpty) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void update(Device device) {
        // Matches on getId, which must be non-null for every stored device, and carries on looping
        // so duplicate ids are each replaced.
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getId().equals(device.getId())) {
                // An online RelayOnOff update is dropped when the row already shows the same
                // online state, switch state, name and room.
                if (TextUtils.equals("RelayOnOff", device.getZigbeeTypeEnum()) && device.isOnline()) {
                    if (devices.get(i).isOnline() && device.isSwitchOn() == devices.get(i).isSwitchOn()
                            && TextUtils.equals(devices.get(i).getName(), device.getName())
                            && TextUtils.equals(devices.get(i).getDeviceParentRoomName(), device.getDeviceParentRoomName())) {
                        // 显示内容未变化, 不刷新
                        return;
                    }
                }
                // A matching id with a different device id ends the whole update without replacing
                // anything.
                if (!TextUtils.equals(device.getDeviceId(), devices.get(i).getDeviceId())) {
                    return;
                }
                devices.set(i, device);

                // Only the replaced row is redrawn; the list size does not change.
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Only the status code of every row whose device id equals the reply's data id is changed,
     * with the state string turned into a code by Active.
     */
    public void updateDoorLock(DoorLockReply doorLockReply) {
        for (int i = 0; i < devices.size(); i++) {
            if (TextUtils.equals(devices.get(i).getDeviceId(), doorLockReply.data.dataId)) {
                devices.get(i).setStatus(Active.statusStr2Int(doorLockReply.data.deviceStateEnum));
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String ToSBC(String input) {
        // Full-width conversion: a space becomes U+3000, and every other char below 127 is shifted
        // up by 65248; for example 'A' (65) becomes 65313, the full-width A. Chars of 127 and
        // above, such as Chinese text, are left unchanged.
        if (TextUtils.isEmpty(input))
            return "";
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * Hands the command to the shared MultifunctionManagerImpl, which reports the outcome through
     * the given callback.
     */
    private void operateEndpointZigbeeZcl(String zclEnum, String level, String deviceIdOfSocket, NetworkManager.ApiCallback apiCallback) {
        MultifunctionManagerImpl.get().operateEndpointZigbeeZcl(zclEnum, level, deviceIdOfSocket, apiCallback);
    }

    /**
     * Given to the device models' toggle calls; the adapter only uses it to stop and hide the row
     * spinner.
     */
    public interface DismissListener {
        void onDismiss();
    }

    public interface OnDataSizeChangeListener {
        void onDataSizeChange(boolean isEmpty);
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops the reports.
     */
    public void setOnDataSizeChangeListener(OnDataSizeChangeListener listener) {
        this.onDataSizeChangeListener = listener;

    }
}
