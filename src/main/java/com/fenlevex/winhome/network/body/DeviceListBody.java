/*
 * Three int fields: gateway type, family id and a pagination value.
 */
package com.fenlevex.winhome.network.body;

public class DeviceListBody {
    public int deviceGwType;
    public int familyId;
    public int pagination;
}
