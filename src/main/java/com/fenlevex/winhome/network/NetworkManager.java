/*
 * Builds one shared Retrofit ApiService over OkHttp and exposes it through static wrappers. Each
 * wrapper starts an asynchronous call and hands the reply to an ApiCallback. The service is
 * created lazily on first use from HOST_API, or from a system-property override, and kept in a
 * static field until resetToNull clears it, so a changed host only takes effect after a reset.
 * Every request through this client passes an interceptor that adds the current access token, user
 * id, app version and language as headers. ApiCallback unwraps the CommonResponse envelope, sends
 * success, server error codes, forced logout and transport failure to separate hooks, and
 * dismisses an optional progress dialog on each path.
 */
package com.fenlevex.winhome.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.adapter.model.VidonBindResult;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.DeviceType;
import com.fenlevex.winhome.data.FamilyV2;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.NetSegment;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.CalendarBean;
import com.fenlevex.winhome.data.model.Categroy485Bean;
import com.fenlevex.winhome.data.model.Command;
import com.fenlevex.winhome.data.model.Command2;
import com.fenlevex.winhome.data.model.CountDownBean;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.data.model.FriendBean;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.data.model.GroupDeviceType;
import com.fenlevex.winhome.data.model.GroupTempleteDetial;
import com.fenlevex.winhome.data.model.InfraredAttr;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.IssueGroupBean;
import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgDayBean;
import com.fenlevex.winhome.data.model.MsgTypeBean;
import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.data.model.OssAcsInfo;
import com.fenlevex.winhome.data.model.P3ProductBean;
import com.fenlevex.winhome.data.model.PhotoBean;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.data.model.ThirdPartyAccountVo;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.data.model.VersionNewAppVo;
import com.fenlevex.winhome.eventbus.LoginOutEvent;
import com.fenlevex.winhome.fragment.ProgressBarDialogFragment;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.network.body.BatchMoveDeviceBody;
import com.fenlevex.winhome.network.body.BatchMoveSmartBody;
import com.fenlevex.winhome.network.body.BatchUpdateActiveBody;
import com.fenlevex.winhome.network.body.BindDeviceBody;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.body.DeleteDeviceBody;
import com.fenlevex.winhome.network.body.DeviceListBody;
import com.fenlevex.winhome.network.body.FamilyInfoBody;
import com.fenlevex.winhome.network.body.LockKeyBindUserBody;
import com.fenlevex.winhome.network.body.LogicGroupAddFinalBody;
import com.fenlevex.winhome.network.body.LogicGroupAddTmpBody;
import com.fenlevex.winhome.network.body.LogicGroupUpdBody;
import com.fenlevex.winhome.network.body.MoveControllerBody;
import com.fenlevex.winhome.network.body.MoveDeviceBody;
import com.fenlevex.winhome.network.body.MoveDeviceBody2;
import com.fenlevex.winhome.network.body.PdeviceLoginBody;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.body.SwitchChildModeBody;
import com.fenlevex.winhome.network.body.SwitchDeviceBody;
import com.fenlevex.winhome.network.body.UpdateDeviceBody;
import com.fenlevex.winhome.network.body.UpdateLockKeyNameBody;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.body.UpdateSingleActiveBody;
import com.fenlevex.winhome.network.body.ValidateDeviceBody;
import com.fenlevex.winhome.network.body.VersionCheckBody;
import com.fenlevex.winhome.network.body.lockKeyUpdNumberOtherBody;
import com.fenlevex.winhome.network.response.AboutRoomResponse;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.ConfigInfoResponse;
import com.fenlevex.winhome.network.response.CurrentOperationResponse;
import com.fenlevex.winhome.network.response.DeviceListResponse;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.DeviceVersionBean;
import com.fenlevex.winhome.network.response.EditCommonResponse;
import com.fenlevex.winhome.network.response.ElectircStatisticBean;
import com.fenlevex.winhome.network.response.GatewaysBySupProResponse;
import com.fenlevex.winhome.network.response.H5VersionBean;
import com.fenlevex.winhome.network.response.LightModeListResponse;
import com.fenlevex.winhome.network.response.LockKeyDetailResponse;
import com.fenlevex.winhome.network.response.LockKeyListFingerResponse;
import com.fenlevex.winhome.network.response.LockKeyListResponse;
import com.fenlevex.winhome.network.response.LockLogResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.network.response.PictureListResponse;
import com.fenlevex.winhome.network.response.ProductCategoryResponse;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.network.response.RoomListResponse;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.network.response.UploadPicResponse;
import com.fenlevex.winhome.network.response.ValidateDeviceResponse;
import com.fenlevex.winhome.network.response.VerifyProductResponse;
import com.fenlevex.winhome.network.response.VersionCheckResponse;
import com.fenlevex.winhome.network.response.WeatherResponse;
import com.fenlevex.winhome.network.response.appMsgConfigResponse;
import com.fenlevex.winhome.network.response.reservedInfoListByDeviceResponse;
import com.fenlevex.winhome.network.ssl.HTTPSTrustManager;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    /**
     * Candidate base URLs, one per server environment; only HOST_API is read when the service is
     * built, so these take effect only once assigned to it. Each ends with a slash, which Retrofit
     * requires of a base URL, so keep that when adding another.
     */
    public static final String CLOUD_HOST_ADDRESS = "https://iot-cloud-dev.vendor.example/openapi/";
    public static final String PRODUCT_HOST_ADDRESS = "https://iot.vendor.example/openapi/";
    public static final String TEST_HOST_ADDRESS = "https://iot-test.vendor.example/openapi/";
    public static final String DEV_HOST_ADDRESS = "https://iot-dev.vendor.example/openapi/";
    public static final String PERF_HOST_ADDRESS = "http://perf.app.vendor.example:55555/openapi/";
    public static final String SYL_LOCAL_ADDRESS = "http://192.168.2.225:55555/openapi/";
    /**
     * Mutable and defaults to the test environment. getApiService reads it only while mApiService
     * is null, so after assigning a new host call resetToNull, or the cached service keeps the old
     * base URL.
     */
    public static String HOST_API = TEST_HOST_ADDRESS;

    /**
     * Cached service shared by every wrapper below; null means the next getApiService call
     * rebuilds the client, the interceptors and the Retrofit instance.
     */
    private static ApiService mApiService;

    /**
     * Returns the cached service, or builds it once: an OkHttp client with the header interceptor,
     * a logging interceptor, 20-second connect, read and write timeouts and a custom SSL socket
     * factory, then a Retrofit with a Gson converter. Later calls reuse that instance, so changing
     * interceptors, timeouts or the host needs resetToNull first.
     */
    public static ApiService getApiService() {
        if (null == mApiService) {
            HttpLoggingInterceptor mInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes the logging interceptor pass requests through without writing
            // anything. If the level is raised, the log will include the headers added by
            // AccessTokenInterceptor, since that interceptor is registered first.
            mInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Application interceptors run in the order added, so the token interceptor rewrites
            // the request before the logging one sees it. A connect, read or write that stalls
            // past 20 seconds fails the call, and the failure reaches ApiCallback.onFailure.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AccessTokenInterceptor()) // 拦截器
                    .addInterceptor(mInterceptor)
                    .connectTimeout(20, TimeUnit.SECONDS) // 连接超时
                    .readTimeout(20, TimeUnit.SECONDS) //读超时
                    .writeTimeout(20, TimeUnit.SECONDS) // 写超时
                    .sslSocketFactory(HTTPSTrustManager.getSslSocketFactory())
                    .build();
            Retrofit.Builder builder = new Retrofit.Builder();
            // The system property winhome.api.host (e.g. "http://127.0.0.1:PORT/") points the API at
            // another host, whatever environment initEnv chose.
            builder.baseUrl(System.getProperty("winhome.api.host", HOST_API))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create());

            // create builds a proxy from ApiService's annotations; each wrapper below calls a
            // method on it that returns a fresh Call, which can be enqueued only once.
            mApiService = builder .build().create(ApiService.class);

        }

        return mApiService;
    }


    /**
     * 重置 ApiService，下次调用时重新创建
     */
    public static void resetToNull() {
        // Only clears the cache. Calls already enqueued keep running on the old client, and the
        // next getApiService builds a new one from the current HOST_API and interceptor settings.
        mApiService = null;
    }

    /**
     * Adds the client identification headers to each request made through the shared client. It
     * reads ConfigService on every request rather than at build time, so a new access token or
     * user id is sent on the next request without rebuilding the service.
     */
    private static class AccessTokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            ConfigService configService = ConfigService.getInstance();
            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request would be sent twice. OkHttp rejects null header values, so getAccessToken
            // and getVersionName must return non-null strings here. dcUq uses a fixed string while
            // getUserId returns 0; otherwise it carries the numeric id as text, so 1234 becomes
            // "1234".
            Request.Builder builder = request.newBuilder().url(httpUrl)
                    .addHeader("accessToken", configService.getAccessToken())
                    .addHeader("cliCode", "smarthome")
                    .addHeader("cliType", "ANDROID")
                    .addHeader("cliV", PackageUtils.getVersionName(FenlevexSmart.getAppContext()))
                    .addHeader("dcUq", configService.getUserId() == 0 ? "android_smarthome" : String.valueOf(configService.getUserId()))
                    .addHeader("lang",PackageUtils.getLanguage());
            // proceed passes the rebuilt request on to the next interceptor; the URL is copied
            // unchanged from the original request.
            return chain.proceed(builder.build());
        }
    }


    /**
     * Like every wrapper below, this builds a new Call from the shared service and enqueues it, so
     * it returns at once and the outcome arrives later in apiCallback. Retrofit on Android
     * delivers that callback on the main thread, so the hooks may touch views directly.
     */
    public static void getWeather(int code, ApiCallback<WeatherResponse> apiCallback) {
        getApiService().getWeather(code).enqueue(apiCallback);
    }

    /**
     * Takes all filters in one body and expects a single DeviceListResponse, unlike the overload
     * further down with separate page and filter arguments, which expects a plain list of
     * DeviceResponse.
     */
    public static void getDeviceList(DeviceListBody deviceListBody, ApiCallback<DeviceListResponse> apiCallback) {
        getApiService().getDeviceList(deviceListBody).enqueue(apiCallback);
    }

    /**
     * areaId is boxed so callers may pass null for it, while familyId is a primitive int and
     * cannot be null.
     */
    public static void getActives(int familyId, Integer areaId, ApiCallback<ArrayList<ActiveResponse>> apiCallback) {
        getApiService().getActives(familyId, areaId).enqueue(apiCallback);
    }

    public static void getRoomList(RoomListBody roomListBody, ApiCallback<RoomListResponse> apiCallback) {
        getApiService().getRoomList(roomListBody).enqueue(apiCallback);
    }

    //获取房间列表
    public static void getRoomListByPage(Integer page, Integer size, ApiCallback<ArrayList<Room>> apiCallback) {
        // page and size are boxed and handed on unchanged, so null values reach ApiService as
        // null.
        getApiService().getRoomListByPage(page,size).enqueue(apiCallback);
    }

    /**
     * The LoginResponse arrives in onSuccess, and nothing here stores any token from it. The
     * interceptor reads the token from ConfigService, so whatever the callback saves there is what
     * later requests carry.
     */
    public static void signIn(SignInBody body, ApiCallback<LoginResponse> apiCallback) {
        getApiService().signIn(body).enqueue(apiCallback);
    }

    public static void getCurrentOperations(int familyId, Integer areaId, ApiCallback<CurrentOperationResponse> apiCallback) {
        // Same primitive familyId and nullable areaId pairing as getActives.
        getApiService().getCurrentOperations(familyId, areaId).enqueue(apiCallback);
    }

    public static void switchDevice(SwitchDeviceBody body, ApiCallback<Object> apiCallback) {
        getApiService().switchDevice(body).enqueue(apiCallback);
    }

    public static void operateSmart(boolean myDevice, String sceneId, int familyId, ApiCallback<Object> apiCallback) {
        // This wrapper takes myDevice, sceneId, familyId, but ApiService takes sceneId, myDevice,
        // familyId. The reordering happens here, so callers follow this method's order.
        getApiService().operateSmart(sceneId, myDevice, familyId).enqueue(apiCallback);
    }

    public static void getRegions(String key, ApiCallback<ArrayList<RegionResponse>> apiCallback) {
        // The key string is passed as given; an empty or null key goes through unchecked.
        getApiService().getRegions(key).enqueue(apiCallback);
    }

    public static void bindRoom(BindDeviceBody bindDeviceBody, ApiCallback<Object> apiCallback) {
        getApiService().bindRoom(bindDeviceBody).enqueue(apiCallback);
    }

    public static void requestVerificationCode(String phone, String type, ApiCallback<Object> apiCallback) {
        getApiService().requestVerificationCode(phone, type).enqueue(apiCallback);
    }

    public static void completeUserInfo(CompleteUserInfoBody body, ApiCallback<CompleteUserInfoResponse> apiCallback) {
        getApiService().completeUserInfo(body).enqueue(apiCallback);
    }

    public static void pauseGateway(String mac, Integer minutes, ApiCallback<Object> apiCallback) {
        // minutes is boxed, so null is accepted here and handed on as null.
        getApiService().pauseGateway(mac, minutes).enqueue(apiCallback);
    }

    public static void closeGateway(String mac, ApiCallback<Object> apiCallback) {
        getApiService().closeGateway(mac).enqueue(apiCallback);
    }

    public static void checkVerificationCode(String account, String code, ApiCallback<Boolean> apiCallback) {
        // The Boolean comes from the envelope's data field and can be null if the server sends
        // none, so unboxing it directly in onSuccess can throw.
        getApiService().checkVerificationCode(account, code).enqueue(apiCallback);
    }

    public static void changePasswordByCode(String account, String code, String newPassword, ApiCallback<Object> apiCallback) {
        getApiService().changePasswordByCode(account, code, newPassword).enqueue(apiCallback);
    }

    public static void resetPassword(String account, String oldPassword, String password, ApiCallback<Object> apiCallback) {
        getApiService().resetPassword(account, oldPassword, password).enqueue(apiCallback);
    }

    public static void getDeviceList(Integer page, Integer size, Integer familyId, Integer areaId, Boolean online, Boolean isActived, Boolean isGateway, String keyword, ApiCallback<ArrayList<DeviceResponse>> apiCallback) {
        // Fills the last two ApiService arguments with null. getBindDeviceList calls the same
        // ApiService method with only those two positions set, so the arguments are positional and
        // must stay in this order.
        getApiService().getDeviceList(page,size,familyId,areaId,online,isActived,isGateway,keyword,null,null).enqueue(apiCallback);
    }

    public static void getDeviceListByPage(Integer page, Integer size, Integer familyId, Integer areaId, Boolean online, Boolean isActived, Boolean isGateway, String keyword, String roomId, ApiCallback<ArrayList<DeviceResponse>> apiCallback) {
        // Same filters as the overload above plus roomId, but sent through a separate ApiService
        // method, so the two are not interchangeable.
        getApiService().getDeviceListByPage(page,size,familyId,areaId,online,isActived,isGateway,keyword,roomId).enqueue(apiCallback);
    }

    public static void getBindDeviceList(String familyId, String areaId, ApiCallback<ArrayList<DeviceResponse>> apiCallback) {
        // Reuses ApiService.getDeviceList with every paging and filter argument null, a fixed
        // keyword literal, and familyId and areaId in the last two positions. The ids are Strings
        // here, unlike the Integer ids in the paged overload.
        getApiService().getDeviceList(null,null,null,null,null,null,null,"black",familyId,areaId).enqueue(apiCallback);
    }

    public static void getDeviceDetail(String deviceId, String familyId, ApiCallback<DeviceResponse> apiCallback) {
        getApiService().getDeviceDetail(deviceId,familyId).enqueue(apiCallback);
    }

    public static void updateDevice(UpdateDeviceBody body, ApiCallback<Object> apiCallback) {
        // Only passes the body along; validation of its fields is left to the caller and the
        // server.
        getApiService().updateDevice(body).enqueue(apiCallback);
    }

    public static void moveControllerRoom(MoveControllerBody body, ApiCallback<Object> apiCallback) {
        getApiService().moveControllerRoom(body).enqueue(apiCallback);
    }

    public static void moveDeviceRoom(MoveDeviceBody body, ApiCallback<Object> apiCallback) {
        // Same MoveDeviceBody type as goalDeviceRoomUpd below; the two differ only in which
        // ApiService method they call.
        getApiService().moveDeviceRoom(body).enqueue(apiCallback);
    }
    public static void goalDeviceRoomUpd(MoveDeviceBody body, ApiCallback<Object> apiCallback) {
        getApiService().goalDeviceRoomUpd(body).enqueue(apiCallback);
    }

    //把设备放到某个房间或者其它区域
    public static void moveDeviceRoomByDeviceId(MoveDeviceBody2 body, ApiCallback<Object> apiCallback) {
        // Takes MoveDeviceBody2 rather than MoveDeviceBody, so a body built for moveDeviceRoom
        // cannot be passed here.
        getApiService().moveDeviceRoomByDeviceId(body).enqueue(apiCallback);
    }

    public static void deleteDevice(DeleteDeviceBody body, ApiCallback<Object> apiCallback) {
        getApiService().deleteDevice(body).enqueue(apiCallback);
    }

    public static void addToActive(UpdateSingleActiveBody body, ApiCallback<Object> apiCallback) {
        // addToActive and removeFromActive share UpdateSingleActiveBody, so the same body object
        // can be sent to either; the method chosen decides the action.
        getApiService().addToActive(body).enqueue(apiCallback);
    }

    public static void removeFromActive(UpdateSingleActiveBody body, ApiCallback<Object> apiCallback) {
        getApiService().removeFromActive(body).enqueue(apiCallback);
    }

    public static void sequenceRoom(List<Long> roomIds, ApiCallback<Object> apiCallback) {
        // The list is passed as given and keeps its existing order, so callers arrange the room
        // ids before calling.
        getApiService().sequenceRoom(roomIds).enqueue(apiCallback);
    }

    public static void getPictureList(String deviceId, ApiCallback<ArrayList<PictureListResponse>> apiCallback) {
        getApiService().getPictureList(deviceId).enqueue(apiCallback);
    }

    public static void updateRoom(UpdateRoomBody body, ApiCallback<Object> apiCallback) {
        getApiService().updateRoom(body).enqueue(apiCallback);
    }

    public static void createRoom(UpdateRoomBody body, ApiCallback<Integer> apiCallback) {
        // Shares UpdateRoomBody with updateRoom but expects an Integer in the envelope's data,
        // which may be null if the server sends none.
        getApiService().createRoom(body).enqueue(apiCallback);
    }
    public static void hasActive(ApiCallback<AboutRoomResponse> apiCallback) {
        getApiService().hasActive().enqueue(apiCallback);
    }

    public static void deleteRoom(int id, ApiCallback<Object> apiCallback) {
        // id is a primitive int, unlike the boxed ids elsewhere, so there is no null case.
        getApiService().deleteRoom(id).enqueue(apiCallback);
    }

    public static void batchMoveDevices(BatchMoveDeviceBody body, ApiCallback<Object> apiCallback) {
        // Delegates to the singular-named ApiService.batchMoveDevice; the body type is shared with
        // goalDeviceRoomUpdBatch, and only the ApiService method differs.
        getApiService().batchMoveDevice(body).enqueue(apiCallback);
    }
    public static void goalDeviceRoomUpdBatch(BatchMoveDeviceBody body, ApiCallback<Object> apiCallback) {
        getApiService().goalDeviceRoomUpdBatch(body).enqueue(apiCallback);
    }
    public static void getUserInfo(ApiCallback<User> apiCallback) {
        getApiService().getUserInfo().enqueue(apiCallback);
    }

    public static void uploadHeadPicture(List<MultipartBody.Part> parts, ApiCallback<UploadPicResponse> apiCallback) {
        // The parts are built entirely by the caller; this wrapper adds no content type or form
        // field of its own.
        getApiService().uploadHeadPicture(parts).enqueue(apiCallback);
    }

    public static void updateUserInfo(User user, ApiCallback<Object> apiCallback) {
        getApiService().updateUserInfo(user).enqueue(apiCallback);
    }

    public static void signOut(ApiCallback<Object> apiCallback) {
        // Neither clears mApiService nor the stored token; the interceptor keeps sending whatever
        // ConfigService holds until that changes.
        getApiService().signOut().enqueue(apiCallback);
    }

    public static void switchFamily(int familyId, ApiCallback<Object> apiCallback) {
        getApiService().switchFamily(familyId).enqueue(apiCallback);
    }

    public static void getFamilyList(ApiCallback<List<Family>> apiCallback) {
        // Returns the model Family list; the paged familyCountInfoList further down returns
        // FamilyV2 instead.
        getApiService().getFamilyList().enqueue(apiCallback);
    }

    public static void getFamilyDetail(ApiCallback<Family> apiCallback) {
        // Takes no id, unlike familyDetail further down, which takes an Integer id and returns
        // FamilyV2Detail.
        getApiService().getFamilyDetail().enqueue(apiCallback);
    }

    public static void updateFamilyInfo(FamilyInfoBody familyInfoBody, ApiCallback<Object> apiCallback) {
        getApiService().updateFamilyInfo(familyInfoBody).enqueue(apiCallback);
    }

    public static void inviteFamilyMember(String account, Integer familyId, Integer role, String area, ApiCallback<Object> apiCallback) {
        // Delegates to ApiService.inviteMember. role and familyId are boxed and may be null; area
        // is a String passed as given.
        getApiService().inviteMember(account,familyId,role,area).enqueue(apiCallback);
    }
    public static void inviteUserPushMsg(String account, String familyId, ApiCallback<Object> apiCallback) {
        // Overloaded with the later inviteUserPushMsg(int, String, ApiCallback). Java picks by
        // argument types, so a String account selects this one and an int id selects the other.
        getApiService().inviteUserPushMsg(account,familyId).enqueue(apiCallback);
    }

    public static void familyTransfer(String account, String familyId, ApiCallback<Object> apiCallback) {
        // Overloaded with familyTransfer(int, String, String, ApiCallback) further down; the
        // argument count and types decide which ApiService method runs.
        getApiService().familyTransfer(account,familyId).enqueue(apiCallback);
    }

    public static void inviteUserPushMsgByQrcode(String familyId, String ticket, ApiCallback<Object> apiCallback) {
        getApiService().inviteUserPushMsgByQrcode(familyId,ticket).enqueue(apiCallback);
    }
    public static void getTriggerList(int productId, ApiCallback<List<Attribute>> apiCallback) {
        // productId is a primitive int; the three lookups below all key on the product and differ
        // only in the element type returned.
        getApiService().getTriggerList(productId).enqueue(apiCallback);
    }

    public static void getExecuteList(int productId, ApiCallback<List<Command>> apiCallback) {
        getApiService().getExecuteList(productId).enqueue(apiCallback);
    }
    public static void getExecuteListNew(int productId, ApiCallback<List<Command2>> apiCallback) {
        // Same primitive productId as getExecuteList but yields Command2 elements, so callers
        // cannot mix results from the two.
        getApiService().getExecuteListNew(productId).enqueue(apiCallback);
    }

    public static void getSmartsByCondition(Integer familyId, Integer autoCondition, Integer sceneType, Boolean enabled, String stateKey, Boolean isEndpointAttr, ApiCallback<List<Smart>> apiCallback) {
        // Takes the same six filters as pageList below but yields Smart elements; any filter may
        // be null since all are boxed.
        getApiService().getSmartsByCondition(familyId, autoCondition, sceneType, enabled, stateKey, isEndpointAttr).enqueue(apiCallback);
    }

    public static void pageList(Integer familyId, Integer autoCondition, Integer sceneType, Boolean enabled, String stateKey, Boolean isEndpointAttr, ApiCallback<List<SmartListMode>> apiCallback) {
        // Despite the name this is the scene list, not paging; it shares the six filters with
        // getSmartsByCondition and yields SmartListMode. The gateway paging further down calls a
        // two-argument pageList on ApiService instead.
        getApiService().pageList(familyId, autoCondition, sceneType, enabled, stateKey, isEndpointAttr).enqueue(apiCallback);
    }

    public static void getSmartsByEndpointId(int endpointId, ApiCallback<List<Smart>> apiCallback) {
        getApiService().getSmartsByEndpointId(endpointId).enqueue(apiCallback);
    }

    public static void createSmart(Smart smart, ApiCallback<Integer> apiCallback) {
        // The created id comes back as an Integer in data; updateSmart uses the same Smart type
        // but expects no data.
        getApiService().createSmart(smart).enqueue(apiCallback);
    }

    public static void updateSmart(Smart smart, ApiCallback<Object> apiCallback) {
        getApiService().updateSmart(smart).enqueue(apiCallback);
    }

    public static void sceneSelectorBindScene(int sceneBoxId, int selectorIndex, ApiCallback<Object> apiCallback) {
        // Both indices are primitive ints and are handed over without range checks.
        getApiService().sceneSelectorBindScene(sceneBoxId,selectorIndex).enqueue(apiCallback);
    }

    public static void enableAutoSmart(int sceneId, boolean enable, ApiCallback<Object> apiCallback) {
        // enable is a primitive boolean, so both states are always explicit.
        getApiService().enableAutoSmart(sceneId, enable).enqueue(apiCallback);
    }

    public static void getSmartDetail(int sceneId, ApiCallback<SmartResponse> apiCallback) {
        getApiService().getSmartDetail(sceneId).enqueue(apiCallback);
    }

    public static void deleteSmart(int sceneId, ApiCallback<Object> apiCallback) {
        getApiService().deleteSmart(sceneId).enqueue(apiCallback);
    }

    public static void operateManualSmart(int sceneId, ApiCallback<Object> apiCallback) {
        // operateManualSmart takes only the scene id, unlike operateSmart, which also needs
        // myDevice and familyId.
        getApiService().operateManualSmart(sceneId).enqueue(apiCallback);
    }

    public static void batchMoveSmartRoom(BatchMoveSmartBody body, ApiCallback<Object> apiCallback) {
        getApiService().batchMoveSmartRoom(body).enqueue(apiCallback);
    }

    public static void batchUpdateActives(BatchUpdateActiveBody body, ApiCallback<Object> apiCallback) {
        getApiService().batchUpdateActives(body).enqueue(apiCallback);
    }

    public static void getGatewayList(ApiCallback<List<DeviceResponse>> apiCallback) {
        // No paging; getGatewayPageList below adds page and size.
        getApiService().getGatewayList().enqueue(apiCallback);
    }

    public static void getGatewayPageList(Integer page, Integer size, ApiCallback<List<DeviceResponse>> apiCallback) {
        // Calls ApiService.pageList(page, size), a two-argument overload distinct from the
        // six-argument scene pageList; resolution is by argument count.
        getApiService().pageList(page, size).enqueue(apiCallback);
    }


    public static void getGatewayRelatedDevices(String macId, String familyId, Integer page, Integer size, String keyword, ApiCallback<List<DeviceResponse>> apiCallback) {
        // Inserts a constant true as the fifth ApiService argument between size and keyword, so
        // callers cannot change that flag through this wrapper.
        getApiService().getGatewayRelatedDevices(macId, familyId, page, size, true, keyword).enqueue(apiCallback);
    }

    public static void unbindGateway(String keyword, String macId, String familyId, ApiCallback<Object> apiCallback) {
        // Argument order is keyword, macId, familyId in both this wrapper and ApiService.
        getApiService().unbindGateway(keyword, macId, familyId).enqueue(apiCallback);
    }

    public static void verifyProduct(String deviceType, String mac, Integer productType, String brand, ApiCallback<VerifyProductResponse> apiCallback) {
        // productType is boxed and may be null; the other three are Strings passed unchanged.
        getApiService().verifyProduct(deviceType, mac, productType, brand).enqueue(apiCallback);
    }

    public static void checkG2(String productId, String productModel, String mac, String brand, ApiCallback<Object> apiCallback) {
        // All four arguments are Strings, including productId, which is an int in getTriggerList.
        getApiService().checkG2(productId, productModel, mac, brand).enqueue(apiCallback);
    }

    public static void getUserDeviceCount(ApiCallback<Integer> apiCallback) {
        getApiService().getUserDeviceCount().enqueue(apiCallback);
    }

    public static void checkVerificationEmail(String email, ApiCallback<Object> apiCallback) {
        // bindEmail and bindNewPhone below take an smsCode; this wrapper takes only the address.
        getApiService().checkVerificationEmail(email).enqueue(apiCallback);
    }

    public static void bindEmail(String email, String smsCode, ApiCallback<Object> apiCallback) {
        getApiService().bindEmail(email, smsCode).enqueue(apiCallback);
    }

    public static void bindNewPhone(String account, String smsCode, String password, ApiCallback<Object> apiCallback) {
        getApiService().bindNewPhone(account, smsCode, password).enqueue(apiCallback);
    }

    public static void loginThird(String openId, String type, String name, ApiCallback<LoginResponse> apiCallback) {
        // Returns the same LoginResponse type as signIn, so the same token handling applies in the
        // callback.
        getApiService().loginThird(openId, type, name).enqueue(apiCallback);
    }

    public static void bindPhone(String account, String password, String openId, ApiCallback<LoginResponse> apiCallback) {
        // Also returns LoginResponse, handled the same way as signIn.
        getApiService().bindPhone(account, password, openId).enqueue(apiCallback);
    }

    public static void getProductCategoryList(int familyId, boolean isRecommand, String isMy, ApiCallback<ProductCategoryResponse> apiCallback) {
        getApiService().getProductCategoryList(isRecommand, isMy).enqueue(apiCallback);
    }

    public static void productCategoryListExsitFamily(Integer familyId, String isRecommand, ApiCallback<List<SubList>> apiCallback) {
        // isRecommand is a String here but a boolean in getProductCategoryList.
        getApiService().productCategoryListExsitFamily(familyId, isRecommand).enqueue(apiCallback);
    }

    public static void getDeviceListByCategoryId(int categoryId, String isMy, ApiCallback<List<DeviceList>> apiCallback) {
        // categoryId is a primitive int; isMy is the same String flag used by
        // getProductCategoryList.
        getApiService().getDeviceListByCategoryId(categoryId, isMy).enqueue(apiCallback);
    }

    public static void addFamily(String familyName, String address, boolean selectFamily, ApiCallback<Object> apiCallback) {
        // selectFamily is a primitive boolean and is always sent with an explicit value.
        getApiService().addFamily(familyName, address, selectFamily).enqueue(apiCallback);
    }

    public static void deleteFamily(int familyId, ApiCallback<Object> apiCallback) {
        getApiService().deleteFamily(familyId).enqueue(apiCallback);
    }

    public static void leaveFamily(int familyId, ApiCallback<Object> apiCallback) {
        // deleteFamily and leaveFamily both take a primitive familyId and differ only in the
        // ApiService method called.
        getApiService().leaveFamily(familyId).enqueue(apiCallback);
    }

    public static void familyHasUserDel(Integer familyId, String userId, ApiCallback<Object> apiCallback) {
        // familyId is boxed and userId a String, so either may be null here.
        getApiService().familyHasUserDel(familyId, userId).enqueue(apiCallback);
    }

    public static void bindRationId(String rationId, ApiCallback<Object> apiCallback) {
        getApiService().bindRationId(rationId).enqueue(apiCallback);
    }

    public static void queryUseCache(String bindCache, ApiCallback<LoginResponse> apiCallback) {
        // Yields a LoginResponse like signIn, so the callback handles it the same way.
        getApiService().queryUseCache(bindCache).enqueue(apiCallback);
    }

    public static void addwifiLock(String mac, ApiCallback<Object> apiCallback) {
        getApiService().addwifiLock(mac).enqueue(apiCallback);
    }

    public static void operateEndpoint(String deviceId,String attr,String cmd, String value1, String value2, ApiCallback<Object> apiCallback) {
        // Both values are Strings passed as given; the ZCL variants below take numeric values
        // instead.
        getApiService().operateEndpoint(deviceId,attr,cmd,value1,value2).enqueue(apiCallback);
    }

    public static void operateEndpointZigbeeZcl(String deviceId,String attr,String cmd,Long value, ApiCallback<Object> apiCallback) {
        // value is a boxed Long here, while the by-index variant below takes a primitive long and
        // so cannot take null.
        getApiService().operateEndpointZigbeeZcl(deviceId,attr,cmd,value).enqueue(apiCallback);
    }

    public static void endpointOperateZigbeeZclByIndex(String deviceId,String attr,Integer index, String cmd, long value, ApiCallback<Object> apiCallback) {
        // index is boxed, but value is a primitive long; argument order is deviceId, attr, index,
        // cmd, value in both this wrapper and ApiService.
        getApiService().endpointOperateZigbeeZclByIndex(deviceId,attr,index,cmd,value).enqueue(apiCallback);
    }

    public static void operateEndpointLightMode(String deviceId, String mode, ApiCallback<Object> apiCallback) {
        getApiService().operateEndpointLightMode(deviceId,mode).enqueue(apiCallback);
    }

    public static void updateLockKeySelfNumber(Integer userId, String value, String value2, ApiCallback<Object> apiCallback) {
        // userId is boxed, and both values are Strings handed over unchanged.
        getApiService().updateLockKeySelfNumber(userId,value,value2).enqueue(apiCallback);
    }

    public static void lockKeyUpdNumberOther(lockKeyUpdNumberOtherBody lockKeyUpdNumberOtherBody, ApiCallback<Object> apiCallback) {
        getApiService().lockKeyUpdNumberOther(lockKeyUpdNumberOtherBody).enqueue(apiCallback);
    }

    public static void bindlockKeyToUser(LockKeyBindUserBody body, ApiCallback<Object> apiCallback) {
        getApiService().bindlockKeyToUser(body).enqueue(apiCallback);
    }


    public static void bindDeviceRoom(String deviceId, String type, ApiCallback<Object> apiCallback) {
        getApiService().bindDeviceRoom(deviceId,type).enqueue(apiCallback);
    }

    public static void checkRootPwd(Integer familyId, String password, ApiCallback<Boolean> apiCallback) {
        // Delegates to ApiService.commPwdCheck; as with other Boolean results, data may be null.
        getApiService().commPwdCheck(familyId,password).enqueue(apiCallback);
    }

    public static void inputRootPwd(Integer familyId, Integer isResetRootPwd, String password, String confirmPwd, ApiCallback<Object> apiCallback) {
        // isResetRootPwd is an Integer flag, not a boolean; password and confirmPwd are passed
        // separately and are not compared here.
        getApiService().inputRootPwd(familyId,isResetRootPwd,password,confirmPwd).enqueue(apiCallback);
    }

    public static void addLockKey(AddLockKeyBody addLockKeyBody, ApiCallback<Integer> apiCallback) {
        // Returns an Integer in data; delLockKey takes the id as a String, so convert before
        // deleting.
        getApiService().addLockKey(addLockKeyBody).enqueue(apiCallback);
    }

    public static void delLockKey(String lockKeyId, ApiCallback<Object> apiCallback) {
        getApiService().delLockKey(lockKeyId).enqueue(apiCallback);
    }

    public static void lockKeyListSelfFinger(Integer userId, ApiCallback<List<LockKeyListFingerResponse>> apiCallback) {
        // The finger variant yields a list, while lockKeyList below yields a single
        // LockKeyListResponse for the same userId.
        getApiService().lockKeyListSelfFinger(userId).enqueue(apiCallback);
    }

    public static void lockKeyList(Integer userId, ApiCallback<LockKeyListResponse> apiCallback) {
        getApiService().lockKeyList(userId).enqueue(apiCallback);
    }

    public static void updateLockKeyName(UpdateLockKeyNameBody lockKeyNameBody, ApiCallback<Object> apiCallback) {
        getApiService().updateLockKeyName(lockKeyNameBody).enqueue(apiCallback);
    }

    public static void familyUserList(ApiCallback<List<User>> apiCallback) {
        getApiService().familyUserList().enqueue(apiCallback);
    }

    public static void lockLogList(Integer userId, String userName, Integer page, Integer pageSize,ApiCallback<List<LockLogResponse>> apiCallback) {
        // userName and userId can both be given; paging is by page and pageSize, both boxed.
        getApiService().lockLogList(userId,userName, page, pageSize).enqueue(apiCallback);
    }

    public static void getLockKeyDetail(Integer userId, ApiCallback<LockKeyDetailResponse> apiCallback) {
        getApiService().getLockKeyDetail(userId).enqueue(apiCallback);
    }

    public static void getLockKeyExistCount(Integer userId, String value, ApiCallback<Object> apiCallback) {
        // Delegates to ApiService.lockKeyExistCount; the result type is left as Object, so callers
        // cast the data themselves.
        getApiService().lockKeyExistCount(userId, value).enqueue(apiCallback);
    }

    public static void getModeList(String[] attrs, String familyId, ApiCallback<List<LightModeListResponse>> apiCallback) {
        // Delegates to ApiService.modeList and passes the array itself; modeDetail below takes a
        // single mode id.
        getApiService().modeList(attrs, familyId).enqueue(apiCallback);
    }

    public static void getModeDetail(String modeId, ApiCallback<LightModeListResponse> apiCallback) {
        getApiService().modeDetail(modeId).enqueue(apiCallback);
    }

    public static void switchChildMode(SwitchChildModeBody body, ApiCallback<Object> apiCallback) {
        // Only passes the body along; the child-mode state it carries is set by the caller.
        getApiService().switchChildMode(body).enqueue(apiCallback);
    }

    public static void gatewayListOfSupportDeviceType(Integer deviceType, ApiCallback<List<DeviceResponse>> apiCallback) {
        // deviceType is boxed, whereas getGatewaysBySupportProtocol below filters by an Integer
        // attr and yields a different element type.
        getApiService().gatewayListOfSupportDeviceType(deviceType).enqueue(apiCallback);
    }

    public static void getGatewaysBySupportProtocol(Integer attr, ApiCallback<List<GatewaysBySupProResponse>> apiCallback) {
        getApiService().getGatewaysBySupportProtocol(attr).enqueue(apiCallback);
    }

    public static void deviceUserCtrlRoom(String deviceId, List<Integer> list, ApiCallback<Object> apiCallback) {
        // The list of Integer room ids is passed as given, with its order kept.
        getApiService().deviceUserCtrlRoom(deviceId, list).enqueue(apiCallback);
    }

    public static void pDeviceLogin(PdeviceLoginBody body, ApiCallback<Object> apiCallback) {
        getApiService().pDeviceLogin(body).enqueue(apiCallback);
    }

    public static void pValidateDevice(ValidateDeviceBody body, ApiCallback<ValidateDeviceResponse> apiCallback) {
        // Delegates to ApiService.validateDevice; the wrapper keeps the p prefix while the
        // ApiService method does not.
        getApiService().validateDevice(body).enqueue(apiCallback);
    }

    public static void applogListFromDay(String startDay, int days, String[] type_group, ApiCallback<List<OperationLog>> apiCallback) {
        // Day-based paging: startDay is a String and days a primitive count. The two variants
        // below page by a long start value instead.
        getApiService().applogListFromDay(startDay, days, type_group).enqueue(apiCallback);
    }

    public static void applogListFromBigger(long start, int size, String[] type_group, ApiCallback<List<OperationLog>> apiCallback) {
        // Bigger and Smaller share the same arguments and differ only in the ApiService method;
        // size is a primitive int.
        getApiService().applogListFromBigger(start, size,type_group).enqueue(apiCallback);
    }

    public static void applogListFromSmaller(long start, int size, String[] type_group, ApiCallback<List<OperationLog>> apiCallback) {
        getApiService().applogListFromSmaller(start, size, type_group).enqueue(apiCallback);
    }

    public static void appLogExistDayQuery(String startDay, ApiCallback<CalendarBean> apiCallback) {
        getApiService().appLogExistDayQuery(startDay).enqueue(apiCallback);
    }

    public static void appLogClear(ApiCallback<ValidateDeviceResponse> apiCallback) {
        // Takes no arguments and so applies to whatever the server ties to the headers sent.
        getApiService().appLogClear().enqueue(apiCallback);
    }


    public static void endpointOperateAirConditioningTimedClose(int endpointId, long delayTime, ApiCallback<CountDownBean> apiCallback) {
        // endpointId is an int here, while deleteAirConditioningTimedClose below takes a long.
        getApiService().endpointOperateAirConditioningTimedClose(endpointId, delayTime).enqueue(apiCallback);
    }

    public static void deleteAirConditioningTimedClose(long endpointId, ApiCallback apiCallback) {
        getApiService().deleteAirConditioningTimedClose(endpointId).enqueue(apiCallback);
    }

    public static void onDeviceClick(String deviceId, String endpointId, ApiCallback apiCallback){
        // Raw ApiCallback, so data arrives untyped; subclasses cast it as needed.
        getApiService().onDeviceClick(deviceId,endpointId).enqueue(apiCallback);
    }

    public static void chooseSwitchScene(String deviceId, String endpointId, String type, ApiCallback apiCallback){
        getApiService().chooseSwitchScene(deviceId,endpointId,type).enqueue(apiCallback);
    }

    public static void appSuggestTypeList(ApiCallback<List<IssueGroupBean>> apiCallback){
        getApiService().appSuggestTypeList().enqueue(apiCallback);
    }

    public static void appUserSubmitSuggest(JsonObject jsonObject, ApiCallback apiCallback){
        // The JsonObject is serialised by the Gson converter as the request body unchanged.
        getApiService().appUserSubmitSuggest(jsonObject).enqueue(apiCallback);
    }

    public static void file(MultipartBody.Part file, ApiCallback<String> apiCallback){
        // Returns a String in data; uploadSuggestFile below takes the same single part but returns
        // UploadPicResponse.
        getApiService().file(file).enqueue(apiCallback);
    }

    public static void uploadSuggestFile(MultipartBody.Part file, ApiCallback<UploadPicResponse> apiCallback) {
        getApiService().uploadSuggestFile(file).enqueue(apiCallback);
    }

    public static void appMsgList(String deviceName, Boolean isJpush, Integer type, String deviceId, String familyId, Integer page, Integer pageSize, Boolean document, ApiCallback<List<AppMsg>> apiCallback){
        // Eight positional arguments in the same order as ApiService; several are boxed and may be
        // null, which is how unused filters are left out.
        getApiService().appMsgList(deviceName,isJpush,type,deviceId,familyId,page,pageSize,document).enqueue(apiCallback);
    }

    public static void appMsgClear(ApiCallback<Object> apiCallback) {
        getApiService().appMsgClear().enqueue(apiCallback);
    }

    public static void appMsgConfigQuery(ApiCallback<appMsgConfigResponse> apiCallback) {
        getApiService().appMsgConfigQuery().enqueue(apiCallback);
    }

    public static void appMsgConfigUpdate(String key, String value, ApiCallback<Object> apiCallback) {
        getApiService().appMsgConfigUpdate(key,value).enqueue(apiCallback);
    }

    public static void appMsgDel(Integer msgId, ApiCallback<Object> apiCallback) {
        getApiService().appMsgDel(msgId).enqueue(apiCallback);
    }

    public static void appMsgSetRead(List<Integer> msgId, ApiCallback<Object> apiCallback) {
        // Takes a list of ids, while appMsgDel takes a single id; appMsgSetReadAll needs none.
        getApiService().appMsgSetRead(msgId).enqueue(apiCallback);
    }

    public static void appMsgSetReadAll(ApiCallback<Object> apiCallback) {
        getApiService().appMsgSetReadAll().enqueue(apiCallback);
    }

    public static void appMsgProcessStateUpdate(Integer msgId, String processState, ApiCallback<Object> apiCallback) {
        // processState is a String passed as given, with no check against known states here.
        getApiService().appMsgProcessStateUpdate(msgId,processState).enqueue(apiCallback);
    }

    public static void appMsgUnreadCount(ApiCallback<AppMsgUnreadCountResponse> apiCallback) {
        getApiService().appMsgUnreadCount().enqueue(apiCallback);
    }

    public static void validateBindDevice(String deviceToken, ApiCallback<String> apiCallback) {
        // Returns a String in data; the deviceToken is passed unchanged.
        getApiService().validateBindDevice(deviceToken).enqueue(apiCallback);
    }

    public static void gatewaySetRead(String deviceId,String msgId, ApiCallback apiCallback) {
        getApiService().gatewaySetRead(deviceId,msgId).enqueue(apiCallback);
    }

    public static void avMonitorOpen(String deviceId, String value, ApiCallback apiCallback) {
        getApiService().avMonitorOpen(deviceId,value).enqueue(apiCallback);
    }

    public static void houseNameSet(String name, String value, String type, ApiCallback apiCallback) {
        getApiService().houseNameSet(name,value,type).enqueue(apiCallback);
    }

    public static void leaveMsgExistDayQuery(String value, String startDay, String endDay, ApiCallback<MsgDayBean> apiCallback) {
        // value, startDay and endDay are all Strings; the day format is decided by the caller.
        getApiService().leaveMsgExistDayQuery(value,startDay,endDay).enqueue(apiCallback);
    }

    public static void leaveMsgList(String deviceId, String endpointId, String keyword, String sort, Boolean isHeard, Integer page, Integer size, Integer msgType, ApiCallback<List<LeaveMsg>> apiCallback) {
        // Eight positional arguments, mostly nullable, passed in the same order as ApiService.
        getApiService().leaveMsgList(deviceId,endpointId,keyword,sort,isHeard,page,size,msgType).enqueue(apiCallback);
    }

    public static void appMsgSetReadDetail(List<Integer> ids, ApiCallback<Object> apiCallback){
        getApiService().appMsgSetReadDetail(ids).enqueue(apiCallback);
    }

    public static void reservedInfoByDeviceAdd(String name, String color, String file, Integer status, ApiCallback<Object> apiCallback){
        getApiService().reservedInfoByDeviceAdd(name,color,file,status).enqueue(apiCallback);
    }

    public static void reservedInfoByDeviceConfig(String name, String color, String file, ApiCallback<Object> apiCallback){
        getApiService().reservedInfoByDeviceConfig(name,color,file).enqueue(apiCallback);
    }

    public static void reservedInfoListByDevice(String familyId, String startTime, Integer size, ApiCallback<List<reservedInfoListByDeviceResponse>> apiCallback){
        // startTime is a String and size a boxed Integer, both handed on unchanged.
        getApiService().reservedInfoListByDevice(familyId,startTime,size).enqueue(apiCallback);
    }
    public static void queryLatestVersion4App(String familyId, String imei, ApiCallback<DeviceVersionBean> apiCallback){
        getApiService().queryLatestVersion4App(familyId,imei).enqueue(apiCallback);
    }

    public static void deviceUpgrade(String familyId, String imei, ApiCallback apiCallback){
        // Overloaded by arity: this one names a device by imei, while the next takes only familyId
        // and calls a different ApiService overload.
        getApiService().deviceUpgrade(familyId,imei).enqueue(apiCallback);
    }

    public static void deviceUpgrade(String familyId, ApiCallback apiCallback){
        getApiService().deviceUpgrade(familyId).enqueue(apiCallback);
    }

    public static void photoListByDevice(String familyId, String imei, Integer size, Integer page, Integer documentSize, ApiCallback<List<PhotoBean>> apiCallback){
        // size, page and documentSize are all boxed and can be null.
        getApiService().photoListByDevice(familyId,imei,size,page,documentSize).enqueue(apiCallback);
    }

    public static void photoDelByDevice(String deviceId, String endpointId, JsonArray jsonArray, ApiCallback apiCallback){
        // The JsonArray is serialised as given, so callers build the id list in the expected
        // shape.
        getApiService().photoDelByDevice(deviceId,endpointId,jsonArray).enqueue(apiCallback);
    }

    public static void familyFriendList(ApiCallback<List<FriendBean>> apiCallback) {
        getApiService().familyFriendList().enqueue(apiCallback);
    }

    //删除朋友
    public static void familyFriendDel(Integer friendId, ApiCallback apiCallback) {
        getApiService().familyFriendDel(friendId).enqueue(apiCallback);
    }

    public static void familyFriendAdd(String mobile, String des, ApiCallback apiCallback) {
        // mobile and des are Strings passed without checking.
        getApiService().familyFriendAdd(mobile,des).enqueue(apiCallback);
    }

    //查询图片的数量
    public static void photoCountByDevice(String deviceId, String endpointId, ApiCallback<Integer> apiCallback){
        getApiService().photoCountByDevice(deviceId,endpointId).enqueue(apiCallback);
    }

    //查询朋友数量
    public static void familyFriendCount(ApiCallback<Integer> apiCallback){
        getApiService().familyFriendCount().enqueue(apiCallback);
    }

    public static void usedEndpointOrderByTimeList(ApiCallback<List<EditCommonResponse>> apiCallback){
        getApiService().usedEndpointOrderByTimeList().enqueue(apiCallback);
    }

    //查询所有已经触发的场景
    public static void appOperateSceneOrderByUpdateList(ApiCallback<List<EditCommonResponse>> apiCallback){
        getApiService().appOperateSceneOrderByUpdateList().enqueue(apiCallback);
    }

    //上传最近使用的json数组
    public static void infoMostUsedUpdateBath(JsonArray jsonArray, ApiCallback apiCallback){
        // The JsonArray is sent as built by the caller; this wrapper does not merge it with
        // earlier uploads.
        getApiService().infoMostUsedUpdateBath(jsonArray).enqueue(apiCallback);
    }

    //把拍照的图片上传到某台设备上
    public static void photoUploadByDevice(String deviceId,String endpointId,MultipartBody.Part type, ApiCallback apiCallback){
        // Overloaded with photoUploadByDevice(String, String, String, String, ApiCallback) further
        // down, which sends a URL and path instead of a multipart part.
        getApiService().photoUploadByDevice(deviceId,endpointId,type).enqueue(apiCallback);
    }

    //查询可添加到逻辑组的设备
    public static void deviceList4LogicGroupAdd(List<String> ids, Integer familyId, Integer areaId, String include, String keyword, List<Integer> type, List<String> value, ApiCallback<List<DeviceResponse>> apiCallback){
        // Two lists of ids and types plus a list of values, each passed as given; include and
        // keyword are Strings.
        getApiService().deviceList4LogicGroupAdd(ids,familyId,areaId,include,keyword,type,value).enqueue(apiCallback);
    }

    //查找这个逻辑组里面所有的设备
    public static void deviceListOfLogicGroup(String familyId, String id, ApiCallback<List<DeviceResponse>> apiCallback){
        getApiService().deviceListOfLogicGroup(familyId, id).enqueue(apiCallback);
    }

    //把临时状态更改为正式状态
    public static void logicGroupAddFinal(LogicGroupAddFinalBody body, ApiCallback<Object> apiCallback){
        getApiService().logicGroupAddFinal(body).enqueue(apiCallback);
    }

    //逻辑组添加创建临时状态
    public static void logicGroupAddTmp(LogicGroupAddTmpBody logicGroupAddTmpBody, ApiCallback<String> apiCallback){
        // Returns a String in data from the temporary step; the later steps take their own ids or
        // body.
        getApiService().logicGroupAddTmp(logicGroupAddTmpBody).enqueue(apiCallback);
    }

    //测试临时状态的逻辑组
    public static void logicGroupTestTmp(String deviceId, Boolean gatewayId, ApiCallback<Object> apiCallback){
        // gatewayId is a Boolean despite its name, passed as given.
        getApiService().logicGroupTestTmp(deviceId,gatewayId).enqueue(apiCallback);
    }

    //更新逻辑组
    public static void logicGroupUpd(LogicGroupUpdBody body, ApiCallback<Object> apiCallback){
        getApiService().logicGroupUpd(body).enqueue(apiCallback);
    }

    //配置氛围灯
    public static void effectLightConfig(String startDate, String endDay, ApiCallback apiCallback){
        getApiService().effectLightConfig(startDate,endDay).enqueue(apiCallback);
    }

    //查询某个设备已经绑定的房间
    public static void roomListByDevice(String deviceId, String familyId, ApiCallback<List<RoomBean>> apiCallback){
        // Passes a constant true as the third ApiService argument, so callers cannot change that
        // flag through this wrapper.
        getApiService().roomListByDevice(deviceId,familyId,true).enqueue(apiCallback);
    }

    //把某个数据放到某个房间或者其它区域
    public static void deviceUserCtrlRoomByDataIdAndDataType(String dataId, String dataType,JsonArray categoryType, ApiCallback apiCallback){
        // categoryType is a JsonArray serialised unchanged.
        getApiService().deviceUserCtrlRoomByDataIdAndDataType(dataId,dataType,categoryType).enqueue(apiCallback);
    }
    //获取 485 分类列表
    public static void list(String familyId, ApiCallback<List<Categroy485Bean>> apiCallback){
        // Despite the generic name, takes a familyId String and yields Categroy485Bean elements.
        getApiService().list(familyId).enqueue(apiCallback);
    }
    //获取 485 分类列表
    public static void listBySlot(String categoryMacId, Integer slotIndex, ApiCallback<List<Categroy485Bean>> apiCallback){
        // slotIndex is boxed and may be null; categoryMacId is a String.
        getApiService().listBySlot(categoryMacId,slotIndex).enqueue(apiCallback);
    }
    //设备类型列表
    public static void deviceTypes(Integer userId, ApiCallback<List<DeviceTypeBean>> apiCallback){
        getApiService().deviceTypes(userId).enqueue(apiCallback);
    }

    //更改或者保存485套索
    public static void saveOrUpdate(JsonObject jsonObject, ApiCallback apiCallback){
        getApiService().saveOrUpdate(jsonObject).enqueue(apiCallback);
    }
    //更改或者保存485套索2
    public static void saveOrUpdateByMacAndSlotIndex(JsonObject jsonStr, ApiCallback apiCallback){
        // The JsonObject is sent unchanged; which one of the two save calls to use depends on the
        // body the caller builds.
        getApiService().saveOrUpdateByMacAndSlotIndex(jsonStr).enqueue(apiCallback);
    }
    //485套索配置
    public static void slotConfig(String configType, String deviceId, Integer type, ApiCallback apiCallback){
        // type is boxed, while configType and deviceId are Strings.
        getApiService().slotConfig(configType,deviceId,type).enqueue(apiCallback);
    }

    //更新app的专项通知配置
    public static void appMsgConfigUpdateByDevice(String type, String key, String value, ApiCallback apiCallback){
        getApiService().appMsgConfigUpdateByDevice(type, key, value).enqueue(apiCallback);
    }

    //获取app的专项通知配置
    public static void appMsgConfigQuerybyDevice(String appId, ApiCallback<MessageConfigBean> apiCallback){
        // appId is the only key; appMsgConfigQuery takes none.
        getApiService().appMsgConfigQuerybyDevice(appId).enqueue(apiCallback);
    }

    public static void deviceListSupportLevelCtl(ApiCallback<List<DeviceResponse>> apiCallback){
        getApiService().deviceListSupportLevelCtl().enqueue(apiCallback);
    }

    public static void knobeBindEndpoint(String endpointId,String familyId,String sceneId, String imei, ApiCallback apiCallback){
        // Four String ids passed in the same order as ApiService.
        getApiService().knobeBindEndpoint(endpointId,familyId,sceneId,imei).enqueue(apiCallback);
    }
    //根据设备查询单个通知类型树结构
    public static void appMsgTypeTreeByDevice(String appId, String userId, ApiCallback<List<MsgTypeBean>> apiCallback){
        getApiService().appMsgTypeTreeByDevice(appId,userId).enqueue(apiCallback);
    }

    public static void deviceListOfLevelSupport(ApiCallback<List<DeviceResponse>> apiCallback){
        getApiService().deviceListOfLevelSupport().enqueue(apiCallback);
    }

    public static void knobeBind4App(String endpointId,String value,String familyId,String sceneId, ApiCallback apiCallback) {
        // Shares endpointId, familyId and sceneId with knobeBindEndpoint but adds value and has no
        // imei.
        getApiService().knobeBind4App(endpointId, value, familyId, sceneId).enqueue(apiCallback);
    }

    //根据产品ID获取产品属性值
    public static void productAttributeValueList(String productId, ApiCallback<P3ProductBean> apiCallback) {
        getApiService().productAttributeValueList(productId).enqueue(apiCallback);
    }

    public static void config(String key, String value,String value2,String value3, ApiCallback apiCallback) {
        // Four Strings passed unchanged; the result is untyped.
        getApiService().config(key, value, value2, value3).enqueue(apiCallback);
    }

    //电量统计
    public static void statistics(Integer type,String startDate,Long endDate, ApiCallback<ElectircStatisticBean> apiCallback){
        // startDate is a String and endDate a Long; both pass through unchanged, so callers supply
        // each in its own type.
        getApiService().statistics(type,startDate,endDate).enqueue(apiCallback);
    }

    //app的apk升级检查
    public static void versionCheck(VersionCheckBody body, ApiCallback<VersionCheckResponse> apiCallback){
        // The version check result arrives as VersionCheckResponse in data.
        getApiService().versionCheck(body).enqueue(apiCallback);
    }

    //按索引绑定设备
    public static void indexBindDevice(Integer type,String deviceId,String endpointId,String familyId,String lastFamilyId, ApiCallback apiCallback){
        // lastFamilyId is passed alongside familyId; both are Strings and may be null.
        getApiService().indexBindDevice(type,deviceId,endpointId,familyId,lastFamilyId).enqueue(apiCallback);
    }

    //按索引绑定场景
    public static void indexnBindScene(Integer type,String deviceId,String endpointId,Integer sceneId, ApiCallback apiCallback){
        // sceneId is an Integer here but a String in knobeBindEndpoint.
        getApiService().indexnBindScene(type,deviceId,endpointId,sceneId).enqueue(apiCallback);
    }

    //查询app的操作日志记录
    public static void applogListFromSmaller(String startId,Long familyId,int size,String[] type_group, ApiCallback<List<OperationLog>> apiCallback){
        // Overloaded with applogListFromSmaller(long, int, String[], ApiCallback) above; this one
        // takes a String startId and a Long familyId and calls a four-argument ApiService
        // overload.
        getApiService().applogListFromSmaller(startId,familyId,size,type_group).enqueue(apiCallback);
    }

    //删除定时器
    public static void deleteSchedule(Integer type, ApiCallback apiCallback){
        getApiService().deleteSchedule(type).enqueue(apiCallback);
    }

    //保存或更新定时器
    public static void saveOrUpdateSchedule(Integer type,Integer value,Integer value2, ApiCallback apiCallback){
        // value and value2 are boxed and can be null.
        getApiService().saveOrUpdateSchedule(type,value,value2).enqueue(apiCallback);
    }

    //启用定时器
    public static void enable(Integer scheduleId,String code, ApiCallback apiCallback){
        getApiService().enable(scheduleId,code).enqueue(apiCallback);
    }

    //更新定时器
    public static void update(Integer scheduleId,Integer scheduleIdNum,Integer type,Integer value, ApiCallback apiCallback){
        // scheduleId and scheduleIdNum are passed separately, in this order, to ApiService.
        getApiService().update(scheduleId,scheduleIdNum,type,value).enqueue(apiCallback);
    }

    //查询定时任务列表
    public static void scheduleTaskList(Integer familyId, ApiCallback<List<TimingTaskBean>> apiCallback){
        getApiService().scheduleTaskList(familyId).enqueue(apiCallback);
    }

    //停用定时任务
    public static void scheduleTaskDisable(Integer type, ApiCallback apiCallback){
        getApiService().scheduleTaskDisable(type).enqueue(apiCallback);
    }

    //添加定时任务
    public static void scheduleTaskAdd(Integer type,Integer value,String time, ApiCallback apiCallback){
        // Passes null as the third ApiService argument, between value and time, so that argument
        // is never set through this wrapper.
        getApiService().scheduleTaskAdd(type,value,null,time).enqueue(apiCallback);
    }

    //查询红外设备
    public static void getInfraredDeviceTypeList(ApiCallback<List<InfraredDeviceBean>> apiCallback){
        getApiService().getInfraredDeviceTypeList().enqueue(apiCallback);
    }

    //添加红外设备
    public static void addInfraredDevice(JsonObject jsonStr, ApiCallback apiCallback){
        // Add, update and the two deletes all take a JsonObject; the chosen method alone decides
        // the action.
        getApiService().addInfraredDevice(jsonStr).enqueue(apiCallback);
    }

    //更新红外设备
    public static void updateInfraredDevice(JsonObject jsonStr, ApiCallback apiCallback){
        getApiService().updateInfraredDevice(jsonStr).enqueue(apiCallback);
    }

    //删除红外设备
    public static void delInfraredDevice(JsonObject jsonStr, ApiCallback apiCallback){
        getApiService().delInfraredDevice(jsonStr).enqueue(apiCallback);
    }

    //删除红外设备
    public static void delInfraredDevice2(JsonObject jsonStr, ApiCallback apiCallback){
        getApiService().delInfraredDevice2(jsonStr).enqueue(apiCallback);
    }

    //查询设备的版本号
    public static void deviceNewVersionForApp(String deviceId, ApiCallback<VersionNewAppVo> apiCallback){
        // deviceId is the only input; the reply is a VersionNewAppVo in data.
        getApiService().deviceNewVersionForApp(deviceId).enqueue(apiCallback);
    }

    //通知设备升级
    public static void deviceUpgradeNoticeForApp(String deviceId, ApiCallback apiCallback){
        getApiService().deviceUpgradeNoticeForApp(deviceId).enqueue(apiCallback);
    }


