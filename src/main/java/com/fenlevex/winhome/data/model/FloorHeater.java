/*
 * Device subclass that adds a countdown value and a toggle. Built from a DeviceResponse, it takes
 * countDownBean from the response's airConditioning field; built from another Device, it leaves
 * countDownBean null.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

public class FloorHeater extends Device {
    public CountDownBean countDownBean;

    public FloorHeater(DeviceResponse response) {
        super(response);
        this.countDownBean = response.airConditioning;
    }

    public FloorHeater(Device device) {
        super(device);
    }

    /**
     * Delegates to the DeviceManagerImpl singleton, passing this object and the listener.
     */
    public void toggle(SubDeviceListAdapter.DismissListener dismissListener) {
        DeviceManagerImpl.getInstance().switchDevice(this, dismissListener);
    }
}
