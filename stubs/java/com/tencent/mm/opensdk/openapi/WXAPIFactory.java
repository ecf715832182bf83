/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; sign-in and share through the WeChat
 * app, which these machines do not have). The API it makes talks to the WeChat app
 * (com.tencent.mm) when one is installed: openWXApp launches it, sendReq launches it with the
 * request's fields as extras; with no WeChat app both answer false, as the SDK does. A sign-in
 * request (SendAuth.Req) is answered, when someone is signed in to that WeChat app (signedInUser),
 * by starting the app's .wxapi.WXEntryActivity with a SendAuth.Resp carrying a code naming that
 * user and the request's state; handleIntent hands it to the screen.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** The WeChat user signed in to the WeChat app on this phone (tests set it); null: nobody. */
    public static String signedInUser;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private Intent launchIntent() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        @Override
        public boolean openWXApp() {
            Intent intent = launchIntent();
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = launchIntent();
            if (intent == null || req == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("wx.app.package", context.getPackageName());
            bundle.putString("wx.app.id", appId);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (req instanceof SendAuth.Req && signedInUser != null) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
                resp.code = signedInUser;
                resp.state = ((SendAuth.Req) req).state;
                Bundle answer = new Bundle();
                resp.toBundle(answer);
                String app = context.getPackageName();
                context.startActivity(new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
                        .putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("wx.resp.type") != 1) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
