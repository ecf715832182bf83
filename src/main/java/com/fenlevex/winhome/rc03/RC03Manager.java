/*
 * Declares the contract for infrared remote work: listing, adding and deleting infrared devices
 * over the network, picking power keys out of an IrData key list, reading one entry from an
 * extra-data map, uploading a text file and sending ZCL data to an endpoint. It also holds the
 * key-name strings those lookups and screens compare against. Network calls return nothing and
 * report through NetworkManager.ApiCallback.
 */
package com.fenlevex.winhome.rc03;

import com.google.gson.JsonObject;
import com.seldeno.app.data.IrData;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.UploadPicResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface RC03Manager {
    /**
     * Boxed so it can be handed straight to HashMap<Integer, String>.get as the lookup key in
     * get99999.
     */
    Integer ZIP_99999 = 99999;
    String CMD_DISABLING_VOICE = "disabling_voice_switch";//禁音语音开关
    String CMD_BRIGHTNESS_LEVEL_ADJUSTMENT = "brightness_level_adjustment";//亮度等级调节
    String CMD_VOICE_LEVEL_ADJUSTMENT = "voice_level_adjustment";//语音等级调节

    /**
     * Several constants across these groups share one string, for example AIR_CONDITION_KEY_POWER,
     * FKEY_POWER and AIR_FAN_KEY_POWER all hold "power", so any of them matches the same key.
     */
    String AIR_CONDITION_KEY_WIND_SPEED = "wind_speed";
    String AIR_CONDITION_KEY_POWER = "power";
    String AIR_CONDITION_KEY_MODE = "mode";
    String AIR_CONDITION_KEY_SWING = "swing";
    String AIR_CONDITION_KEY_TEMPERATURE_DOWN = "temperature_down";
    String AIR_CONDITION_KEY_TEMPERATURE_UP = "temperature_up";

    String FKEY_POWER = "power";
    String AIR_CONDITION_KEY_POWER_ON = "power_on";
    String AIR_CONDITION_KEY_POWER_OFF = "power_off";

    String AIR_FAN_KEY_ANION_AC = "anion_ac";
    String AIR_FAN_KEY_SWING = "swing";
    String AIR_FAN_KEY_FAN_FAN_SPEED = "fan_speed";
    String AIR_FAN_KEY_MUTE = "mute";
    String AIR_FAN_KEY_TIMING = "timing";
    String AIR_FAN_KEY_POWER = "power";
    String AIR_FAN_KEY_FAN_SPEED_DOWN = "fan_speed_down";
    String AIR_FAN_KEY_FAN_SPEED_UP = "fan_speed_up";
    String AIR_FAN_KEY_FAN_SWING_MODE = "swing_mode";

    void getInfraredDeviceTypeList(NetworkManager.ApiCallback<List<InfraredDeviceBean>> callback);

    void addInfraredDevice(JsonObject params, NetworkManager.ApiCallback callback);

    void delInfraredDevice(JsonObject params, NetworkManager.ApiCallback callback);

    void delInfraredDevice2(JsonObject params, NetworkManager.ApiCallback callback);

    /**
     * Each lookup returns null when no key in the list carries the wanted name.
     */
    IrData.IrKey getSwitchKey(ArrayList<IrData.IrKey> dataList);

    IrData.IrKey getPowerOnKey(ArrayList<IrData.IrKey> dataList);

    IrData.IrKey getPowerOffKey(ArrayList<IrData.IrKey> dataList);

    String get99999(HashMap<Integer, String> otherData);

    void uploadTxtFile(String localPath, NetworkManager.ApiCallback<UploadPicResponse> cb);

    void operateEndpointZigbeeZcl(String endpointId, String zclData, NetworkManager.ApiCallback<Object> cb);

    int getInfraredIconByType(int infraredType);
}
