/*
 * Holds one attribute record with every field a String, plus string constants for one attrhex code
 * and its two values.
 */
package com.fenlevex.winhome.network.response;

public class AttributesResponse {


    /**
     * These are Strings, so checks against them need equals, not ==.
     */
    public static final String ATTR_HEX_SWITCHER = "393216";//        获取P3的开关状态
    public static final String ATTR_HEX_SWITCHER_VALUE_OFF = "0";//        获取P3的开关状态,off的时候
    public static final String ATTR_HEX_SWITCHER_VALUE_ON = "1";//        获取P3的开关状态,ON的时候
    /**
     * deviceindex : 0
     * endpointName : 20lines插座
     * attrvalue : 1
     * devicemac : A4B82B4BBB1F
     * attrhex : 393218
     */

    public String deviceindex;
    public String endpointName;
    public String attrvalue;
    public String devicemac;
    public String attrhex;
}
