/*
 * Stand-in for the WeChat open SDK's SendMessageToWX (see WXAPIFactory): the share request, a
 * message for a chat (WXSceneSession), the moments or the favourites.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putInt("wx.message.scene", scene);
            if (message != null) {
                message.toBundle(bundle);
            }
        }
    }
}
