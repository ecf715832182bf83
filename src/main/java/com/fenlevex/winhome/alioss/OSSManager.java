/*
 * Wraps one Alibaba Cloud OSS put-object upload. The Builder gathers bucket, STS credentials,
 * endpoint, object key and local path, and push creates a fresh OSSClient and starts an
 * asynchronous upload. On completion, the SDK callback sends OnPushStateListener either a public
 * URL and object key or a flag telling whether the key ID was rejected, while byte progress goes
 * to the optional OnPushProgressListener. Listeners are read when the callbacks fire, so an unset
 * listener means that outcome is dropped. cancelPush acts on the task from the latest push.
 */
package com.fenlevex.winhome.alioss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public final class OSSManager {
	private static final String TAG = "OSSManager";

	private OnPushStateListener onPushStateListener;
	private OnPushProgressListener onPushProgressListener;
	private Context mContext;

	private String mEndPoint;
	private String mAccessKeyId;
	private String mAccessKeySecret;
	private String mSecurityToken;
	private String mBucketName;
	private String mObjectKey;
	private String mLocalFilePath;

	/**
	 * Holds only the most recent upload task, and each push replaces it.
	 */
	private OSSAsyncTask mOSSAsyncTask;

	public interface OnPushStateListener {
		void onSuccess(String url, String objectKey);
		void onFailure(boolean invalidAccessKeyId);
	}
	public interface OnPushProgressListener {
		void onProgress(PutObjectRequest request, long currentSize, long totalSize);
	}

	private OSSManager(
			Context context,
			String bucketName,
			String accessKeyId,
			String accessKeySecret,
			String securityToken,
			String endPoint,
			String objectKey,
			String localFilePath
	){
		mContext = context;
		mBucketName = bucketName;
		mAccessKeyId = accessKeyId;
		mAccessKeySecret = accessKeySecret;
		mSecurityToken = securityToken;
		mEndPoint = endPoint;
		mObjectKey = objectKey;
		mLocalFilePath = localFilePath;
	}

	public void setPushProgressListener(OnPushProgressListener listener) {
		onPushProgressListener = listener;
	}

	public void setPushStateListener(OnPushStateListener listener) {
		onPushStateListener = listener;
	}

	public void push(String type){
		// A new client and credential provider are built on every push, using the credentials
		// fixed at build time.
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAccessKeyId, mAccessKeySecret, mSecurityToken);
		OSS oss = new OSSClient(mContext.getApplicationContext(), mEndPoint, credentialProvider);
		onPush(oss, type);
	}

	public void push(String accessKeyId, String accessKeySecret, String securityToken) {
		// Does nothing at all when any of the three values is null. It passes no type, so no
		// content type is set.
		if (null != accessKeyId && null != accessKeySecret && null != securityToken) {
			OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
			OSS oss = new OSSClient(mContext.getApplicationContext(), mEndPoint, credentialProvider);
			onPush(oss, null);
		}
	}

	private void onPush(final OSS oss, String type) {
		PutObjectRequest request = new PutObjectRequest(mBucketName, mObjectKey, mLocalFilePath);
		request.setProgressCallback(progressCallback);
		// Only the txt type gets a text/plain content type, and other types send no metadata.
		if (!TextUtils.isEmpty(type) && TextUtils.equals(type, ALiFileManager.MessageTransType.TYPE_TXT)) {
			ObjectMetadata metadata = new ObjectMetadata();
			Log.e(TAG, "onPush:----------------- text/plain");
			metadata.setContentType("text/plain");// 设置内容类型为纯文本
			request.setMetadata(metadata);
		}
		mOSSAsyncTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				Log.d(TAG, "UploadSuccess");
				Log.d(TAG, result.getETag());
				Log.d(TAG, result.getRequestId());
				if (null != onPushStateListener) {
                    // URL built from the bucket name and object key, without a signature. The SDK
                    // leaves out the endpoint's port, so a port given there is put back.
                    String url = oss.presignPublicObjectURL(mBucketName, mObjectKey);
                    int port = Uri.parse(mEndPoint).getPort();
                    if (port != -1) url = url.replaceFirst("^(\\w+://[^/]+)", "$1:" + port);
                    // Reports request.getObjectKey(), which is the key set from the Builder when
                    // the request was made.
                    onPushStateListener.onSuccess(url, request.getObjectKey());
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (clientException != null) Log.e(TAG, clientException.getMessage());
				if (serviceException != null) {
					Log.e(TAG, serviceException.getErrorCode());
					Log.e(TAG, serviceException.getRequestId());
					Log.e(TAG, serviceException.getHostId());
					Log.e(TAG, serviceException.getRawMessage());
				}
				if (null != onPushStateListener) {
					// Starts empty, so a client-side failure with no service exception reports
					// false and the caller does not refresh credentials.
					String errorCode = "";
					if (serviceException != null) {
						errorCode = serviceException.getErrorCode();
						// The service code "InvalidAccessKeyId" collapses to the literal "403".
						// Both sides of the == are the same interned literal, so this yields true.
						if ("InvalidAccessKeyId".equals(errorCode)) errorCode = "403";
					}
					onPushStateListener.onFailure(errorCode == "403");
				}
			}
		});
	}

	public void cancelPush() {
		// Cancels only a task that exists and is still running. Calling it before push or after
		// completion does nothing.
		if (null != mOSSAsyncTask && !mOSSAsyncTask.isCanceled() && !mOSSAsyncTask.isCompleted()) {
			mOSSAsyncTask.cancel();
		}
	}

	//进度监听
	private OSSProgressCallback progressCallback = new OSSProgressCallback() {
		// The cast to PutObjectRequest holds because onPush is the only place this callback is
		// attached.
		@Override
		public void onProgress(Object request, long currentSize, long totalSize) {
			if (null != onPushProgressListener) onPushProgressListener.onProgress((PutObjectRequest) request, currentSize, totalSize);
		}
	};

	public static class Builder {
		/**
		 * Default bucket, which build also restores when an empty name is given.
		 */
		private String bucketName = "wt-oss-web";
		private Context context;
		private String accessKeyId;
		private String accessKeySecret;
		private String accessSecurityToken;
		/**
		 * The endpoint can be overridden with the winhome.oss.host system property, which is read
		 * once when each Builder is created.
		 */
		private String endPoint = System.getProperty("winhome.oss.host", "https://oss-cn-shenzhen.aliyuncs.com");
		private String objectKey;
		private String localFilePath;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder bucketName(String bucketName) {
			this.bucketName = bucketName;
			return this;
		}

		public Builder accessKeyId(String accessKeyId) {
			this.accessKeyId = accessKeyId;
			return this;
		}

		public Builder accessKeySecret(String accessKeySecret) {
			this.accessKeySecret = accessKeySecret;
			return this;
		}

		public Builder accessSecurityToken(String accessSecurityToken) {
			this.accessSecurityToken = accessSecurityToken;
			return this;
		}

		public Builder endPoint(String endPoint) {
			this.endPoint = endPoint;
			return this;
		}

		public Builder objectKey(String objectKey) {
			this.objectKey = objectKey;
			return this;
		}

		public Builder localFilePath(String localFilePath) {
			this.localFilePath = localFilePath;
			return this;
		}

		public OSSManager build() {
			// Builder values are passed as set. Only the bucket name is checked, and other missing
			// values reach the SDK as null.
			return new OSSManager(context, TextUtils.isEmpty(bucketName) ? "wt-oss-web" : bucketName, accessKeyId, accessKeySecret, accessSecurityToken, endPoint, objectKey, localFilePath);
		}
	}
}
