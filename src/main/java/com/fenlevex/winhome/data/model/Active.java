/*
 * Holds one entry that is either a device or a smart item, tagged by type, with an id, a name, an
 * operation count and an integer status. Each constructor fills it from a Device, another Active,
 * an ActiveResponse or a scene list bean, always through the setters. The two static helpers
 * convert a status string to the integer codes and an integer code to a display label, so status
 * text is passed through statusStr2Int before getDeviceStatusDesc can label it.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.SmartListResponse;

import java.io.Serializable;

public class Active implements Serializable {
    /**
     * Set only through the boolean constructor; the copy constructors leave it false.
     */
    public boolean isAddNullItem = false;

    public static final int ACTIVE_TYPE_DEVICE = 0;
    public static final int ACTIVE_TYPE_SMART = 1;
    private String id;
    private int type;
    private String name;
    private int operateTimes;

    public static final String DEVICE_STATUS_AVAILABLE_STR = "online";
    public static final String DEVICE_STATUS_UNAVAILABLE_STR = "offline";
    public static final String DEVICE_STATUS_OFF_NETWORK_STR = "offNetwork";
    public static final String DEVICE_STATUS_ENTERING_NETWORK_STR = "binding";

    /**
     * The integer status codes work out to 0, 1, 4 (0x02 * 2) and 7 (0x03 * 0x02 + 1); they must
     * stay distinct because both static helpers switch on them.
     */
    public static final int DEVICE_STATUS_UNAVAILABLE = 0;
    public static final int DEVICE_STATUS_AVAILABLE = 0x01;
    public static final int DEVICE_STATUS_OFF_NETWORK = 0x02 * 2;
    public static final int DEVICE_STATUS_ENTERING_NETWORK = 0x03 * 0x02 + 1;

    private int status;


    public Active() {
    }

    public Active(boolean isAddNullItem) {
        this.isAddNullItem = isAddNullItem;
    }

    public Active(Device device) {
        this.setId(device.getId());
        this.setName(device.getName());
        this.setOperateTimes(device.getOperateTimes());
        this.setStatus(device.getStatus());
        this.setType(device.getType());


    }

    /**
     * Copies the five data fields one by one; isAddNullItem is not copied and stays false.
     */
    public Active(Active active) {
        this.setId(active.getId());
        this.setName(active.getName());
        this.setOperateTimes(active.getOperateTimes());
        this.setStatus(active.getStatus());
        this.setType(active.getType());
    }

    public Active(ActiveResponse response) {
        this.setOperateTimes(response.operatTimes);
        this.setName(response.name);
        this.setId(response.id);
        this.setType(response.type);
        this.setStatus(response.status);
    }

    /**
     * Maps only the scene name, id and state, so type and operateTimes keep the int default of 0.
     */
    public Active(SmartListResponse.SceneListBean sceneListBean) {
        this.setName(sceneListBean.sceneName);
        this.setId(sceneListBean.sceneId);
        this.setStatus(sceneListBean.sceneState);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOperateTimes() {
        return operateTimes;
    }

    public void setOperateTimes(int operateTimes) {
        this.operateTimes = operateTimes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Matching is exact and case-sensitive: null or empty input, and any string other than the
     * four constants, gives DEVICE_STATUS_UNAVAILABLE (0), while "binding" gives 7.
     */
    public static int statusStr2Int(String statusStr) {
        if (TextUtils.isEmpty(statusStr)) {
            return 0;
        }
        int status = 0;
        switch (statusStr) {
            case DEVICE_STATUS_ENTERING_NETWORK_STR:
                status = DEVICE_STATUS_ENTERING_NETWORK;
                break;
            case DEVICE_STATUS_OFF_NETWORK_STR:
                status = DEVICE_STATUS_OFF_NETWORK;
                break;
            case DEVICE_STATUS_AVAILABLE_STR:
                status = DEVICE_STATUS_AVAILABLE;
                break;
            case DEVICE_STATUS_UNAVAILABLE_STR:
                status = DEVICE_STATUS_UNAVAILABLE;
                break;
            default:
                status = DEVICE_STATUS_UNAVAILABLE;
                break;
        }
        return status;
    }

    /**
     * Starts from the offline label, so any code outside the four constants, say 5, is shown as
     * offline; the entering-network code 7 shares the online label.
     */
    public static String getDeviceStatusDesc(int status) {
        String str = "离线";
        switch (status) {
            case DEVICE_STATUS_AVAILABLE:
                str = "在线";
                break;
            case DEVICE_STATUS_ENTERING_NETWORK:
                str = "在线"; // 入网中
                break;
            case DEVICE_STATUS_OFF_NETWORK:
                str = "离网"; // 离网
                break;
            case DEVICE_STATUS_UNAVAILABLE:
                str = "离线";
                break;
            default:
                break;
        }
        return str;
    }
}
