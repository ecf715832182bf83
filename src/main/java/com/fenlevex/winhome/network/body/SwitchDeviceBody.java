/*
 * All three device fields are strings. SWITCH_TOGGLE is the int 0, the same value as an unset
 * operateType.
 */
package com.fenlevex.winhome.network.body;

public class SwitchDeviceBody {
    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";
    public static final int SWITCH_TOGGLE = 0;
    public String devicemac;
    public String deviceindex;
    public String attrvalue;
    public int operateType;
}
