package com.fenlevex.winhome.colorlight;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.List;

/**
 * Commands to lights (and other zigbee devices controlled the same way) through the cloud API,
 * plus light helpers shared by the light screens.
 */
public class ColorTempLightImpl {

    /** Attribute ids of the CIE x and y of a colour light. */
    private static final long ATTR_COLOR_X = 0x3000003L;
    private static final long ATTR_COLOR_Y = 0x3000004L;

    /** Tint of the light picture at the warm (2700 K) and the cold (6500 K) end. */
    private static final int WARM_COLOR = Color.parseColor("#FFC26B");
    private static final int COLD_COLOR = Color.parseColor("#E6F0FF");

    private static ColorTempLightImpl instance;

    private ColorTempLightImpl() {
    }

    public static synchronized ColorTempLightImpl getInstance() {
        if (instance == null) {
            instance = new ColorTempLightImpl();
        }
        return instance;
    }

    /**
     * Sends a zigbee command to the device; expectExeTimeMs is when it should be carried out (the
     * time of the user's action).
     */
    public void operateEndpointZigbeeZcl(String cmdKey, String cmdValue, String deviceId, long expectExeTimeMs,
                                         NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.operateEndpointZigbeeZcl(cmdKey, cmdValue, deviceId, expectExeTimeMs, callback);
    }

    /**
     * Sends a zigbee command to one endpoint (by index) of the device with this MAC.
     */
    public void endpointOperateZigbeeZclByIndex(String cmdKey, String cmdValue, int deviceIndex, String deviceMac,
                                                long expectExeTimeMs, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.endpointOperateZigbeeZclByIndex(cmdKey, cmdValue, deviceIndex, deviceMac, expectExeTimeMs, callback);
    }

    /**
     * Switches the light to the light mode with this code.
     */
    public void operateEndpointLightMode(String deviceId, String modeCode, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.operateEndpointLightMode(deviceId, modeCode, callback);
    }

    /**
     * Tints the light picture after the colour temperature slider (0 warm .. 1 cold).
     */
    public void setIvLightImage(ImageView ivLight, double value) {
        if (ivLight == null) {
            return;
        }
        float fraction = (float) Math.max(0, Math.min(1, value));
        int r = Math.round(Color.red(WARM_COLOR) + (Color.red(COLD_COLOR) - Color.red(WARM_COLOR)) * fraction);
        int g = Math.round(Color.green(WARM_COLOR) + (Color.green(COLD_COLOR) - Color.green(WARM_COLOR)) * fraction);
        int b = Math.round(Color.blue(WARM_COLOR) + (Color.blue(COLD_COLOR) - Color.blue(WARM_COLOR)) * fraction);
        ivLight.setColorFilter(Color.rgb(r, g, b), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The device's colour as "x y" (the CIE x and y attributes, in either order), or "" when it
     * reports no colour.
     */
    public static String getColorRgbXyValue(Device device) {
        List<Attribute> attrs = device == null ? null : device.getAttrs();
        if (attrs == null || attrs.isEmpty()) {
            return "";
        }
        String x = "";
        String y = "";
        for (Attribute attr : attrs) {
            if (attr.getAttrHex() == ATTR_COLOR_X) {
                x = attr.getAttrValue();
            } else if (attr.getAttrHex() == ATTR_COLOR_Y) {
                y = attr.getAttrValue();
            }
            if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
                return x + " " + y;
            }
        }
        return "";
    }
}
