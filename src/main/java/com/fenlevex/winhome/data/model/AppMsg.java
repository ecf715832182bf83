/*
 * Holds one app notification message as mutable fields with plain getters and setters, together
 * with string constants for event types and message modules. The class is also its own Comparator:
 * compare ignores the receiving instance and orders two messages by ascending id, so a throwaway
 * new AppMsg() can be passed to a sort. toString prints twelve of the fields. It leaves out the
 * attachment, device, sender and read-detail fields, as well as the select and isPuase flags.
 */
package com.fenlevex.winhome.data.model;

import java.util.Comparator;

/**
 * 消息通知
 */

public class AppMsg implements Comparator<AppMsg> {

    /**
     * Event type constants are case-sensitive string literals, so matching them against
     * eventTypeEnum needs equals; == only holds when both sides are the same interned string.
     */
    public static final String EVENT_TYPE_ENUM_APP_VERSION_UPDATE = "appVersionUpdate";     // app版本更新
    public static final String EVENT_TYPE_ENUM_FAMILY_USER_ADD = "familyUserAdd";       // 家庭添加用户
    public static final String EVENT_TYPE_ENUM_FAMILY_USER_DEL = "familyUserDel";       // 家庭删除用户
    public static final String EVENT_TYPE_ENUM_PLAY_FAMILY_LEAVE = "familyLeave";       // 家庭离开或解散

    /**
     * Voice and audio leave-message events use two different values, voiceLeaveMsg and
     * audioLeaveMsg, so a check for one does not catch the other.
     */
    public static final String EVENT_TYPE_ENUM_VOICE_LEAVE_MSG = "voiceLeaveMsg";       //语音留言
    public static final String EVENT_TYPE_ENUM_VIDEO_LEAVEMSG = "videoLeaveMsg";        //视频留言
    public static final String EVENT_TYPE_ENUM_VISTOR_PHOTO = "vistorPhoto";            //拜访抓图
    public static final String EVENT_TYPE_ENUM_STRANGER_PHOTO = "strangerPhoto";        //陌生人拍照
    public static final String EVENT_TYPE_ENUM_SHOW_VISTOR_PHOTO = "showVistorPhoto";
    public static final String EVENT_TYPE_ENUM_VIDEO_CAPTURE = "videoCapture";          //视频抓图
    public static final String EVENT_TYPE_ENUM_DOORBELL_RING = "doorbellRing";          //门铃呼叫
    public static final String EVENT_TYPE_ENUM_VIDEO_CALL = "videoCall";                //视频呼叫
    public static final String EVENT_TYPE_ENUM_PHOTO_CAPTURE = "photoCapture";          // 拍照
    public static final String EVENT_TYPE_ENUM_AUDIO_LEAVEMSG = "audioLeaveMsg";        // 留言
    /**
     * Holds the same string as EVENT_TYPE_ENUM_VIDEO_LEAVEMSG, so either name matches the same
     * messages, and a switch over the string can use only one of them as a case label.
     */
    public static final String EVENT_TYPE_ENUM_VIDEO_LEAVE_MSG = "videoLeaveMsg";       // 视频留言

    public static final String EVENT_TYPE_ENUM_DOORLOCK_REMOVE = "doorlockRemove";                  //门锁移除
    public static final String EVENT_TYPE_ENUM_DOORLOCK_PWD_WRONG = "doorlockPwdWrong";             //门锁密码错误
    public static final String EVENT_TYPE_ENUM_DOORLOCK_BELLRING = "doorlockBellRing";              //门锁门铃
    public static final String EVENT_TYPE_ENUM_EMERGENCY_ALARM = "emergencyAlarm";                  //门锁一键求助

