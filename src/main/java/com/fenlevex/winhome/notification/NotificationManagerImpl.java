/*
 * Builds short-lived toast-style notifications. Most public methods pick a private builder and a
 * Gravity constant (TOP, CENTER or BOTTOM). Each builder inflates a layout from the application
 * context, fills in the text and sometimes an icon, and hands the view to NotificationToast.show.
 * Top and bottom variants use the compressed layouts, with or without the shadow background, and
 * the center variants use the rectangle layout. One instance is created on the first getInstance
 * call and then reused. It holds no other state, so the methods can be called in any order.
 */
package com.fenlevex.winhome.notification;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.widget.NotificationToast;

public class NotificationManagerImpl implements NotificationManager {

    /**
     * The single shared instance. Only getInstance assigns it, and nothing resets it.
     */
    private static NotificationManagerImpl notificationManager;

    /**
     * 单例
     * @return
     */
    public static NotificationManager getInstance() {
        // The first call creates the instance and every later call returns that same object, since
        // the private constructor stops other code from building one.
        if (notificationManager == null) {
            notificationManager = new NotificationManagerImpl();
        }
        return notificationManager;
    }

    private NotificationManagerImpl() {
    }

    @Override
    public void showNotRegisterNotification() {
        // Uses the same compressed layout as showCompressedNotification, but the text comes from a
        // string resource instead of a string passed in by the caller.
        LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_compressed_toast, null);
        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(R.string.not_register);
        NotificationToast.show(view, Gravity.TOP);
    }

    /**
     * 顶部通知
     *
     * @param msg 通知内容
     */
    @Override
    public void showTopNotification(String msg) {
        showCompressedNotification(msg, Gravity.TOP);
    }

    /**
     * 不带图片
     *
     * @param msg
     */
    @Override
    public void showTopNotification2(String msg) {
        // Uses the shadow layout with the icon hidden. The result is the same as
        // showTopNotification(msg, true).
        showCompressedNotificationNoImage(msg, Gravity.TOP);
    }

    /**
     * 金色
     *
     * @param msg 通知内容
     */
    @Override
    public void showTopNotificationGolden(Context context, int bgRes, String msg) {
        showCompressedNotificationGolden(context, bgRes, msg, Gravity.TOP);
    }

    /**
     * 金色
     *
     * @param msg 通知内容
     */
    @Override
    public void showTopNotificationGolden(Context context, String msg) {
        // -1 is the sentinel that makes the builder fall back to the default red toggle icon
        // instead of a resource supplied by the caller.
        showCompressedNotificationGolden(context, -1, msg, Gravity.TOP);
    }

    /**
     * 顶部通知, 不带图片, 可选择带阴影背景的样式
     *
     * @param msg      通知内容
     * @param hasCardImg 为 true 时使用带阴影背景的样式
     */
    @Override
    public void showTopNotification(String msg, boolean hasCardImg) {
        showCompressedNotification(msg, Gravity.TOP, hasCardImg);
    }

    /**
     * 中间通知
     *
     * @param msg 通知内容
     */
    @Override
    public void showCenterNotification(String msg) {
        // Both center variants go to the rectangle layout. The top and bottom variants go to the
        // compressed layouts.
        showRectangleNotification(msg, Gravity.CENTER);
    }


    /**
     * 底部通知
     *
     * @param msg 通知内容
     */
    @Override
    public void showBottomNotification(String msg) {
        showCompressedNotification(msg, Gravity.BOTTOM);
    }

    /**
     * 中间通知
     *
     * @param title      通知标题
     * @param msgContent 通知内容
     */
    @Override
    public void showCenterNotification(String title, String msgContent) {
        showRectangleNotification(title, msgContent, Gravity.CENTER);
    }


    /**
     * 压缩型通知 -- toast, 默认带图片
     *
     * @param msg     消息内容
     * @param gravity 重力
     */
    private void showCompressedNotification(String msg, int gravity) {

        // The view is inflated with no parent because it is not attached to any hierarchy here. It
        // is passed straight to NotificationToast.show together with the gravity.
        LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_compressed_toast, null);

        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(msg);
        NotificationToast.show(view, gravity);
    }

    /**
     * 不带图片 + 带阴影背景
     *
     * @param msg
     * @param gravity
     */
    private void showCompressedNotificationNoImage(String msg, int gravity) {

        LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_compressed_toast_shadow, null);

        // Replaces the root background with the white shadow drawable and hides the icon, so only
        // the text shows.
        ViewGroup cct_rl_root = view.findViewById(R.id.cct_rl_root);
        cct_rl_root.setBackgroundResource(R.drawable.layer_toast_white_shadow_bg);
        ImageView cct_iv = view.findViewById(R.id.cct_iv);
        cct_iv.setVisibility(View.GONE);
        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(msg);
        NotificationToast.show(view, gravity);
    }

    /**
     * 压缩型通知 -- toast, 不带图片
     *
     * @param msg      消息内容
     * @param gravity  重力
     * @param hasCardImg 为 true 时使用带阴影背景的样式
     */
    private void showCompressedNotification(String msg, int gravity, boolean hasCardImg) {
        // true selects the shadow layout with no icon. false keeps the plain compressed layout but
        // still hides its icon, so neither branch shows an image.
        if (hasCardImg) {
            //不带图片 + 带阴影背景
            showCompressedNotificationNoImage(msg, gravity);
        } else {
            LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.content_compressed_toast, null);
            TextView contentTv = view.findViewById(R.id.contentTv);
            contentTv.setText(msg);
            ImageView cct_iv = view.findViewById(R.id.cct_iv);
            cct_iv.setVisibility(View.GONE);
            NotificationToast.show(view, gravity);
        }
    }


    /**
     * 压缩型通知 -- 金色
     *
     * @param msg     消息内容
     * @param gravity 重力
     */
    private void showCompressedNotificationGolden(Context context, int bgResId, String msg, int gravity) {
        LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_compressed_toast, null);
        TextView contentTv = view.findViewById(R.id.contentTv);
        ImageView cct_iv = view.findViewById(R.id.cct_iv);
        // Any value other than -1 is used directly as a drawable resource id for the icon
        // background. For example, showTopNotificationGolden(ctx, msg) passes -1 and gets the red
        // toggle icon.
        if (bgResId == -1) {
            cct_iv.setBackgroundResource(R.mipmap.icon_toggle_press_red);
        } else {
            cct_iv.setBackgroundResource(bgResId);
        }
        contentTv.setText(msg);
        // The gold text colour is looked up through the caller's context, while the view itself
        // comes from the application context. The context passed in must therefore be non-null.
        contentTv.setTextColor(context.getResources().getColor(R.color.color_D7A468));
        NotificationToast.show(view, gravity);
    }


    /**
     * 长方形通知
     *
     * @param msg 通知内容
     */
    private void showRectangleNotification(String msg, int gravity) {
        LayoutInflater inflater = (LayoutInflater) FenlevexSmart.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_rectangle_toast, null);
        // Only the content text is set, so the title and icon keep whatever the rectangle layout
        // defines.
        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(msg);
        NotificationToast.show(view, gravity);
    }

    /**
     * 长方形通知
     *
     * @param title      通知标题
     * @param msgContent 通知内容
     * @param gravity    重力
     */
    private void showRectangleNotification(final String title, final String msgContent, int gravity) {
        LayoutInflater inflater = (LayoutInflater) FenlevexSmart
                .getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_rectangle_toast, null);
        ImageView iv = view.findViewById(R.id.iv);
        // This two-argument variant also sets a blue warning icon and the title, using the same
        // rectangle layout as the one-argument version.
        iv.setBackground(view.getResources().getDrawable(R.mipmap.warning_blue));
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView contentTv = view.findViewById(R.id.contentTv);
        contentTv.setText(msgContent);
        NotificationToast.show(view, gravity);
    }

}
