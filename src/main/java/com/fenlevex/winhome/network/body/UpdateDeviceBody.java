/*
 * Identifies an item by type and id, and carries a deviceName string.
 */
package com.fenlevex.winhome.network.body;

public class UpdateDeviceBody {
    public String dataTypeEnum;
    public String dataId;
    public String deviceName;
}
