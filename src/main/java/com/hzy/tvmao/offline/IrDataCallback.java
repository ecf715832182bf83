/*
 * Receives the IR-data result requested by OnlineSDK.fetchIrData and passes it to
 * OnlineSDK.dispatchResult, which calls the wrapped callback's onSuccess or onFail.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.interf.IRequestResult;

final class IrDataCallback implements RequestTask.ResultCallback {
    final IRequestResult resultCallback;

    IrDataCallback(IRequestResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(ApiResult res) {
        OnlineSDK.dispatchResult(res, resultCallback);
    }
}
