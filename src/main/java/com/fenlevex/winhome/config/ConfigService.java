/*
 * Stores the app's account, family, device-binding, onboarding and upload settings as key/value
 * pairs in one private SharedPreferences file, behind a lazily created singleton. getInstance
 * builds the object once; the constructor opens the file through FenlevexSmart's context and
 * registers the instance as its change listener. Every accessor then reads or writes through the
 * shared static mSharedPreferences. Most keys have a set/get pair, often with a clear, and each
 * getter supplies its own default when the key is absent. The grouped clear methods call
 * single-key clears one after another, so each key is committed in its own write.
 */
package com.fenlevex.winhome.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

/**
 * Wraps the single "fenlevex_smart_prefs" file. Every setter and clear calls commit(), which writes
 * to disk on the calling thread and returns false if the write fails. Values therefore survive a
 * process kill as soon as the call returns true.
 */
public class ConfigService implements OnSharedPreferenceChangeListener {
    /**
     * Public key for use with the key-taking set and get methods further down. Lookups match the
     * string exactly, character for character.
     */
    public static final String WD_HISTORY_SEARCH = "wd_history_search ";
    /**
     * Name of the preferences file. Any code that opens this same name in MODE_PRIVATE sees the
     * same entries.
     */
    private static final String FENLEVEX_SMART_PREFS = "fenlevex_smart_prefs";
    /**
     * The key strings below are what is written on disk. Changing one makes values saved under the
     * old string unreachable by its getter.
     */
    private static final String ACCESS_TOKEN = "access_token";
    /**
     * Read with a default of 0, so a stored 0 and a missing entry look the same to callers.
     */
    private static final String USER_ID = "user_id";
    private static final String FAMILY_ID = "family_id";
    /**
     * Product key, device name and device secret all read with the string "-1" as their default,
     * not with "".
     */
    private static final String PRODUCT_KEY = "product_key";
    private static final String DEVICE_NAME = "device_name";
    private static final String DEVICE_SECRET = "device_secret";
    /**
     * Family name falls back to a localized resource string, and space name falls back to the
     * family name.
     */
    private static final String FAMILY_NAME = "family_name";
    private static final String SPACE_NAME = "space_name";
    private static final String USER_EMAIL = "user_email";

    /**
     * Removed by clearUserPhoneAndPwd, which clearUserInfo calls.
     */
    private static final String USER_PASSWORD = "user_password";

    /**
     * Last username and last password are not touched by clearUserInfo, so they outlive a
     * user-info wipe.
     */
    private static final String LAST_USERNAME = "last_username";
    private static final String LAST_PASSWORD = "last_password";
    private static final String NICK_NAME = "nick_name";

    /**
     * No method here removes this key, so it survives every grouped clear.
     */
    private static final String TMP_TOKEN = "tmpToken";
    /**
     * Gateway address and port are both kept as strings, and clearBindingInfo removes both.
     */
    private static final String GATEWAY_IP_ADDRESS = "gateway_ip_address";
    private static final String GATEWAY_PORT = "gateway_port";

    /**
     * The Wi-Fi SSID and password are removed together by clearBindingInfo.
     */
    private static final String WIFI_SSID = "wifi_ssid";
    private static final String WIFI_PASSWORD = "wifi_password";

    /**
     * Cleared first in clearBindingInfo.
     */
    private static final String BINDING_ID = "binding_id";

    private static final String CURRENT_FAMILY_ADDRESS = "current_family_address";

    /**
     * All three selection keys are removed together by clearSelectProductInfo.
     */
    private static final String SELECTED_CATEGORY = "selected_category";
    private static final String SELECTED_CATEGORY_TYPE = "selected_category_type";
    private static final String SELECTED_PRODUCT = "selected_product";
    // 默认网关
    private static final String TEMP_DEFAULT_GATEWAY_ID = "temp_default_gateway_id";
    // 当前房间Id
    private static final String CURRENT_ROOM_ID = "current_room_id";
    // 当前房间背景图url
    private static final String CURRENT_ROOM_BACKGROUND_URL = "current_room_background_url";

