/*
 * Declares the message operations the app uses: listing, counting, clearing, deleting and marking
 * messages read, reading and updating notification settings, and recording how a message was
 * handled. The first group takes a NetworkManager.ApiCallback and reports its result only through
 * that callback. The later group runs a request itself and acts on the outcome, such as updating
 * tab badges, saving the default family or reporting an emergency alarm result to a listener.
 * Every method returns void, so results reach callers only through callbacks or side effects.
 */
package com.fenlevex.winhome.appMsg;

import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.network.response.appMsgConfigResponse;
import com.fenlevex.winhome.widget.ImgTabLayout;

import java.util.List;

/**
 * The operateEmergencyAlarm signature uses a listener type nested in AppMsgManagerImpl, so this
 * interface depends on its own implementation class.
 */
public interface AppMsgManager {
    /**
     * 获取全部消息未读数
     * @param callback
     */
    void appMsgUnreadCount(NetworkManager.ApiCallback<AppMsgUnreadCountResponse> callback);
    /**
     * 获取消息通知相关配置**/
    void appMsgConfigQuery(NetworkManager.ApiCallback<appMsgConfigResponse> callback);

    /**
     * 更新消息通知相关配置**/
    void appMsgConfigUpdate(String key, String value, NetworkManager.ApiCallback<Object> callback);

    /**
     * 清空消息**/
    void appMsgClear(NetworkManager.ApiCallback<Object> callback);

    /**
     * 删除消息
     * @param appMsgId
     * @param callback
     */
    void appMsgDel(Integer appMsgId, NetworkManager.ApiCallback<Object> callback);

    /**
     * 设置消息Id为已读**/
    void appMsgSetRead(List<Integer> appMsgIds, NetworkManager.ApiCallback<Object> callback);

    /**
     * 设置全部消息为已读**/
    void appMsgSetReadAll(NetworkManager.ApiCallback<Object> callback);

    /**
     * 处理消息（更新消息处理状态）**/
    void appMsgProcessStateUpdate(Integer appMsgId, String processState, NetworkManager.ApiCallback<Object> callback);

    /**
     * 消息列表查询**/
    void appMsgList(String familyId, Boolean unreadOnly, Integer type, String level, String keyword, Integer page, Integer pageSize, Boolean processed, NetworkManager.ApiCallback<List<AppMsg>> callback);


    /**
     * @description 获取APP消息未读数量
     */
    void executeAppMsgUnreadCount(ImgTabLayout tabLayout);

    /**
     * @description 设置APP消息为已读
     */
    void executeAppMsgSetRead(List<Integer> appMsgIds);

    /**
     * @description 更新单条消息的处理状态
     */
    void appMsgProcessStateUpdate(AppMsg msg, String processState);

    /**
     * @description 获取默认家庭并保存到配置
     */
    void getDefaultFamily();

    /**
     * @description 紧急告警处理
     */
    void operateEmergencyAlarm(String did, String iep, String cluster, Integer appMsgId, String processStateEnum, AppMsgManagerImpl.OnEmergencyAlarmListener onEmergencyAlarmListener);
}
