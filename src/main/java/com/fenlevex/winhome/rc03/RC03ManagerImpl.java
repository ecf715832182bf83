/*
 * Implements RC03Manager as one eagerly created instance reached through get(). The device-list,
 * add, delete and ZCL methods pass straight through to NetworkManager static calls, while the key
 * lookups scan an IrKey list by its fkey. uploadTxtFile turns a local path into a multipart part
 * named "file" and sends it through NetworkManager.uploadHeadPicture. Two mapping helpers turn a
 * type code string into a numeric id string and a numeric type into a success icon resource.
 */
package com.fenlevex.winhome.rc03;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.seldeno.app.data.IrData;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.UploadPicResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RC03ManagerImpl implements RC03Manager {
    /**
     * The STB and TV groups reuse equal strings for menu, power, mute, ok, the four navigation
     * keys and homepage.
     */
    public static String STB_KEY_MENU = "menu";
    public static String STB_KEY_POWER = "power";
    public static String STB_KEY_MUTE = "mute";
    public static String STB_KEY_CHANNEL_UP = "channel_up";
    public static String STB_KEY_CHANNEL_DOWN = "channel_down";
    public static String STB_KEY_OK = "ok";
    public static String STB_KEY_NAVIGATE_UP = "navigate_up";
    public static String STB_KEY_NAVIGATE_DOWN = "navigate_down";
    public static String STB_KEY_NAVIGATE_LEFT = "navigate_left";
    public static String STB_KEY_NAVIGATE_RIGHT = "navigate_right";
    public static String STB_KEY_HOMEPAGE = "homepage";

    public static String TV_KEY_MENU = "menu";
    public static String TV_KEY_POWER = "power";
    public static String TV_KEY_MUTE = "mute";
    public static String TV_KEY_1 = "1";
    public static String TV_KEY_OK = "ok";
    public static String TV_KEY_NAVIGATE_UP = "navigate_up";
    public static String TV_KEY_NAVIGATE_DOWN = "navigate_down";
    public static String TV_KEY_NAVIGATE_LEFT = "navigate_left";
    public static String TV_KEY_NAVIGATE_RIGHT = "navigate_right";
    public static String TV_KEY_HOMEPAGE = "homepage";
    public static String TV_KEY_VOLUME_UP = "volume_up";
    public static String TV_KEY_VOLUME_DOWN = "volume_down";
    public static String TV_KEY_BACK = "back";

    /**
     * Private, so the instance built when the class loads is the only one, returned by get().
     */
    private RC03ManagerImpl() {

    }

    private static RC03ManagerImpl instance = new RC03ManagerImpl();

    public static RC03ManagerImpl get() {
        return instance;
    }

    @Override
    public void getInfraredDeviceTypeList(NetworkManager.ApiCallback<List<InfraredDeviceBean>> callback) {
        NetworkManager.getInfraredDeviceTypeList(callback);
    }

    @Override
    public void addInfraredDevice(JsonObject params, NetworkManager.ApiCallback callback) {
        NetworkManager.addInfraredDevice(params, callback);
    }

    @Override
    public void delInfraredDevice(JsonObject params, NetworkManager.ApiCallback callback) {
        NetworkManager.delInfraredDevice(params, callback);
    }

    @Override
    public void delInfraredDevice2(JsonObject params, NetworkManager.ApiCallback callback) {
        NetworkManager.delInfraredDevice2(params, callback);
    }

    /**
     * Scans from the front and returns the first key whose fkey equals "power"; TextUtils.equals
     * gives false for a null fkey, so such keys are passed over. A null list throws.
     */
    @Override
    public IrData.IrKey getSwitchKey(ArrayList<IrData.IrKey> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            IrData.IrKey irKey = dataList.get(i);
            if (TextUtils.equals(irKey.fkey, FKEY_POWER)) {
                return irKey;
            }
        }
        return null;
    }

    @Override
    public IrData.IrKey getPowerOnKey(ArrayList<IrData.IrKey> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            IrData.IrKey irKey = dataList.get(i);
            if (TextUtils.equals(irKey.fkey, AIR_CONDITION_KEY_POWER_ON)) {
                return irKey;
            }
        }
        return null;
    }

    /**
     * Scans from the end, so when several "power_off" keys exist the last one wins, unlike
     * getPowerOnKey which returns the first match. Example: [power_off A, power_off B] returns B.
     */
    @Override
    public IrData.IrKey getPowerOffKey(ArrayList<IrData.IrKey> dataList) {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            IrData.IrKey irKey = dataList.get(i);
            if (TextUtils.equals(irKey.fkey, AIR_CONDITION_KEY_POWER_OFF)) {
                return irKey;
            }
        }
        return null;
    }

    @Override
    public String get99999(HashMap<Integer, String> otherData) {
        // A null or empty map returns null without a lookup; otherwise the result is null when no
        // entry sits under 99999.
        if (otherData != null && otherData.size() > 0) {
            return otherData.get(ZIP_99999);
        }
        return null;
    }

    @Override
    public void uploadTxtFile(String localPath, NetworkManager.ApiCallback<UploadPicResponse> cb) {
        // parts stays null when the path is null or empty, and the upload call below is still made
        // with that null list.
        List<MultipartBody.Part> parts = null;
        if (localPath != null && !TextUtils.isEmpty(localPath)) {
            List<File> files = new ArrayList<>();
            // The file is wrapped as given, without checking that it exists.
            File file = new File(localPath);
            files.add(file);
            parts = filesToMultipartBodyParts(files);
        }
        NetworkManager.uploadHeadPicture(parts, cb);
    }

    @Override
    public void operateEndpointZigbeeZcl(String endpointId, String zclData, NetworkManager.ApiCallback<Object> cb) {
        // Sends the fixed operation name "infrared_to_code" with a null fourth argument.
        NetworkManager.operateEndpointZigbeeZcl("infrared_to_code", endpointId, zclData, null, cb);
    }

    /**
     * 将文件集合转为 MultipartBody.Part集合
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes one form part named "file" that uses the file's own name and the
        // multipart/form-data media type; the list is sized to the input.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part
                    .createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Maps a type code to its id as a string, from "INFRARED_STB" to "1" up to
     * "INFRARED_COMPUTER_DESK" to "15"; null, empty or unknown codes give "-1". The empty check
     * must come first because a switch on a null String throws.
     */
    public String getTypeIdByTypeCode(String typeCode) {
        if (!TextUtils.isEmpty(typeCode)) {
            switch (typeCode) {
                case "INFRARED_STB":
                    return "1";
                case "INFRARED_TV":
                    return "2";
                case "INFRARED_BOX":
                    return "3";
                case "INFRARED_DVD":
                    return "4";
                case "INFRARED_AC":
                    return "5";
                case "INFRARED_PRO":
                    return "6";
                case "INFRARED_PA":
                    return "7";
                case "INFRARED_FAN":
                    return "8";
                case "INFRARED_SLR":
                    return "9";
                case "INFRARED_LIGHT":
                    return "10";
                case "INFRARED_AIR_CLEANER":
                    return "11";
                case "INFRARED_WATER_HEATER":
                    return "12";
                case "INFRARED_CAR_MULTIMEDIA":
                    return "13";
                case "INFRARED_FOOTBATH":
                    return "14";
                case "INFRARED_COMPUTER_DESK":
                    return "15";
                default:
                    return "-1";
            }
        } else {
            return "-1";
        }
    }

    @Override
    public int getInfraredIconByType(int infraredType) {
        // Only 5, 1 and 2 have their own icons, matching the ids getTypeIdByTypeCode gives for AC,
        // STB and TV; every other value, including -1, falls back to the air-fan icon.
        switch (infraredType) {
            case 5: //空调
                return R.mipmap.ic_match_success_aircondition;
            case 1://机顶盒
                return R.mipmap.ic_match_success_stb;
            case 2://电视机
                return R.mipmap.ic_match_success_tv;
            default:
                return R.mipmap.ic_match_success_airfan;
        }
    }
}
