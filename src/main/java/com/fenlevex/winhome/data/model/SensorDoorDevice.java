/*
 * Door-sensor variant of SensorDevice that adds no members: both constructors only delegate, so it
 * reads the same attributes and differs only by class.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;

public class SensorDoorDevice extends SensorDevice implements Serializable {
    public SensorDoorDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public SensorDoorDevice(Device delegate) {
        super(delegate);
    }

}