//    家庭相关接口
    //[根据家庭ID查询区域列表]
    public static void areaList(Integer id, Integer page, Integer size, ApiCallback<List<Area>> apiCallback){
        // id is the family id; page and size are boxed and may be null.
        getApiService().areaList(id,page,size).enqueue(apiCallback);
    }

    //[查询家庭和区域]
    public static void familyAndAreaList(Integer page, Integer size, ApiCallback<List<Family>> apiCallback){
        getApiService().familyAndAreaList(page,size).enqueue(apiCallback);
    }

    //[切换区域]
    public static void switchDefaultArea(int areaId, ApiCallback<Object> apiCallback) {
        getApiService().switchDefaultArea(areaId).enqueue(apiCallback);
    }

    //[查询房间和设备数量]
    public static void roomAndDeviceCountList(Integer page, Integer size, int areaId, ApiCallback<List<com.fenlevex.winhome.data.Room>> apiCallback){
        // Returns the data package Room type, not the model Room used by getRoomListByPage, so the
        // two lists are not interchangeable; areaId is a primitive int.
        getApiService().roomAndDeviceCountList(page,size,areaId).enqueue(apiCallback);
    }

    //[查询家庭列表]
    public static void familyCountInfoList(Integer page, Integer size, ApiCallback<List<FamilyV2>> apiCallback){
        // Yields FamilyV2 elements, unlike getFamilyList, which yields model Family.
        getApiService().familyCountInfoList(page,size).enqueue(apiCallback);
    }

    //[查询家庭详情]
    public static void familyDetail(Integer id, ApiCallback<FamilyV2Detail> apiCallback){
        // Takes an explicit Integer id, unlike getFamilyDetail, which takes none.
        getApiService().familyDetail(id).enqueue(apiCallback);
    }

    //[添加备注]
    public static void remarks(JsonObject jsonStr, ApiCallback apiCallback){
        getApiService().remarks(jsonStr).enqueue(apiCallback);
    }

    //[家庭成员邀请]
    public static void inviteUserPushMsg(int id, String value, ApiCallback apiCallback){
        // Overload of inviteUserPushMsg selected by an int first argument.
        getApiService().inviteUserPushMsg(id,value).enqueue(apiCallback);
    }

    //[家庭成员转让]
    public static void familyTransfer(int id, String value, String value2, ApiCallback apiCallback){
        // Overload of familyTransfer selected by an int first argument and three total values.
        getApiService().familyTransfer(id,value,value2).enqueue(apiCallback);
    }

    //[根据家庭ID查询区域和房间列表]
    public static void areaAndRoomList(Integer id, Integer page, Integer size, boolean withRoom, ApiCallback<List<Area>> apiCallback) {
        // withRoom is a primitive boolean and is always given explicitly.
        getApiService().areaAndRoomList(id,page,size,withRoom).enqueue(apiCallback);
    }

    //[区域删除]
    public static void areaDel(JsonArray jsonStr, ApiCallback apiCallback){
        // Delete and update of areas take a JsonArray, while addArea takes a single JsonObject.
        getApiService().areaDel(jsonStr).enqueue(apiCallback);
    }

    //[添加区域]
    public static void addArea(JsonObject jsonStr, ApiCallback apiCallback) {
        getApiService().addArea(jsonStr).enqueue(apiCallback);
    }

    //[区域更新]
    public static void areaUpd(JsonArray jsonStr, ApiCallback apiCallback) {
        getApiService().areaUpd(jsonStr).enqueue(apiCallback);
    }

    //[房间批量删除]
    public static void roomBatchDel(JsonArray jsonStr, ApiCallback apiCallback) {
        getApiService().roomBatchDel(jsonStr).enqueue(apiCallback);
    }

    //[房间关系的场景数量]
    public static void roomSceneCount(Integer userId,ApiCallback<Integer> apiCallback) {
        getApiService().roomSceneCount(userId).enqueue(apiCallback);
    }

    //[房间批量更新]
    public static void roomUpdBath(JsonArray jsonStr, ApiCallback apiCallback) {
        // roomBatchDel and roomUpdBath both take a JsonArray and differ only in the ApiService
        // method called.
        getApiService().roomUpdBath(jsonStr).enqueue(apiCallback);
    }

    //[查询房间列表]
    public static void roomList(Integer id, Integer page, Integer size, ApiCallback<List<com.fenlevex.winhome.data.Room>> apiCallback) {
        // Also returns the data package Room, like roomAndDeviceCountList.
        getApiService().roomList(id,page,size).enqueue(apiCallback);
    }

    //[家庭更新]
    public static void familyBaseUpd(FamilyInfoBody body, ApiCallback<Object> apiCallback){
        // Same FamilyInfoBody as updateFamilyInfo but a different ApiService method.
        getApiService().familyBaseUpd(body).enqueue(apiCallback);
    }

    //[注销用户]
    public static void userCancel(JsonObject jsonStr, ApiCallback apiCallback) {
        getApiService().userCancel(jsonStr).enqueue(apiCallback);
    }

    //[获取阿里云的权限]
    public static void getAliOssAcs(ApiCallback<OssAcsInfo> apiCallback) {
        // Passes a constant 1 as the only ApiService argument.
        getApiService().getAliOssAcs(1).enqueue(apiCallback);
    }

    //把拍照的图片上传到某台设备上
    public static void photoUploadByDevice(String deviceId, String endpointId, String url, String imgPath, ApiCallback apiCallback){
        // URL-and-path overload of photoUploadByDevice; both strings go through unchanged.
        getApiService().photoUploadByDevice(deviceId,endpointId,url,imgPath).enqueue(apiCallback);
    }

    //查询三方账户信息
    public static void thirdPartyAccountInformation(ApiCallback<List<ThirdPartyAccountVo>> apiCallback){
        getApiService().thirdPartyAccountInformation().enqueue(apiCallback);
    }

    //解绑第三方账号
    public static void unbindThirdPartyAccount(String value, ApiCallback<Object> apiCallback){
        getApiService().unbindThirdPartyAccount(value).enqueue(apiCallback);
    }

    //绑定第三方账号
    public static void bindThirdPartyAccount(String key,String value,String name, ApiCallback<Object> apiCallback){
        // key, value and name are Strings passed in this order.
        getApiService().bindThirdPartyAccount(key,value,name).enqueue(apiCallback);
    }

    //查询对应家庭的设备类型清单
    public static void deviceTypeList(String value, ApiCallback<List<DeviceType>> apiCallback){
        getApiService().deviceTypeList(value).enqueue(apiCallback);
    }

    //查询网关扩展信息列表
    public static void gatewayExtensionInfoList(ApiCallback<List<GatewayV2>> apiCallback){
        getApiService().gatewayExtensionInfoList().enqueue(apiCallback);
    }

    //查询网关扩展信息
    public static void gatewayExtensionInfo(String key, ApiCallback<GatewayV2> apiCallback){
        // Single-gateway lookup by key; gatewayExtensionInfoList takes no key.
        getApiService().gatewayExtensionInfo(key).enqueue(apiCallback);
    }

    //网段清单
    public static void netSegmentList(ApiCallback<List<NetSegment>> apiCallback){
        getApiService().netSegmentList().enqueue(apiCallback);
    }

    //lan角色设置
    public static void lanRole(JsonObject JsonStr, ApiCallback<Object> apiCallback){
        // The JsonObject is sent unchanged; its content is built by the caller.
        getApiService().lanRole(JsonStr).enqueue(apiCallback);
    }

    //子网自动加入
    public static void subnetAutoAdd(ApiCallback<Object> apiCallback){
        getApiService().subnetAutoAdd().enqueue(apiCallback);
    }

    //子网删除
    public static void deleteSubnet(Integer value, ApiCallback<Object> apiCallback){
        getApiService().deleteSubnet(value).enqueue(apiCallback);
    }

    //网段选择
    public static void gatewaySubnet(JsonArray JsonStr, ApiCallback<Object> apiCallback){
        // Takes a JsonArray, so several segments can be chosen in one call.
        getApiService().gatewaySubnet(JsonStr).enqueue(apiCallback);
    }

    //查询网关下的设备列表
    public static void deviceListByGatewayV2(String userId, String name, Integer page, Integer size, String keyword,ApiCallback<List<DeviceResponse>> apiCallback){
        // page and size are boxed; userId and name are Strings.
        getApiService().deviceListByGatewayV2(userId,name,page,size,keyword).enqueue(apiCallback);
    }

    //根据设备MAC查询设备类型
    public static void deviceTypeByDeviceMac(String value, String documentMac, ApiCallback<DeviceList> apiCallback){
        // Yields one DeviceList, unlike getDeviceListByCategoryId, which yields a list of them.
        getApiService().deviceTypeByDeviceMac(value,documentMac).enqueue(apiCallback);
    }

    //H5的更新
    public static void h5VersionList(ApiCallback<List<H5VersionBean>> apiCallback){
        getApiService().h5VersionList().enqueue(apiCallback);
    }

    //查询配置信息
    public static void getConfigInfo(String value, ApiCallback<ConfigInfoResponse> apiCallback){
        getApiService().getConfigInfo(value).enqueue(apiCallback);
    }

    //查询设备的属性和详情
    public static void deviceDetailByIndex(String value, ApiCallback<DeviceResponse> apiCallback){
        // Passes a constant 1 as the second ApiService argument.
        getApiService().deviceDetailByIndex(value,1).enqueue(apiCallback);
    }

    //查询设备属性值
    public static void deviceAttributeValueList(String value, ApiCallback<InfraredAttr> apiCallback){
        getApiService().deviceAttributeValueList(value).enqueue(apiCallback);
    }

    //根据MAC绑定设备
    public static void deviceBindByMac(JsonObject jsonStr, ApiCallback<VidonBindResult> apiCallback){
        // The result is parsed into VidonBindResult from the envelope's data.
        getApiService().deviceBindByMac(jsonStr).enqueue(apiCallback);
    }
     //设备下线指令
    public static void deviceOffNetwork(JsonObject jsonObject,ApiCallback apiCallback) {
        getApiService().deviceOffNetwork(jsonObject).enqueue(apiCallback);
    }

    //zigbee的zcl组设备的控制
    public static void endpointOperateZigbeeZclMulti(JsonArray jsonStr, ApiCallback<Object> apiCallback){
        // Takes a JsonArray so several endpoints can be sent in one call, unlike the
        // single-endpoint ZCL wrappers above.
        getApiService().endpointOperateZigbeeZclMulti(jsonStr).enqueue(apiCallback);
    }
    //电器组模板详情
    public static void groupTemplateDetail(Integer templateId, ApiCallback<GroupTempleteDetial> apiCallback){
        getApiService().groupTemplateDetail(templateId).enqueue(apiCallback);
    }
    //设备类型
    public static void groupDeviceType(Integer templateId, ApiCallback<List<GroupDeviceType>> apiCallback){
        getApiService().groupDeviceType(templateId).enqueue(apiCallback);
    }
    //设备功能
    public static void groupFunction(Integer groupId, ApiCallback<List<GroupDeviceFunction>> apiCallback){
        getApiService().groupFunction(groupId).enqueue(apiCallback);
    }
    //设备绑定列表
    public static void groupDeviceList(Integer familyId, Integer areaId,List<Integer> roomIds,List<String> macs,Integer device_id,List<Integer> types, ApiCallback<List<DeviceResponse>> apiCallback){
        // Two lists of ids and macs plus a list of types, each passed as given; device_id is
        // boxed.
        getApiService().groupDeviceList(familyId,areaId,roomIds,macs,device_id,types).enqueue(apiCallback);
    }
    //电器组测试
    public static void groupTest(String deviceId, String endpointIds, String groupId, ApiCallback<Object> apiCallback){
        // endpointIds is one String rather than a list, so callers join multiple ids themselves.
        getApiService().groupTest(deviceId,endpointIds,groupId).enqueue(apiCallback);
    }
    //电器组创建
    public static void groupAddTmp(JsonObject jsonStr, ApiCallback<String> apiCallback){
        // Returns a String in data from the temporary step; groupAddFinal takes a JsonObject built
        // by the caller.
        getApiService().groupAddTmp(jsonStr).enqueue(apiCallback);
    }
    //电器组确认创建
    public static void groupAddFinal(JsonObject jsonStr, ApiCallback<Object> apiCallback){
        getApiService().groupAddFinal(jsonStr).enqueue(apiCallback);

    }
    //电器组更新
    public static void groupUpdate(JsonObject jsonStr, ApiCallback<Object> apiCallback){
        getApiService().groupUpdate(jsonStr).enqueue(apiCallback);
    }
    /**
     * Base callback that callers subclass, overriding only the hooks they need. The default hooks
     * are empty, so any outcome without an override is dropped. It implements Retrofit's Callback
     * over the CommonResponse envelope, so T is the type of the envelope's data field.
     */
    public static class ApiCallback<T> implements Callback<CommonResponse<T>> {
        /**
         * Optional dialog closed when the call completes; null when the no-argument constructor is
         * used.
         */
        ProgressBarDialogFragment mProgressBar;

        /**
         * The dialog is only dismissed here, never shown; the caller shows it before enqueuing.
         */
        public ApiCallback(ProgressBarDialogFragment progressBar) {
            mProgressBar = progressBar;
        }

        /**
         * Without a dialog, hideProgressBar does nothing.
         */
        public ApiCallback() {
        }

        /**
         * Dismisses only when a dialog was supplied. onResponse calls it before reading the body
         * and onFailure calls it after logging, so the dialog closes on every outcome.
         */
        private void hideProgressBar() {
            if (mProgressBar != null) {
                mProgressBar.dismiss();
            }
        }

        /**
         * Runs first on success with just the data. Both success hooks run for each success, so
         * override one of them, or both if both are needed.
         */
        public void onSuccess(T data) {

        }

        /**
         * Runs right after the single-argument onSuccess with the same data plus the envelope's
         * page entity, which can be null when the server sends none.
         */
        public void onSuccess(T data, CommonResponse.PageEntity page) {

        }

        @Override
        public void onResponse(Call<CommonResponse<T>> call, retrofit2.Response<CommonResponse<T>> response) {
            // Hidden before any branch, so even a 200 with a null body, which calls no hook, still
            // closes the dialog.
            hideProgressBar();
            // Retrofit returns a null body for non-2xx statuses, so it is read here but used only
            // inside the status check.
            CommonResponse<T> result = response.body();
            // Only HTTP 200 and 201 count as delivered. Any other status, for example 404 or 500,
            // goes to onFailure with an empty Throwable, so onError never sees HTTP-level errors.
            if (response.raw().code() == 200 || response.raw().code() == 201) {
                // A 200 or 201 without a parsable body calls no hook at all, so callers get
                // neither success nor error.
                if (result != null) {
                    // Success is decided by the envelope's errorCode being the string "0", not by
                    // the HTTP status; for example, a 200 whose errorCode is "1" goes to onError.
                    if (result.errorCode.equals("0")) {
                        onSuccess(result.data);
                        onSuccess(result.data, result.page);
                    } else {
                        //result.errorCode  结果为数据异常码
                        if ( TextUtils.equals(result.errorCode, "401012") || TextUtils.equals(result.errorCode, "010001")){
                            // These two codes are handled in one place for all calls: an event is
                            // posted and this callback's onError is skipped, so screens cannot
                            // react to them through onError.
                            LoginOutEvent outEvent = new LoginOutEvent();
                            // Fixed message text carried to subscribers in the event's content
                            // field.
                            outEvent.content = "您的云图账号已在别处登录，如果这不是您的操作，请尽快修改密码";
                            // Delivered to registered LoginOutEvent subscribers on the default
                            // bus; no hook on this callback runs for these two codes.
                            EventBus.getDefault().post(outEvent);

                        } else {
                            // Any other code goes to onError with the server's code and message;
                            // the default onError does nothing.
                            onError(result.errorCode, result.errorMsg);
                        }

                    }
                }
            } else {
                // The new Throwable carries no message, so onFailure's log line shows only its
                // class name after the URL.
                onFailure(call, new Throwable());
            }
        }

        /**
         * Empty by default; override it to react to a non-zero errorCode other than the two logout
         * codes.
         */
        public void onError(String errorCode, String errorMsg) {

        }


        @Override
        public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
            // Reached from Retrofit for network errors, timeouts and body-conversion failures, and
            // from onResponse for non-2xx statuses.
            String url = call.request().url().toString();
            // Logs under the tag "TAG" with the full URL, including any query string.
            Log.e("TAG", url + " " + t.toString());
            // The empty branch suppresses the toast. Read through the double negation, a toast
            // shows only when the URL is non-empty and contains none of the four path fragments.
            // For example, a failure on a URL containing room/list is logged with no toast, while
            // a failure on another path shows the network-check message. Matching is by substring,
            // so any URL that merely contains one of the fragments is also silenced.
            if (!(!TextUtils.isEmpty(url) && !url.contains("weather/weather_new") && !url.contains("deviceJson/deviceList") && !url.contains("room/list") && !url.contains("sceneJson/sceneListByCondition"))) {
            } else {
                // Uses the application context, so the toast does not depend on an activity still
                // being alive.
                ToastUtils.showToast(FenlevexSmart.getAppContext().getString(R.string.check_your_network));
            }
            // Runs after the toast; for non-2xx responses onResponse has already dismissed the
            // dialog, so dismiss is called a second time.
            hideProgressBar();
        }
    }
}
