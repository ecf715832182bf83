/*
 * Declares a mix of asynchronous network operations and synchronous view helpers. The network side
 * covers avMonitorOpen, message day queries, paged message lists, marking messages read, and
 * adding, configuring and listing reserved info, each answered through a callback. The view side
 * sets an online indicator, loads one video frame into an ImageView and fits TextureView content
 * to the view.
 */
package com.fenlevex.winhome.screen;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.data.model.MsgDayBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.reservedInfoListByDeviceResponse;

import java.util.List;

public interface P2ScreenManager {

    /**
     * deviceStatus supplies the offline text and can also force the online look, as the
     * implementation shows.
     */
    void setOnOrOffLine(View bgView, TextView tvState, boolean currentIsOnline,int deviceStatus);

    void avMonitorOpen(String deviceId, String param, NetworkManager.ApiCallback<Object> apiCallback);

    void leaveMsgExistDayQuery(String deviceId, String visitorMac, String status, NetworkManager.ApiCallback<MsgDayBean> apiCallback);

    /**
     * Paging is by pageNo and pageSize, and readStatus is a Boolean, so the signature allows null
     * for it.
     */
    void leaveMsgList(String deviceId, String visitorMac, String params, String msgDay, Boolean readStatus, Integer pageNo, Integer pageSize, Integer apply, NetworkManager.ApiCallback<List<LeaveMsg>> apiCallback);

    void appMsgSetReadDetail(List<Integer> msgIds, NetworkManager.ApiCallback<Object> apiCallback);

    void reservedInfoByDeviceAdd(String visitorMac, String deviceId, String param, Integer isEnable, NetworkManager.ApiCallback<Object> apiCallback);

    void reservedInfoByDeviceConfig(String visitorMac, String deviceId, String params, NetworkManager.ApiCallback<Object> apiCallback);

    void reservedInfoListByDevice(String deviceId, String params, Integer reservedType, NetworkManager.ApiCallback<List<reservedInfoListByDeviceResponse>> apiCallback);

    void activeHrFaceEngine(Context context);

    void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros);

    /**
     * The implementation takes the video size from AppConfig, and it uses imageWidth and
     * imageHeight only when takePhotoOrVideo is not "Normal".
     */
    void updateTextureViewSizeCenterCrop(TextureView textureView, int imageWidth, int imageHeight, String takePhotoOrVideo);

}
