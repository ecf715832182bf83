/*
 * Shows a mixed list of devices and smart scenes as cards in a RecyclerView, lets the user drag
 * entries to reorder or remove them, and turns taps and long presses into device commands, scene
 * runs or editor screens. onBindViewHolder maps each device's zigbee type string to a display
 * group, then picks an icon, a status text and on or off styling through setImage, setWidgetOn and
 * setWidgetOff. Taps handled in ViewHolder send commands through ColorTempLightImpl, WindowCover,
 * MultifunctionManagerImpl or Switcher, and show progressLayout until a callback or a timer hides
 * it. update and updateDoorLock patch single rows from pushed device data. All of these read and
 * change the same actives list in place.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.EditCommonActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.EditSmartActivity;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.data.model.Screen;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.mix.EditDeviceMixActivity;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.screen.MultifunctionManagerImpl;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * As the IItemTouchHelperListener, it receives drag and swipe events and moves or deletes entries
 * directly in actives.
 */
public class DragDeviceListAdapter extends RecyclerView.Adapter<DragDeviceListAdapter.ViewHolder> implements IItemTouchHelperListener {
    private static final String TAG = DragDeviceListAdapter.class.getSimpleName();
    /**
     * The shown list, held by reference rather than copied. Reordering, deletion, update() and the
     * tap callbacks therefore change the caller's list too. It stays null with the second
     * constructor until a refresh supplies a list.
     */
    private List<Active> actives;
    /**
     * Used to start every editor activity, to load icons through Glide and to convert dp sizes.
     */
    private Context context;
    /**
     * When true, a long press on a device opens its editor with dataId in preference to deviceId.
     */
    private boolean isRoom;
    /**
     * Chooses VISIBLE or INVISIBLE for the room name on every bound row; INVISIBLE keeps the row's
     * layout space.
     */
    private boolean showRoomName;
    /**
     * Set when an OnOffSwitch or deviceType 0 item is clicked. While it is set, update() copies
     * its room name onto incoming updates for that same device.
     */
    private Device curDevice;

    /**
     * The unchecked cast lets a List of any Active subtype be stored. Entries with getType() == 0
     * are later cast to Device and scene entries are checked against Smart.
     */
    public <T extends Active> DragDeviceListAdapter(Context context, List<T> actives, boolean showRoomName, boolean isRoom) {
        this.context = context;
        this.actives = (List<Active>) actives;
        this.showRoomName = showRoomName;
        this.isRoom = isRoom;
    }

    /**
     * Leaves actives null, so getItemCount reports 0 until refreshAllData or refreshAllData2
     * supplies a list.
     */
    public <T extends Active> DragDeviceListAdapter(Context context, boolean showRoomName, boolean isRoom) {
        this.context = context;
        this.showRoomName = showRoomName;
        this.isRoom = isRoom;
    }

    /**
     * Swaps in the new list by reference and rebinds every row, with no per-item change animation.
     */
    public <T extends Active> void refreshAllData(List<T> actives) {
        this.actives = (List<Active>) actives;
        notifyDataSetChanged();
    }

    /**
     * Empties the previous list object itself before replacing it, so any other code holding that
     * list sees it empty afterwards.
     */
    public void refreshAllData2(Room room, List<Active> actives) {
        if (this.actives != null) {
            this.actives.clear();
            notifyDataSetChanged();
            this.actives = null;
        }
        this.actives = actives;
        notifyDataSetChanged();
    }

