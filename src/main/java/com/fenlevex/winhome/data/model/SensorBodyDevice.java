/*
 * A body sensor device that adds one int field to its parent.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;

public class SensorBodyDevice extends SensorDevice implements Serializable {

    /**
     * Neither constructor sets this field, so it is 0 unless assigned later.
     */
    public int electricNum;

    public SensorBodyDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public SensorBodyDevice(Device device) {
        super(device);
    }
}
