/*
 * Contract for the curtain-screen helper implemented by WindowCoverImpl: state storage, view
 * restyling for device status, the guide animation, frame scaling, gear decoding and endpoint
 * commands.
 */
package com.fenlevex.winhome.curtaion;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.curtaion.view.WindowCoverLeftView;
import com.fenlevex.winhome.curtaion.view.WindowCoverRightView;
import com.fenlevex.winhome.network.NetworkManager;

public interface WindowCoverManager {

    void setState(int state);

    int getState();

    void switchOnOrOffline(WindowCoverLeftView leftView, WindowCoverRightView rightView,
                           LinearLayout llRoot, TextView txTip, boolean isOffLineWithMQTT, int status);

    void operateEndpointZigbeeZcl(String deviceId, String epointId, String cmdKey,
                                  NetworkManager.ApiCallback<Object> callback);

    void setAnimationGuide(Context context, TextView txTip, ImageView ivGuideLeft, ImageView ivGuideRight);

    void setOutsideBigOrSmall(Context context, FrameLayout layout, int progress);

    /**
     * 根据 gear 获取方向值
     */
    int getDirection(String gear);

    /**
     * Returns the bits of gear after the direction bit, or -1 when gear is empty or not a number.
     */
    int getLocation(String gear);

    void toggle(String deviceId, String epointId, String value,
                final SubDeviceListAdapter.DismissListener dismissListener);
}
