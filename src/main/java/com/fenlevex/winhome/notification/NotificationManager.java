package com.fenlevex.winhome.notification;

import android.content.Context;

public interface NotificationManager {

    /**
     * 设备未注册通知
     */
    void showNotRegisterNotification();

    /**
     * 顶部通知
     *
     * @param msg 通知内容
     */
    void showTopNotification(String msg);

    /**
     * 顶部通知, 不带图片
     *
     * @param msg 通知内容
     */
    void showTopNotification2(String msg);

    /**
     * Top toast with gold text. resId is set as the icon background, and -1 selects the default
     * icon.
     */
    void showTopNotificationGolden(Context context, int resId, String msg);

    /**
     * Gold top toast that always uses the default icon.
     */
    void showTopNotificationGolden(Context context, String msg);

    /**
     * 顶部通知, 不带图片, 可选择带阴影背景的样式
     *
     * @param msg        通知内容
     * @param hasCardImg 为 true 时使用带阴影背景的样式
     */
    void showTopNotification(String msg, boolean hasCardImg);

    /**
     * 中间通知
     *
     * @param msg 通知内容
     */
    void showCenterNotification(String msg);

    /**
     * 底部通知
     *
     * @param msg 通知内容
     */
    void showBottomNotification(String msg);

    /**
     * 中间通知
     *
     * @param title      通知标题
     * @param msgContent 通知内容
     */
    void showCenterNotification(String title, String msgContent);
}
