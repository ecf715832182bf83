/*
 * Holds one shared string constant, TYPE_PARAM0, whose value is "type_param0".
 */
package com.fenlevex.winhome.utils;

public class Constants {
    public static final String TYPE_PARAM0 = "type_param0";
}
