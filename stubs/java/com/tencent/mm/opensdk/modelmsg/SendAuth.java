/*
 * Stand-in for the WeChat open SDK's SendAuth (see WXAPIFactory): the sign-in request and its
 * answer, the authorization code and the request's state echoed back.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }

        /**
         * Uses its own bundle keys, unlike the SDK's _wxapi_sendauth_ ones.
         */
        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx.auth.scope", scope);
            bundle.putString("wx.auth.state", state);
        }
    }

    /**
     * Only code and state; the SDK's answer also has lang, country and url.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx.auth.code", code);
            bundle.putString("wx.auth.state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("wx.auth.code");
            state = bundle.getString("wx.auth.state");
        }
    }
}
