/*
 * Stand-in for the WeChat open SDK's BaseReq (sign-in and share SDK, part of the WeChat stand-in,
 * see WXAPIFactory): a request handed to the WeChat app, named by its transaction.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx.type", getType());
        bundle.putString("wx.transaction", transaction);
    }
}
