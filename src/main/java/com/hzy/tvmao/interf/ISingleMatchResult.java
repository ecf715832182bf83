package com.hzy.tvmao.interf;

import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.List;

/**
 * Steps of key-by-key matching: the next group of keys to try, the matched remote id, no match,
 * or an error.
 */
public interface ISingleMatchResult {
    void onNotMatchIR();

    void onNextGroupKey(List<RcTestRemoteKeyV3> list);

    void onMatchedIR(String selectRid);

    void onError();
}
