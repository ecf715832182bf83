/*
 * Decides whether a device appears in the device lists by testing its zigbee type code against a
 * fixed set: the type constants from DeviceResponse plus the literal "Screen". The set is built
 * once, when the class loads, and is only read afterwards. Membership is an exact, case-sensitive
 * string match, so a code that differs only in letter case or surrounding spaces is not listed.
 * Should two constants share one value, the set simply holds it once. Listing a new device type
 * means adding its constant to the set; the check itself needs no change.
 */
package com.fenlevex.winhome.utils;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Which device types the app lists.
 */
public class DeviceUtils {

    /** The device type codes the app knows (see DeviceResponse), plus the screen panel. */
    private static final Set<String> KNOWN_TYPES = new HashSet<>(Arrays.asList(
            DeviceResponse.ZIGBEE_TYPE_HOME_WINDOWCOVER,
            DeviceResponse.ZIGBEE_TYPE_HOME_COLORTEMPLIGHT,
            DeviceResponse.ZIGBEE_TYPE_HOME_AC,
            DeviceResponse.ZIGBEE_TYPE_HOME_STB,
            DeviceResponse.ZIGBEE_TYPE_HOME_ALL_LIGHT,
            DeviceResponse.ZIGBEE_TYPE_HOME_TEMPERATURE_LIGHT,
            DeviceResponse.ZIGBEE_TYPE_HOME_CW_BW,
            DeviceResponse.ZIGBEE_TYPE_HOME_COLOR_LIGHT,
            DeviceResponse.ZIGBEE_TYPE_HOME_BRIGHTNESS_LIGHT,
            DeviceResponse.ZIGBEE_TYPE_HOME_RGBCW,
            DeviceResponse.ZIGBEE_TYPE_HOME_RGBCW_BW,
            DeviceResponse.ZIGBEE_TYPE_HOME_TEMPERATURE_LIGHT3,
            DeviceResponse.ZIGBEE_TYPE_HOME_BRIGHTNESS_LIGHT3,
            DeviceResponse.ZIGBEE_TYPE_HOME_COLOR_LIGHT3,
            DeviceResponse.ZIGBEE_TYPE_HOME_ALL_LIGHT3,
            DeviceResponse.ZIGBEE_TYPE_SWITCHER,
            DeviceResponse.ZIGBEE_TYPE_HOME_DOOR_SENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_HUMANSENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_WATERSENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_SMOKESENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_AVALARM,
            DeviceResponse.ZIGBEE_TYPE_HOME_LIVING_SENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_MULTIFUNCTION,
            DeviceResponse.ZIGBEE_TYPE_HOME_LS12,
            DeviceResponse.ZIGBEE_TYPE_HOME_LS11,
            DeviceResponse.ZIGBEE_TYPE_HOME_OUTLET,
            DeviceResponse.ZIGBEE_TYPE_HOME_SCREEN_P2,
            DeviceResponse.ZIGBEE_TYPE_HOME_VRV2,
            DeviceResponse.ZIGBEE_TYPE_HOME_AF,
            DeviceResponse.ZIGBEE_TYPE_HOME_AIRCONDITIONING,
            DeviceResponse.ZIGBEE_TYPE_HOME_NEW_WIND,
            DeviceResponse.ZIGBEE_TYPE_HOME_SCREEN_P3,
            DeviceResponse.ZIGBEE_TYPE_HOME_DOORLOCK,
            DeviceResponse.ZIGBEE_TYPE_HOME_KEYFOB,
            DeviceResponse.ZIGBEE_TYPE_HOME_TV,
            DeviceResponse.ZIGBEE_TYPE_HOME_WD,
            DeviceResponse.ZIGBEE_TYPE_SCENE_BOARD,
            DeviceResponse.ZIGBEE_TYPE_HOME_RELAY_ON_OFF,
            DeviceResponse.ZIGBEE_TYPE_HOME_GATEWAY,
            DeviceResponse.ZIGBEE_TYPE_HOME_CGASSENSOR,
            DeviceResponse.ZIGBEE_TYPE_HOME_P1,
            DeviceResponse.ZIGBEE_TYPE_HOME_P1S,
            DeviceResponse.ZIGBEE_TYPE_HOME_P6,
            DeviceResponse.ZIGBEE_TYPE_HOME_RC03,
            DeviceResponse.ZIGBEE_TYPE_HOME_PLUG,
            DeviceResponse.ZIGBEE_TYPE_HOME_INFRARED_DEVICE,
            DeviceResponse.ZIGBEE_TYPE_HOME_FLOORHEATER,
            DeviceResponse.ZIGBEE_TYPE_HOME_TEMPERATURECONTROLLER,
            DeviceResponse.ZIGBEE_TYPE_HOME_THSENSOR,
            "Screen"));

    /**
     * True when devices of this zigbee type are shown in the device lists; unknown or empty
     * types are left out.
     */
    public static boolean needScreen(String zigbeeTypeEnum) {
        // TextUtils.isEmpty rejects null and the empty string before the lookup, so both return
        // false whatever the set holds. Any other code costs one hash lookup: for example,
        // "Screen" gives true, while "screen" gives false. Callers cannot tell an empty type from
        // an unknown one, because both are left out of the lists in the same way.
        return !TextUtils.isEmpty(zigbeeTypeEnum) && KNOWN_TYPES.contains(zigbeeTypeEnum);
    }
}
