/*
 * Holds a list of Device records in its data field.
 */
package com.fenlevex.winhome.mqtt.model;

import com.fenlevex.winhome.data.model.Device;

import java.util.List;

public class DeviceStatus {

    public List<Device> data;
}
