package com.hzy.tvmao;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.List;

/**
 * Key-by-key matching over a set of candidate remotes. Each step offers a group of keys of one
 * function, each key standing for the remotes that send the same code; the user's answers narrow
 * the candidates until one remote is left.
 *
 * The answers so far are kept as a match state: the candidate ids ("1,2,3"), then for each answer
 * "_" + the key's remote ids + "|" + function id + "|" + 1 (works) or 0 (does not).
 */
public class KKSingleMatchManager {
    private final int keyType;
    private int deviceType;
    private boolean hasRemoteList;
    private String matchState;

    /**
     * powerKeyFirst starts with the test keys of kind 0, led by the power key; otherwise with
     * those of kind 1.
     */
    public KKSingleMatchManager(boolean powerKeyFirst) {
        keyType = powerKeyFirst ? 0 : 1;
    }

    /**
     * Starts matching over remoteIds (comma separated) of deviceType.
     */
    public void getMatchKey(int deviceType, String remoteIds, boolean hasRemoteList, ISingleMatchResult result) {
        this.deviceType = deviceType;
        this.hasRemoteList = hasRemoteList;
        matchState = remoteIds;
        next(result);
    }

    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult result) {
        matchState += "_" + key.remoteIds + "|" + key.functionId + "|1";
        next(result);
    }

    public void groupKeyNotWork(List<RcTestRemoteKeyV3> keys, ISingleMatchResult result) {
        for (RcTestRemoteKeyV3 key : keys) {
            matchState += "_" + key.remoteIds + "|" + key.functionId + "|0";
        }
        next(result);
    }

    private void next(final ISingleMatchResult result) {
        KookongSDK.testKeys(deviceType, keyType, matchState, hasRemoteList, new IRequestResult<RcTestRemoteKeyListV3>() {
            @Override
            public void onSuccess(String msg, RcTestRemoteKeyListV3 step) {
                if (step.remoteKeyList != null && step.remoteKeyList.size() > 0) {
                    result.onNextGroupKey(step.remoteKeyList);
                } else if (step.defaultRemoteId > 0) {
                    result.onMatchedIR(String.valueOf(step.defaultRemoteId));
                } else {
                    result.onNotMatchIR();
                }
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                result.onError();
            }
        });
    }
}