    public List<Active> getActives() {
        return actives;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_device, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Binds one row. The placeholder item shows only the add label. A device (type 0) gets a
     * status text, icon and styling chosen from its zigbee type. Any other entry shows the scene
     * layer with just its name.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Active active = actives.get(position);
        if (active.isAddNullItem) {
            holder.idd_tv_add.setVisibility(View.VISIBLE);
            holder.idd_rl_content.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are reset because this holder may last have shown the placeholder.
        holder.idd_tv_add.setVisibility(View.GONE);
        holder.idd_rl_content.setVisibility(View.VISIBLE);

        ImageView deviceIconIv = holder.deviceIconIv;
        TextView deviceNameTv = holder.deviceNameTv;
        TextView smartNameTv = holder.smartNameTv;
        TextView roomNameTv = holder.roomNameTv;

        //控制该布局内控件大小
        ViewGroup.LayoutParams deviceIconIvLayoutParams = deviceIconIv.getLayoutParams();
        // Forces a 48 dp square icon; setWidgetOn and setWidgetOff set the same size again.
        deviceIconIvLayoutParams.height = DimenUtil.dp2px(context, 48);
        deviceIconIvLayoutParams.width = DimenUtil.dp2px(context, 48);
        deviceIconIv.setLayoutParams(deviceIconIvLayoutParams);

        if (showRoomName) {
            roomNameTv.setVisibility(View.VISIBLE);
        } else {
            roomNameTv.setVisibility(View.INVISIBLE);
        }


        if (active.getType() == 0) {
            holder.deviceLayer.setVisibility(View.VISIBLE);
            holder.smartLayer.setVisibility(View.INVISIBLE);
            // The Device is built from the generic Active so that its device getters can be read
            // for display.
            Device device = new Device(active);
            deviceNameTv.setText(device.getName());
            roomNameTv.setText(device.getDeviceParentRoomName());
            // Sets the default status text. An online device shows the associated-intelligence
            // string when it is scene-converted, and otherwise on or off text from its switch
            // state. An offline logic group shows off text, and any other offline device gets
            // Active.getDeviceStatusDesc of its status. Several branches below replace this text.
            String deviceStatus = null;

            if (device.isOnline()) {
                if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")) {
                    deviceStatus = context.getResources().getString(R.string.associative_intelligence);
                } else if (device.isSwitchOn()) {
                    deviceStatus = "打开";
                } else {
                    deviceStatus = "关闭";
                }

            } else {
                if ("yes".equals(device.getIfLogicGroupEnum())) {
                    deviceStatus = "关闭";
                } else {
                    deviceStatus = Active.getDeviceStatusDesc(device.getStatus());
                }
            }
            holder.tvStatus.setText(deviceStatus);
            // A device without a zigbee type stops here. Its status text is set, but no icon is
            // loaded and tvStatus keeps whatever visibility the layout or an earlier bind gave it.
            if (TextUtils.isEmpty(device.getZigbeeTypeEnum()))
                return;
            holder.tvStatus.setVisibility(View.VISIBLE);
            //把zigbee类型映射为显示分组
            int deviceType = -1;
            // Each known type string maps to a group number for the next switch. An unrecognised
            // string leaves -1, which reaches the default branch and loads no icon. Example: "RGB"
            // gives 11, which is handled with the dimmable lights.
            switch (device.getZigbeeTypeEnum()) {
                case "OnOffSwitch":
                    deviceType = 0;
                    break;
                case "WallSocket":
                    deviceType = 1;
                    break;
                case "PortableSocket1":
                    deviceType = 2;
                    break;
                case "PortableSocket2":
                    deviceType = 3;
                    break;
                case "AirFresher":
                    deviceType = 5;
                    break;
                case "FloorHeater":
                    deviceType = 6;
                    break;
                case "SceneSelector":
                    deviceType = 7;
                    break;
                case "DoorLock":
                    deviceType = 8;
                    break;
                case "ColorTempLight":
                    deviceType = 9;
                    break;
                case "RgbCw":
                    deviceType = 15;
                    break;
                case "RGBCW2":
                    deviceType = 10;
                    break;
                case "RGB":
                    deviceType = 11;
                    break;
                case "CW":
                    deviceType = 12;
                    break;
                case "DimmingLamp":
                    deviceType = 13;
                    break;
                case "WindowCover":
                    deviceType = 14;
                    break;
                case "RelayOnOff":
                    deviceType = 4;
                    break;
                case "TemperatureController":
                    deviceType = 17;
                    break;
                case "AirConditioning":
                    deviceType = 16;
                    break;
                case "VRV2":
                    deviceType = 18;
                    break;
                case "Screen":
                    deviceType = 20;
                    break;
                case "P2":
                    deviceType = 19;
                    break;
                case "P3":
                    deviceType = 21;
                    break;
                case "P1S":
                    deviceType = 22;
                    break;
                case "P1":
                    deviceType = 23;
                    break;
                case "P6":
                    deviceType = 24;
                    break;
                case "MFC":
                    deviceType = 25;
                    break;
                case "InfraredRemote":
                    deviceType = 40;
                    break;
                case "TV":
                    deviceType = 39;
                    break;
                case "STB":
                    deviceType = 38;
                    break;
                case "AC":
                    deviceType = 36;
                    break;
                case "AF":
                    deviceType = 37;
                    break;
                case "RC03":
                    deviceType = 35;
                    break;
                case "AVAlarm":
                    deviceType = 34;
                    break;
                case "KeyFob":
                    deviceType = 33;
                    break;
                case "CGasSensor":
                    deviceType = 32;
                    break;
                case "SmokeSensor":
                    deviceType = 31;
                    break;
                case "THSensor":
                    deviceType = 30;
                    break;
                case "HumanSensor":
                    deviceType = 29;
                    break;
                case "WaterSensor":
                    deviceType = 28;
                    break;
                case "DoorSensor":
                    deviceType = 27;
                    break;
                case "LivingSensor":
                    deviceType = 26;
                    break;
            }

            switch (deviceType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 4:
                case 6:
                    // Switch-like devices. An online scene-converted device gets on styling
                    // whatever its switch state, and the text chosen above is kept.
                    setImage(deviceIconIv, device, R.mipmap.light_on);
                    if (device.isOnline()) {
                        Switcher switcher = new Switcher(device);
                        if (TextUtils.equals(device.getIfSceneConvertedEnum(), "yes")) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else if (switcher.isSwitchOn()) {
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    break;
                case 7:
                    // Scene selectors, and door locks in the next case, show online text when
                    // online. When offline they keep the default status text and get off styling.
                    setImage(deviceIconIv, device, R.mipmap.ic_scene_white_home);
                    if (device.isOnline()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        // Overrides the colour setWidgetOn picked, so the online text always uses
                        // the accent colour.
                        holder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
                        deviceStatus = "在线";

                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;
                case 8:
                    setImage(deviceIconIv, device, R.mipmap.ic_lock_white_home);
                    if (device.isOnline()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        holder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
                        deviceStatus = "在线";
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;
                case 14:
                    // Curtains also count as active while entering the network. Their text becomes
                    // a position description from setPercentValue, which keeps the default text
                    // when the percent is outside 0-100 or not a number.
                    setImage(deviceIconIv, device, R.mipmap.ic_curtain_white_home);
                    if (device.isOnline() || device.isEntering()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        WindowCover windowCover = new WindowCover(device);
                        try {
                            WindowCoverImpl.getInstance().getDirection(windowCover.windowCoverDirectionValue());
                            setPercentValue(holder.tvStatus, windowCover.windowCoverPercentValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            setPercentValue(holder.tvStatus, windowCover.windowCoverPercentValue());
                        }
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        holder.tvStatus.setText(deviceStatus);
                    }
                    break;
                case 15:
                    // This type and the dimmable lights below treat a logic group as online even
                    // when the device reports offline, so a group always gets on or off text.
                    setImage(deviceIconIv, device, R.mipmap.ic_rgb_light_white);
                    if ("yes".equals(device.getIfLogicGroupEnum()) || device.isOnline()) {
                        if (device.isSwitchOn()) {
                            deviceStatus = "打开 ";
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            deviceStatus = "关闭";
                        }
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;

                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    // A logic group gets the group icon; a single light gets the generic light
                    // icon as its placeholder and fallback.
                    if ("yes".equals(device.getIfLogicGroupEnum())) {
                        setImage(deviceIconIv, device, R.mipmap.ic_light_group_white);
                    } else {
                        setImage(deviceIconIv, device, R.mipmap.icon_light2);
                    }
                    if ("yes".equals(device.getIfLogicGroupEnum()) || device.isOnline()) {
                        if (device.isSwitchOn()) {
                            // Brightness comes from the first attribute whose attrHex equals
                            // 524288. When no attribute matches, it stays "0" and the row shows
                            // 0%.
                            String brightnessValue = "0";
                            List<Attribute> attrs = device.getAttrs();
                            if (attrs != null && !attrs.isEmpty()) {
                                Iterator<Attribute> iterator = attrs.iterator();

                                while (iterator.hasNext()) {
                                    Attribute attribute = iterator.next();
                                    if (attribute.getAttrHex() == 524288L) {
                                        brightnessValue = attribute.getAttrValue();
                                        break;
                                    }
                                }
                            }
                            // Logic groups show plain on text with no percentage.
                            if ("yes".equals(device.getIfLogicGroupEnum())) {
                                deviceStatus = "打开";
                            } else {
                                //亮度值0-254换算成百分比
                                Integer brightness = Integer.valueOf(brightnessValue);
                                // The percentage is rounded up and capped at 100. For example, 127
                                // / 2.54 = 50.0 shows 50%, 1 gives 0.39 and rounds up to 1%, and
                                // 255 gives 100.4, which rounds to 101 and is capped at 100%. A
                                // non-numeric attrValue makes Integer.valueOf throw at this point.
                                double ceil = Math.ceil((double) brightness / 2.54);
                                deviceStatus = "打开 " + ((int) ceil > 100 ? 100 : (int) ceil) + "%";
                            }
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                            deviceStatus = "关闭";
                        }
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }

                    holder.tvStatus.setText(deviceStatus);
                    break;
                case 18:
                case 17:
                case 16:
                    // Air conditioners and temperature controllers take their on text from
                    // AirConditioning.getStatusDesc. When they are off or offline, the default
                    // text stays.
                    setImage(deviceIconIv, device, R.mipmap.ic_airconditoiner_white);
                    if (device.isOnline()) {
                        if (device.isSwitchOn()) {
                            AirConditioning airConditioning = new AirConditioning(device);
                            deviceStatus = airConditioning.getStatusDesc();
                            setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        } else {
                            setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        }
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;
                case 23:
                case 22:
                case 21:
                case 24:
                case 19:
                case 20:
                    // These types only distinguish online, which shows online text, from offline,
                    // which keeps the default text.
                    setImage(deviceIconIv, device, R.mipmap.icon_light_on2);
                    new Screen(device);
                    if (device.isOnline()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        deviceStatus = "在线";
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);

                    break;
                case 25:
                    // The icon URL comes from the first bind entry of the first bind-info record
                    // when both lists are non-empty. Otherwise the device's own icon URL is used.
                    DeviceBindInfoVo bindInfoVo = null;
                    if (device != null && device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0) {
                        bindInfoVo = device.deviceBindInfoVoList.get(0);
                        if (bindInfoVo.bindDataList != null && bindInfoVo.bindDataList.size() > 0) {
                            setImage(deviceIconIv, bindInfoVo.bindDataList.get(0).typeIconOk, R.mipmap.icon_light_on2);
                        } else {
                            setImage(deviceIconIv, device, R.mipmap.icon_light_on2);
                        }
                    } else {
                        setImage(deviceIconIv, device, R.mipmap.icon_light_on2);
                    }
                    if (device.isOnline()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        deviceStatus = "在线";
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }

                    holder.tvStatus.setText(deviceStatus);
                    break;

                case 27:
                case 29:
                case 28:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 26:
                    // Sensors pass typeIconUrlAbs straight to the string overload.
                    setImage(deviceIconIv, device.typeIconUrlAbs, R.mipmap.icon_light_on2);
                    if (device.isOnline()) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    // While a sensor is online, a battery value of 20 or less replaces the online
                    // text with the low-battery string in red. For example, 20 shows low battery
                    // and 21 shows online. Offline sensors keep the default text.
                    SensorDevice sensorDevice = new SensorDevice(device);
                    if (device.isOnline()) {
                        if (sensorDevice.getElectricValue() <= 20) {
                            deviceStatus = context.getResources().getString(R.string.electric_low);
                            holder.tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgBlack));
                        } else {
                            deviceStatus = "在线";
                        }
                    }

                    holder.tvStatus.setText(deviceStatus);

                    break;
                case 35:
                    // This case and the infrared group below test the status against
                    // DEVICE_STATUS_AVAILABLE instead of calling isOnline.
                    setImage(deviceIconIv, device, R.mipmap.ic_rc03_white);
                    if (device.getStatus() == Active.DEVICE_STATUS_AVAILABLE) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        deviceStatus = "在线";
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;
                case 37:
                case 36:
                case 39:
                case 38:
                case 40:
                    // The icon is chosen from endponitTypeCode through getInfraredDeviceIcon, not
                    // from the zigbee type.
                    setImage(deviceIconIv, device, getInfraredDeviceIcon(device.endponitTypeCode));
                    if (device.getStatus() == Active.DEVICE_STATUS_AVAILABLE) {
                        setWidgetOn(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                        deviceStatus = "在线";
                    } else {
                        setWidgetOff(device.getStatus(), roomNameTv, deviceNameTv, holder.tvStatus, deviceIconIv, device.getIfLogicGroupEnum());
                    }
                    holder.tvStatus.setText(deviceStatus);
                    break;
                default:
                    break;
            }

        } else {
            // Non-device entries show only the scene layer and name; no status or icon logic runs
            // for them.
            holder.deviceLayer.setVisibility(View.INVISIBLE);
            holder.smartLayer.setVisibility(View.VISIBLE);
            smartNameTv.setText(active.getName());
        }

    }

    //根据传进来的红外设备type类型获取对应的icon资源
    //匹配不到的话返回遥控器的icon
    private int getInfraredDeviceIcon(String type){
        // Resolves the icon in two steps, from string to index and from index to icon. For
        // example, "INFRARED_FAN" gives index 1 and the fan icon.
        if(!TextUtils.isEmpty(type)) {
            int index = -1;
            switch (type){
                case "INFRARED_AC": index = 0;break;
                case "INFRARED_FAN": index = 1;break;
                case "INFRARED_STB": index = 2;break;
                case "INFRARED_TV": index = 3;break;
            }
            if(index == 0) {
                return R.mipmap.ic_airconditoiner_white;
            } else if(index == 1) {
                return R.mipmap.ic_af_white;
            } else if(index == 2) {
                return R.mipmap.ic_stb_white;
            } else if(index == 3) {
                return R.mipmap.ic_tv_white;
            } else {
                return R.mipmap.ic_rc03_white;
            }
        } else {
            return R.mipmap.ic_rc03_white;
        }
    }

    /**
     * Loads the device's icon URL with Glide. resId serves both as the placeholder while loading
     * and as the error image. DiskCacheStrategy.ALL caches both the downloaded data and the
     * resized result for later binds.
     */
    private void setImage(ImageView deviceIconIv, Device device, int resId) {
        //加载设备图标，resId为默认图
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().error(resId).placeholder(resId).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        Glide.with(context).load(device.typeIconUrlAbs).apply(options).into(deviceIconIv);
    }

    /**
     * Works like the Device overload but takes the URL string directly; used for sensor icons and
     * bound MFC icons.
     */
    private void setImage(ImageView deviceIconIv, String icon, int resId) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().error(resId).placeholder(resId).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        Glide.with(context).load(icon).apply(options).into(deviceIconIv);
    }

    /**
     * Writes a curtain position text. 0 gives the "全关" text, 100 gives "全开", and a value from 1 to
     * 99, such as 40, gives the open text followed by "40%". Values outside 0-100 leave tvStatus
     * unchanged. A non-numeric string also leaves it unchanged and only logs the parse error.
     */
    private void setPercentValue(TextView tvStatus, String windowCoverPercentValue) {
        try {
            int percentValue = Integer.parseInt(windowCoverPercentValue);
            String statusStr = null;
            if (percentValue == 0) {
                statusStr = "全关";
            } else if (percentValue == 100) {
                statusStr = "全开";
            } else if (percentValue > 0 && percentValue < 100) {
                statusStr = "打开" + percentValue + "%";
            }
            if (!TextUtils.isEmpty(statusStr)) {
                tvStatus.setText(statusStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles a row as active: white names and a full-opacity 48 dp icon. The status text gets the
     * accent colour for a logic group or a device that is available or entering the network, and
     * red for anything else.
     */
    private void setWidgetOn(int deviceStatus, TextView roomNameTv, TextView deviceNameTv, TextView tvStatus, ImageView deviceIconIv, String ifLogicGroup) {
        roomNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white));
        deviceNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white));
        if ("yes".equals(ifLogicGroup) || deviceStatus == Active.DEVICE_STATUS_AVAILABLE || deviceStatus == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.color_D7A468));
        } else {
            tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgBlack));
        }

        ViewGroup.LayoutParams deviceIconIvLayoutParams = deviceIconIv.getLayoutParams();
        deviceIconIvLayoutParams.height = DimenUtil.dp2px(context, 48);
        deviceIconIvLayoutParams.width = DimenUtil.dp2px(context, 48);
        deviceIconIv.setLayoutParams(deviceIconIvLayoutParams);
        deviceIconIv.setAlpha(1.0f);
    }

    /**
     * Styles a row as inactive, with names at 50% white and the icon at 0.6 alpha. The status text
     * stays dimmed white for an available device or a logic group and turns red otherwise. A
     * device entering the network is styled as on instead, by calling setWidgetOn with AVAILABLE
     * so its status gets the accent colour.
     */
    private void setWidgetOff(int deviceStatus, TextView roomNameTv, TextView deviceNameTv, TextView tvStatus, ImageView deviceIconIv, String ifLogicGroup) {
        if (deviceStatus == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            setWidgetOn(Active.DEVICE_STATUS_AVAILABLE, roomNameTv, deviceNameTv, tvStatus, deviceIconIv, ifLogicGroup);
        } else {
            roomNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
            deviceNameTv.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
            if (deviceStatus == Active.DEVICE_STATUS_AVAILABLE) {
                tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
            } else {
                if ("yes".equals(ifLogicGroup)) {
                    tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.white_50p));
                } else {
                    tvStatus.setTextColor(FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgBlack));
                }
            }
            ViewGroup.LayoutParams deviceIconIvLayoutParams = deviceIconIv.getLayoutParams();
            deviceIconIvLayoutParams.height = DimenUtil.dp2px(context, 48);
            deviceIconIvLayoutParams.width = DimenUtil.dp2px(context, 48);
            deviceIconIv.setLayoutParams(deviceIconIvLayoutParams);
            deviceIconIv.setAlpha(0.6f);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which covers the constructor that takes no list.
        return actives == null ? 0 : actives.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges the two entries instead of shifting the ones between them;
        // for adjacent positions a swap and a move are the same. Both positions must lie within
        // actives.
        Collections.swap(actives, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {
        // Removes the entry from the shared list, so the caller's list shrinks too, and animates
        // only that row.
        actives.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        // Rebinds every row once a drag or swipe ends, so the styling is redrawn for the new
        // order.
        notifyDataSetChanged();
    }

    /**
     * Replaces the row whose id matches a pushed device and rebinds only that row. Only devices of
     * type 0, or ColorTempLight devices of any type, are considered, and only the first row with a
     * matching id. Example: a RelayOnOff push that is online, with the same switch state, name and
     * room name as the online listed entry, is dropped without a rebind.
     */
    public void update(Device device) {
        if (device == null)
            return;
        if (device.getType() != 0 && !TextUtils.equals(device.getZigbeeTypeEnum(), "ColorTempLight")) {
            return;
        }
        if(actives == null) {
            return ;
        }

        for (int i = 0; i < actives.size(); i++) {
            if (actives.get(i).getId() != null && actives.get(i).getId().equals(device.getId())) {
                // When curDevice is the same device, its room name overwrites the incoming one.
                if (curDevice != null && curDevice.getId() != null && curDevice.getId().equals(device.getId()))
                    device.setDeviceParentRoomName(curDevice.getDeviceParentRoomName());
                if (TextUtils.equals("RelayOnOff", device.getZigbeeTypeEnum())) {
                    Device avtiveInList = new Device(actives.get(i));
                    if (device.isOnline() && avtiveInList.isOnline() && device.isSwitchOn() == avtiveInList.isSwitchOn() && TextUtils.equals(avtiveInList.getName(), device.getName()) && TextUtils.equals(avtiveInList.getDeviceParentRoomName(), device.getDeviceParentRoomName()))
                        return;
                }
                // A matching id whose deviceId differs ends the search rather than looking further
                // down the list.
                if (!TextUtils.equals(device.getDeviceId(), new Device(actives.get(i)).getDeviceId())) {
                    return;
                }
                // The pushed object itself replaces the list entry, so later taps act on it.
                actives.set(i, device);
                notifyItemChanged(i);
                return;
            }
        }

    }

    /**
     * Holds one row's views, filled by the generated binding, and attaches the tap and long-press
     * handlers. isSmartProcessing belongs to each holder, so the two-second guard only covers taps
     * on the same row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView smartBackgroundIv;
        TextView smartNameTv;
        RelativeLayout smartLayer;
        ImageView deviceIconIv;
        TextView deviceNameTv;
        RelativeLayout deviceLayer;
        FrameLayout progressLayout;
        TextView roomNameTv;
        TextView tvStatus;
        TextView idd_tv_add;
        RelativeLayout idd_rl_content;

        private boolean isSmartProcessing = false;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the generated binding; the handlers below read
            // progressLayout and rely on it being set.
            ButterKnife.bind(ViewHolder.this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is negative when the holder is not bound to a current
                    // item, for example during removal, so the tap is ignored.
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return;
                    }
                    Active active = actives.get(index);
                    if (active.isAddNullItem) {
                        //跳转到添加公共页面
                        Intent acCommon = new Intent(context, EditCommonActivity.class);
                        context.startActivity(acCommon);
                        return;
                    }
                    if (active.getType() == 0) {
                        // The entry is cast directly from the list, so state changes made below,
                        // such as isOpenStatus or the switch flag, land on the object stored in
                        // actives.
                        final Device device = (Device) active;
                        if (TextUtils.equals(device.getZigbeeTypeEnum(), "ColorTempLight") || TextUtils.equals(device.getZigbeeTypeEnum(), "RgbCw")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "RGBCW2") || TextUtils.equals(device.getZigbeeTypeEnum(), "RGB")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "CW") || TextUtils.equals(device.getZigbeeTypeEnum(), "DimmingLamp") ||
                                TextUtils.equals(device.getZigbeeTypeEnum(), "WallSocket") || TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket1")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "PortableSocket2")) {
                            // Lights and sockets: a logic group gets an explicit "open" when off
                            // and "close" when on, and anything else gets "toggle". The value sent
                            // is "on" when the device is off and "off" when it is on. For example,
                            // a single light that is on sends toggle with off.
                            final boolean isSwitchOn = device.isSwitchOn();
                            progressLayout.setVisibility(View.VISIBLE);
                            String mOperate = "close";
                            if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
                                if (!device.isSwitchOn()) {
                                    mOperate = "open";
                                }
                            } else {
                                mOperate = "toggle";
                            }
                            endpointOperateZigbeeZclByIndex(device, isSwitchOn, mOperate, "on", "off");
                            return;
                        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "AirConditioning")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "TemperatureController")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "RelayOnOff")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "FloorHeater")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "AirFresher")
                                || TextUtils.equals(device.getZigbeeTypeEnum(), "VRV2")) {
                            // These types send "open" when off and "close" when on. Passing
                            // isSwitchOn as true with two null values makes the value argument
                            // null.
                            progressLayout.setVisibility(View.VISIBLE);
                            endpointOperateZigbeeZclByIndex(device, true, !device.isSwitchOn() ? "open" : "close", null, null);
                            return;
                        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "WindowCover")) {
                            WindowCover windowCover = new WindowCover(device);
                            // Arrived means the location recorded for the reported direction
                            // equals the reported percent, or the location is -1 while the percent
                            // is "0"; the && is evaluated before the ||.
                            boolean isRealArrived = (String.valueOf(WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue())).equals(windowCover.windowCoverPercentValue())
                                    || ("-1").equals(String.valueOf(WindowCoverImpl.getInstance().getLocation(windowCover.windowCoverDirectionValue())))
                                    && ("0").equals(windowCover.windowCoverPercentValue()));
                            WindowCoverImpl.getInstance().getDirection(windowCover.windowCoverDirectionValue());
                            // Both branches below choose Up whenever the parsed value is not 100,
                            // so a value of 100 sends windowCoveringDown and any other parseable
                            // value sends windowCoveringUp. For example, "0" and "50" both give
                            // Up. A non-numeric percent sends a null position.
                            String position = "windowCoveringDown";
                            try {
                                int value = Integer.parseInt(windowCover.windowCoverPercentValue());
                                if (!isRealArrived && TextUtils.equals("0", windowCover.windowCoverPercentValue())) {
                                    position = "windowCoveringUp";
                                } else if ((isRealArrived || !TextUtils.equals("100", windowCover.windowCoverPercentValue())) && value != 100) {
                                    position = "windowCoveringUp";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                position = null;
                            }
                            progressLayout.setVisibility(View.VISIBLE);
                            // The spinner stays until WindowCover calls the dismiss listener. No
                            // return follows, so the OnOffSwitch check further down still runs.
                            windowCover.toggle(position, "yes", new SubDeviceListAdapter.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    progressLayout.setVisibility(View.GONE);
                                }
                            });
                        } else if (TextUtils.equals(device.getZigbeeTypeEnum(), "MFC")) {
                            // An MFC device acts only when its first bind-info record has at least
                            // one bind entry; otherwise the tap sends nothing and no spinner
                            // appears.
                            if (device != null
                                    && device.deviceBindInfoVoList != null
                                    && device.deviceBindInfoVoList.size() > 0) {
                                DeviceBindInfoVo bindInfoVo = device.deviceBindInfoVoList.get(0);
                                if (bindInfoVo != null
                                        && bindInfoVo.bindDataList != null
                                        && bindInfoVo.bindDataList.size() > 0) {
                                    progressLayout.setVisibility(View.VISIBLE);
                                    DeviceBindInfoVo.DeviceTypeIdNameVo bindVo = bindInfoVo.bindDataList.get(0);
                                    // For the two listed bound types, the command alternates with
                                    // each success. When isOpenStatus is true it sends
                                    // windowCoveringDown, when false windowCoveringUp, and only a
                                    // successful reply flips the flag. dataId is used when
                                    // present, deviceId otherwise.
                                    if (!TextUtils.isEmpty(bindVo.zigbeeTypeEnum) && (bindVo.zigbeeTypeEnum.equals("UpDown") || bindVo.zigbeeTypeEnum.equals("OpenClose"))) {
                                        //zigbeeTypeEnum 是 UpDown（上下开关）或者 OpenClose(开合开关)
                                        DragDeviceListAdapter.this.operateEndpointZigbeeZcl(device.isOpenStatus ? "windowCoveringDown" : "windowCoveringUp", null, TextUtils.isEmpty(device.getDataId()) ? device.getDeviceId() : device.getDataId(), new NetworkManager.ApiCallback() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                super.onSuccess(response);
                                                progressLayout.setVisibility(View.GONE);
                                                device.isOpenStatus = !device.isOpenStatus;
                                            }

                                            @Override
                                            public void onError(String code, String msg) {
                                                super.onError(code, msg);
                                                progressLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t) {
                                                super.onFailure(call, t);
                                                progressLayout.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        //其他类型执行 toggle
                                        DragDeviceListAdapter.this.operateEndpointZigbeeZcl("toggle", null, device
                                                .getDeviceId(), new NetworkManager.ApiCallback() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                super.onSuccess(response);
                                                progressLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError(String code, String msg) {
                                                super.onError(code, msg);
                                                progressLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t) {
                                                super.onFailure(call, t);
                                                progressLayout.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // Every device tap that did not return above reaches this check, including
                        // WindowCover and MFC taps, so any of those with deviceType 0 also runs
                        // this switch action.
                        if (device.getDeviceType() == 0 || TextUtils.equals(device.getZigbeeTypeEnum(), "OnOffSwitch")) {
                            curDevice = device;
                            Switcher switcher = new Switcher(device);
                            switcher.switchScene(null);
                        }
                    } else {
                        // Scene taps are ignored while this row's two-second run guard is set.
                        if (!isSmartProcessing) {
                            operateSmart(index);
                        }
                    }
                }
            });
            setOnLongClickListener(itemView);
        }

        /**
         * Sends a zigbee command for one endpoint of the device identified by its MAC, along with
         * the current time in milliseconds. A single device whose endpoint index is negative sends
         * nothing and just hides the spinner; logic groups send even with a negative index. The
         * value argument is value1 when the device is off and value2 when it is on.
         */
        private void endpointOperateZigbeeZclByIndex(final Device device, final boolean isSwitchOn, final String key, final String value1, final String value2) {
            if (!TextUtils.equals("yes", device.getIfLogicGroupEnum()) && device.getEndpointIndex() < 0) {
                progressLayout.setVisibility(View.GONE);
                return;
            }
            ColorTempLightImpl.getInstance().endpointOperateZigbeeZclByIndex(key, !isSwitchOn ? value1 : value2, device.getEndpointIndex(), device.getDeviceMac(), System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    // Only logic-group open or close replies and RelayOnOff replies flip the local
                    // switch flag here; other types are left unchanged. After a RelayOnOff flip, a
                    // later push that reports the same state can be skipped by the duplicate check
                    // in update().
                    if (((TextUtils.equals("close", key) || TextUtils.equals("open", key)) && TextUtils.equals("yes", device.getIfLogicGroupEnum())) || TextUtils.equals("RelayOnOff", device.getZigbeeTypeEnum())) {
                        device.setSwitchOn(!device.isSwitchOn());
                        // The holder may have been unbound while the request ran. A negative
                        // position skips the list write, and each write is followed by a full
                        // refresh.
                        if (ViewHolder.this.getAdapterPosition() >= 0) {
                            actives.set(ViewHolder.this.getAdapterPosition(), device);
                            DragDeviceListAdapter.this.notifyDataSetChanged();
                        }
                    }
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    // Server errors show their message, while transport failures below only hide
                    // the spinner.
                    ToastUtils.showToast(msg);
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    progressLayout.setVisibility(View.GONE);
                }
            });
        }

        /**
         * A long press opens an editor. Mix-capable lights and scene selectors go to
         * EditDeviceMixActivity with the whole Device under "const_param0". Other devices go to
         * EditDeviceActivity with "device_id" and "device_type". Scene entries load their detail
         * first.
         */
        private void setOnLongClickListener(View itemView) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                // Returning true consumes the press, so the row's click action does not also run
                // when the finger lifts.
                @Override
                public boolean onLongClick(View v) {
                    int index = getAdapterPosition();
                    if (index < 0) {
                        return false;
                    }
                    Active active = actives.get(index);
                    if (active.isAddNullItem) {
                        return false;
                    }
                    if (active.getType() == 0) {
                        Device device = (Device) actives.get(index);
                        Intent intent;
                        if (TextUtils.equals("RGBCW2", device.zigbeeTypeEnum) ||
                                TextUtils.equals("RGB", device.zigbeeTypeEnum) ||
                                TextUtils.equals("CW", device.zigbeeTypeEnum) ||
                                TextUtils.equals("DimmingLamp", device.zigbeeTypeEnum) ||
                                TextUtils.equals("SceneSelector", device.zigbeeTypeEnum)) {
                            intent = new Intent(context, EditDeviceMixActivity.class);
                            intent.putExtra("const_param0", device);
                        } else {
                            intent = new Intent(context, EditDeviceActivity.class);
                            if (isRoom) {
                                // In room view, dataId is preferred when it is non-null; otherwise
                                // deviceId is sent.
                                intent.putExtra("device_id", device.getDataId() != null ? device.getDataId() : device.getDeviceId());
                            } else {
                                intent.putExtra("device_id", device.getDeviceId());
                            }
                            intent.putExtra("device_type", device.getDataTypeEnum());
                        }
                        context.startActivity(intent);
                    } else {
                        if (actives.get(index) instanceof Smart) {
                            final Smart smart = (Smart) actives.get(index);
                            // Integer.parseInt requires the scene id string to be numeric; the
                            // parsed id is then used to fetch the scene detail.
                            smart.setSceneId(Integer.parseInt(smart.getId()));
                            smart.setTriggerTypeEnum("appOperate");
                            getSmartDetail(smart.getSceneId());
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Runs a scene once and blocks repeat taps on this row for 2000 ms. The spinner and
         * isSmartProcessing are set even when the entry is not a Smart. A Handler on the calling
         * thread's looper clears both two seconds later, whatever the scene's result.
         */
        private void operateSmart(int index) {
            if (actives.get(index) instanceof Smart) {
                final Smart smart = (Smart) actives.get(index);
                smart.setSceneId(Integer.parseInt(smart.getId()));
                smart.setTriggerTypeEnum("appOperate");
                smart.operate();
            }
            progressLayout.setVisibility(View.VISIBLE);
            isSmartProcessing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                    isSmartProcessing = false;
                }
            }, 2000);
        }

    }

    /**
     * Fetches the scene detail and opens EditSmartActivity only on success. The intent carries no
     * extras, so this code does not pass the response along. Error replies show a toast.
     */
    private void getSmartDetail(int sceneId) {
        SmartManagerImpl.getInstance().getSmartDetail(sceneId, new NetworkManager.ApiCallback<SmartResponse>() {
            @Override
            public void onSuccess(SmartResponse response) {
                Intent intent = new Intent(context, EditSmartActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * The placeholder add item counts as data here, so a list holding only that item returns true.
     */
    public boolean isHasData() {
        if (actives != null && actives.size() > 0) {
            return true;
        }
        return false;
    }

    //每个位置使用独立的viewType
    @Override
    public int getItemViewType(int position) {
        // Because each position is its own view type, RecyclerView creates a separate holder per
        // position and only recycles a holder into the position it was created for.
        return position;
    }

    /**
     * Applies a door-lock state reply to the first row whose deviceId equals the reply's dataId.
     * It converts the state string with Active.statusStr2Int and rebinds only that row. A null
     * list, or a list holding only the placeholder, is skipped, and when no row matches nothing
     * changes.
     */
    public void updateDoorLock(DoorLockReply doorLockReply) {
        if (actives != null) {
            if (actives.size() == 1 && actives.get(0).isAddNullItem) {
                return;
            }
        } else {
            return;
        }
        for (int i = 0; i < actives.size(); i++) {
            // Every entry, scenes included, is wrapped in a Device to read its deviceId; the
            // status is then set on the list entry itself.
            Device device = new Device(actives.get(i));
            if (device.getDeviceId() != null && TextUtils.equals(device.getDeviceId(), doorLockReply.data.dataId)) {
                actives.get(i).setStatus(Active.statusStr2Int(doorLockReply.data.deviceStateEnum));
                notifyItemChanged(i);
                return;
            }
        }

    }

    /**
     * Used by the MFC tap handling; forwards all four arguments unchanged to
     * MultifunctionManagerImpl.
     */
    private void operateEndpointZigbeeZcl(String operate, String jsonParamString, String dataId, NetworkManager.ApiCallback apiCallback) {
        MultifunctionManagerImpl.get().operateEndpointZigbeeZcl(operate, jsonParamString, dataId, apiCallback);
    }
}
