/*
 * Stand-in for the WeChat open SDK's BaseResp (see WXAPIFactory): the WeChat app's answer to a
 * request, with its error code (ErrCode.ERR_OK when the user agreed).
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx.resp.type", getType());
        bundle.putInt("wx.resp.errCode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx.resp.errCode");
    }
}
