/*
 * Stand-in for the WeChat open SDK's WXTextObject (see WXAPIFactory): shared plain text.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("wx.message.text", text);
    }
}
