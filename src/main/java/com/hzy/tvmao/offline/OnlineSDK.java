/*
 * Implements BaseSDK by sending each online query (brands, remote IDs, IR data, area IDs,
 * operators, IPTV set-top brands, countries) through a newly built request object and a matching
 * callback class. Every one of those callback classes ends in dispatchResult, which turns the
 * returned ApiResult into the caller's onSuccess or onFail. The only instance state is a
 * SingleKeyTester, created on first use and then reused. The context is read from KookongSDK's
 * static context rather than held here.
 */
package com.hzy.tvmao.offline;

import android.content.Context;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.request.BrandRequest;
import com.hzy.tvmao.request.CarrierRequest;
import com.hzy.tvmao.request.CountryRequest;
import com.hzy.tvmao.request.RemoteRequest;
import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.SingleKeyTester;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

public class OnlineSDK implements BaseSDK {

    /**
     * Created on the first getSingleKeyTestIrData call and reused by every later one.
     */
    private SingleKeyTester singleKeyTester;

    @Override
    public void getBrandList(int deviceType, String country, IRequestResult<BrandList> callback) {
        new BrandRequest().load(deviceType, country, new BrandListCallback(this, callback));
    }

    @Override
    public void getAllRemoteIds(int deviceType, int spId, int brandId, int areaId, String country, IRequestResult<RemoteList> callback) {
        // The helper takes areaId before brandId, the reverse of this method's parameters, so
        // keep the swap when editing either signature.
        fetchRemoteIds(deviceType, spId, areaId, brandId, country, callback);
    }

    @Override
    public void getRemoteDataById(String remoteIds, int deviceType, String lang,
                                  boolean zip, boolean download, boolean noState, IRequestResult<IrDataList> callback) {
        fetchIrData(remoteIds, deviceType, lang, zip, download, noState, callback);
    }

    @Override
    public void getAreaId(String province, String city, String district, IRequestResult<Integer> callback) {
        new CarrierRequest().queryAreaId(province, city, district, new AreaCallback(this, callback));
    }

    @Override
    public void getOperater(int areaId, IRequestResult<SpList> callback) {
        new CarrierRequest().queryOperaters(areaId, new OperaterCallback(this, callback));
    }

    @Override
    public void getIptvBrandList(int spId, IRequestResult<StbList> callback) {
        new CarrierRequest().queryIptvBrands(spId, new IptvCallback(this, callback));
    }

    @Override
    public void getCountryList(IRequestResult<CountryList> callback) {
        new CountryRequest().load(new CountryCallback(this, callback));
    }

    @Override
    public Context getContext() {
        return KookongSDK.getContext();
    }

    @Override
    public void getSingleKeyTestIrData(String deviceType, String keyType, String matchState,
                               boolean hasRemoteList, boolean honor, RequestTask.ResultCallback resultCallback) {
        if (singleKeyTester == null) {
            singleKeyTester = new SingleKeyTester();
        }
        singleKeyTester.test(deviceType, keyType, matchState, hasRemoteList, resultCallback);
    }

    /**
     * Success needs both isSuccess() and non-null data, so a successful result with null data goes
     * to onFail with its code and message. The cast to T is unchecked and erased, so if the data
     * is not the type the caller expects, the error appears later where the caller uses the value,
     * not here.
     */
    static <T> void dispatchResult(ApiResult result, IRequestResult<T> callback) {
        if (result.isSuccess() && result.getData() != null) {
            callback.onSuccess(result.getMessage(), (T) result.getData());
        } else {
            callback.onFail(result.getCode(), result.getMessage());
        }
    }

    /**
     * Needs no instance state; the result reaches the callback through RemoteIdCallback and then
     * dispatchResult.
     */
    private static void fetchRemoteIds(int deviceType, int spId, int areaId, int brandId, String country, IRequestResult<RemoteList> callback) {
        new RemoteRequest().loadRemoteIds(deviceType, spId, areaId, brandId, country, new RemoteIdCallback(callback));
    }

    /**
     * Passes the zip, download and noState flags unchanged to loadIrData; the result comes back
     * through IrDataCallback and dispatchResult.
     */
    private static void fetchIrData(String remoteIds, int deviceType, String lang, boolean zip,
                                    boolean download, boolean noState, IRequestResult<IrDataList> callback) {
        new RemoteRequest().loadIrData(remoteIds, deviceType, lang, zip, download, noState, new IrDataCallback(callback));
    }


}
