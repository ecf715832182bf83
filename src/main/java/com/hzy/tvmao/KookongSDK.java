package com.hzy.tvmao;

import android.content.Context;

import com.fenlevex.winhome.FenlevexSmart;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.offline.BaseSDK;
import com.hzy.tvmao.offline.SDKSwitcher;
import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.utils.json.JacksonProxy;
import com.hzy.tvmao.utils.json.KKJsonProxy;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.StbList;
import com.seldeno.config.SDKConfig;

import java.util.Locale;

/**
 * Entry point of the infrared code library: brands, candidate remotes, remote code data and
 * key-by-key matching. Results arrive on the main thread.
 *
 * Mainland China (SDKConfig not set to overseas) uses country CN and language zh_CN; overseas
 * uses the device locale.
 */
public class KookongSDK {
    private static final BaseSDK sdk = new SDKSwitcher();
    private static KKJsonProxy jsonProxy;

    public static Context getContext() {
        return FenlevexSmart.getAppContext();
    }

    public static synchronized KKJsonProxy getJsonProxy() {
        if (jsonProxy == null) {
            jsonProxy = new JacksonProxy();
        }
        return jsonProxy;
    }

    public static String getCountry() {
        return SDKConfig.isST() ? Locale.getDefault().getCountry() : "CN";
    }

    public static String getLang() {
        return SDKConfig.isST() ? Locale.getDefault().toString() : "zh_CN";
    }

    public static void getBrandListFromNet(int deviceType, IRequestResult<BrandList> callback) {
        sdk.getBrandList(deviceType, getCountry(), callback);
    }

    /**
     * IPTV set-top boxes of the operator spId.
     */
    public static void getIPTV(int spId, IRequestResult<StbList> callback) {
        sdk.getIptvBrandList(spId, callback);
    }

    /**
     * Candidate remotes of a brand, best first; for set-top boxes those of operator spId in area
     * areaId.
     */
    public static void getAllRemoteIds(int deviceType, int brandId, int spId, int areaId,
                                       IRequestResult<RemoteList> callback) {
        sdk.getAllRemoteIds(deviceType, spId, brandId, areaId, getCountry(), callback);
    }

    /**
     * Code data of the remotes in remoteIds (comma separated). zip gives compressed key codes and
     * the remote's parameters (extra 99999); download marks the remote the user keeps.
     */
    public static void getIRDataById(String remoteIds, int deviceType, boolean zip, boolean download,
                                     IRequestResult<IrDataList> callback) {
        sdk.getRemoteDataById(remoteIds, deviceType, getLang(), zip, download, false, callback);
    }

    /**
     * Code data with every key as a time pattern, air conditioners included.
     */
    public static void getNoStateIRDataById(String remoteIds, int deviceType, IRequestResult<IrDataList> callback) {
        sdk.getRemoteDataById(remoteIds, deviceType, getLang(), false, false, true, callback);
    }

    /**
     * One step of key-by-key matching (see KKSingleMatchManager).
     */
    static void testKeys(int deviceType, int keyType, String matchState, boolean hasRemoteList,
                         final IRequestResult<RcTestRemoteKeyListV3> callback) {
        sdk.getSingleKeyTestIrData(String.valueOf(deviceType), String.valueOf(keyType), matchState, hasRemoteList,
                false, new RequestTask.ResultCallback() {
                    @Override
                    public void onResult(ApiResult res) {
                        if (res.isSuccess() && res.getData() != null) {
                            callback.onSuccess(res.getMessage(), (RcTestRemoteKeyListV3) res.getData());
                        } else {
                            callback.onFail(res.getCode(), res.getMessage());
                        }
                    }
                });
    }
}
