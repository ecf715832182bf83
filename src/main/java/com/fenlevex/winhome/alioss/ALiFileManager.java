/*
 * Uploads a local file to Alibaba Cloud OSS through OSSManager, using STS credentials cached in
 * ConfigService. When the cached key ID, secret or token is empty, getOssAcs fetches new ones from
 * the server, stores them and calls uploadFile again. When OSS rejects the key ID, the same
 * fetch-and-retry happens once. The retry count lives in the single shared instance, so every
 * upload in progress reads and resets the same counter, and results reach the caller through
 * OnAliUploadListener, which may be null.
 */
package com.fenlevex.winhome.alioss;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.OssAcsInfo;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;

import java.io.File;
import java.util.Date;

import retrofit2.Call;

public class ALiFileManager {
    /**
     * Counts credential refreshes after an InvalidAccessKeyId failure. Every final outcome sets it
     * back to 0, so the next upload again gets one retry.
     */
    private int mUploadRetryCount = 0;

    private static ALiFileManager instance = new ALiFileManager();
    public static ALiFileManager get() {
        return instance;
    }
    private ALiFileManager() { }

    /**
     * Defaults the type to picture, so the object key ends in .jpg.
     */
    public void uploadFile(Context context, String filePath, OnAliUploadListener listener) {
        uploadFile(context, filePath, MessageTransType.TYPE_PICTURE, listener);
    }

    public void uploadFile(final Context context, final String filePath, final String type, final OnAliUploadListener listener) {
        String keyId = ConfigService.getInstance().getOssKeyid();
        String secret = ConfigService.getInstance().getOssSecret();
        String securityToken = ConfigService.getInstance().getOssSecurityToken();
        ConfigService.getInstance().getOssBucketName();
        // All three credentials must be non-empty. An empty one, as on first use, sends control to
        // getOssAcs, which loops back here after storing fresh values.
        if (!TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(securityToken)) {
            String objectKey;
            // Only txt gets a .txt key. An empty type, picture, audio, video and any other value
            // all get the .jpg key.
            if (TextUtils.isEmpty(type)){
                objectKey = getObjectPortraitKey(filePath);
            }else{
                if (TextUtils.equals(MessageTransType.TYPE_PICTURE, type)) {
                    objectKey = getObjectPortraitKey(filePath);
                } else if (TextUtils.equals(MessageTransType.TYPE_TXT, type)) {
                    objectKey = getObjectTxtKey(filePath);
                } else {
                    objectKey = getObjectPortraitKey(filePath);
                }
            }
            // Credentials are read again from ConfigService rather than from the locals above, and
            // the endpoint is left to the Builder default.
            OSSManager ossManager = new OSSManager.Builder(context)
                    .accessKeyId(ConfigService.getInstance().getOssKeyid())
                    .accessKeySecret(ConfigService.getInstance().getOssSecret())
                    .accessSecurityToken(ConfigService.getInstance().getOssSecurityToken())
                    .objectKey(objectKey)
                    .bucketName(ConfigService.getInstance().getOssBucketName())
                    .localFilePath(filePath)
                    .build();
            ossManager.setPushStateListener(new OSSManager.OnPushStateListener() {
                @Override
                public void onSuccess(String url, String objectKey) {
                    mUploadRetryCount = 0;
                    if (null != listener) listener.onSuccess(url);
                }

                @Override
                public void onFailure(boolean invalidAccessKeyId) {
                    // A rejected key triggers one credential fetch and a new upload. If the key
                    // is rejected again, the error branch reports it.
                    if (invalidAccessKeyId) {
                        if (mUploadRetryCount < 1) {
                            getOssAcs(context, filePath, listener, type);
                            mUploadRetryCount++;
                        } else {
                            mUploadRetryCount = 0;
                            if (null != listener) listener.onError("-1", "InvalidAccessKeyId");
                        }
                    } else {
                        mUploadRetryCount = 0;
                        if (null != listener) listener.onFailure();
                    }
                }
            });
            // The type also decides the content type that OSSManager sets. The outcome arrives
            // later through the listener above.
            ossManager.push(type);
        } else {
            getOssAcs(context, filePath, listener, type);
        }
    }

    private void getOssAcs(final Context context, final String filePath, final OnAliUploadListener listener, final String type) {
        NetworkManager.getAliOssAcs(new NetworkManager.ApiCallback<OssAcsInfo>() {
            @Override
            public void onSuccess(OssAcsInfo data) {
                super.onSuccess(data);
                // Stored before the retry so that the recursive uploadFile finds non-empty values
                // and takes the upload branch.
                ConfigService.getInstance().setOssAccess(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(), data.getBucketName());
                uploadFile(context, filePath, type, listener);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // A failed fetch ends the upload, so the counter is reset for the next one.
                mUploadRetryCount = 0;
                if (null != listener) listener.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<OssAcsInfo>> call, Throwable t) {
                super.onFailure(call, t);
                mUploadRetryCount = 0;
                if (null != listener) listener.onFailure();
            }
        });
    }

    private static String getObjectKey(String filePath) {
        String md5 = HashUtil.getMD5String(new File(filePath));
        return String.format("portrait/%s/%s", getDateString(), md5);
    }

    private static String getObjectPortraitKey(String filePath) {
        // The key is portrait/, then the month folder, then the 32-character MD5 of the file
        // contents. The same file uploaded twice in one month therefore maps to the same object.
        String md5 = HashUtil.getMD5String(new File(filePath));
        return String.format("portrait/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectTxtKey(String filePath) {
        String md5 = HashUtil.getMD5String(new File(filePath));
        return String.format("portrait/%s/%s.txt", getDateString(), md5);
    }

    private static String getDateString() {
        // Gives four year digits then two month digits, so all uploads in one month share one
        // folder.
        CharSequence charSequence = DateFormat.format("yyyyMM", new Date());
        return charSequence.toString();
    }

    public interface OnAliUploadListener {
        void onSuccess(String result);
        void onFailure();
        void onError(String errorCode, String message);
    }

    /**
     * Type tags passed down to OSSManager. Only TYPE_TXT changes the key and content type, and the
     * others are handled like TYPE_PICTURE.
     */
    public static class MessageTransType {
        public static final String TYPE_PICTURE = "picture";
        public static final String TYPE_TXT = "txt";
        public static final String TYPE_AUDIO = "audio";
        public static final String TYPE_VIDEO = "video";
    }
}
