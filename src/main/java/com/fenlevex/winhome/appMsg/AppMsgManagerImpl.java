/*
 * Provides the single shared implementation of the message operations. The callback-taking methods
 * pass straight through to the matching NetworkManager calls, while the execute-style and
 * convenience methods build their own callbacks and act on the result. executeAppMsgUnreadCount
 * turns unread counts into tab badge flags, and getDefaultFamily writes the default family into
 * ConfigService. operateEmergencyAlarm chains a device command with a state update before
 * reporting one success flag to a listener. Each method returns before its request's result is
 * handled in a callback.
 */
package com.fenlevex.winhome.appMsg;

import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.network.response.appMsgConfigResponse;
import com.fenlevex.winhome.widget.ImgTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AppMsgManagerImpl implements AppMsgManager {
    /**
     * These string values are the accepted process states, message types and message levels; the
     * trailing comments mark which state means handled, agreed, rejected or a temporary family
     * invite marker.
     */
    public static final String PROCESS_STATE_ENUM_PROCESSED = "processed";//已处理
    public static final String PROCESS_STATE_ENUM_AGREED = "agreed";//同意请求
    public static final String PROCESS_STATE_ENUM_REJECTED = "rejected";//拒绝请求
    public static final String PROCESS_STATE_ENUM_FAMILY_INVITE_TMP = "temp";//家庭邀请的临时标识
    public static final String PROCESS_STATE_ENUM_UNPROCESSED = "unprocessed";
    public static final String MSG_TYPE_ENUM_SYSTEM = "systemMsg";
    public static final String MSG_TYPE_ENUM_SECURITY = "securityMsg";
    public static final String MSG_TYPE_ENUM_LEAVE = "leaveMsg";
    public static final String MSG_TYPE_ENUM_PROMOTION = "promotionMsg";
    public static final String MSG_LEVEL_ENUM_NOTIFY = "notify";
    public static final String MSG_LEVEL_ENUM_WARN = "warn";

    /**
     * Created on the first getInstance call. Because the constructor is private, every
     * getInstance() call inside this class reaches this same object.
     */
    private static AppMsgManagerImpl instance;

    public static AppMsgManagerImpl getInstance() {
        if (instance == null) {
            instance = new AppMsgManagerImpl();
        }
        return instance;
    }

    private AppMsgManagerImpl() {
    }

    /**
     * Each pass-through method forwards its arguments and callback unchanged to NetworkManager;
     * results and errors reach the caller only through that callback.
     */
    public void appMsgUnreadCount(NetworkManager.ApiCallback<AppMsgUnreadCountResponse> callback) {
        NetworkManager.appMsgUnreadCount(callback);
    }

    public void appMsgConfigQuery(NetworkManager.ApiCallback<appMsgConfigResponse> callback) {
        NetworkManager.appMsgConfigQuery(callback);
    }

    public void appMsgClear(NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgClear(callback);
    }

    public void appMsgDel(Integer appMsgId, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgDel(appMsgId, callback);
    }

    public void appMsgSetRead(List<Integer> appMsgIds, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgSetRead(appMsgIds, callback);
    }

    public void appMsgSetReadAll(NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgSetReadAll(callback);
    }

    public void appMsgConfigUpdate(String key, String value, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgConfigUpdate(key, value, callback);
    }

    public void appMsgProcessStateUpdate(Integer appMsgId, String processState, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.appMsgProcessStateUpdate(appMsgId, processState, callback);
    }

    public void appMsgList(String familyId, Boolean unreadOnly, Integer type, String level, String keyword, Integer page, Integer pageSize, Boolean processed, NetworkManager.ApiCallback<List<AppMsg>> callback) {
        NetworkManager.appMsgList(familyId, unreadOnly, type, level, keyword, page, pageSize, processed, callback);
    }

    /**
     * The caller's tabLayout is captured and updated only on success; errors and failures get only
     * the base ApiCallback handling and leave the badges as they were.
     */
    @Override
    public void executeAppMsgUnreadCount(ImgTabLayout tabLayout) {
        getInstance().appMsgUnreadCount(new NetworkManager.ApiCallback<AppMsgUnreadCountResponse>() {
            @Override
            public void onSuccess(AppMsgUnreadCountResponse appMsgUnreadCountResponse) {
                super.onSuccess(appMsgUnreadCountResponse);
                // The list is positional: index 0 holds the warn flag and index 1 the notify flag,
                // each true when its count is above zero. For example, warn=3 and notify=0 give
                // [true, false].
                List<Boolean> readStatusList = new ArrayList<>();
                if (appMsgUnreadCountResponse.getWarn() > 0) {
                    readStatusList.add(true);
                } else {
                    readStatusList.add(false);
                }
                if (appMsgUnreadCountResponse.getNotify() > 0) {
                    readStatusList.add(true);
                } else {
                    readStatusList.add(false);
                }
                tabLayout.setReadStatuViewVisible(readStatusList);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<AppMsgUnreadCountResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Marks the given ids read with no follow-up work; success, error and failure all go only to
     * the base ApiCallback behaviour.
     */
    @Override
    public void executeAppMsgSetRead(List<Integer> appMsgIds) {
        getInstance().appMsgSetRead(appMsgIds, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Takes the id from msg, so msg must be non-null. The outcome is never reported back to the
     * caller.
     */
    @Override
    public void appMsgProcessStateUpdate(AppMsg msg, String processState) {
        getInstance().appMsgProcessStateUpdate(msg.getId(), processState, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Loads the family list and stores the first family flagged as default, writing its name
     * before its id.
     */
    @Override
    public void getDefaultFamily() {
        NetworkManager.getFamilyList(new NetworkManager.ApiCallback<List<Family>>() {
            @Override
            public void onSuccess(List<Family> families) {
                // A null or empty list leaves the stored family name and id unchanged.
                if (families == null || families.isEmpty()) {
                    return;
                }
                int size = families.size();
                for (int i = 0; i < size; i++) {
                    Family family = families.get(i);
                    // The break keeps the first match if several families are flagged. If none is
                    // flagged, nothing is stored.
                    if (family.ifDefaultFamily) {
                        ConfigService.getInstance().setFamilyName(family.familyName);
                        ConfigService.getInstance().setFamilyId(family.id);
                        break;
                    }
                }
            }

            // Errors are ignored, so the stored family stays as it was; onFailure is not
            // overridden and falls to the base class.
            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * This is a two-step chain. The listener gets true only when both the device command and the
     * state update succeed. It gets false when either step reports an error or failure, and a null
     * listener is allowed.
     */
    @Override
    public void operateEmergencyAlarm(String did, String iep, String cluster, Integer appMsgId, String processStateEnum, OnEmergencyAlarmListener onEmergencyAlarmListener) {
        // The current time in milliseconds is sent with the device id, endpoint and cluster.
        NetworkManager.operateEndpointZigbeeZcl(did, iep, cluster, System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Runs only after the device command succeeded, so a failed command never changes
                // the message's process state.
                getInstance().appMsgProcessStateUpdate(appMsgId, processStateEnum, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        onEmergencyAlarm(true, onEmergencyAlarmListener);
                    }

                    @Override
                    public void onError(String code, String info) {
                        super.onError(code, info);
                        onEmergencyAlarm(false, onEmergencyAlarmListener);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        onEmergencyAlarm(false, onEmergencyAlarmListener);
                    }
                });
            }

            @Override
            public void onError(String code, String info) {
                super.onError(code, info);
                onEmergencyAlarm(false, onEmergencyAlarmListener);
            }

            // Both the outer and the nested callbacks use this helper; it skips the call when no
            // listener was given.
            private void onEmergencyAlarm(boolean isSuccess, OnEmergencyAlarmListener onEmergencyAlarmListener) {
                if (onEmergencyAlarmListener != null) {
                    onEmergencyAlarmListener.onEmergencyAlarm(isSuccess);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                onEmergencyAlarm(false, onEmergencyAlarmListener);
            }
        });
    }

    /**
     * @description 紧急告警处理结果回调
     */
    public interface OnEmergencyAlarmListener {
        /**
         * Called once per operateEmergencyAlarm request, either from its success path or from one
         * of its failure paths.
         */
        void onEmergencyAlarm(boolean isSuccess);
    }
}
