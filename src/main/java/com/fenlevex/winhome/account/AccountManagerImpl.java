/*
 * Implements AccountManager as a lazily created singleton over NetworkManager's static calls. Most
 * methods pass the caller's callback straight through. signIn, loginThird, bindPhone and
 * queryUseCache wrap it in SessionCallback, which writes the answer's LoginResponse into
 * ConfigService before the caller hears of it. signOut wraps it in a Forward that closes the MQTT
 * channel and clears ConfigService only on success. Profile edits build a User that holds just the
 * stored user id and the one changed field.
 */
package com.fenlevex.winhome.account;

import android.text.TextUtils;

import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.network.response.UploadPicResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Process-wide singleton. The signed-in session (token, user, MQTT triple, current family) is kept
 * in ConfigService: every answer that carries a LoginResponse stores it there before the caller's
 * callback runs.
 */
public class AccountManagerImpl implements AccountManager {

    private static AccountManagerImpl accountManager;

    /**
     * Fetched once, when the singleton is built; every save and clear in this class goes through
     * this reference.
     */
    private final ConfigService configService = ConfigService.getInstance();

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static AccountManagerImpl getInstance() {
        if (accountManager == null) {
            accountManager = new AccountManagerImpl();
        }
        return accountManager;
    }

    private AccountManagerImpl() {
    }

    @Override
    public void signIn(SignInBody body, NetworkManager.ApiCallback<LoginResponse> callback) {
        // SessionCallback stores the session from the answer first, then forwards every outcome to
        // the caller's callback.
        NetworkManager.signIn(body, new SessionCallback(callback));
    }

    @Override
    public void loginThird(String accTypeEnum, String accessToken, String openId, NetworkManager.ApiCallback<LoginResponse> callback) {
        NetworkManager.loginThird(accTypeEnum, accessToken, openId, new SessionCallback(callback));
    }

    @Override
    public void bindPhone(String code, String phone, String tmpToken, NetworkManager.ApiCallback<LoginResponse> callback) {
        NetworkManager.bindPhone(code, phone, tmpToken, new SessionCallback(callback));
    }

    @Override
    public void checkVerificationCode(String code, String phone, NetworkManager.ApiCallback<Boolean> callback) {
        // Passed through unwrapped, so nothing from this answer is written to ConfigService.
        NetworkManager.checkVerificationCode(code, phone, callback);
    }

    @Override
    public void checkVerificationEmail(String email, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.checkVerificationEmail(email, callback);
    }

    @Override
    public void bindEmail(String code, String email, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.bindEmail(code, email, callback);
    }

    @Override
    public void bindNewPhone(String newCode, String newPhone, String oldCode, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.bindNewPhone(newCode, newPhone, oldCode, callback);
    }

    @Override
    public void changePasswordByCode(String accessToken, String code, String newPassword, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.changePasswordByCode(accessToken, code, newPassword, callback);
    }

    @Override
    public void resetPassword(String code, String newPassword, String phone, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.resetPassword(code, newPassword, phone, callback);
    }

    @Override
    public void completeUserInfo(CompleteUserInfoBody body, NetworkManager.ApiCallback<CompleteUserInfoResponse> callback) {
        NetworkManager.completeUserInfo(body, callback);
    }

    @Override
    public void queryUseCache(String accessToken, NetworkManager.ApiCallback<LoginResponse> callback) {
        NetworkManager.queryUseCache(accessToken, new SessionCallback(callback));
    }

    @Override
    public void bindRationId(String rationId, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.bindRationId(rationId, callback);
    }

