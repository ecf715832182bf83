/*
 * Holds a data type and an id. The constants supply the "endpoint" and "scene" type strings.
 */
package com.fenlevex.winhome.network.body;

public class UpdateSingleActiveBody {
    public static final String ACTIVE_TYPE_ENDPOINT = "endpoint";
    public static final String ACTIVE_TYPE_SMART = "scene";
    public String dataTypeEnum;
    public String dataId;
}
