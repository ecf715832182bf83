package com.hzy.tvmao.offline;

import android.content.Context;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.request.RequestTask;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

/**
 * The code-library queries, answered from the server (OnlineSDK) or from the local code
 * database (SDKSwitcher).
 */
public interface BaseSDK {

    void getBrandList(int deviceType, String country, IRequestResult<BrandList> callback);

    void getAllRemoteIds(int deviceType, int spId, int brandId, int areaId, String country,
                         IRequestResult<RemoteList> callback);

    /**
     * zip: keys as compressed codes plus the remote's parameters (extra 99999), else as time
     * patterns; download: this is the remote the user keeps; noState: an air conditioner's
     * stored keys as time patterns.
     */
    void getRemoteDataById(String remoteIds, int deviceType, String lang, boolean zip, boolean download,
                           boolean noState, IRequestResult<IrDataList> callback);

    void getAreaId(String province, String city, String district, IRequestResult<Integer> callback);

    void getOperater(int areaId, IRequestResult<SpList> callback);

    void getIptvBrandList(int spId, IRequestResult<StbList> callback);

    void getCountryList(IRequestResult<CountryList> callback);

    Context getContext();

    /**
     * One step of key-by-key matching; the result's data is a RcTestRemoteKeyListV3.
     */
    void getSingleKeyTestIrData(String deviceType, String keyType, String matchState, boolean hasRemoteList,
                                boolean honor, RequestTask.ResultCallback resultCallback);
}
