/*
 * Callback interface that receives one AreaMqtt payload per area update.
 */
package com.fenlevex.winhome.device;

import com.fenlevex.winhome.data.AreaMqtt;

public interface IAreaListener {
    //切换区域结果监听器
    void onAreaUpdate(AreaMqtt areaMqtt);
}
