/*
 * Contract for floor-heater control: three schedule calls that report through a
 * NetworkManager.ApiCallback, and one method that restyles a floor-heater screen's views for the
 * online or offline state. FloorHeaterManagerImpl.getInstance returns the implementation.
 */
package com.fenlevex.winhome.floorheater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.HorizontalWheelView;
import com.fenlevex.winhome.widget.NumberFlipView;

public interface FloorHeaterManager {


    void scheduleTaskAdd(Integer zigbeeDeviceId, Integer taskType, String data, NetworkManager.ApiCallback apiCallback);

    void scheduleTaskList(Integer zigbeeDeviceId, NetworkManager.ApiCallback apiCallback);

    void scheduleTaskDisable(Integer deviceScheduleId, NetworkManager.ApiCallback apiCallback);

    /**
     * isOnline chooses between grey offline styling and the normal colors and icons for every view
     * passed in.
     */
    void setOnOrOffLine(Context context, TextView tvTemp, TextView tvTempOut, ImageView ivDnRoom, NumberFlipView flipView, HorizontalWheelView wheelView,
                        View vwFloorNumBackground, ImageView ivFloorHeaterLine, ImageView ivFloorHeaterPipe, ImageView ivCw, ImageView ivFloorNumGuide, ImageView ivTriangle,
                        TextView tvMode1, TextView tvMode2, boolean isOnline);
}
