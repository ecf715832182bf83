/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk; sign-in through the Weibo app, which these
 * machines do not have). authorize starts the Weibo app (com.sina.weibo) for a result with request
 * code 32973 and the app key, redirect URL and scope as extras; with no Weibo app the listener
 * gets onError. The answer comes back through the activity's onActivityResult, which hands it to
 * authorizeCallback: RESULT_OK with the extras "uid" and "access_token" completes the sign-in,
 * RESULT_CANCELED cancels it, anything else is an error (extra "error").
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public final class WBAPIFactory {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new WBApi();
    }

    private static final class WBApi implements IWBAPI {
        private AuthInfo authInfo;
        private WbAuthListener pending;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE);
            if (authInfo == null || intent == null) {
                if (listener != null) {
                    listener.onError(new UiError(-1, authInfo == null ? "registerApp was not called"
                            : "Weibo is not installed", null));
                }
                return;
            }
            pending = listener;
            intent.putExtra("appKey", authInfo.getAppKey());
            intent.putExtra("redirectUri", authInfo.getRedirectUrl());
            intent.putExtra("scope", authInfo.getScope());
            intent.putExtra("packagename", activity.getPackageName());
            activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            WbAuthListener listener = pending;
            if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
                return;
            }
            pending = null;
            String token = data == null ? null : data.getStringExtra("access_token");
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
                listener.onComplete(new Oauth2AccessToken(data.getStringExtra("uid"), token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                String error = data == null ? null : data.getStringExtra("error");
                listener.onError(new UiError(resultCode, error == null ? "sign-in failed" : error, null));
            }
        }
    }
}
