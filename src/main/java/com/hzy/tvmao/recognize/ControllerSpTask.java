/*
 * Does the work behind RecognizeSDK.queryControllerSp: request() calls the synchronous
 * fetchControllerSp with the stored area, remote and itype values. It then converts the
 * ApiResponse with toApiResult.
 */
package com.hzy.tvmao.recognize;

import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;

class ControllerSpTask extends RequestTask.ResultTask {
    final RecognizeSDK outer;
    final String areaId;
    final String remoteId;
    final String itype;

    ControllerSpTask(RecognizeSDK outer, RequestTask.ResultCallback resultCallback, String areaId, String remoteId, String itype) {
        // ResultTask is an inner class of RequestTask, so its constructor needs an enclosing
        // instance, and outer supplies it.
        outer.super(resultCallback);
        this.outer = outer;
        this.areaId = areaId;
        this.remoteId = remoteId;
        this.itype = itype;
    }

    @Override
    protected ApiResult request() {
        return outer.toApiResult(outer.fetchControllerSp(areaId, remoteId, itype));
    }
}
