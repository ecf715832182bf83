/*
 * Holds a nullable Double total, two Double series and showX string labels; nothing here ties
 * their lengths together.
 */
package com.fenlevex.winhome.network.response;

import java.util.List;

public class ElectircStatisticBean {

    /**
     * quantity : 0
     */

    public Double quantity;
    public List<Double> deviceElectricList;
    public List<Double> allDeviceElectricList;

    public List<String> showX;
}
