/*
 * Stand-in for the WeChat open SDK's IWXAPIEventHandler (see WXAPIFactory): the app's screen that
 * IWXAPI.handleIntent hands WeChat's requests and answers to.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
