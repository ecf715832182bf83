/*
 * One page of Device entries, with page, total and totalPage counters that default to 0.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Device;

import java.util.List;

public class DeviceListResponse {

    public int page;
    public int total;
    public int totalPage;
    public List<Device> dataList;

}
