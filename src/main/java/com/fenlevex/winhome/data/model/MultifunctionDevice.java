/*
 * Device subclass that reads washing machine and door control state from the inherited attribute
 * list, finding each value by its attrHex code, with the first match winning. The door control
 * attribute packs an enable flag in bit 15 (0x8000) and a duration in the low 15 bits, which the
 * time getters scale by 0.1 into seconds. The setters return a new packed int for the caller to
 * send and leave the attribute itself unchanged. Visibility checks look at the machine mode value
 * or at the zigbeeTypeEnum of the first bound device entry.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.DateUtil;

import java.util.List;

public class MultifunctionDevice extends Device {

    /**
     * Filled only by the DeviceResponse constructor when windowCover is present; the Device copy
     * constructor leaves it null.
     */
    @Deprecated
    public String motorDirectionEnum;

    public MultifunctionDevice(DeviceResponse mDevice) {
        super(mDevice);
        if(mDevice.windowCover != null) {
            motorDirectionEnum = mDevice.windowCover.motorDirectionEnum;
        }
    }

    public MultifunctionDevice(Device mDevice) {
        super(mDevice);
    }

    /**
     * 洗衣机工作模式
     */
    public String getMachineMode() {
        // An empty string, not null, when no mode attribute exists, which isShowMachineMode treats
        // as show.
        String machineMode = "";
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228907264L) {
                    machineMode = attr.getAttrValue();
                    break;
                }
            }
        }
        return machineMode;
    }

    /**
     * 洗衣机脱水转向
     */
    public boolean isMachineDirectionReversed() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 16908311L) {
                    try {
                        // Odd values mean reversed, e.g. "3" gives true and "2" false; a
                        // non-numeric value gives false.
                        return Integer.parseInt(attr.getAttrValue()) % 2 != 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否开启门控
     */
    public boolean isDoorControlEnable() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228971264L) {
                    try {
                        // Tests only the enable bit, e.g. 33368 (0x8000 + 600) gives true and 600
                        // gives false.
                        return (Integer.parseInt(attr.getAttrValue()) & 0x8000) == 0x8000;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 门控和时间，开启的时候高位需要设为1
     */
    public int setDoorControlEnable(boolean enable) {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228971264L) {
                    try {
                        int attrValue = Integer.parseInt(attr.getAttrValue());
                        if (enable) {
                            return attrValue | 0x8000;
                        } else {
                            return attrValue & ~0x8000;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0x8000;
                    }
                }
            }
        }
        return 0x8000;
    }

    /**
     * 获取门控持续时间
     */
    public int getDoorControlTime() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228971264L) {
                    try {
                        // The raw low 15 bits, before the 0.1 scaling that the string and array
                        // methods apply, so 33368 gives 600.
                        return Integer.parseInt(attr.getAttrValue()) & 0x7FFF;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public String getDoorControlTimeStr() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228971264L) {
                    int seconds = 0;
                    try {
                        seconds = Integer.parseInt(attr.getAttrValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "关闭";
                    }
                    // Only an enabled value shows a time: 33368 keeps 600, scales to 60 seconds,
                    // and yields minute 1 and second 0 through DateUtil.getFormatNumber; any other
                    // case gives 关闭.
                    if ((seconds & 0x8000) == 0x8000) {
                        int second = (int) ((seconds & 0x7FFF) * 0.1);
                        return DateUtil.getFormatNumber(second / 60) + "分" + DateUtil.getFormatNumber(second % 60) + "秒";
                    } else {
                        return "关闭";
                    }
                }
            }
        }
        return "关闭";
    }

    /**
     * 门控持续时间
     */
    public int[] getDoorControlTimeArray() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4228971264L) {
                    try {
                        // Ignores the enable bit, so a disabled value still gives its time, e.g.
                        // 1250 gives 125 seconds, {2, 5}; the result is null when the attribute is
                        // missing or unparsable.
                        int seconds = Integer.parseInt(attr.getAttrValue()) & 0x7FFF;
                        int second = (int) (seconds * 0.1);
                        return new int[]{second / 60, second % 60};
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public int setDoorControlTime(int doorControlTime) {
        // Callers pass a time that fits in the low 15 bits; larger values overlap the enable bit.
        return doorControlTime | 0x8000;
    }

    public String getMachineModeName(Gson gson) {
        // Returns null when the list is null or empty or no code equals the current mode,
        // including the empty mode.
        List<MachineMode> machineModeList = getMachineModeList(gson);
        String machineMode = getMachineMode();
        if (machineModeList != null && machineModeList.size() > 0) {
            for (int i = 0; i < machineModeList.size(); i++) {
                if (TextUtils.equals(machineModeList.get(i).code, machineMode)) {
                    return machineModeList.get(i).name;
                }
            }
        }
        return null;
    }

    public boolean isShowMachineMode() {
        String attrValue = getMachineMode();
        if (TextUtils.isEmpty(attrValue)) {
            return true;
        }
        // Mode values 162 and 163 hide the mode; every other value, and no value, shows it.
        if (TextUtils.equals(attrValue, "162") || TextUtils.equals(attrValue, "163")) {
            return false;
        }
        return true;
    }

    public boolean isShowMotorDirection() {
        // Only the first bind entry and its first data item are checked; UpDown, OpenClose and
        // DownUp show the direction option.
        if (deviceBindInfoVoList != null && deviceBindInfoVoList.size() > 0 &&
                deviceBindInfoVoList.get(0).bindDataList != null && deviceBindInfoVoList.get(0).bindDataList.size() > 0) {
            DeviceBindInfoVo.DeviceTypeIdNameVo identifyVo = deviceBindInfoVoList.get(0).bindDataList.get(0);
            return TextUtils.equals(identifyVo.zigbeeTypeEnum, "UpDown") ||
                    TextUtils.equals(identifyVo.zigbeeTypeEnum, "OpenClose") ||
                    TextUtils.equals(identifyVo.zigbeeTypeEnum, "DownUp");
        }
        return false;
    }

    public boolean isShowAutoCloseDoor() {
        if (deviceBindInfoVoList != null && deviceBindInfoVoList.size() > 0 &&
                deviceBindInfoVoList.get(0).bindDataList != null && deviceBindInfoVoList.get(0).bindDataList.size() > 0) {
            DeviceBindInfoVo.DeviceTypeIdNameVo identifyVo = deviceBindInfoVoList.get(0).bindDataList.get(0);
            return TextUtils.equals(identifyVo.zigbeeTypeEnum, "EntranceGuard");
        }
        return false;
    }

}