    // 当前正在验证的手机号
    private static final String CURRENT_VERIFING_PHONE_NUM = "current_verifing_phone_num";
    // 当前验证码
    private static final String CURRENT_VERIFICATION_CODE = "current_verification_code";
    /**
     * No method here removes this key. clearUserPhoneAndPwd removes only USER_PASSWORD.
     */
    private static final String USER_PHONE = "user_phone";

    /**
     * Two separate keys. REMEMBER_PWD holds a string passed as "time", and REMEMBER_PWD_12H holds
     * a boolean status.
     */
    private static final String REMEMBER_PWD = "remember_pwd";
    private static final String REMEMBER_PWD_12H = "remember_pwd_12h";
    /**
     * Read with a default of false.
     */
    private static final String LOCK_VOICE = "lock_voice";
    //检查版本
    public static final String VERSION_CHECK_VERSION = "version_check_version";
    /**
     * Public key for callers to pass to the key-taking set and get methods.
     */
    public static final String H5_CUST = "H5_CUST";
    //通知开启状态
    private static final String NOTIFICATION_OPEN_STATUS = "NOTIFICATION_OPEN_STATUS";
    //系统设置开启通知状态
    private static final String SYSTEM_OPEN_STATUS = "SYSTEM_OPEN_STATUS";

    /**
     * Read with a default of true, so a fresh install reports true until false is written.
     */
    private static final String PRIVACY_POLICY = "privacy_policy";
    /**
     * Read and written only through setHxjPointId and getHxjPointId, with a default of "".
     */
    private static final String HXJ_POINT_ID = "hxj_point_id";

    /**窗帘校准引导*/
    private static final String WINDOW_COVER_GUIDE = "window_cover_guide";

    //第一次页面引导
    public static final String IS_FIST_RUN_IN_HOME = "is_fist_run_in_home";
    /**
     * Every first-run flag reads as true when absent. A screen therefore sees true on a fresh
     * install until the matching setter stores false.
     */
    public static final String IS_FIST_ADD_DEVICE_IN_HOME = "is_fist_add_device_in_home";
    public static final String IS_FIST_RUN_IN_ROOM = "is_fist_run_in_room";
    public static final String IS_FIST_ADD_ROOM_IN_ROOM = "is_fist_add_room_in_room";
    public static final String IS_FIST_ADD_DEVICE_IN_DEVICE = "is_fist_add_device_in_device";
    public static final String IS_FIST_ADD_SCENE_IN_SCENE = "is_fist_add_scene_in_scene";

    //版本name //版本code
    private static final String APP_VERSION_NAME = "app_version_name";
    /**
     * Version code is stored as a string, not as an int.
     */
    private static final String APP_VERSION_CODE = "app_version_code";

    //小程序升级版本
    private static final String LAST_H5_VERSION = "last_h5_version";

    //登录地址
    private static final String AREA_ID = "area_id";
    /**
     * Cleared by clearUserInfo together with AREA_ID.
     */
    private static final String AREA_NAME = "area_name";
    //OSS临时参数
    private static final String SP_OSS_ACCESS_KEY_ID = "ossKeyId";
    /**
     * The four upload-credential keys are written in one editor by setOssAccess and removed in one
     * editor by clearOssData.
     */
    private static final String SP_OSS_ACCESS_KEY_SECRET = "ossKeySecret";
    private static final String SP_OSS_SECURITY_TOKEN = "ossSecurityToken";
    private static final String SP_OSS_BUCKET_NAME = "ossBucketName";

    /**
     * Static, and assigned in the constructor. All instance methods reach the file through this
     * field.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Holds the single instance. Because this static reference keeps the listener strongly
     * reachable, the registration made in the constructor stays in effect.
     */
    private static ConfigService configService;

    /**
     * Private, so instances come only from getInstance.
     */
    private ConfigService() {
        // MODE_PRIVATE limits the file to this app's own user id.
        mSharedPreferences = FenlevexSmart.getAppContext().getSharedPreferences(FENLEVEX_SMART_PREFS,
                Context.MODE_PRIVATE);
        // SharedPreferences keeps only a weak reference to listeners, so this registration lasts
        // as long as configService keeps the instance alive.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Lazily creates the instance on first use. FenlevexSmart.getAppContext() must already return a
     * context by then, or the constructor fails.
     */
    public static ConfigService getInstance() {
        // The first caller creates the instance, and every later call returns that same object.
        if (configService == null) {
            configService = new ConfigService();
        }
        return configService;

    }

    /**
     * Passing null to putString acts like remove. After setAccessToken(null), getAccessToken
     * returns "".
     */
    public boolean setAccessToken(String accessToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        return editor.commit();
    }

    /**
     * Returns "" when no token was stored or after clearAccessToken. Callers can test for the
     * empty string instead of null.
     */
    public String getAccessToken() {
        return mSharedPreferences.getString(ACCESS_TOKEN, "");
    }

    /**
     * Also run as part of clearUserInfo.
     */
    public boolean clearAccessToken() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(ACCESS_TOKEN);
        return editor.commit();
    }

