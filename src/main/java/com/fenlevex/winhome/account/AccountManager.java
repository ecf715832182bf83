/*
 * Declares the account operations the app calls: sign-in by password, by code or by a third-party
 * token, checking and binding a phone or email, changing and resetting the password, profile edits
 * and sign-out. Every call is asynchronous and reports through a NetworkManager.ApiCallback. In
 * the implementation, signIn, loginThird, bindPhone and queryUseCache store the LoginResponse they
 * receive before the callback runs.
 */
package com.fenlevex.winhome.account;

import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.network.response.UploadPicResponse;

/**
 * 账号：登录、第三方登录、验证码、手机号/邮箱绑定、用户资料、退出登录
 */
public interface AccountManager {

    /**
     * 账号密码或短信验证码登录，成功后保存登录信息
     */
    void signIn(SignInBody body, NetworkManager.ApiCallback<LoginResponse> callback);

    /**
     * 第三方登录（accTypeEnum 如 "sinablog"）。已绑定手机号时保存登录信息，否则只保存临时token用于绑定手机号
     */
    void loginThird(String accTypeEnum, String accessToken, String openId, NetworkManager.ApiCallback<LoginResponse> callback);

    /**
     * 第三方账号绑定手机号，成功后保存登录信息
     */
    void bindPhone(String code, String phone, String tmpToken, NetworkManager.ApiCallback<LoginResponse> callback);

    /**
     * The result comes back as a Boolean rather than as a data object.
     */
    void checkVerificationCode(String code, String phone, NetworkManager.ApiCallback<Boolean> callback);

    void checkVerificationEmail(String email, NetworkManager.ApiCallback<Object> callback);

    void bindEmail(String code, String email, NetworkManager.ApiCallback<Object> callback);

    /**
     * Takes the new phone with its code, plus a code for the old phone; the old phone number
     * itself is not passed.
     */
    void bindNewPhone(String newCode, String newPhone, String oldCode, NetworkManager.ApiCallback<Object> callback);

    void changePasswordByCode(String accessToken, String code, String newPassword, NetworkManager.ApiCallback<Object> callback);

    /**
     * 忘记密码：用短信验证码重置密码
     */
    void resetPassword(String code, String newPassword, String phone, NetworkManager.ApiCallback<Object> callback);

    void completeUserInfo(CompleteUserInfoBody body, NetworkManager.ApiCallback<CompleteUserInfoResponse> callback);

    /**
     * Reads the account back with an existing accessToken; the implementation stores the returned
     * LoginResponse the same way a sign-in does.
     */
    void queryUseCache(String accessToken, NetworkManager.ApiCallback<LoginResponse> callback);

    /**
     * 绑定推送注册id
     */
    void bindRationId(String rationId, NetworkManager.ApiCallback<Object> callback);

    /**
     * Takes a local file path, which the implementation uploads as a multipart part. Setting the
     * picture on the user is a separate call, updateUserPic.
     */
    void uploadHeadPicture(String picturePath, NetworkManager.ApiCallback<UploadPicResponse> callback);

    void updateUserPic(String userPic, NetworkManager.ApiCallback<Object> callback);

    void updateUserNickname(String nickname, NetworkManager.ApiCallback<Object> callback);

    /**
     * 退出登录，成功后断开设备通道并清除登录信息
     */
    void signOut(NetworkManager.ApiCallback<Object> callback);
}
