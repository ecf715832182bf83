/*
 * Lazily created singleton that forwards the device, message and reserved-info requests straight
 * to NetworkManager and implements three view helpers itself. setOnOrOffLine swaps a background
 * drawable and label according to the connection state. loadVideoScreenshot has Glide decode one
 * video frame into an ImageView. updateTextureViewSizeCenterCrop builds a Matrix that makes
 * TextureView content cover the whole view. Apart from the singleton itself, nothing is kept
 * between calls.
 */
package com.fenlevex.winhome.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.av.AppConfig;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.data.model.MsgDayBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.reservedInfoListByDeviceResponse;

import java.security.MessageDigest;
import java.util.List;

public class P2ScreenManagerImpl implements P2ScreenManager {

    private static P2ScreenManagerImpl p2ScreenManager;

    private P2ScreenManagerImpl() {

    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static P2ScreenManagerImpl getInstance() {
        if (p2ScreenManager == null) {
            p2ScreenManager = new P2ScreenManagerImpl();
        }
        return p2ScreenManager;
    }

    /**
     * This override and the six after it only pass their arguments, in the same order, to the
     * NetworkManager method of the same name.
     */
    @Override
    public void avMonitorOpen(String deviceId, String param, NetworkManager.ApiCallback<Object> apiCallback) {
        NetworkManager.avMonitorOpen(deviceId, param, apiCallback);
    }

    @Override
    public void leaveMsgExistDayQuery(String deviceId, String visitorMac, String status, NetworkManager.ApiCallback<MsgDayBean> apiCallback) {
        NetworkManager.leaveMsgExistDayQuery(deviceId, visitorMac, status, apiCallback);
    }

    @Override
    public void leaveMsgList(String deviceId, String visitorMac, String params, String msgDay, Boolean readStatus, Integer pageNo, Integer pageSize, Integer apply, NetworkManager.ApiCallback<List<LeaveMsg>> apiCallback) {
        NetworkManager.leaveMsgList(deviceId, visitorMac, params, msgDay, readStatus, pageNo, pageSize, apply, apiCallback);
    }

    @Override
    public void appMsgSetReadDetail(List<Integer> msgIds, NetworkManager.ApiCallback<Object> apiCallback) {
        NetworkManager.appMsgSetReadDetail(msgIds, apiCallback);
    }

    @Override
    public void reservedInfoByDeviceAdd(String visitorMac, String deviceId, String param, Integer isEnable, NetworkManager.ApiCallback<Object> apiCallback) {
        NetworkManager.reservedInfoByDeviceAdd(visitorMac, deviceId, param, isEnable, apiCallback);
    }

    @Override
    public void reservedInfoByDeviceConfig(String visitorMac, String deviceId, String params, NetworkManager.ApiCallback<Object> apiCallback) {
        NetworkManager.reservedInfoByDeviceConfig(visitorMac, deviceId, params, apiCallback);
    }

    @Override
    public void reservedInfoListByDevice(String deviceId, String params, Integer reservedType, NetworkManager.ApiCallback<List<reservedInfoListByDeviceResponse>> apiCallback) {
        NetworkManager.reservedInfoListByDevice(deviceId, params, reservedType, apiCallback);
    }

    @Override
    public void activeHrFaceEngine(Context context) {
    }

    /**
     * Shows the online indicator, or the offline indicator with the status description.
     */
    @Override
    public void setOnOrOffLine(View bgView, TextView tvState, boolean currentIsOnline, int deviceStatus) {
        // A device still entering the network takes the online branch too; for example,
        // currentIsOnline false with status DEVICE_STATUS_ENTERING_NETWORK still shows the on_line
        // text.
        if (currentIsOnline || deviceStatus == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            bgView.setBackground(bgView.getResources().getDrawable(R.drawable.shape_oval_e0961));
            tvState.setText(bgView.getResources().getString(R.string.on_line));
        }
        else {
            bgView.setBackground(bgView.getResources().getDrawable(R.drawable.shape_oval_red));
            // For every other status the label comes from the status code, so each offline-like
            // status can show its own description.
            tvState.setText(Active.getDeviceStatusDesc(deviceStatus));
        }
    }

    @Override
    public void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros) {
        // frameOf makes Glide's video decoder produce a single still frame at frameTimeMicros from
        // the video at uri, rather than loading the whole stream.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, 3);
        // Pass-through transformation: transform returns the decoded bitmap untouched, so its only
        // effect is the extra string it adds to the disk cache key.
        requestOptions.transform(new BitmapTransformation() {

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // getBytes with a charset name can throw the checked
                    // UnsupportedEncodingException, hence the try; on failure the stack trace is
                    // printed and the key is left without this part.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        });
        // Glide loads asynchronously and ties the request to context, so the frame appears later,
        // not when this method returns.
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void updateTextureViewSizeCenterCrop(TextureView textureView, int sizeX, int sizeY, String takePhotoOrVideo) {
        // sx is divided by videoWidth and sy by videoHeight. For example, a 1080x720 view with a
        // 640x480 video gives sx 1.6875, sy 1.5 and maxScale 1.6875.
        float sx = (float) textureView.getWidth() / AppConfig.videoWidth;
        float sy = (float) textureView.getHeight() / AppConfig.videoHeight;

        // Because of pre- and post-concatenation, a point gets the preScale first, then the
        // preTranslate, then the postScale; preScale is multiplied in on the right after
        // preTranslate, and postScale on the left.
        Matrix matrix = new Matrix();
        // Taking the larger of sx and sy makes one side match the view and the other overflow, so
        // the content covers the view and is cropped rather than letterboxed. With the 1080x720
        // view and 640x480 video, 640x480 scaled by 1.6875 becomes 1080x810, and 45 pixels are cut
        // at the top and the bottom.
        float maxScale = Math.max(sx, sy);
        // Only the exact value "Normal" centres the video; any other value, including null, takes
        // the else branch.
        if (TextUtils.equals("Normal", takePhotoOrVideo)) {
            //第1步:把视频区移动到view区,使两者中心点重合.
            matrix.preTranslate((textureView.getWidth() - AppConfig.videoWidth) / 2, (textureView.getHeight() - AppConfig.videoHeight) / 2);
        }
        else {
            // This is the only place sizeX and sizeY are used, and the arithmetic is on ints. For
            // example, sizeX 480 and sizeY 640 give -(160) / 5 = -32, a left shift with no
            // vertical move, which the later postScale enlarges by maxScale.
            matrix.preTranslate(-(sizeY - sizeX) / 5, 0);
        }
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(AppConfig.videoWidth / (float) textureView.getWidth(), AppConfig.videoHeight / (float) textureView.getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边和view一边相等.如果另一边和view的一边不相等，则留下空隙
        if (TextUtils.equals("Normal", takePhotoOrVideo)) {
            // The pivot at the view centre stays fixed during scaling, so content centred by the
            // translate stays centred as it grows.
            matrix.postScale(maxScale, maxScale, textureView.getWidth() / 2, textureView.getHeight() / 2);
        } else {
            // Same scale factor and pivot as the "Normal" branch.
            matrix.postScale(maxScale, maxScale, textureView.getWidth() / 2, textureView.getHeight() / 2);
        }
        // setTransform applies the matrix to what the TextureView draws without changing the
        // view's bounds, so the overflowing parts are clipped.
        textureView.setTransform(matrix);
    }

}
