/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend. Each abstract method maps
 * to one endpoint, and its annotations pick the verb, the path, and whether each argument travels
 * as a query parameter, path segment, header, form field, multipart part or JSON body. Retrofit
 * builds the implementation at runtime. Calling a method only builds a request: nothing is sent
 * until the returned Call is executed or enqueued, or the Observable is subscribed. Every method
 * except downloadFile returns a Call whose reply is parsed into a CommonResponse, and the
 * interface holds no state between calls.
 */
package com.fenlevex.winhome.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.adapter.model.VidonBindResult;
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * All paths except two are relative and carry no leading slash, so they resolve beneath whatever
 * base URL the Retrofit builder was given. Query names are sent exactly as written, including
 * unusual spellings, because the server matches them literally.
 */
public interface ApiService {

    /**
     * The credentials go as a JSON body built from SignInBody by the configured converter. A null
     * body makes Retrofit throw before any request is sent.
     */
    @POST("uums/user/login")
    Call<CommonResponse<LoginResponse>> signIn(@Body SignInBody body);

    /**
     * The payload is typed as Object, so Gson turns whatever data comes back into generic maps,
     * lists, strings or numbers rather than a model class.
     */
    @GET("userJson/logout")
    Call<CommonResponse<Object>> signOut();

    /**
     * A null parentCode is left out of the query entirely, so the request goes to weather/citys
     * with no parameter at all.
     */
    @GET("weather/citys")
    Call<CommonResponse<ArrayList<RegionResponse>>> getRegions(@Query("parentCode") String parentCode);

    @GET("userJson/userBaseDetail")
    Call<CommonResponse<User>> getUserInfo();

    /**
     * The whole User object is serialised as the PUT body, so every field it holds is sent, not
     * only the changed ones.
     */
    @PUT("userJson/userBaseUpd")
    Call<CommonResponse<Object>> updateUserInfo(@Body User body);

    @GET("userJson/thirdPartyAccountInformation")
    Call<CommonResponse<List<ThirdPartyAccountVo>>> thirdPartyAccountInformation();

    /**
     * Although this is a POST, both values travel in the URL query string. Retrofit supplies an
     * empty request body because POST requires one.
     */
    @POST("uums/user/verification/sms")
    Call<CommonResponse<Object>> requestVerificationCode(@Query("phone") String phone,
                                                         @Query("smsType") String smsType);

    /**
     * The payload is a boxed Boolean, so callers should expect null as well as true or false.
     * Query parameters follow parameter order, giving code before phone.
     */
    @POST("uums/user/verification/check")
    Call<CommonResponse<Boolean>> checkVerificationCode(@Query("code") String code,
                                                        @Query("phone") String phone);

    /**
     * All three values, the new password included, go into the query string in declaration order:
     * code, then newPassword, then phone.
     */
    @PUT("userJson/resetPassword")
    Call<CommonResponse<Object>> resetPassword(@Query("code") String code,
                                               @Query("newPassword") String newPassword,
                                               @Query("phone") String phone);


    /**
     * The token is passed explicitly as a query parameter named access_token rather than as a
     * header.
     */
    @PUT("userJson/changePasswordByCode")
    Call<CommonResponse<Object>> changePasswordByCode(@Query("access_token") String access_token,
                                                      @Query("code") String code,
                                                      @Query("newPassword") String newPassword);

    @POST("uums/user/complete-user")
    Call<CommonResponse<CompleteUserInfoResponse>> completeUserInfo(@Body CompleteUserInfoBody body);

    /**
     * Both verification codes and the new number are sent together in one PUT, so the caller must
     * have collected both codes before calling.
     */
    @PUT("userJson/phoneChange")
    Call<CommonResponse<Object>> bindNewPhone(@Query("newCode") String newCode,
                                              @Query("newPhone") String newPhone,
                                              @Query("oldCode") String oldCode);

    @POST("userJson/verification/email")
    Call<CommonResponse<Object>> checkVerificationEmail(@Query("email") String email);

    /**
     * A null code or email is left out of the query rather than sent empty.
     */
    @PUT("userJson/emailBind")
    Call<CommonResponse<Object>> bindEmail(@Query("code") String code,
                                           @Query("email") String email);

    /**
     * accTypeEnum is a plain String, so the caller's text is sent unchanged and is not checked
     * against any enum here.
     */
    @PUT("userJson/bindThirdPartyAccount")
    Call<CommonResponse<Object>> bindThirdPartyAccount(@Query("accTypeEnum") String accTypeEnum,
                                                       @Query("access_token") String access_token,
                                                       @Query("openId") String openId);

    /**
     * The reply has the same LoginResponse payload type as signIn, so both login paths can be
     * handled by the same code.
     */
    @PUT("userJson/loginThird")
    Call<CommonResponse<LoginResponse>> loginThird(@Query("accTypeEnum") String accTypeEnum,
                                                   @Query("access_token") String access_token,
                                                   @Query("openId") String openId);

    /**
     * The tmpToken comes from an earlier call and is passed back as a query value alongside the
     * phone and its code.
     */
    @PUT("userJson/phoneBind")
    Call<CommonResponse<LoginResponse>> bindPhone(@Query("code") String code,
                                                  @Query("phone") String phone,
                                                  @Query("tmpToken") String tmpToken);

    @PUT("userJson/unbindThirdPartyAccount")
    Call<CommonResponse<Object>> unbindThirdPartyAccount(@Query("accTypeEnum") String accTypeEnum);

    /**
     * This endpoint names its token accessToken, in camel case, unlike the access_token key used
     * above, and each must stay as written.
     */
    @GET("userJson/queryUseCache")
    Call<CommonResponse<LoginResponse>> queryUseCache(@Query("accessToken") String accessToken);

