/*
 * Single-method callback that receives a Data payload through onDeviceUpgrade.
 */
package com.fenlevex.winhome.device;

import com.fenlevex.winhome.data.Data;

public interface IDeviceUpgradeListener {
    void onDeviceUpgrade(Data data);
}
