/*
 * Bridges the brand-list request from OnlineSDK.getBrandList to the caller's IRequestResult:
 * onResult passes each ApiResult to OnlineSDK.dispatchResult, which calls onSuccess or onFail.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.interf.IRequestResult;

class BrandListCallback implements RequestTask.ResultCallback {
    final OnlineSDK owner;
    final IRequestResult resultCallback;

    BrandListCallback(OnlineSDK owner, IRequestResult resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(ApiResult res) {
        OnlineSDK.dispatchResult(res, resultCallback);
    }
}