    public static final String EVENT_TYPE_ENUM_NEW_PRODUCT_LAUNCH = "newProductLaunch";             //新品发售
    public static final String EVENT_TYPE_ENUM_ROOMORSCENE_RESOURCE_UPDATE = "roomOrsceneResourceUpdate";
    public static final String EVENT_TYPE_ENUM_FAMILY_INVITE = "familyInvite";                      //家庭邀请
    public static final String EVENT_TYPE_ENUM_DEVICE_VERSION_UPDATE = "deviceVersionUpdate";       //设备固件版本更新
    public static final String EVENT_TYPE_ENUM_PROMOTION = "promotion";                             //推广消息
    public static final String EVENT_TYPE_ENUM_DOORLOCK_POWER_LOW = "doorlockPowerLow";             //门锁电量低
    public static final String EVENT_TYPE_ENUM_SERVER_MAINTENANCE = "serverMaintenance";            //服务器维护
    public static final String EVENT_TYPE_ENUM_DEVICE_PROBLEM = "deviceProblem";                    //设备故障
    public static final String EVENT_TYPE_ENUM_GATEWAY_PROBLEM = "gatewayProblem";                  //智能网关故障

    public static final String EVENT_TYPE_ENUM_PHONE_NO_UPDATE = "phonenoUpdate";                  //手机号修改
    public static final String EVENT_TYPE_ENUM_MAIL_BIND = "mailBind";                              //邮箱绑定
    public static final String EVENT_TYPE_ENUM_PASSWORD_UPDATE = "passwordUpdate";                  //密码修改

    /**
     * Module constants are a separate value set from the event constants; a module string such as
     * doorbell is not itself an event type, so each field must be tested against its own set of
     * constants.
     */
    public static final String BUSI_MSG_MODULE_ENUM_SYSTEM = "system";                           //系统消息
    public static final String BUSI_MSG_MODULE_ACCOUNT = "account";                              //账户类消息
    public static final String BUSI_MSG_MODULE_DOORBELL = "doorbell";                            //门铃类消息
    public static final String BUSI_MSG_MODULE_CARE = "care";                                    //看护类消息
    public static final String BUSI_MSG_MODULE_DOORLOCK = "doorlock";                            //门锁类消息
    public static final String BUSI_MSG_MODULE_FAMILY = "family";                                //家庭类消息
    public static final String BUSI_MSG_MODULE_DEVICE = "device";                                //设备类消息
    public static final String BUSI_MSG_MODULE_ENUM_PRODUCT = "product";                         //商品类消息

    /**
     * Every reference field starts as null until its setter runs; only the two boolean fields,
     * select and isPuase, have a non-null default, which is false.
     */
    private String busiMsgModuleEnum;                                                            //模块分类：system（系统）family（家庭）
    private String busiMsgTypeEnum;                                                              //模块信息的子分类
    private String eventParam;                                                                   //附加参数
    private String eventTypeEnum;                                                                //事件的分类，有各种事件类型对应的枚举
    /**
     * id is a nullable Integer, but compare unboxes it, so messages being sorted must each carry a
     * non-null id.
     */
    private Integer id;
    /**
     * ifReadEnum and ifReadDetailEnum are strings, not booleans, and the class defines no
     * constants for their values.
     */
    private String ifReadEnum;                                                                   //是否已读
    private String msgContent;                                                                   //消息内容
    private String msgTitle;                                                                     //消息标题
    private String msgLevelEnum;                                                                 //信息分类
    private String notifyFamilyId;                                                               //家庭标识
    /**
     * notifyTimeMs is a boxed Long that may be null; compare orders by id, not by this time, so id
     * order and push-time order coincide only if ids rise with time.
     */
    private Long notifyTimeMs;                                                                   //信息推送时间戳
    private Integer notifyUserId;                                                                //通知的用户对应的 id
    private boolean select;                                                                      //是否是选中
    private String attachmentPath;                                                               //附件路径
    private String attachmentTypeEnum;                                                           //附件类型
    private String deviceId;
    private String ifReadDetailEnum;                                                             //是否已读详情
    private String userId;                                                                       //消息用户的id
    private String userPicPath;                                                                  //头像地址
    private String nickName;                                                                     //昵称
    /**
     * The accessors for this flag are named isPuase and setPuase, so bean-style tools see a
     * boolean property called puase.
     */
    private boolean isPuase;                                                                     //播放暂停状态

    public String getBusiMsgModuleEnum() {
        return busiMsgModuleEnum;
    }

