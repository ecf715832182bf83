/*
 * Singleton implementation of WifiLockManager. Each method passes its arguments and callback
 * straight to the static NetworkManager method of the same name and adds no checks, caching or
 * state. The class also holds string constants for password kinds, password roles, lock
 * connectivity and lock log kinds.
 */
package com.fenlevex.winhome.wifiLock;

import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.network.body.LockKeyBindUserBody;
import com.fenlevex.winhome.network.body.UpdateLockKeyNameBody;
import com.fenlevex.winhome.network.body.lockKeyUpdNumberOtherBody;
import com.fenlevex.winhome.network.response.LockKeyDetailResponse;
import com.fenlevex.winhome.network.response.LockKeyListFingerResponse;
import com.fenlevex.winhome.network.response.LockKeyListResponse;
import com.fenlevex.winhome.network.response.LockLogResponse;

import java.util.List;

public class WifiLockManagerImpl implements WifiLockManager {
    /**
     * Created on the first getInstance call and then reused; because the methods keep no state,
     * one instance serves every caller.
     */
    private static WifiLockManagerImpl instance;

    public static WifiLockManagerImpl getInstance() {
        if (instance == null) {
            instance = new WifiLockManagerImpl();
        }
        return instance;
    }

    /**
     * Private, so instances can only be obtained through getInstance.
     */
    private WifiLockManagerImpl() {
    }

    /**
     * This and PWD_TYPE_ENUM_FINGER name the two password kinds: a numeric code or a fingerprint.
     */
    public static final String PWD_TYPE_ENUM_NUMBER = "number";

    public static final String PWD_TYPE_ENUM_FINGER = "finger";

    /**
     * This and KEY_PWD tell the lock's root password apart from an individual key's password.
     */
    public static final String ROOT_PWD = "rootPwd";

    public static final String KEY_PWD = "keyPwd";

    /**
     * This and LOCK_OFFLINE are the two connectivity values for a lock.
     */
    public static final String LOCK_ONLINE = "online";

    public static final String LOCK_OFFLINE = "offline";

    /**
     * This and LOCK_LOG_ENUM_OPENLOCK are the two lock log kinds, for key additions and door
     * openings.
     */
    public static final String LOCK_LOG_ENUM_ADDKEY = "addKey";

    public static final String LOCK_LOG_ENUM_OPENLOCK = "openLock";


    @Override
    public void checkRootPwd(Integer lockId, String rootPwd, NetworkManager.ApiCallback<Boolean> callback) {
        NetworkManager.checkRootPwd(lockId,rootPwd,callback);
    }

    @Override
    public void inputRootPwd(Integer lockId, Integer rootPwd, String oldRootPwd, String newRootPwd, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.inputRootPwd(lockId,rootPwd,oldRootPwd,newRootPwd,callback);
    }

    @Override
    public void operateEndPoint(String id, String operInfo, String targetValue, String remoteNumber, String pwdId, NetworkManager.ApiCallback<Object> callback) {
        // Note the casing change: the interface method is operateEndPoint, but it calls
        // NetworkManager.operateEndpoint.
        NetworkManager.operateEndpoint(id,operInfo,targetValue,remoteNumber,pwdId,callback);
    }

    @Override
    public void updateLockKeySelfNumber(Integer userId, String id, String number, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.updateLockKeySelfNumber(userId,id,number,callback);
    }

    @Override
    public void lockKeyUpdNumberOther(lockKeyUpdNumberOtherBody body, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.lockKeyUpdNumberOther(body,callback);
    }

    @Override
    public void bindlockKeyToUser(LockKeyBindUserBody lockKeyBindUserBody, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.bindlockKeyToUser(lockKeyBindUserBody,callback);
    }

    @Override
    public void addLockKey(AddLockKeyBody body,NetworkManager.ApiCallback<Integer> result){
        NetworkManager.addLockKey(body,result);
    }

    @Override
    public void delLockKey(String lockKeyId, NetworkManager.ApiCallback<Object> result) {
        NetworkManager.delLockKey(lockKeyId,result);
    }

    @Override
    public void lockKeyListSelfFinger(Integer lockId, NetworkManager.ApiCallback<List<LockKeyListFingerResponse>> result) {
        NetworkManager.lockKeyListSelfFinger(lockId,result);
    }

    @Override
    public void lockKeyList(Integer lockId, NetworkManager.ApiCallback<LockKeyListResponse> result) {
        NetworkManager.lockKeyList(lockId,result);
    }

    @Override
    public void updateLockKeyName(UpdateLockKeyNameBody body, NetworkManager.ApiCallback<Object> result) {
        NetworkManager.updateLockKeyName(body,result);
    }

    @Override
    public void familyUserList(NetworkManager.ApiCallback<List<User>> result) {
        NetworkManager.familyUserList(result);
    }

    @Override
    public void lockLogList(Integer id, String operType, Integer pageNo, Integer pageSize, NetworkManager.ApiCallback<List<LockLogResponse>> result) {
        // Paging values, including nulls, go through unchanged; this layer applies no default page
        // number or size.
        NetworkManager.lockLogList(id,operType,pageNo,pageSize,result);
    }

    @Override
    public void getLockKeyDetail(Integer lockId, NetworkManager.ApiCallback<LockKeyDetailResponse> result) {
        NetworkManager.getLockKeyDetail(lockId,result);
    }

    @Override
    public void getLockKeyExistCount(Integer lockId, String lockSn, NetworkManager.ApiCallback<Object> result) {
        NetworkManager.getLockKeyExistCount(lockId,lockSn,result);
    }
}
