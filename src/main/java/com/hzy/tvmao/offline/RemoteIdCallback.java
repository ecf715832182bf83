/*
 * Receives the remote-ID list requested by OnlineSDK.fetchRemoteIds and passes it to
 * OnlineSDK.dispatchResult, which calls onSuccess or onFail.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.interf.IRequestResult;

final class RemoteIdCallback implements RequestTask.ResultCallback {
    final IRequestResult resultCallback;

    RemoteIdCallback(IRequestResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResult(ApiResult res) {
        OnlineSDK.dispatchResult(res, resultCallback);
    }
}
