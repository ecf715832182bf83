/*
 * Device subclass that turns one attribute into an on or off display string and passes toggling
 * and scene switching to the DeviceManagerImpl singleton along with the caller's dismiss listener.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

public class Switcher extends Device {
    public Switcher(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public Switcher(Device device) {
        super(device);
    }

    public String getOperation() {
        String operation = "";
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attribute : getAttrs()) {
                // Looks for the attribute with code 0x60000; a value of 1 gives the switched-on
                // text and any other value the switched-off text. If several match, the last one
                // wins; with none the result stays empty.
                if (attribute.getAttrHex() == 0x60000L) {
                    operation = attribute.getAttrValue().equals("1") ?
                            FenlevexSmart.getAppContext().getString(R.string.switched_on)
                            : FenlevexSmart.getAppContext().getString(R.string.switched_off);
                }
            }
        }
        return operation;
    }

    /**
     * The state change itself happens in DeviceManagerImpl; this object only hands itself and the
     * listener over.
     */
    public void toggle(SubDeviceListAdapter.DismissListener dismissListener) {
        DeviceManagerImpl.getInstance().switchDevice(this, dismissListener);
    }

    public void switchScene(SubDeviceListAdapter.DismissListener dismissListener) {
        DeviceManagerImpl.getInstance().switchScene(this,dismissListener);
    }

    @Override
    public String toString() {
        return "Switcher{" +
                "zigbeeTypeEnum='" + zigbeeTypeEnum + '\'' +
                ", typeIconUrlAbs='" + typeIconUrlAbs + '\'' +
                '}';
    }
}