    /**
     * Every part in the list is added to the multipart body in list order. The order of the
     * Multipart and POST annotations makes no difference.
     */
    @POST("userJson/uploadFile")
    @Multipart
    Call<CommonResponse<UploadPicResponse>> uploadHeadPicture(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST("userJson/uploadSuggestFile")
    Call<CommonResponse<UploadPicResponse>> uploadSuggestFile(@Part MultipartBody.Part file);

    /**
     * The leading slash makes this path resolve from the host root. Any path segment on the base
     * URL is dropped, unlike every other relative path here.
     */
    @Multipart
    @POST("/openapi/uums/user/file")
    Call<CommonResponse<String>> file(@Part MultipartBody.Part file);

    /**
     * The Headers annotation adds a fixed Accept header to every request. The primitive uploadType
     * is always sent, as a decimal string.
     */
    @GET("device/auth/credentials/getAcs")
    @Headers("Accept:application/json")
    Call<CommonResponse<OssAcsInfo>> getAliOssAcs(@Query("uploadType") int uploadType);


    /**
     * CommonResponse is used raw here, so no type is declared for the reply's data. The JsonObject
     * is written as the body exactly as the caller built it.
     */
    @POST("appSuggestJson/appUserSubmitSuggest")
    Call<CommonResponse> appUserSubmitSuggest(@Body JsonObject jsonObject);

    @POST("userJson/cancel")
    Call<CommonResponse> userCancel(@Body JsonObject jsonObject);

    /**
     * configType travels as an HTTP request header rather than a query value. A null value makes
     * Retrofit omit the header altogether.
     */
    @GET("cloud/ConfigInfo")
    Call<CommonResponse<ConfigInfoResponse>> getConfigInfo(@Header("configType") String configType);

    @GET("familyJson/familyList")
    Call<CommonResponse<List<Family>>> getFamilyList();

    /**
     * ifFullName is a primitive boolean, so it is always sent as "true" or "false". Only address
     * and familyName can be left out, by passing null.
     */
    @POST("familyJson/familyAdd")
    Call<CommonResponse<Object>> addFamily(@Query("address") String address,
                                           @Query("familyName") String familyName,
                                           @Query("ifFullName") boolean fullName);

    /**
     * Deletion uses PUT with the id in the query, not the HTTP DELETE verb.
     */
    @PUT("familyJson/familyDel")
    Call<CommonResponse<Object>> deleteFamily(@Query("familyId") int familyId);

    @PUT("familyJson/familyLeave")
    Call<CommonResponse<Object>> leaveFamily(@Query("familyId") int familyId);

    /**
     * The request carries no family id. The other detail call, familyDetail, takes one explicitly.
     */
    @GET("familyJson/familyDetail")
    Call<CommonResponse<Family>> getFamilyDetail();

    /**
     * Takes the same FamilyInfoBody as familyBaseUpd but targets a different path, so the two are
     * not interchangeable.
     */
    @PUT("familyJson/familyBaseUpd")
    Call<CommonResponse<Object>> updateFamilyInfo(@Body FamilyInfoBody body);

    /**
     * The Java parameter is familyId, but the wire name is goalFamilyId.
     */
    @PUT("familyJson/switchDefaultFamily")
    Call<CommonResponse<Object>> switchFamily(@Query("goalFamilyId") int familyId);

    @GET("familyJson/familyUserList")
    Call<CommonResponse<List<User>>> familyUserList();

    /**
     * Two familyTransfer overloads exist. This two-argument one sends no family id, and Java picks
     * it by argument count.
     */
    @POST("familyJson/familyTransfer")
    Call<CommonResponse<Object>> familyTransfer(@Query("code") String code,
                                                @Query("userId") String userId);

    /**
     * Any null argument is left out of the query, so callers may send only the fields they have.
     * For example, a phone alone gives just ?phone=...
     */
    @PUT("familyJson/inviteUser")
    Call<CommonResponse<Object>> inviteMember(@Query("phone") String phone,
                                              @Query("appMsgId") Integer appMsgId,
                                              @Query("goalUserId") Integer goalUserId,
                                              @Query("goalUserName") String goalUserName);

    @POST("familyJson/inviteUserPushMsgByQrcode")
    Call<CommonResponse<Object>> inviteUserPushMsgByQrcode(@Query("familyId") String familyId,
                                                           @Query("invitedUserId") String invitedUserId);

    /**
     * Both paging values are boxed. Passing null for either removes it from the request instead of
     * sending a default.
     */
    @GET("family2Json/familyAndAreaList")
    Call<CommonResponse<List<Family>>> familyAndAreaList(@Query("currentPage") Integer currentPage,
                                                         @Query("pageSize") Integer pageSize);

    @PUT("family2Json/familyBaseUpd")
    Call<CommonResponse<Object>> familyBaseUpd(@Body FamilyInfoBody body);

    /**
     * The three-argument overload adds familyId first. Because it is boxed, a null drops it from
     * the query.
     */
    @POST("family2Json/familyTransfer")
    Call<CommonResponse<Object>> familyTransfer(@Query("familyId") Integer familyId,
                                                @Query("code") String code,
                                                @Query("userId") String userId );
    /**
     * This overload and the one taking (String, String) share a name and arity. A bare null
     * literal as the first argument therefore matches both and does not compile, so callers must
     * pass a typed value.
     */
    @PUT("family2Json/inviteUserPushMsg")
    Call<CommonResponse<Object>> inviteUserPushMsg(@Query("familyId") Integer familyId,
                                                   @Query("phone") String phone);

    /**
     * Unlike getFamilyDetail, this one names the family explicitly and returns the FamilyV2Detail
     * model instead of Family.
     */
    @GET("family2Json/familyDetail")
    Call<CommonResponse<FamilyV2Detail>> familyDetail(@Query("familyId") Integer familyId);
    /**
     * memberId is a String while familyId is boxed. Either one can be left out by passing null.
     */
    @PUT("familyJson/familyHasUserDel")
    Call<CommonResponse<Object>> familyHasUserDel(@Query("familyId") Integer familyId,
                                                  @Query("memberId") String memberId);
    @GET("family2Json/familyCountInfoList")
    Call<CommonResponse<List<FamilyV2>>> familyCountInfoList(@Query("currentPage") Integer currentPage,
                                                             @Query("pageSize") Integer pageSize);

    /**
     * The primitive areaId is always sent, so no value can stand for none here.
     */
    @PUT("family2Json/switchDefaultArea")
    Call<CommonResponse<Object>> switchDefaultArea(@Query("areaId") int areaId);


    /**
     * The JsonArray is sent as the PUT body unchanged, so each element's shape is whatever the
     * caller assembled.
     */
    @PUT("roomJson/roomUpdBath")
    Call<CommonResponse> roomUpdBath(@Body JsonArray jsons);
    /**
     * Sends a body with PUT, as roomUpdBath does. An empty array still produces a request with []
     * as its body.
     */
    @PUT("roomJson/roomBatchDel")
    Call<CommonResponse> roomBatchDel(@Body JsonArray jsons);

    /**
     * showHidden is primitive and always present. dataId and dataTypeEnum may be omitted by
     * passing null.
     */
    @GET("roomJson/roomListByDevice")
    Call<CommonResponse<List<RoomBean>>> roomListByDevice(@Query("dataId") String dataId,
                                                          @Query("dataTypeEnum") String dataTypeEnum,
                                                          @Query("showHidden") boolean showHidden);

    @POST("device/device-bind-room")
    Call<CommonResponse<Object>> bindRoom(@Body BindDeviceBody body);

    /**
     * This call mixes both channels: the two identifiers go in the query, and the room ids go as
     * the JSON array body.
     */
    @POST("deviceJson/deviceUserCtrlRoomByDataIdAndDataType")
    Call<CommonResponse> deviceUserCtrlRoomByDataIdAndDataType(@Query("dataId") String dataId
            , @Query("dataTypeEnum") String dataTypeEnum
            , @Body JsonArray roomIdList);
    /**
     * The List of Integer is serialised as a JSON array, for example [3, 8]. An empty list sends
     * [] and a null list makes Retrofit throw.
     */
    @POST("deviceJson/deviceUserCtrlRoom")
    Call<CommonResponse<Object>> deviceUserCtrlRoom(@Query("deviceId") String deviceId,
                                                    @Body List<Integer> roomIdList);

    @PUT("deviceJson/goalDeviceRoomUpd")
    Call<CommonResponse<Object>> moveDeviceRoom(@Body MoveDeviceBody body);

    @PUT("deviceJson/deviceUpd")
    Call<CommonResponse<Object>> updateDevice(@Body UpdateDeviceBody body);

    /**
     * Deletion is a POST with a JSON body, not a DELETE request.
     */
    @POST("deviceJson/deviceDel")
    Call<CommonResponse<Object>> deleteDevice(@Body DeleteDeviceBody body);

    /**
     * The pair dataId and dataTypeEnum identifies the target here, as it does in many other device
     * and screen methods in this interface.
     */
    @GET("deviceJson/deviceDetail")
    Call<CommonResponse<DeviceResponse>> getDeviceDetail(@Query("dataId") String dataId,
                                                         @Query("dataTypeEnum") String dataTypeEnum);

    /**
     * The primitive deviceIndex is always sent, so a device index of zero goes out as
     * deviceIndex=0.
     */
    @GET("deviceJson/deviceDetailByIndex")
    Call<CommonResponse<DeviceResponse>> deviceDetailByIndex(@Query("deviceMac") String deviceMac,
                                                             @Query("deviceIndex") int deviceIndex);

    /**
     * This overload posts a body to device/list-from-app. The other getDeviceList overload takes
     * ten query values and uses a different path.
     */
    @POST("device/list-from-app")
    Call<CommonResponse<DeviceListResponse>> getDeviceList(@Body DeviceListBody body);

    /**
     * Every filter is boxed, and each null is dropped from the URL. For example, getDeviceList(1,
     * 20, null, 5, null, null, null, null, null, null) sends only currentPage=1, pageSize=20 and
     * roomId=5.
     */
    @GET("deviceJson/deviceList")
    Call<CommonResponse<ArrayList<DeviceResponse>>> getDeviceList(
            @Query("currentPage") Integer currentPage,
            @Query("pageSize") Integer pageSize,
            @Query("categoryId") Integer categoryId,
            @Query("roomId") Integer roomId,
            @Query("ifExclude") Boolean ifExclude,
            @Query("ifExecuteAble") Boolean ifExecuteAble,
            @Query("ifTriggerAble") Boolean ifTriggerAble,
            @Query("iconBackground") String iconBackground,
            @Query("deviceStateEnum") String deviceStateEnum,
            @Query("zigbeeTypeEnum") String zigbeeTypeEnum);
    /**
     * Takes the same filters as the ten-argument getDeviceList except deviceStateEnum, and sends
     * them to a different path.
     */
    @GET("deviceJson/device/page-list")
    Call<CommonResponse<ArrayList<DeviceResponse>>> getDeviceListByPage(
            @Query("currentPage") Integer currentPage,
            @Query("pageSize") Integer pageSize,
            @Query("categoryId") Integer categoryId,
            @Query("roomId") Integer roomId,
            @Query("ifExclude") Boolean ifExclude,
            @Query("ifExecuteAble") Boolean ifExecuteAble,
            @Query("ifTriggerAble") Boolean ifTriggerAble,
            @Query("iconBackground") String iconBackground,
            @Query("zigbeeTypeEnum") String zigbeeTypeEnum);
    /**
     * The fully qualified data.Room is required because the imported Room is
     * com.fenlevex.winhome.data.model.Room. These are two distinct types, so changing this to the
     * short name would silently switch the model.
     */
    @GET("family2Json/roomList")
    Call<CommonResponse<List<com.fenlevex.winhome.data.Room>>> roomList(@Query("currentPage") Integer currentPage,
                                                                      @Query("pageSize") Integer pageSize,
                                                                      @Query("areaId") Integer areaId);


    /**
     * Although the parameter is named areaName, it is a whole JsonObject, and all of its members
     * become the body.
     */
    @POST("family2Json/addArea")
    Call<CommonResponse> addArea(@Body JsonObject areaName);


    @GET("family2Json/areaList")
    Call<CommonResponse<List<Area>>> areaList(@Query("currentPage") Integer currentPage,
                                              @Query("pageSize") Integer pageSize,
                                              @Query("familyId") Integer familyId);

    /**
     * ifRoomCount is primitive and always sent, while the paging values and familyId can be
     * omitted with null.
     */
    @GET("family2Json/areaAndRoomList")
    Call<CommonResponse<List<Area>>> areaAndRoomList(@Query("currentPage") Integer currentPage,
                                                     @Query("pageSize") Integer pageSize,
                                                     @Query("familyId") Integer familyId,
                                                     @Query("ifRoomCount") boolean ifRoomCount);
    /**
     * Area updates go as a JSON array body through POST, whereas areaDel below sends its array
     * through PUT.
     */
    @POST("family2Json/areaUpd")
    Call<CommonResponse> areaUpd(@Body JsonArray jsons);

    @POST("family2Json/remarks")
    Call<CommonResponse> remarks(@Body JsonObject jsonObject);

    @PUT("family2Json/areaDel")
    Call<CommonResponse> areaDel(@Body JsonArray jsons);

    /**
     * Returns the same Room type as roomList. Here, though, areaId is a primitive int, so it is
     * always sent and cannot be dropped.
     */
    @GET("family2Json/roomAndDeviceCountList")
    Call<CommonResponse<List<com.fenlevex.winhome.data.Room>>> roomAndDeviceCountList(@Query("currentPage") Integer currentPage,
                                                                                    @Query("pageSize") Integer pageSize,
                                                                                    @Query("areaId") int areaId);
    /**
     * usageType is sent as free text. Null drops it, leaving only deviceMac.
     */
    @GET("productCategory/deviceTypeByDeviceMac")
    Call<CommonResponse<DeviceList>> deviceTypeByDeviceMac(@Query("deviceMac") String deviceMac,
                                                           @Query("usageType") String usageType);

    @POST("room/list")
    Call<CommonResponse<RoomListResponse>> getRoomList(@Body RoomListBody body);

    /**
     * Paging here uses pageNum rather than currentPage, and the result uses the imported model
     * Room.
     */
    @GET("roomJson/family/room/page-list")
    Call<CommonResponse<ArrayList<Room>>> getRoomListByPage(
            @Query("pageNum") Integer pageNum,
                                                            @Query("pageSize") Integer pageSize);

    /**
     * The Integer payload is the only value the server returns from creation.
     */
    @POST("roomJson/roomAdd")
    Call<CommonResponse<Integer>> createRoom(@Body UpdateRoomBody roomInfo);

    @PUT("roomJson/roomUpd")
    Call<CommonResponse<Object>> updateRoom(@Body UpdateRoomBody body);

    /**
     * The id is substituted into the path, so deleteRoom(7) issues PUT roomJson/roomDel/7.
     */
    @PUT("roomJson/roomDel/{id}")
    Call<CommonResponse<Object>> deleteRoom(@Path("id") int id);

    @GET("family2Json/roomSceneCount")
    Call<CommonResponse<Integer>> roomSceneCount(@Query("roomId") Integer roomId);

    /**
     * The list order becomes the JSON array order, for example [12, 4, 9]. The body carries no
     * other ordering information.
     */
    @PUT("roomJson/roomOrderBatch")
    Call<CommonResponse<Object>> sequenceRoom(@Body List<Long> roomIds);

    /**
     * addToActive and removeFromActive take the same body type but use POST and PUT on different
     * paths.
     */
    @POST("infoMostUsedJson/infoMostUsedAdd")
    Call<CommonResponse<Object>> addToActive(@Body UpdateSingleActiveBody body);

    @PUT("infoMostUsedJson/infoMostUsedRemove")
    Call<CommonResponse<Object>> removeFromActive(@Body UpdateSingleActiveBody body);

    @POST("infoMostUsedJson/infoMostUsedOperBatch")
    Call<CommonResponse<Object>> batchUpdateActives(@Body BatchUpdateActiveBody body);

    /**
     * The int is placed into the path as a decimal number, so no null check is needed.
     */
    @GET("sceneJson/sceneDetail/{sceneId}")
    Call<CommonResponse<SmartResponse>> getSmartDetail(@Path("sceneId") int sceneId);

    @PUT("sceneJson/sceneUpd")
    Call<CommonResponse<Object>> updateSmart(@Body Smart body);

    /**
     * Like createRoom, creation returns only an Integer payload.
     */
    @POST("sceneJson/sceneAdd")
    Call<CommonResponse<Integer>> createSmart(@Body Smart body);

    @PUT("sceneJson/sceneDel/{sceneId}")
    Call<CommonResponse<Object>> deleteSmart(@Path("sceneId") int sceneId);

    /**
     * familyId is primitive and always sent, and a null roomId is dropped. getActives(3, null)
     * therefore requests index/usefull-device-scene?familyId=3.
     */
    @GET("index/usefull-device-scene")
    Call<CommonResponse<ArrayList<ActiveResponse>>> getActives(@Query("familyId") int familyId,
                                                               @Query("roomId") Integer roomId);

    /**
     * This six-argument pageList lists scenes. The two-argument pageList further down lists
     * gateways, and Java tells them apart by arity.
     */
    @GET("sceneJson/scene/page-list")
    Call<CommonResponse<List<SmartListMode>>> pageList(@Query("currentPage") Integer currentPage,
                                                       @Query("pageSize") Integer pageSize,
                                                       @Query("roomId") Integer roomId,
                                                       @Query("ifExcludeRoomId") Boolean ifExcludeRoomId,
                                                       @Query("typeEnum") String typeEnum,
                                                       @Query("ifExcludeType") Boolean ifExcludeType);

    /**
     * Takes exactly the same filters as the six-argument pageList but returns Smart items from a
     * different path.
     */
    @GET("sceneJson/sceneListByCondition")
    Call<CommonResponse<List<Smart>>> getSmartsByCondition(@Query("currentPage") Integer currentPage,
                                                           @Query("pageSize") Integer pageSize,
                                                           @Query("roomId") Integer roomId,
                                                           @Query("ifExcludeRoomId") Boolean ifExcludeRoomId,
                                                           @Query("typeEnum") String typeEnum,
                                                           @Query("ifExcludeType") Boolean ifExcludeType);

    @PUT("sceneJson/roomHasSceneUpdBatch")
    Call<CommonResponse<Object>> batchMoveSmartRoom(@Body BatchMoveSmartBody body);

    @GET("weather/weather_new")
    Call<CommonResponse<WeatherResponse>> getWeather(@Query("familyId") int familyId);

    /**
     * Uses the same familyId and optional roomId pattern as getActives: the int is always sent,
     * and a null roomId is omitted.
     */
    @GET("index/current")
    Call<CommonResponse<CurrentOperationResponse>> getCurrentOperations(@Query("familyId") int familyId,
                                                                        @Query("roomId") Integer roomId);

    /**
     * sceneId is a String path value here, so a null makes Retrofit throw. admin and userId are
     * primitives and always appear in the query.
     */
    @POST("scene/{sceneId}")
    Call<CommonResponse<Object>> operateSmart(@Path("sceneId") String sceneId,
                                              @Query("admin") boolean admin,
                                              @Query("userId") int userId);

    /**
     * Unlike operateSmart, this variant carries only the numeric scene id in the path and sends no
     * user values.
     */
    @POST("sceneJson/appOperate/{sceneId}")
    Call<CommonResponse<Object>> operateManualSmart(@Path("sceneId") int sceneId);

    /**
     * The Java parameter enable is sent under the name ifEnable, always as "true" or "false".
     */
    @POST("sceneJson/sceneEnable/{sceneId}")
    Call<CommonResponse<Object>> enableAutoSmart(@Path("sceneId") int sceneId,
                                                 @Query("ifEnable") boolean enable);

    @GET("sceneJson/sceneListByEndpointId")
    Call<CommonResponse<List<Smart>>> getSmartsByEndpointId(@Query("endpointId") int endpointId);

    /**
     * Both command lists take the same endpointId but return different models, so switching
     * between them changes the parsing type.
     */
    @GET("deviceTypeJson/commandList")
    Call<CommonResponse<List<Command>>> getExecuteList(@Query("endpointId") int endpointId);

    @GET("deviceTypeJson/commandListNew")
    Call<CommonResponse<List<Command2>>> getExecuteListNew(@Query("endpointId") int endpointId);

    @GET("deviceTypeJson/attributeList")
    Call<CommonResponse<List<Attribute>>> getTriggerList(@Query("endpointId") int endpointId);

    /**
     * Both ids are strings in the query. The POST carries an empty body.
     */
    @POST("deviceJson/deviceBindRoomNew")
    Call<CommonResponse<Object>> bindDeviceRoom(@Query("deviceId") String deviceId,
                                                @Query("roomId") String roomId);

    /**
     * ifMultiSubList is always sent, while a null usageType is omitted.
     */
    @GET("productCategory/productCategoryList")
    Call<CommonResponse<ProductCategoryResponse>> getProductCategoryList(@Query("ifMultiSubList") boolean ifMultiSubList,
                                                                         @Query("usageType") String usageType);

    /**
     * The query key is spelled producCategoryId and must stay that way for the server to match it.
     */
    @GET("productCategory/deviceTypeListByProductCategoryId")
    Call<CommonResponse<List<DeviceList>>> getDeviceListByCategoryId(@Query("producCategoryId") int producCategoryId,
                                                                     @Query("usageType") String usageType);

    @GET("productCategory/productCategoryListExsitFamily")
    Call<CommonResponse<List<SubList>>> productCategoryListExsitFamily(@Query("roomId") Integer roomId,
                                                                       @Query("usageType") String usageType);

    @POST("deviceJson/validateDevice")
    Call<CommonResponse<ValidateDeviceResponse>> validateDevice(@Body ValidateDeviceBody body);

    /**
     * The reply is parsed into VidonBindResult from the adapter package, not into a network
     * response class.
     */
    @POST("deviceJson/deviceBindByMac")
    Call<CommonResponse<VidonBindResult>> deviceBindByMac(@Body JsonObject jsonObject);

    @GET("deviceJson/validateBindDevice")
    Call<CommonResponse<String>> validateBindDevice(@Query("mac") String mac);

    @POST("deviceJson/wifiLockAdd")
    Call<CommonResponse<Object>> addwifiLock(@Query("deviceMac") String deviceMac);


    /**
     * All five values are strings, and any null is left out. A call without operatePwd, for
     * example, sends only the other four.
     */
    @POST("deviceJson/endpointOperate")
    Call<CommonResponse<Object>> operateEndpoint(@Query("deviceMac") String deviceMac,
                                                 @Query("cmdKey") String cmdKey,
                                                 @Query("cmdValue1") String cmdValue1,
                                                 @Query("endpointId") String endpointId,
                                                 @Query("operatePwd") String operatePwd);
    /**
     * expectExeTimeMs is a boxed Long here, so passing null removes it from the request.
     */
    @POST("deviceJson/endpointOperateZigbeeZcl")
    Call<CommonResponse<Object>> operateEndpointZigbeeZcl(@Query("cmdKey") String cmdKey,
                                                 @Query("cmdValue1") String cmdValue1,
                                                 @Query("endpointId") String endpointId,
                                                 @Query("expectExeTimeMs") Long expectExeTimeMs);

    /**
     * Here expectExeTimeMs is a primitive long, so it is always sent, even as 0. deviceIndex can
     * still be omitted with null.
     */
    @POST("deviceJson/endpointOperateZigbeeZclByIndex")
    Call<CommonResponse<Object>> endpointOperateZigbeeZclByIndex(@Query("cmdKey") String cmdKey,
                                                              @Query("cmdValue1") String cmdValue1,
                                                              @Query("deviceIndex") Integer deviceIndex,
                                                              @Query("deviceMac") String deviceMac,
                                                              @Query("expectExeTimeMs") long expectExeTimeMs);

    @POST("deviceJson/endpointOperateLightMode")
    Call<CommonResponse<Object>> operateEndpointLightMode(@Query("endpointId") String endpointId,
                                                          @Query("modeCode") String modeCode);

    @PUT("deviceJson/colorLight/switchChildMode")
    Call<CommonResponse<Object>> switchChildMode(@Body SwitchChildModeBody body);

    /**
     * The String payload returned is the only value this temporary step yields to the caller.
     */
    @POST("deviceJson/group/addTmp")
    Call<CommonResponse<String>> groupAddTmp(@Body JsonObject groupJson);

    @POST("deviceJson/group/addFinal")
    Call<CommonResponse<Object>> groupAddFinal(@Body JsonObject groupJson);

    @POST("deviceJson/group/update")
    Call<CommonResponse<Object>> groupUpdate(@Body JsonObject groupJson);

    /**
     * All three values are query strings on a POST with an empty body.
     */
    @POST("deviceJson/group/test")
    Call<CommonResponse<Object>> groupTest(@Query("cmdKey") String cmdKey,
                                           @Query("cmdValue1") String cmdValue1,
                                           @Query("groupCode") String groupCode);
    /**
     * Takes the same gateway filters as getGatewayRelatedDevices minus ifIgnoreArea, and uses a
     * different path.
     */
    @GET("deviceJson/deviceListByGatewayV2")
    Call<CommonResponse<List<DeviceResponse>>> deviceListByGatewayV2(@Query("dataTypeEnum") String dataTypeEnum,
                                                                     @Query("gatewayId") String gatewayId,
                                                                     @Query("currentPage") Integer currentPage,
                                                                     @Query("pageSize") Integer pageSize,
                                                                     @Query("iconBackground") String iconBackground);

    /**
     * ifIgnoreArea is boxed, so a null leaves the server-side default in effect rather than
     * sending false.
     */
    @GET("deviceJson/deviceListByGateway")
    Call<CommonResponse<List<DeviceResponse>>> getGatewayRelatedDevices(@Query("dataTypeEnum") String dataTypeEnum,
                                                                        @Query("gatewayId") String gatewayId,
                                                                        @Query("currentPage") Integer currentPage,
                                                                        @Query("pageSize") Integer pageSize,
                                                                        @Query("ifIgnoreArea") Boolean ifIgnoreArea,
                                                                        @Query("iconBackground") String iconBackground);

    @PUT("deviceJson/gatewaySetRead")
    Call<CommonResponse> gatewaySetRead(@Query("dataTypeEnum") String dataTypeEnum, @Query("gatewayId") String gatewayId);

    /**
     * reasonEnum is free text. Null omits it while still sending the gateway identifiers.
     */
    @POST("deviceJson/unbindGateway")
    Call<CommonResponse<Object>> unbindGateway(@Query("dataTypeEnum") String dataTypeEnum,
                                               @Query("gatewayId") String gatewayId,
                                               @Query("reasonEnum") String reasonEnum);

    /**
     * This is a GET on gateway/close-network with only the id in the query.
     */
    @GET("gateway/close-network")
    Call<CommonResponse<Object>> closeGateway(@Query("id") String id);

    /**
     * Requests gateway/open-network. A null time is omitted, leaving only the id.
     */
    @GET("gateway/open-network")
    Call<CommonResponse<Object>> pauseGateway(@Query("id") String id,
                                              @Query("time") Integer time);

    @POST("gateway/device-off-network")
    Call<CommonResponse> deviceOffNetwork(@Body JsonObject jsonObject);


    /**
     * Four strings are sent in the query. Any of them can be left out by passing null.
     */
    @POST("deviceJson/checkG2")
    Call<CommonResponse<Object>> checkG2(@Query("bleName") String bleName,
                                         @Query("deviceMac") String deviceMac,
                                         @Query("head") String head,
                                         @Query("serviceUuid") String serviceUuid);

    /**
     * Retrofit repeats the key once per array element, so {"a","b"} yields two modeCodeList[]
     * parameters. A null array sends none.
     */
    @GET("deviceJson/colorLight/modeList")
    Call<CommonResponse<List<LightModeListResponse>>> modeList(@Query("modeCodeList[]") String[] modeCodeList,
                                                               @Query("showStationEnum") String showStationEnum);

    @GET("deviceJson/colorLight/modeDetail")
    Call<CommonResponse<LightModeListResponse>> modeDetail(@Query("modeCode") String modeCode);

    /**
     * The endpoint id is a String here, though other endpoint calls take it as a number.
     */
    @GET("deviceAttributeValue/deviceAttributeValueList")
    Call<CommonResponse<InfraredAttr>> deviceAttributeValueList(@Query("endpointId") String endpointId);


    @GET("remoteDevice/device-remote-list")
    Call<CommonResponse<List<InfraredDeviceBean>>> getInfraredDeviceTypeList();

    /**
     * The add, delete, update and unbind calls for infrared devices all take a caller-built
     * JsonObject and return raw CommonResponse.
     */
    @POST("remoteDevice/device-bind-remote")
    Call<CommonResponse> addInfraredDevice(@Body JsonObject jsonObject);

    @POST("remoteDevice/device-unbind-remote-batch")
    Call<CommonResponse> delInfraredDevice(@Body JsonObject jsonObject);

    @POST("remoteDevice/unbindByEndponitId")
    Call<CommonResponse> delInfraredDevice2(@Body JsonObject jsonObject);

    @PUT("remoteDevice/bind-remote-update")
    Call<CommonResponse> updateInfraredDevice(@Body JsonObject jsonObject);

    /**
     * The request reports a tap on an item identified by the dataId and dataTypeEnum pair. It
     * returns an Object payload.
     */
    @POST("deviceJson/onDeviceClick")
    Call<CommonResponse<Object>> onDeviceClick(@Query("dataId") String dataId,
                                               @Query("dataTypeEnum") String dataTypeEnum);

    /**
     * The source pair identifies the device whose index is being bound, and the target pair
     * identifies what it is bound to.
     */
    @PUT("sceneScreenJson/indexBindDevice")
    Call<CommonResponse> indexBindDevice(@Query("deviceIndex") Integer deviceIndex,
                                         @Query("sourceDataId") String sourceDataId,
                                         @Query("sourceDataTypeEnum") String sourceDataTypeEnum,
                                         @Query("targetDataId") String targetDataId,
                                         @Query("targetDataTypeEnum") String targetDataTypeEnum);

    @POST("deviceJson/knobeBindEndpoint")
    Call<CommonResponse> knobeBindEndpoint(@Query("sourceDataId") String sourceDataId,
                                           @Query("sourceDataTypeEnum") String sourceDataTypeEnum,
                                           @Query("targetDataId") String targetDataId,
                                           @Query("targetDataTypeEnum") String targetDataTypeEnum);
    /**
     * The scene id is a boxed Integer, so null drops it from the query instead of failing.
     */
    @PUT("sceneScreenJson/indexBindScene")
    Call<CommonResponse> indexnBindScene(@Query("deviceIndex") Integer deviceIndex,
                                         @Query("sourceDataId") String sourceDataId,
                                         @Query("sourceDataTypeEnum") String sourceDataTypeEnum,
                                         @Query("sceneId") Integer sceneId);
    /**
     * Takes the same four values as knobeBindEndpoint but sends them to a different path.
     */
    @POST("deviceJson/knobeBind4App")
    Call<CommonResponse> knobeBind4App(@Query("sourceDataId") String sourceDataId,
                                       @Query("sourceDataTypeEnum") String sourceDataTypeEnum,
                                       @Query("targetDataId") String targetDataId,
                                       @Query("targetDataTypeEnum") String targetDataTypeEnum);
    /**
     * ifSceneConvertedEnum is sent as plain text alongside the usual data id pair.
     */
    @POST("deviceJson/chooseSwitchScene")
    Call<CommonResponse<Object>> chooseSwitchScene(@Query("dataId") String dataId,
                                                   @Query("dataTypeEnum") String dataTypeEnum,
                                                   @Query("ifSceneConvertedEnum") String ifSceneConvertedEnum);

    @GET("infoMostUsedJson/appOperateSceneOrderByUpdateList")
    Call<CommonResponse<List<EditCommonResponse>>> appOperateSceneOrderByUpdateList();

    @GET("infoMostUsedJson/usedEndpointOrderByTimeList")
    Call<CommonResponse<List<EditCommonResponse>>> usedEndpointOrderByTimeList();

    /**
     * The JsonArray body is sent unchanged by POST, which differs from the PUT used by the room
     * batch calls.
     */
    @POST("infoMostUsedJson/infoMostUsedUpdateBath")
    Call<CommonResponse> infoMostUsedUpdateBath(@Body JsonArray jsons);

    @GET("deviceTypeJson/deviceTypeList")
    Call<CommonResponse<List<DeviceType>>> deviceTypeList(@Query("deviceTypeCode") String deviceTypeCode);

    @GET("deviceTypeJson/external/category/deviceTypes")
    Call<CommonResponse<List<DeviceTypeBean>>> deviceTypes(@Query("externalCategoryId") Integer externalCategoryId);

    /**
     * This overload sends smallerThanId, and a null Long drops it. Each element of
     * targetTypeEnumList becomes its own query parameter.
     */
    @GET("applogJson/applogList")
    Call<CommonResponse<List<OperationLog>>> applogListFromSmaller(
            @Query("targetId") String targetId,
            @Query("smallerThanId") Long id,
            @Query("pageSize") int pageSize,
            @Query("targetTypeEnumList") String[] targetTypeEnumList);

    /**
     * Despite its name, this method sends smallerThanId, as a primitive long that is always
     * present.
     */
    @GET("applogJson/applogList")
    Call<CommonResponse<List<OperationLog>>> applogListFromBigger(
            @Query("smallerThanId") long id,
            @Query("pageSize") int pageSize,
            @Query("targetTypeEnumList") String[] targetTypeEnumList);

    /**
     * This three-argument overload sends largerThanId, while the four-argument one of the same
     * name sends smallerThanId. Arity alone decides which key goes out.
     */
    @GET("applogJson/applogList")
    Call<CommonResponse<List<OperationLog>>> applogListFromSmaller(
            @Query("largerThanId") long id,
            @Query("pageSize") int pageSize,
            @Query("targetTypeEnumList") String[] targetTypeEnumList);

    /**
     * The Java parameter is called id but is sent as the day query value. It is a String, so the
     * format is whatever the caller supplies.
     */
    @GET("applogJson/applogList")
    Call<CommonResponse<List<OperationLog>>> applogListFromDay(
            @Query("day") String id,
            @Query("pageSize") int pageSize,
            @Query("targetTypeEnumList") String[] targetTypeEnumList);

    /**
     * month is a caller-formatted string. Null removes it from the query.
     */
    @GET("applogJson/appLogExistDayQuery")
    Call<CommonResponse<CalendarBean>> appLogExistDayQuery(@Query("month") String month);

    /**
     * The reply is parsed into ValidateDeviceResponse, so callers of this clear call receive that
     * model as the payload.
     */
    @POST("applogJson/appLogClear")
    Call<CommonResponse<ValidateDeviceResponse>> appLogClear();

    @GET("roomJson/roomAbout")
    Call<CommonResponse<AboutRoomResponse>> hasActive();

    /**
     * The (String, String) overload posts to familyJson rather than family2Json, and it sends
     * goalUserName rather than familyId.
     */
    @PUT("familyJson/inviteUserPushMsg")
    Call<CommonResponse<Object>> inviteUserPushMsg(@Query("goalUserName") String goalUserName,
                                                   @Query("phone") String phone);

    @POST("version/fenlevex/app/version/check")
    Call<CommonResponse<VersionCheckResponse>> versionCheck(@Body VersionCheckBody body);

    @GET("deviceTypeJson/h5VersionList")
    Call<CommonResponse<List<H5VersionBean>>> h5VersionList();

    /**
     * The two identifiers are split across lines but are still an ordinary query pair.
     */
    @GET("version/queryLatestVersion4App")
    Call<CommonResponse<DeviceVersionBean>> queryLatestVersion4App(@Query("dataId") String dataId
            , @Query("dataTypeEnum") String dataTypeEnum);

    @GET("versionNew/deviceNewVersionForApp")
    Call<CommonResponse<VersionNewAppVo>> deviceNewVersionForApp(@Query("deviceMac") String deviceMac);

    @PUT("versionNew/deviceUpgradeNoticeForApp")
    Call<CommonResponse<Object>> deviceUpgradeNoticeForApp(@Query("deviceMac") String deviceMac);

    /**
     * This one-argument deviceUpgrade sends deviceId to a wifi path. The two-argument overload
     * sends dataId and dataTypeEnum to version/deviceUpgrade.
     */
    @POST("version/wifi/indirect/device/upgrade")
    Call<CommonResponse> deviceUpgrade(@Query("deviceId") String deviceId);

    @POST("version/deviceUpgrade")
    Call<CommonResponse> deviceUpgrade(@Query("dataId") String dataId
            , @Query("dataTypeEnum") String dataTypeEnum);

    /**
     * The Url argument replaces the base URL entirely, so callers pass an absolute address.
     * Streaming hands back the body unbuffered, so the caller must read and close the ResponseBody
     * to release the connection. Range takes the HTTP header form, for example "bytes=1048576-" to
     * fetch everything after the first 1 MiB when resuming. A null range makes Retrofit leave the
     * header out. The status tells a resumed part (206) from the whole file (200).
     */
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(@Header("Range") String range, @Url String url);

    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded body. For example,
     * 30 and 12 give closeTimeMinutes=30&endpointId=12.
     */
    @FormUrlEncoded
    @POST("deviceJson/endpointOperateAirConditioningTimedClose")
    Call<CommonResponse<CountDownBean>> endpointOperateAirConditioningTimedClose(
            @Field("closeTimeMinutes") int closeTimeMinutes,
            @Field("endpointId") long endpointId
    );

    /**
     * Only the primitive endpointId is sent, as a single form field.
     */
    @FormUrlEncoded
    @POST("deviceJson/deleteAirConditioningTimedClose")
    Call<CommonResponse> deleteAirConditioningTimedClose(
            @Field("endpointId") long endpointId
    );


    @GET("deviceTypeJson/productAttributeValueList")
    Call<CommonResponse<P3ProductBean>> productAttributeValueList(
            @Query("deviceTypeId") String deviceTypeId
    );

    /**
     * All three values are boxed, so any can be left out. statisticDate is a Long whose unit is
     * not shown here.
     */
    @GET("device/electric/report/statistics")
    Call<CommonResponse<ElectircStatisticBean>> statistics(
            @Query("dateType") Integer dateType,
            @Query("deviceId") String deviceId,
            @Query("statisticDate") Long statisticDate);

    /**
     * Each Integer that is null is omitted, so a partial update sends only the fields given.
     */
    @PUT("deviceJson/effect-light/update")
    Call<CommonResponse> update(@Query("endpointId") Integer endpointId,
                                @Query("endTimeMinutes") Integer endTimeMinutes,
                                @Query("startTimeMinutes") Integer startTimeMinutes,
                                @Query("type") Integer type);

    @PUT("deviceJson/effect-light/enable")
    Call<CommonResponse> enable(@Query("endpointId") Integer endpointId,
                                @Query("ifEnableEnum") String ifEnableEnum);

    /**
     * This is a generic key and value setter: attrKey and attrValue are plain strings, aimed at
     * the item named by the data id pair.
     */
    @PUT("deviceAttributeValue/config")
    Call<CommonResponse> config(@Query("attrKey") String attrKey,
                                @Query("attrValue") String attrValue,
                                @Query("dataId") String dataId,
                                @Query("dataTypeEnum") String dataTypeEnum);

    @PUT("hxjLock/lockKeyBindUser")
    Call<CommonResponse<Object>> bindlockKeyToUser(@Body LockKeyBindUserBody body);

    /**
     * Returns an Integer payload. getLockKeyDetail also takes an Integer id, but delLockKey takes
     * its id as a String.
     */
    @POST("hxjLock/lockKeyAdd")
    Call<CommonResponse<Integer>> addLockKey(@Body AddLockKeyBody body);

    @PUT("hxjLock/lockKeyDel")
    Call<CommonResponse<Object>> delLockKey(@Query("id") String id);

    @GET("hxjLock/lockKeyDetail")
    Call<CommonResponse<LockKeyDetailResponse>> getLockKeyDetail(@Query("id") Integer id);

    @GET("hxjLock/lockKeyListSelfFinger")
    Call<CommonResponse<List<LockKeyListFingerResponse>>> lockKeyListSelfFinger(@Query("endpointId") Integer endpointId);

    @GET("hxjLock/lockKeyList")
    Call<CommonResponse<LockKeyListResponse>> lockKeyList(@Query("endpointId") Integer endpointId);

    @PUT("hxjLock/lockKeyNameUpd")
    Call<CommonResponse<Object>> updateLockKeyName(@Body UpdateLockKeyNameBody body);

    /**
     * The Boolean payload may be null, so callers should not unbox it blindly.
     */
    @GET("hxjLock/commPwdCheck")
    Call<CommonResponse<Boolean>> commPwdCheck(@Query("endpointId") Integer endpointId,
                                               @Query("commPwdTypeEnum") String commPwdTypeEnum);

    /**
     * The password value travels in the query string. cacheSecond is boxed and can be omitted.
     */
    @PUT("hxjLock/commPwdInput")
    Call<CommonResponse<Object>> inputRootPwd(@Query("cacheSecond") Integer cacheSecond,
                                              @Query("endpointId") Integer endpointId,
                                              @Query("commPwdTypeEnum") String commPwdTypeEnum,
                                              @Query("pwdValue") String pwdValue);

    /**
     * Both the old and new values go in the query of a single PUT.
     */
    @PUT("hxjLock/lockKeyUpdNumberSelf")
    Call<CommonResponse<Object>> updateLockKeySelfNumber(@Query("endpointId") Integer endpointId,
                                                         @Query("numberPwdNew") String numberPwdNew,
                                                         @Query("numberPwdOld") String numberPwdOld);

    @GET("hxjLock/lockKeyExistCount")
    Call<CommonResponse<Object>> lockKeyExistCount(@Query("endpointId") Integer endpointId,
                                                   @Query("numberPwd") String numberPwd);

    @PUT("hxjLock/lockKeyUpdNumberOther")
    Call<CommonResponse<Object>> lockKeyUpdNumberOther(@Body lockKeyUpdNumberOtherBody body);

    /**
     * Uses page-number paging with currentPage and pageSize, not the id cursors the message lists
     * use.
     */
    @GET("hxjLock/lockLogList")
    Call<CommonResponse<List<LockLogResponse>>> lockLogList(@Query("endpointId") Integer endpointId,
                                                            @Query("logTypeEnum") String logTypeEnum,
                                                            @Query("currentPage") Integer currentPage,
                                                            @Query("pageSize") Integer pageSize);

    /**
     * Raw CommonResponse, so the tree arrives with no declared payload type.
     */
    @GET("appMsgJson/appMsgTypeTree")
    Call<CommonResponse> appMsgTypeTree();

    @GET("appMsgJson/appMsgTypeTreeByDevice")
    Call<CommonResponse<List<MsgTypeBean>>> appMsgTypeTreeByDevice(@Query("deviceMac") String deviceMac,
                                                                   @Query("appMsgTypeCode") String appMsgTypeCode);

    /**
     * Paging is cursor based: largerThanId, smallerThanId and ifThanEqual bound the ids returned.
     * Any null filter is dropped from the query.
     */
    @GET("appMsgJson/appMsgList")
    Call<CommonResponse<List<AppMsg>>> appMsgList(
            @Query("ifReadEnum") String ifReadEnum,
            @Query("ifSortReverse") Boolean ifSortReverse,
            @Query("largerThanId") Integer largerThanId,
            @Query("msgLevelEnum") String msgLevelEnum,
            @Query("busiMsgTypeEnum") String busiMsgTypeEnum,
            @Query("pageSize") Integer pageSize,
            @Query("smallerThanId") Integer smallerThanId,
            @Query("ifThanEqual") Boolean ifThanEqual);

    /**
     * The ids are sent as a JSON array body, for example [5, 6]. An empty list still sends [].
     */
    @PUT("appMsgJson/appMsgSetRead")
    Call<CommonResponse<Object>> appMsgSetRead(@Body List<Integer> list);

    /**
     * Both values are optional query entries on a POST with an empty body.
     */
    @POST("appMsgJson/appMsgProcessStateUpdate")
    Call<CommonResponse<Object>> appMsgProcessStateUpdate(
            @Query("appMsgId") Integer appMsgId,
            @Query("processStateEnum") String processStateEnum);

    @GET("appMsgJson/appMsgUnreadCount")
    Call<CommonResponse<AppMsgUnreadCountResponse>> appMsgUnreadCount();

    @POST("appMsgJson/appMsgDel")
    Call<CommonResponse<Object>> appMsgDel(@Query("appMsgId") Integer appMsgId);

    @GET("appMsgJson/appMsgConfigQuerybyDevice")
    Call<CommonResponse<MessageConfigBean>> appMsgConfigQuerybyDevice(
            @Query("deviceMac") String deviceMac);

    /**
     * The ifEnableEnum text is sent unchanged with the type code and the device MAC.
     */
    @POST("appMsgJson/appMsgConfigUpdateByDevice")
    Call<CommonResponse> appMsgConfigUpdateByDevice(@Query("appMsgTypeCode") String appMsgTypeCode,
                                                    @Query("deviceMac") String deviceMac,
                                                    @Query("ifEnableEnum") String ifEnableEnum
    );

    /**
     * The payload class starts with a lowercase letter but is an ordinary response model.
     */
    @GET("appMsgJson/appMsgConfigQuery")
    Call<CommonResponse<appMsgConfigResponse>> appMsgConfigQuery();

    /**
     * The two switches are independent strings, and either can be omitted with null.
     */
    @POST("appMsgJson/appMsgConfigUpdate")
    Call<CommonResponse<Object>> appMsgConfigUpdate(
            @Query("ifEnableNotifyEnum") String ifEnableNotifyEnum,
            @Query("ifEnableWarnEnum") String ifEnableWarnEnum);

    @POST("appMsgJson/appMsgSetReadAll")
    Call<CommonResponse<Object>> appMsgSetReadAll();

    @POST("appMsgJson/appMsgClear")
    Call<CommonResponse<Object>> appMsgClear();

    @GET("appSuggestJson/appSuggestTypeList")
    Call<CommonResponse<List<IssueGroupBean>>> appSuggestTypeList();

    /**
     * Takes the same list-of-ids body as appMsgSetRead but sends it to a separate path.
     */
    @PUT("appMsgJson/appMsgSetReadDetail")
    Call<CommonResponse<Object>> appMsgSetReadDetail(@Body List<Integer> ints);

    /**
     * The template id is a boxed Integer used as a path segment, so a null makes Retrofit throw
     * instead of omitting it.
     */
    @GET("deviceJson/group/template/{groupTemplateId}")
    Call<CommonResponse<GroupTempleteDetial>> groupTemplateDetail(@Path("groupTemplateId") Integer groupTemplateId);

    @GET("deviceJson/group/function/list")
    Call<CommonResponse<List<GroupDeviceFunction>>> groupFunction(@Query("groupTemplateId") Integer groupTemplateId);

    @GET("deviceJson/group/deviceType/list")
    Call<CommonResponse<List<GroupDeviceType>>> groupDeviceType(@Query("groupTemplateId") Integer groupTemplateId);

    /**
     * Each list element becomes its own query entry with the same key. A null list adds nothing,
     * and null elements inside a list are skipped.
     */
    @GET("deviceJson/group/device/list")
    Call<CommonResponse<List<DeviceResponse>>> groupDeviceList(
            @Query("bindDaysMax") Integer bindDaysMax,
            @Query("bindDaysMin") Integer bindDaysMin,
            @Query("deviceTypeIdList") List<Integer> deviceTypeIdList,
            @Query("functionCodeList") List<String> functionCodeList,
            @Query("groupTemplateId") Integer groupTemplateId,
            @Query("roomIdList") List<Integer> roomIdList);

    @GET("product/external/category/list")
    Call<CommonResponse<List<Categroy485Bean>>> list(@Query("productId") String productId);

    /**
     * slotIndex is boxed, so null drops it and leaves only productId.
     */
    @GET("product/external/category/listBySlot")
    Call<CommonResponse<List<Categroy485Bean>>> listBySlot(@Query("productId") String productId,
                                                           @Query("slotIndex") Integer slotIndex);

    @POST("device/bind/relation/saveOrUpdateByMacAndSlotIndex")
    Call<CommonResponse> saveOrUpdateByMacAndSlotIndex(@Body JsonObject jsonObject);

    @POST("device/bind/relation/saveOrUpdate")
    Call<CommonResponse> saveOrUpdate(@Body JsonObject jsonObject);

    /**
     * The JsonArray is posted as is, and its elements define the subnets sent.
     */
    @POST("local-ctrl/v1/gateway-subnet")
    Call<CommonResponse<Object>> gatewaySubnet(@Body JsonArray jsons);

    @GET("local-ctrl/v1/subnet")
    Call<CommonResponse<List<NetSegment>>> netSegmentList();

    /**
     * The MAC is substituted into the path and percent-encoded as a single segment.
     */
    @GET("local-ctrl/v1/gateway-lan/{deviceMac}")
    Call<CommonResponse<GatewayV2>> gatewayExtensionInfo(@Path("deviceMac") String deviceMac);

    @GET("local-ctrl/v1/gateway-lan")
    Call<CommonResponse<List<GatewayV2>>> gatewayExtensionInfoList();

    @POST("local-ctrl/v1/lan-role")
    Call<CommonResponse<Object>> lanRole(@Body JsonObject jsonObject);

    /**
     * houseName goes into the query string alongside the data id pair.
     */
    @PUT("deviceScreen/houseNameUpdate")
    Call<CommonResponse<Object>> houseNameSet(@Query("dataId") String dataId,
                                              @Query("dataTypeEnum") String dataTypeEnum,
                                              @Query("houseName") String houseName);

    /**
     * This is the only method in this interface to use the HTTP DELETE verb. A null id makes
     * Retrofit throw because it is a path value.
     */
    @DELETE("local-ctrl/v1/subnet/{id}")
    Call<CommonResponse<Object>> deleteSubnet(@Path("id") Integer id);

    /**
     * POST with no parameters at all, so Retrofit sends an empty body.
     */
    @POST("local-ctrl/v1/subnetAutoAdd")
    Call<CommonResponse<Object>> subnetAutoAdd();

    @GET("productCategory/gatewayListOfSupportDeviceType")
    Call<CommonResponse<List<DeviceResponse>>> gatewayListOfSupportDeviceType(@Query("deviceTypeId") Integer deviceTypeId);

    @GET("productCategory/getGatewaysBySupportProtocol")
    Call<CommonResponse<List<GatewaysBySupProResponse>>> getGatewaysBySupportProtocol(@Query("protocolType") Integer protocolType);

    /**
     * The body is built by the converter from SwitchDeviceBody. A null value throws before
     * sending.
     */
    @POST("ctrl/switch-device")
    Call<CommonResponse<Object>> switchDevice(@Body SwitchDeviceBody body);

    @PUT("pushJson/bindRationId")
    Call<CommonResponse<Object>> bindRationId(@Query("rationId") String rationId);

    /**
     * Multiple operations go as one JSON array body, one element per operation.
     */
    @POST("deviceJson/v2/endpointOperateZigbeeZclMulti")
    Call<CommonResponse<Object>> endpointOperateZigbeeZclMulti(@Body JsonArray jsonArray);

    @GET("familyJson/familyFriendList")
    Call<CommonResponse<List<FriendBean>>> familyFriendList();

    /**
     * Either value may be null and is then left out of the query.
     */
    @POST("familyJson/v2/familyFriendAdd")
    Call<CommonResponse> familyFriendAdd(
            @Query("nickName") String nickName,
            @Query("photoPath") String photoPath);

    @POST("familyJson/familyFriendDel")
    Call<CommonResponse> familyFriendDel(@Query("friendId") Integer friendId);

    @GET("familyJson/familyFriendCount")
    Call<CommonResponse<Integer>> familyFriendCount();

    @POST("deviceScreen/avMonitorOpen")
    Call<CommonResponse<Object>> avMonitorOpen(@Query("dataId") String dataId,
                                               @Query("dataTypeEnum") String dataTypeEnum);

    /**
     * smallerThanId and largerThanId act as cursors, and any null is omitted. The first page can
     * therefore send neither.
     */
    @GET("deviceScreen/photoListByDevice")
    Call<CommonResponse<List<PhotoBean>>> photoListByDevice
    (@Query("dataId") String dataId,
     @Query("dataTypeEnum") String dataTypeEnum,
     @Query("smallerThanId") Integer smallerThanId,
     @Query("largerThanId") Integer largerThanId,
     @Query("pageSize") Integer pageSize);

    /**
     * The target goes in the query while the ids to delete form the JSON array body.
     */
    @PUT("deviceScreen/photoDelByDevice")
    Call<CommonResponse> photoDelByDevice(@Query("dataId") String dataId,
                                          @Query("dataTypeEnum") String dataTypeEnum,
                                          @Body JsonArray jsons);

    /**
     * The photo travels as one multipart part, with the data id pair in the URL query.
     */
    @Multipart
    @POST("deviceScreen/photoUploadByDevice")
    Call<CommonResponse> photoUploadByDevice(@Query("dataId") String dataId,
                                             @Query("dataTypeEnum") String dataTypeEnum,
                                             @Part MultipartBody.Part part);


    /**
     * This overload takes URLs of files already uploaded rather than the file itself, and sends
     * them as query values on a POST with an empty body.
     */
    @POST("deviceScreen/v2/photoUploadByDevice")
    Call<CommonResponse> photoUploadByDevice(@Query("dataId") String dataId,
                                                 @Query("dataTypeEnum") String dataTypeEnum,
                                                 @Query("fileUrl") String fileUrl,
                                                 @Query("thumbFileUrl") String thumbFileUrl
    );

    @GET("deviceScreen/photoCountByDevice")
    Call<CommonResponse<Integer>> photoCountByDevice(@Query("dataId") String dataId,
                                                     @Query("dataTypeEnum") String dataTypeEnum
    );

    /**
     * Combines a day filter with id cursors. Every null argument is dropped from the query.
     */
    @GET("deviceScreen/leaveMsgList")
    Call<CommonResponse<List<LeaveMsg>>> leaveMsgList
    (@Query("dataId") String dataId,
     @Query("dataTypeEnum") String dataTypeEnum,
     @Query("day") String day,
     @Query("ifReadDetailEnum") String ifReadDetailEnum,
     @Query("ifThanEqual") Boolean ifThanEqual,
     @Query("largerThanId") Integer largerThanId,
     @Query("pageSize") Integer pageSize,
     @Query("smallerThanId") Integer smallerThanId);


    @GET("deviceScreen/leaveMsgExistDayQuery")
    Call<CommonResponse<MsgDayBean>> leaveMsgExistDayQuery(@Query("dataId") String dataId,
                                                           @Query("dataTypeEnum") String dataTypeEnum,
                                                           @Query("month") String month
    );

    /**
     * reservedInfoId is boxed and can be omitted, while content and the data id pair go in the
     * query.
     */
    @POST("deviceScreen/reservedInfoByDeviceAdd")
    Call<CommonResponse<Object>> reservedInfoByDeviceAdd
    (@Query("content") String content,
     @Query("dataId") String dataId,
     @Query("dataTypeEnum") String dataTypeEnum,
     @Query("reservedInfoId") Integer reservedInfoId);

    @PUT("deviceScreen/reservedInfoByDeviceConfig")
    Call<CommonResponse<Object>> reservedInfoByDeviceConfig(@Query("dataId") String dataId,
                                                            @Query("dataTypeEnum") String dataTypeEnum,
                                                            @Query("ifReservedInfoEnum") String ifReservedInfoEnum);


    /**
     * size is boxed, so null lets the server pick the count.
     */
    @GET("deviceScreen/reservedInfoListByDevice")
    Call<CommonResponse<List<reservedInfoListByDeviceResponse>>> reservedInfoListByDevice
            (@Query("dataId") String dataId,
             @Query("dataTypeEnum") String dataTypeEnum,
             @Query("size") Integer size);

    @POST("deviceP2/deviceLogin")
    Call<CommonResponse<Object>> pDeviceLogin(@Body PdeviceLoginBody body);

    @GET("deviceJson/gatewayList")
    Call<CommonResponse<List<DeviceResponse>>> getGatewayList();

    /**
     * This two-argument pageList returns gateways using pageNum, unlike the six-argument scene
     * pageList that uses currentPage.
     */
    @GET("deviceJson/gateway/page-list")
    Call<CommonResponse<List<DeviceResponse>>> pageList(@Query("pageNum") Integer pageNum,
                                                        @Query("pageSize") Integer pageSize);

    @GET("deviceJson/deviceCount")
    Call<CommonResponse<Integer>> getUserDeviceCount();

    @GET("userHasPicJson/picList")
    Call<CommonResponse<ArrayList<PictureListResponse>>> getPictureList(@Query("usedTypeEnum") String usedTypeEnum);

    @GET("deviceJson/deviceListOfLevelSupport")
    Call<CommonResponse<List<DeviceResponse>>> deviceListOfLevelSupport();

    /**
     * ver is a boxed Integer and omitted when null. All other values are strings in the query.
     */
    @GET("device/check-product-device")
    Call<CommonResponse<VerifyProductResponse>> verifyProduct(@Query("companyName") String companyName,
                                                              @Query("productKey") String productKey,
                                                              @Query("ver") Integer ver,
                                                              @Query("zmac") String zmac);

    /**
     * Both ids are primitives and always sent.
     */
    @PUT("sceneJson/sceneEndpointBindSceneId")
    Call<CommonResponse<Object>> sceneSelectorBindScene(@Query("endpointId") int endpointId,
                                                        @Query("sceneId") int sceneId);

    /**
     * The four room-move calls take two body types on separate paths, so the body must match the
     * method chosen.
     */
    @PUT("deviceJson/goalDeviceRoomUpdByDeviceId")
    Call<CommonResponse<Object>> moveDeviceRoomByDeviceId(@Body MoveDeviceBody2 moveDeviceBody);

    @PUT("deviceJson/goalDeviceRoomUpdBatch")
    Call<CommonResponse<Object>> batchMoveDevice(@Body BatchMoveDeviceBody body);

    @PUT("deviceJson/v2/goalDeviceRoomUpd")
    Call<CommonResponse<Object>> goalDeviceRoomUpd(@Body MoveDeviceBody body);

    @PUT("deviceJson/v2/goalDeviceRoomUpdBatch")
    Call<CommonResponse<Object>> goalDeviceRoomUpdBatch(@Body BatchMoveDeviceBody body);

    /**
     * Uses its own MoveControllerBody and path, separate from the device move calls above.
     */
    @PUT("deviceJson/physicalRoomHasDeviceUpd")
    Call<CommonResponse<Object>> moveControllerRoom(@Body MoveControllerBody body);

    @GET("deviceJson/deviceListSupportLevelCtl")
    Call<CommonResponse<List<DeviceResponse>>> deviceListSupportLevelCtl();
    @GET("device/schedule/task/list")
    Call<CommonResponse<List<TimingTaskBean>>> scheduleTaskList(@Query("endpointId") Integer endpointId);

    /**
     * Each argument is optional: a null drops that query entry, so the request carries only the
     * values given.
     */
    @POST("device/schedule/task/add")
    Call<CommonResponse> scheduleTaskAdd(
            @Query("endpointId") Integer endpointId,
            @Query("minutes") Integer minutes,
            @Query("taskName") String taskName,
            @Query("taskTypeEnum") String taskTypeEnum);

    /**
     * The task id is a path segment, so null throws rather than being skipped.
     */
    @PUT("device/schedule/task/disable/{taskId}")
    Call<CommonResponse> scheduleTaskDisable(@Path("taskId") Integer taskId);

    /**
     * scheduleType is a boxed Integer sent beside the minutes and endpoint. Null values are
     * omitted.
     */
    @POST("deviceJson/device/schedule/task/saveOrUpdate")
    Call<CommonResponse> saveOrUpdateSchedule(@Query("closeTimeMinutes") Integer closeTimeMinutes,
                                              @Query("endpointId") Integer endpointId,
                                              @Query("scheduleType") Integer scheduleType);
    @POST("deviceJson/device/schedule/task/delete")
    Call<CommonResponse> deleteSchedule(@Query("endpointId") Integer endpointId);
    @GET("deviceJson/deviceListOfLogicGroup")
    Call<CommonResponse<List<DeviceResponse>>> deviceListOfLogicGroup(@Query("dataId") String dataId,
                                                                      @Query("dataTypeEnum") String dataTypeEnum);
    /**
     * The body type LogicGroupUpdBody is serialised by the converter, and a null body throws.
     */
    @POST("deviceJson/logicGroupUpd")
    Call<CommonResponse<Object>> logicGroupUpd(@Body LogicGroupUpdBody groupUpdBody);

    /**
     * Returns a String payload. logicGroupTestTmp takes a groupCode string, as does groupTest.
     */
    @POST("deviceJson/logicGroupAddTmp")
    Call<CommonResponse<String>> logicGroupAddTmp(@Body LogicGroupAddTmpBody groupUpdBody);

    @POST("deviceJson/logicGroupAddFinal")
    Call<CommonResponse<Object>> logicGroupAddFinal(@Body LogicGroupAddFinalBody finalGroupAddBody);

    /**
     * ifOpen is boxed, so null omits it and sends only groupCode.
     */
    @POST("deviceJson/logicGroupTestTmp")
    Call<CommonResponse<Object>> logicGroupTestTmp(@Query("groupCode")String groupCode,
                                                   @Query("ifOpen")Boolean ifOpen);

    /**
     * The three list arguments each expand into one query entry per element under the same key,
     * and null lists add nothing.
     */
    @GET("deviceJson/deviceList4LogicGroupAdd")
    Call<CommonResponse<List<DeviceResponse>>> deviceList4LogicGroupAdd(
            @Query("attrCodeList")  List<String> attrCodeList,
            @Query("bindDaysMax") Integer bindDaysMax,
            @Query("bindDaysMin") Integer bindDaysMin,
            @Query("dataId") String dataId,
            @Query("dataTypeEnum") String dataTypeEnum,
            @Query("roomIdList") List<Integer> roomIdList,
            @Query("zigbeeTypeEnumList")List<String> zigbeeTypeEnumList
    );

    /**
     * The flag is a text value sent with the device MAC through PUT.
     */
    @PUT("deviceScreen/effectLightConfig")
    Call<CommonResponse> effectLightConfig(@Query("deviceMac") String deviceMac,
                                           @Query("ifOpenEffectLightEnum") String ifOpenEffectLightEnum);

    /**
     * slotIndex is boxed and dropped when null, leaving only deviceMac and ifEnableEnum in the
     * query.
     */
    @PUT("deviceSlot/slotConfig")
    Call<CommonResponse> slotConfig(
            @Query("deviceMac") String deviceMac,
            @Query("ifEnableEnum") String ifEnableEnum,
            @Query("slotIndex") Integer slotIndex);

}
