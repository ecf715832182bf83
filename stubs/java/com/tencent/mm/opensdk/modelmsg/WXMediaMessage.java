/*
 * Stand-in for the WeChat open SDK's WXMediaMessage (see WXAPIFactory): a shared message, its
 * content object and its texts.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
    public String title;
    public String description;
    public String mediaTagName;
    public IMediaObject mediaObject;

    public interface IMediaObject {
        void serialize(Bundle bundle);
    }

    void toBundle(Bundle bundle) {
        bundle.putString("wx.message.title", title);
        bundle.putString("wx.message.description", description);
        bundle.putString("wx.message.tag", mediaTagName);
        if (mediaObject != null) {
            mediaObject.serialize(bundle);
        }
    }
}