    /**
     * Stored as an int. getUserId returns 0 for a missing entry.
     */
    public boolean setUserId(int userId) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt(USER_ID, userId);
        return editor.commit();
    }

    public int getUserId() {
        return mSharedPreferences.getInt(USER_ID, 0);
    }

    /**
     * After removal, getUserId returns its default of 0.
     */
    public boolean clearUserId() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(USER_ID);
        return editor.commit();
    }

    /**
     * Read back with a default of 0, the same as USER_ID.
     */
    public boolean setFamilyId(int familyId) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt(FAMILY_ID, familyId);
        return editor.commit();
    }

    public int getFamilyId() {
        return mSharedPreferences.getInt(FAMILY_ID, 0);
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearFamilyId() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(FAMILY_ID);
        return editor.commit();
    }

    /**
     * A null key argument removes the entry, so getProductKey then returns "-1".
     */
    public boolean setProductKey(String key) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(PRODUCT_KEY, key);
        return editor.commit();
    }

    public String getProductKey() {
        // The default is the two-character string "-1", so callers that compare against "" will
        // not detect a missing value.
        return mSharedPreferences.getString(PRODUCT_KEY, "-1");
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearProductKey() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(PRODUCT_KEY);
        return editor.commit();
    }

    public boolean setDeviceName(String deviceName){
        Editor editor = mSharedPreferences.edit();
        editor.putString(DEVICE_NAME, deviceName);
        return editor.commit();
    }

    /**
     * Returns "-1" when nothing is stored.
     */
    public String getDeviceName() {
        return mSharedPreferences.getString(DEVICE_NAME, "-1");
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearDeviceName() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(DEVICE_NAME);
        return editor.commit();
    }

    public boolean setDeviceSecret(String deviceSecret){
        Editor editor = mSharedPreferences.edit();
        editor.putString(DEVICE_SECRET, deviceSecret);
        return editor.commit();
    }

    /**
     * Returns "-1" when nothing is stored.
     */
    public String getDeviceSecret() {
        return mSharedPreferences.getString(DEVICE_SECRET, "-1");
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearDeviceSecret() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(DEVICE_SECRET);
        return editor.commit();
    }

    public boolean setFamilyName(String familyName) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(FAMILY_NAME, familyName);
        return editor.commit();
    }

    /**
     * The default argument is evaluated on every call, even when the key exists.
     * FenlevexSmart.getAppContext() must therefore be usable whenever this runs, and the text
     * follows the current resource locale.
     */
    public String getFamilyName() {
        return mSharedPreferences.getString(FAMILY_NAME,
                FenlevexSmart.getAppContext().getResources().getString(R.string.my_family));
    }

    /**
     * Called by clearUserInfo, after which getFamilyName returns the resource string again.
     */
    public boolean clearFamilyName() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(FAMILY_NAME);
        return editor.commit();
    }

    public boolean setSpaceName(String spaceName) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(SPACE_NAME, spaceName);
        return editor.commit();
    }

    /**
     * Falls back through getFamilyName. With both keys cleared, the result is the my_family
     * resource string. With only the family name set, for example "Home", the result is "Home".
     */
    public String getSpaceName() {
        return mSharedPreferences.getString(SPACE_NAME, getFamilyName());
    }

    /**
     * Called first in clearUserInfo.
     */
    public boolean clearSpaceName() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(SPACE_NAME);
        return editor.commit();
    }


    public boolean setLastUsername(String username) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_USERNAME, username);
        return editor.commit();
    }

    /**
     * Returns "" when no username was saved.
     */
    public String getLastUsername() {
        return mSharedPreferences.getString(LAST_USERNAME, "");
    }

    /**
     * No clear method exists for the nickname, so it persists across clearUserInfo.
     */
    public boolean setNickname(String name) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(NICK_NAME, name);
        return editor.commit();
    }

    public String getNickname() {
        return mSharedPreferences.getString(NICK_NAME, "");
    }

    /**
     * Not called by any grouped clear, so the last username remains until this method runs.
     */
    public boolean clearLastUsername() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_USERNAME);
        return editor.commit();
    }

    public boolean setLastPassword(String password) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_PASSWORD, password);
        return editor.commit();
    }

    public String getLastPassword() {
        return mSharedPreferences.getString(LAST_PASSWORD, "");
    }

    /**
     * Not called by any grouped clear.
     */
    public boolean clearLastPassword() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_PASSWORD);
        return editor.commit();
    }

    /**
     * The address is stored as free text and is not validated here.
     */
    public boolean setGatewayIpAddress(String gatewayIp) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(GATEWAY_IP_ADDRESS, gatewayIp);
        return editor.commit();
    }

    public String getGatewayIpAddress() {
        return mSharedPreferences.getString(GATEWAY_IP_ADDRESS, "");
    }

    public boolean clearGatewayIpAddress() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(GATEWAY_IP_ADDRESS);
        return editor.commit();
    }

    /**
     * The port is kept as a string, so callers must parse it. An absent port reads as "".
     */
    public boolean setGatewayPort(String port) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(GATEWAY_PORT, port);
        return editor.commit();
    }

    public String getGatewayPort() {
        return mSharedPreferences.getString(GATEWAY_PORT, "");
    }

    public boolean clearGatewayPort() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(GATEWAY_PORT);
        return editor.commit();
    }



    /**
     * Part of the binding group removed by clearBindingInfo.
     */
    public boolean setWifiSsid(String ssid) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(WIFI_SSID, ssid);
        return editor.commit();
    }

    public String getWifiSsid() {
        return mSharedPreferences.getString(WIFI_SSID, "");
    }

    public boolean clearWifiSsid() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(WIFI_SSID);
        return editor.commit();
    }

    /**
     * Stored as plain text under WIFI_PASSWORD.
     */
    public boolean setWifiPassword(String password) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(WIFI_PASSWORD, password);
        return editor.commit();
    }

    public String getWifiPassword() {
        return mSharedPreferences.getString(WIFI_PASSWORD, "");
    }

    public boolean clearWifiPassword() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(WIFI_PASSWORD);
        return editor.commit();
    }

    /**
     * Returns through commit like the other setters. Removed by clearBindingInfo.
     */
    public boolean setBindingId(String bindingId) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(BINDING_ID, bindingId);
        return editor.commit();
    }

    public String getBindingId() {
        return mSharedPreferences.getString(BINDING_ID, "");
    }

    public boolean clearBindingId() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(BINDING_ID);
        return editor.commit();
    }



    /**
     * No grouped clear calls clearCurrentFamilyAddress, so the address persists across
     * clearUserInfo.
     */
    public boolean setCurrentFamilyAddress(String familyAddress) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(CURRENT_FAMILY_ADDRESS, familyAddress);
        return editor.commit();
    }

    public String getCurrentFamilyAddress() {
        return mSharedPreferences.getString(CURRENT_FAMILY_ADDRESS, "");
    }

    public boolean clearCurrentFamilyAddress() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(CURRENT_FAMILY_ADDRESS);
        return editor.commit();
    }




    /**
     * Part of the selection group cleared by clearSelectProductInfo.
     */
    public boolean setSelectedCategory(String selectedCategory) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(SELECTED_CATEGORY, selectedCategory);
        return editor.commit();
    }

    public String getSelectedCategory() {
        return mSharedPreferences.getString(SELECTED_CATEGORY, "");
    }

    public boolean clearSelectedCategory() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(SELECTED_CATEGORY);
        return editor.commit();
    }


    /**
     * Part of the selection group cleared by clearSelectProductInfo.
     */
    public boolean setSelectedProduct(String selectedProduct) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(SELECTED_PRODUCT, selectedProduct);
        return editor.commit();
    }

    public String getSelectedProduct() {
        return mSharedPreferences.getString(SELECTED_PRODUCT, "");
    }

    public boolean clearSelectedProduct() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(SELECTED_PRODUCT);
        return editor.commit();
    }



    /**
     * An absent type reads as 0.
     */
    public boolean setSelectedCategoryType(int selectedCategoryType) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt(SELECTED_CATEGORY_TYPE, selectedCategoryType);
        return editor.commit();
    }

    public int getSelectedCategoryType() {
        return mSharedPreferences.getInt(SELECTED_CATEGORY_TYPE, 0);
    }

    public boolean clearSelectedCategoryType() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(SELECTED_CATEGORY_TYPE);
        return editor.commit();
    }
    /**
     * Writes under TEMP_DEFAULT_GATEWAY_ID. No method removes this key, so it survives every
     * grouped clear.
     */
    public boolean setDefaultGatewayId(String defaultGatewayId) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(TEMP_DEFAULT_GATEWAY_ID, defaultGatewayId);
        return editor.commit();
    }

    public String getDefaultGatewayId() {
        return mSharedPreferences.getString(TEMP_DEFAULT_GATEWAY_ID, "");
    }


    /**
     * Cleared together with the verification code by clearVerificationInfo.
     */
    public boolean setCurrentVerifingPhoneNum(String current_verifing_phone_num) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(CURRENT_VERIFING_PHONE_NUM, current_verifing_phone_num);
        return editor.commit();
    }

    public String getCurrentVerifingPhoneNum() {
        return mSharedPreferences.getString(CURRENT_VERIFING_PHONE_NUM, "");
    }

    public boolean clearCurrentVerifingPhoneNum() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(CURRENT_VERIFING_PHONE_NUM);
        return editor.commit();
    }


    /**
     * Cleared together with the phone number by clearVerificationInfo.
     */
    public boolean setCurrentVerificationCode(String current_verification_code) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(CURRENT_VERIFICATION_CODE, current_verification_code);
        return editor.commit();
    }

    public String getCurrentVerificationCode() {
        return mSharedPreferences.getString(CURRENT_VERIFICATION_CODE, "");
    }

    public boolean clearCurrentVerificationCode() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(CURRENT_VERIFICATION_CODE);
        return editor.commit();
    }

    /**
     * Read back with a default of 0. Removed by clearUserInfo.
     */
    public boolean setCurrentRoomId(int currentRoomId) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt(CURRENT_ROOM_ID, currentRoomId);
        return editor.commit();
    }

    public int getCurrentRoomId() {
        return mSharedPreferences.getInt(CURRENT_ROOM_ID, 0);
    }

    public boolean clearCurrentRoomId() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(CURRENT_ROOM_ID);
        return editor.commit();
    }

    /**
     * No grouped clear removes the background URL, so it outlives clearUserInfo.
     */
    public boolean setCurrentRoomBackgroundUrl(String currentRoomBackgroundUrl) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(CURRENT_ROOM_BACKGROUND_URL, currentRoomBackgroundUrl);
        return editor.commit();
    }

    public String getCurrentRoomBackgroundUrl() {
        return mSharedPreferences.getString(CURRENT_ROOM_BACKGROUND_URL, "");
    }

    public boolean clearCurrentRoomBackgroundUrl() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(CURRENT_ROOM_BACKGROUND_URL);
        return editor.commit();
    }

    /**
     * Runs five separate commits and discards their results. If one write fails, the others still
     * run, so some binding keys may remain afterwards.
     */
    public void clearBindingInfo() {
        clearBindingId();
        clearWifiSsid();
        clearWifiPassword();
        clearGatewayIpAddress();
        clearGatewayPort();
    }

    /**
     * Removes the category, product and category type in three separate commits.
     */
    public void clearSelectProductInfo() {
        clearSelectedCategory();
        clearSelectedProduct();
        clearSelectedCategoryType();
    }

    /**
     * Two separate commits, for the phone number and then the code.
     */
    public void clearVerificationInfo() {
        clearCurrentVerifingPhoneNum();
        clearCurrentVerificationCode();
    }

    /**
     * Removes the account, family, device and upload keys. It leaves the last username and
     * password, nickname, user phone, tmp token, binding, selection, verification and first-run
     * keys in place. Each call commits on its own.
     */
    public void clearUserInfo() {
        clearSpaceName();
        clearAccessToken();
        clearUserId();
        clearCurrentRoomId();
        clearFamilyId();
        clearFamilyName();
        clearProductKey();
        clearDeviceSecret();
        clearDeviceName();
        clearUserPhoneAndPwd();
        clearUserEmail();
        clearAreaId();
        clearAreaName();
        clearOssData();
    }

    /**
     * No matching clear exists for USER_PHONE.
     */
    public boolean setUserPhone(String phoneNo) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(USER_PHONE, phoneNo);
        return editor.commit();
    }

    public String getUserPhone() {
        return mSharedPreferences.getString(USER_PHONE, "");
    }

    public boolean setUserPassword(String pwd) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(USER_PASSWORD, pwd);
        return editor.commit();
    }

    /**
     * Returns "" when no password is stored or after clearUserPhoneAndPwd.
     */
    public String getUserPassword() {
        return mSharedPreferences.getString(USER_PASSWORD, "");
    }

    public boolean clearUserPhoneAndPwd() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(USER_PASSWORD);
        return editor.commit();
    }

    /**
     * Read back with a default of false.
     */
    public boolean setNotifiStatus(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(NOTIFICATION_OPEN_STATUS, status);
        return editor.commit();
    }

    public boolean getNotifiStatus() {
        return mSharedPreferences.getBoolean(NOTIFICATION_OPEN_STATUS, false);
    }

    /**
     * Read back with a default of false, like the notification flag.
     */
    public boolean setSystemStatus(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SYSTEM_OPEN_STATUS, status);
        return editor.commit();
    }

    public boolean getSystemStatus() {
        return mSharedPreferences.getBoolean(SYSTEM_OPEN_STATUS, false);
    }

    /**
     * The parameter is stored under TMP_TOKEN, not under ACCESS_TOKEN. The two tokens are
     * independent entries.
     */
    public boolean setTmpToken(String accessToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(TMP_TOKEN, accessToken);
        return editor.commit();
    }

    public String getTmpToken() {
        return mSharedPreferences.getString(TMP_TOKEN, "");
    }

    /**
     * Removed by clearUserInfo through clearUserEmail.
     */
    public boolean setUserEmail(String email) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(USER_EMAIL, email);
        return editor.commit();
    }

    public String getUserEmail() {
        return mSharedPreferences.getString(USER_EMAIL, "");
    }

    public boolean clearUserEmail() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(USER_EMAIL);
        return editor.commit();
    }

    /**
     * Writes the boolean REMEMBER_PWD_12H key, not REMEMBER_PWD.
     */
    public boolean setRememberPwdStatus(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(REMEMBER_PWD_12H, status);
        return editor.commit();
    }

    public boolean getRememberPwdStatus(){
       return mSharedPreferences.getBoolean(REMEMBER_PWD_12H, false);
    }

    /**
     * Stores the given string under REMEMBER_PWD without parsing it. The value reads back as ""
     * when absent.
     */
    public boolean setRememberPwd(String time) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(REMEMBER_PWD, time);
        return editor.commit();
    }

    public String getRememberPwd() {
        return mSharedPreferences.getString(REMEMBER_PWD, "");
    }

    /**
     * Read back with a default of false.
     */
    public boolean setLockVoiceToggle(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(LOCK_VOICE, status);
        return editor.commit();
    }

    public boolean getLockVoiceToggle(){
        return mSharedPreferences.getBoolean(LOCK_VOICE, false);
    }




    /**
     * The two light time values are stored as longs.
     */
    private static final String LIGHT_LOCAL_DIFF_TIME = "light_local_diff_time";
    public boolean setLightLocalDiffTime(long time) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong(LIGHT_LOCAL_DIFF_TIME, time);
        return editor.commit();
    }

    /**
     * When nothing is stored, the current wall-clock time is returned. Two calls with no entry can
     * therefore give different values, and callers cannot tell a stored value from the default.
     */
    public long getLightLocalDiffTime() {
        return mSharedPreferences.getLong(LIGHT_LOCAL_DIFF_TIME, System.currentTimeMillis());
    }

    private static final String LIGHT_DIFF_TIME = "light_diff_time";
    public boolean setLightDiffTime(long time) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong(LIGHT_DIFF_TIME, time);
        return editor.commit();
    }

    /**
     * Uses the same fallback to System.currentTimeMillis() as getLightLocalDiffTime.
     */
    public long getLightDiffTime() {
        return mSharedPreferences.getLong(LIGHT_DIFF_TIME, System.currentTimeMillis());
    }

    //=========== hxj =================================


    public boolean setHxjPointId(String pointId){
        // Stored as a string with a default of "" on read.
        Editor editor = mSharedPreferences.edit();
        editor.putString(HXJ_POINT_ID, pointId);
        return editor.commit();
    }

    public String getHxjPointId(){
        return mSharedPreferences.getString(HXJ_POINT_ID, "");
    }

    //=========== hxj end =================================
    public boolean setPrivacyPolicy(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PRIVACY_POLICY, status);
        return editor.commit();
    }

    /**
     * Defaults to true when absent.
     */
    public boolean getPrivacyPolicy() {
        return mSharedPreferences.getBoolean(PRIVACY_POLICY, true);
    }


    public boolean setWindowCoverGuide(boolean status) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(WINDOW_COVER_GUIDE, status);
        return editor.commit();
    }

    /**
     * Defaults to true until setWindowCoverGuide(false) is stored.
     */
    public boolean getWindowCoverGuide() {
        return mSharedPreferences.getBoolean(WINDOW_COVER_GUIDE, true);
    }

    /**
     * The version code is kept as a string, so comparisons on it are textual unless callers parse
     * it.
     */
    public boolean setAppVersionCode(String version) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(APP_VERSION_CODE, version);
        return editor.commit();
    }

    public String getAppVersionCode() {
        return mSharedPreferences.getString(APP_VERSION_CODE, "");
    }

    public boolean setAppVersionName(String version) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(APP_VERSION_NAME, version);
        return editor.commit();
    }

    public String getAppVersionName() {
        return mSharedPreferences.getString(APP_VERSION_NAME, "");
    }

    /**
     * Returns true until setIsFistRunInHome(false) is committed.
     */
    public boolean isFistRunInHome() {
        return mSharedPreferences.getBoolean(IS_FIST_RUN_IN_HOME, true);
    }

    public boolean setIsFistRunInHome(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_RUN_IN_HOME, val);
        return editor.commit();
    }

    /**
     * Defaults to true, like the other first-run flags.
     */
    public boolean isFistAddDeviceInHome() {
        return mSharedPreferences.getBoolean(IS_FIST_ADD_DEVICE_IN_HOME, true);
    }

    public boolean setIsFistAddDeviceInHome(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_ADD_DEVICE_IN_HOME, val);
        return editor.commit();
    }

    /**
     * Defaults to true.
     */
    public boolean isFistRunInRoom() {
        return mSharedPreferences.getBoolean(IS_FIST_RUN_IN_ROOM, true);
    }

    public boolean setIsFistRunInRoom(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_RUN_IN_ROOM, val);
        return editor.commit();
    }

    /**
     * Defaults to true.
     */
    public boolean isFistAddRoomInRoom() {
        return mSharedPreferences.getBoolean(IS_FIST_ADD_ROOM_IN_ROOM, true);
    }

    public boolean setIsFistAddRoomInRoom(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_ADD_ROOM_IN_ROOM, val);
        return editor.commit();
    }

    /**
     * Defaults to true.
     */
    public boolean isFistAddDeviceInDevice() {
        return mSharedPreferences.getBoolean(IS_FIST_ADD_DEVICE_IN_DEVICE, true);
    }

    public boolean setIsFistAddDeviceInDevice(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_ADD_DEVICE_IN_DEVICE, val);
        return editor.commit();
    }

    /**
     * Defaults to true. Its setter is named with a lowercase "is".
     */
    public boolean isFistAddSceneInScene() {
        return mSharedPreferences.getBoolean(IS_FIST_ADD_SCENE_IN_SCENE, true);
    }

    public boolean setisFistAddSceneInScene(boolean val) {
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIST_ADD_SCENE_IN_SCENE, val);
        return editor.commit();
    }

    /**
     * The caller picks the key, and it shares the file with the fixed keys above. Passing
     * "access_token", for example, would overwrite the stored token.
     */
    public boolean setTemperatureListVal(String key, String val) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    /**
     * Unlike most string getters here, a missing key returns null, so callers must check for it.
     */
    public String getTemperatureListVal(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * The key is caller-chosen in the same shared file. The returned flag is the result of
     * commit().
     */
    public boolean setH5Json(String key, String value){
        Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        return editor.commit();
    }

    /**
     * A missing key returns "".
     */
    public String getH5Json(String key){
        return mSharedPreferences.getString(key, "");
    }

    /**
     * Same write path as setH5Json. Keys written here are readable through get, getH5Json or any
     * fixed-key getter that shares the string.
     */
    public boolean set(String key, String value){
        Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        return editor.commit();
    }

    /**
     * Same lookup as getH5Json, with "" for a missing key.
     */
    public String get(String key){
        return mSharedPreferences.getString(key, "");
    }

    public boolean setAreaName(String name) {
        Editor editor = mSharedPreferences.edit();
        editor.putString(AREA_NAME, name);
        return editor.commit();
    }

    public String getAreaName() {
        return mSharedPreferences.getString(AREA_NAME, "");
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearAreaName() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(AREA_NAME);
        return editor.commit();
    }

    /**
     * Not touched by clearUserInfo, so the saved version persists after a user-info wipe.
     */
    public boolean setLastH5Version(String version){
        Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_H5_VERSION, version);
        return editor.commit();
    }

    public String getLastH5Version(){
        return mSharedPreferences.getString(LAST_H5_VERSION, "");
    }

    public boolean clearLastH5Version(){
        Editor editor = mSharedPreferences.edit();
        editor.remove(LAST_H5_VERSION);
        return editor.commit();
    }

    /**
     * Stored as an int.
     */
    public boolean setAreaId(int id) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt(AREA_ID, id);
        return editor.commit();
    }

    /**
     * Unlike the other int getters, the default is -1. A stored 0 is therefore distinguishable
     * from a missing entry.
     */
    public int getAreaId() {
        return mSharedPreferences.getInt(AREA_ID, -1);
    }

    /**
     * Called by clearUserInfo.
     */
    public boolean clearAreaId() {
        Editor editor = mSharedPreferences.edit();
        editor.remove(AREA_ID);
        return editor.commit();
    }

    /**
     * 保存OSS上传凭证
     *
     * @param ossKeyid     AccessKeyId
     * @param ossSecret    AccessKeySecret
     * @param stsToken     SecurityToken
     * @param bucketName   Bucket名称
     */
    public void setOssAccess(String ossKeyid, String ossSecret, String stsToken, String bucketName) {
        // All four puts go into one editor, so the single commit applies them atomically. Either
        // all four values land or none do.
        Editor editor = mSharedPreferences.edit();
        editor.putString(SP_OSS_ACCESS_KEY_ID, ossKeyid);
        editor.putString(SP_OSS_ACCESS_KEY_SECRET, ossSecret);
        editor.putString(SP_OSS_SECURITY_TOKEN, stsToken);
        editor.putString(SP_OSS_BUCKET_NAME, bucketName);
        editor.commit();
    }

    public String getOssKeyid() {
        // The credential getters return null, not "", when the key is missing.
        return mSharedPreferences.getString(SP_OSS_ACCESS_KEY_ID, null);
    }

    public String getOssSecret() {
        return mSharedPreferences.getString(SP_OSS_ACCESS_KEY_SECRET, null);
    }

    public String getOssSecurityToken() {
        return mSharedPreferences.getString(SP_OSS_SECURITY_TOKEN, null);
    }

    public String getOssBucketName() {
        return mSharedPreferences.getString(SP_OSS_BUCKET_NAME, null);
    }

    public boolean clearOssData() {
        // The four keys are removed in one editor and one commit. clearUserInfo calls this last.
        Editor editor = mSharedPreferences.edit();
        editor.remove(SP_OSS_BUCKET_NAME);
        editor.remove(SP_OSS_SECURITY_TOKEN);
        editor.remove(SP_OSS_ACCESS_KEY_ID);
        editor.remove(SP_OSS_ACCESS_KEY_SECRET);
        return editor.commit();
    }

    /**
     * Public key constant available to callers of the key-taking methods.
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Runs for each changed key because the constructor registered this instance. The body
     * performs no action.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