    @Override
    public void uploadHeadPicture(String picturePath, NetworkManager.ApiCallback<UploadPicResponse> callback) {
        // The path is not checked here. OkHttp reads the file only when it writes the request
        // body.
        File file = new File(picturePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The form field is named "file" and keeps the file's own name; the part is typed
        // image/jpeg whatever the file really holds.
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        NetworkManager.uploadHeadPicture(parts, callback);
    }

    @Override
    public void updateUserPic(String userPic, NetworkManager.ApiCallback<Object> callback) {
        // Only id and userPic are set; every other field of the new User keeps its default.
        User user = new User();
        user.id = configService.getUserId();
        user.userPic = userPic;
        NetworkManager.updateUserInfo(user, callback);
    }

    @Override
    public void updateUserNickname(String nickname, NetworkManager.ApiCallback<Object> callback) {
        User user = new User();
        user.id = configService.getUserId();
        user.nickName = nickname;
        NetworkManager.updateUserInfo(user, callback);
    }

    @Override
    public void signOut(final NetworkManager.ApiCallback<Object> callback) {
        // Forward passes errors and failures through unchanged. Only a success triggers the local
        // teardown, so after a failed sign-out the stored session and the MQTT link stay in place.
        NetworkManager.signOut(new Forward<Object>(callback) {
            @Override
            public void onSuccess(Object data) {
                // Both the MQTT disconnect and the clear finish before the caller's onSuccess
                // runs, so the caller already sees the signed-out state.
                DeviceManagerImpl.getInstance().disconnectFromMqtt();
                configService.clearUserInfo();
                super.onSuccess(data);
            }
        });
    }

    /**
     * Stores a login answer: the token (or, for a third-party account without a phone, the
     * temporary token that binds one), the user and MQTT triple, and the default family.
     */
    private void saveLogin(LoginResponse login) {
        // A third-party login without a bound phone carries only tmpToken. It is stored here, and
        // the method then returns at the accessToken check, leaving every other stored value as it
        // was.
        if (!TextUtils.isEmpty(login.tmpToken)) {
            configService.setTmpToken(login.tmpToken);
        }
        if (TextUtils.isEmpty(login.accessToken)) {
            return;
        }
        configService.setAccessToken(login.accessToken);
        LoginResponse.UserInfo user = login.userinfo;
        // With no userinfo, the token is replaced but the old user fields and MQTT triple stay.
        if (user != null) {
            configService.setUserId(user.userId);
            configService.setProductKey(user.productKey);
            configService.setDeviceName(user.deviceName);
            configService.setDeviceSecret(user.deviceSecret);
            configService.setUserPhone(user.phone);
            configService.setUserEmail(user.email);
            configService.setNickname(user.nickName);
        }
        // Only the first default-type family is stored. For example, with [non-default, default A,
        // default B], A is stored. If none matches, or familyVos is null, the stored family stays
        // as before.
        if (login.familyVos != null) {
            //取第一个 familyType 为 1 的家庭
            for (LoginResponse.Family family : login.familyVos) {
                if (family.familyType == LoginResponse.Family.FAMILY_TYPE_DEFAULT_FAMILY) {
                    configService.setFamilyId(family.id);
                    configService.setFamilyName(family.name);
                    configService.setCurrentFamilyAddress(family.address);
                    break;
                }
            }
        }
    }

    /**
     * Hands every outcome to the caller's callback.
     */
    private static class Forward<T> extends NetworkManager.ApiCallback<T> {
        /**
         * Every overridden method delegates to this, so a null target throws on the first outcome.
         */
        final NetworkManager.ApiCallback<T> target;

        Forward(NetworkManager.ApiCallback<T> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(T data) {
            target.onSuccess(data);
        }

        @Override
        public void onSuccess(T data, CommonResponse.PageEntity page) {
            target.onSuccess(data, page);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            target.onError(errorCode, errorMsg);
        }

        @Override
        public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
            target.onFailure(call, t);
        }
    }

    /**
     * Stores the LoginResponse an answer carries (also one that comes with an error code such as
     * missing_password, whose screens go on with the stored user), then hands the answer on.
     */
    private class SessionCallback extends Forward<LoginResponse> {

        /**
         * A non-static inner class, so it can call saveLogin and use configService of the
         * enclosing singleton.
         */
        SessionCallback(NetworkManager.ApiCallback<LoginResponse> target) {
            super(target);
        }

        @Override
        public void onResponse(Call<CommonResponse<LoginResponse>> call, Response<CommonResponse<LoginResponse>> response) {
            // Retrofit's body() is null for a non-2xx HTTP answer; then nothing is saved and the
            // answer is only passed on.
            CommonResponse<LoginResponse> result = response.body();
            if (result != null && result.data != null) {
                saveLogin(result.data);
            }
            // The save runs first, so the session is already in ConfigService by the time the
            // answer reaches the caller through the base onResponse.
            super.onResponse(call, response);
        }
    }
}
