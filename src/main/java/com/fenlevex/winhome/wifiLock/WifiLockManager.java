/*
 * Declares the Wi-Fi lock operations the app can request: checking and changing the lock's root
 * password, sending control commands, managing keys (add, delete, rename, change number, assign a
 * user), and listing keys, fingerprint entries, family users and lock logs, plus lock detail
 * queries. No method returns a value. Each one hands its result to a NetworkManager.ApiCallback
 * whose type parameter is the result type, for example Integer for addLockKey and Boolean for
 * checkRootPwd.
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

/**
 * WifiLockManagerImpl implements this by forwarding each call unchanged to the NetworkManager
 * static method of the matching name.
 */
public interface WifiLockManager {

    //检测母密码
    void checkRootPwd(Integer lockId, String rootPwd, NetworkManager.ApiCallback<Boolean> callback);

    //输入母密码
    void inputRootPwd(Integer lockId, Integer rootPwd, String oldRootPwd, String newRootPwd, NetworkManager.ApiCallback<Object> callback);

    //操控锁
    void operateEndPoint(String id, String operInfo, String targetValue, String remoteNumber, String pwdId, NetworkManager.ApiCallback<Object> callback);

    //用户修改钥匙密码(自己的)
    void updateLockKeySelfNumber(Integer userId, String id, String number, NetworkManager.ApiCallback<Object> callback);

    //用户修改钥匙密码(家人)
    void lockKeyUpdNumberOther(lockKeyUpdNumberOtherBody body, NetworkManager.ApiCallback<Object> callback);

    //用户给钥匙添加使用人
    void bindlockKeyToUser(LockKeyBindUserBody lockKeyBindUserBody, NetworkManager.ApiCallback<Object> callback);

    //添加钥匙
    void addLockKey(AddLockKeyBody body, NetworkManager.ApiCallback<Integer> result);

    //删除钥匙
    void delLockKey(String lockKeyId, NetworkManager.ApiCallback<Object> result);

    //锁信息指纹密码列表
    void lockKeyListSelfFinger(Integer lockId, NetworkManager.ApiCallback<List<LockKeyListFingerResponse>> result);

    //锁信息钥匙列表
    void lockKeyList(Integer lockId, NetworkManager.ApiCallback<LockKeyListResponse> result);

    //修改钥匙名称
    void updateLockKeyName(UpdateLockKeyNameBody body, NetworkManager.ApiCallback<Object> result);

    //查询家庭用户列表
    void familyUserList(NetworkManager.ApiCallback<List<User>> result);

    //锁记录列表
    void lockLogList(Integer id, String operType, Integer pageNo, Integer pageSize, NetworkManager.ApiCallback<List<LockLogResponse>> result);

    //锁信息
    void getLockKeyDetail(Integer lockId, NetworkManager.ApiCallback<LockKeyDetailResponse> result);

    //锁信息复制键信息
    void getLockKeyExistCount(Integer lockId, String lockSn, NetworkManager.ApiCallback<Object> result);
}