    public void setBusiMsgModuleEnum(String busiMsgModuleEnum) {
        this.busiMsgModuleEnum = busiMsgModuleEnum;
    }

    public String getBusiMsgTypeEnum() {
        return busiMsgTypeEnum;
    }

    public void setBusiMsgTypeEnum(String busiMsgTypeEnum) {
        this.busiMsgTypeEnum = busiMsgTypeEnum;
    }

    public String getEventParam() {
        return eventParam;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public String getEventTypeEnum() {
        return eventTypeEnum;
    }

    public void setEventTypeEnum(String eventTypeEnum) {
        this.eventTypeEnum = eventTypeEnum;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIfReadEnum() {
        return ifReadEnum;
    }

    public void setIfReadEnum(String ifReadEnum) {
        this.ifReadEnum = ifReadEnum;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgLevelEnum() {
        return msgLevelEnum;
    }

    public void setMsgLevelEnum(String msgLevelEnum) {
        this.msgLevelEnum = msgLevelEnum;
    }

    public String getNotifyFamilyId() {
        return notifyFamilyId;
    }

    public void setNotifyFamilyId(String notifyFamilyId) {
        this.notifyFamilyId = notifyFamilyId;
    }

    /**
     * Returns the boxed value as stored; unboxing a missing time into a long throws
     * NullPointerException.
     */
    public Long getNotifyTimeMs() {
        return notifyTimeMs;
    }

    public void setNotifyTimeMs(Long notifyTimeMs) {
        this.notifyTimeMs = notifyTimeMs;
    }

    public Integer getNotifyUserId() {
        return notifyUserId;
    }

    public void setNotifyUserId(Integer notifyUserId) {
        this.notifyUserId = notifyUserId;
    }

    /**
     * Follows the boolean getter convention, so together with setSelect it forms a bean property
     * named select.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getAttachmentTypeEnum() {
        return attachmentTypeEnum;
    }

    public void setAttachmentTypeEnum(String attachmentTypeEnum) {
        this.attachmentTypeEnum = attachmentTypeEnum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIfReadDetailEnum() {
        return ifReadDetailEnum;
    }

    public void setIfReadDetailEnum(String ifReadDetailEnum) {
        this.ifReadDetailEnum = ifReadDetailEnum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPicPath() {
        return userPicPath;
    }

    public void setUserPicPath(String userPicPath) {
        this.userPicPath = userPicPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isPuase() {
        return isPuase;
    }

    public void setPuase(boolean puase) {
        isPuase = puase;
    }

    /**
     * Builds a single-line debug string; msgLevelEnum is printed under the label msgTypeEnum, and
     * null fields print as the text null.
     */
    @Override
    public String toString() {
        return "AppMsg{" +
                "busiMsgModuleEnum='" + busiMsgModuleEnum + '\'' +
                ", busiMsgTypeEnum='" + busiMsgTypeEnum + '\'' +
                ", eventParam='" + eventParam + '\'' +
                ", eventTypeEnum='" + eventTypeEnum + '\'' +
                ", id=" + id +
                ", ifReadEnum='" + ifReadEnum + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgTypeEnum='" + msgLevelEnum + '\'' +
                ", notifyFamilyId='" + notifyFamilyId + '\'' +
                ", notifyTimeMs=" + notifyTimeMs +
                ", notifyUserId=" + notifyUserId +
                '}';
    }

    /**
     * Orders by ascending id using only o1 and o2, never this. Example: ids 3 and 7 give -1, 7 and
     * 3 give 1, and 5 and 5 give 0, so a list sorted with it runs from the smallest id up.
     */
    @Override
    public int compare(AppMsg o1, AppMsg o2) {
        // Two explicit comparisons are used instead of returning o1.getId() - o2.getId(). The
        // subtraction would overflow for ids far apart, such as Integer.MIN_VALUE and 1, and give
        // the wrong sign.
        if (o1.getId() > o2.getId()) {
            return 1;
        }
        if (o1.getId() < o2.getId()) {
            return -1;
        }
        // Reached only when neither id is larger, meaning the ids are equal; they count as a tie,
        // so a stable sort keeps such messages in their existing order.
        return 0;
    }
}
